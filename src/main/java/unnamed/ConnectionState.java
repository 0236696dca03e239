/*
 * Render chunk that reserves a run of GL display lists, one per EnumBlockRenderType, frees them on
 * release, and hands out a layer's list id only once a SideConnectionState reports that layer
 * initialized.
 */
package unnamed;

import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.world.World;

public class ConnectionState extends RenderChunk {
	private final int offset;
	private static int[] intConstants;
	public ConnectionState(final World world, final BlockView2 region, final IntPos3 offset, final int radius) {
		super(world, region, offset, radius);
		// The returned id is the base of the run, and getIndex adds the layer ordinal to it.
		this.offset = GlUtil.createLists(EnumBlockRenderType.values().length);
	}
	@Override
	public void release() {
		super.release();
		GlUtil.deleteLists(this.offset, EnumBlockRenderType.values().length);
	}
	// -1 while the layer has not been initialized in the given state
	public int getIndex(final EnumBlockRenderType layer, final SideConnectionState conn) {
		// With base 40, an initialized layer of ordinal 2 gives list 42.
		return isZero(conn.isUninitialized(layer) ? 1 : 0) ? (this.offset + layer.ordinal()) : ConnectionState.intConstants[0];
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
