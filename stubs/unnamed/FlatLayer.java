package unnamed;
// Stand-in for the game engine's layer of a flat world (a block state and how many blocks high it is), as the flat world screen lists it.

public class FlatLayer {
    public IBlockState2 getLayerMaterial() {
        return null;
    }

    public int getLayerCount() {
        return 0;
    }
}
