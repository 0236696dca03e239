package unnamed;
// Stand-in for the game engine's generator of one underground structure that NoiseChunkGenerator runs (called ChanceRule by its caller): holds what the project's files call; places nothing.

public class ChanceRule extends RegionCache2 {
    @Override
    protected Piece createRegion(int chunkX, int chunkZ) {
        return null;
    }

    @Override
    protected boolean canCreateRegion(int chunkX, int chunkZ) {
        return false;
    }

    @Override
    public String getName() {
        return "";
    }
}
