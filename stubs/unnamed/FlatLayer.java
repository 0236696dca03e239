package unnamed;
// Stand-in for the game engine's layer of a flat world (a block state and how many blocks high it is), as the flat world screen lists it.

public class FlatLayer {
    private final IBlockState2 state;
    private final int count;

    public FlatLayer(int count, IBlockState2 state) {
        this.count = count;
        this.state = state;
    }

    public IBlockState2 getLayerMaterial() {
        return this.state;
    }

    public int getLayerCount() {
        return this.count;
    }
}
