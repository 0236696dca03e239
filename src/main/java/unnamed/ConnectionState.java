package unnamed;

public class ConnectionState extends ConnectionBase {
	private final int offset;
	private static int[] intConstants;
	public ConnectionState(final World2 world, final BlockView2 region, final BlockPos2 offset, final int radius) {
		super(world, region, offset, radius);
		// Reserves one index per render type; release frees the same count.
		this.offset = Bits.allocate(EnumBlockRenderType.values().length);
	}
	@Override
	public void release() {
		super.release();
		Bits.free(this.offset, EnumBlockRenderType.values().length);
	}
	// -1 while the layer has not been initialized in the given state
	public int getIndex(final EnumBlockRenderType layer, final SideConnectionState conn) {
		// Initialized layers map to offset plus ordinal, e.g. offset 40 and ordinal 2 give 42.
		return isZero(conn.isVisited(layer) ? 1 : 0) ? (this.offset + layer.ordinal()) : ConnectionState.intConstants[0];
	}
	private static boolean isZero(final int n) {
		return n == 0;
	}
	private static void initConstants() {
		(ConnectionState.intConstants = new int[1])[0] = -" ".length();
	}
	static {
		initConstants();
	}
}
