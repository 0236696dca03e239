package unnamed;

public class StateFactory implements StateProvider {
	@Override
	public ConnectionBase create(final World2 world, final BlockView2 view, final BlockPos2 pos, final int state) {
		// Each call reserves a new Bits block; callers must release the result.
		return new ConnectionState(world, view, pos, state);
	}
}
