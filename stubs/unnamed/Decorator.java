package unnamed;
// Stand-in for the game engine's biome decorator (the per-chunk feature counts of a biome): holds what the project's files call; hands the chunk to decorateBiome and places nothing itself.

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;

public class Decorator {
    protected World world;
    protected Random random;
    protected IntPos3 origin;
    public int treesPerChunk;
    public int grassPerChunk;
    public int flowersPerChunk;
    public int reedsPerChunk;
    public int deadBushPerChunk;
    public int waterlilyPerChunk;
    public int sandPatchesPerChunk;
    public int gravelPatchesPerChunk;
    public int clayPerChunk;
    public int cactiPerChunk;
    public int mushroomsPerChunk;
    public int bigMushroomsPerChunk;

    public void generateFeatures(World world, Random random, BiomeGenBase biome, IntPos3 origin) {
        this.world = world;
        this.random = random;
        this.origin = origin;
        this.decorateBiome(biome);
    }

    protected void decorateBiome(BiomeGenBase biome) {
    }

    protected void generateBaseFeatures() {
    }
}
