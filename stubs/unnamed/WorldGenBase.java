package unnamed;
// Stand-in for the game engine's base of per-chunk map generators (carvers, structure generators): holds what the project's files call and override.

import java.util.Random;

import net.minecraft.world.World;

public class WorldGenBase {
    protected int spacing = 8;
    protected Random random = new Random();
    protected World world;

    public void generate(Widget provider, World world, int chunkX, int chunkZ, BlockStorage2 primer) {
    }

    protected void populateRegion(World world, int sourceChunkX, int sourceChunkZ, int targetChunkX, int targetChunkZ, BlockStorage2 primer) {
    }
}
