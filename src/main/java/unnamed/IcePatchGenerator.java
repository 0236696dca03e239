/*
 * Sets up a sand-covered biome and, while a chunk is decorated, sometimes places one structure
 * near the chunk's surface. The constructor sets the surface blocks and decorator counts that the
 * inherited decoration reads. decorate runs the inherited pass first, then rolls for the
 * structure.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.util.Random;

public class IcePatchGenerator extends BiomeGenBase {
    private static final int NO_TREES = -999;
    private static final int DEAD_BUSHES_PER_CHUNK = 2;
    private static final int REEDS_PER_CHUNK = 50;
    private static final int CACTI_PER_CHUNK = 10;
    private static final int STRUCTURE_CHANCE = 1000;
    private static final int CHUNK_SIZE = 16;
    private static final int CHUNK_CENTER = 8;
    private static final int NO_OFFSET = 0;

    @Override
    public void decorate(final World world, final Random random, final IntPos3 pos) {
        super.decorate(world, random, pos);
        // nextInt(1000) is zero with a chance of 1 in 1000, so most chunks get no structure.
        if (isZero(random.nextInt(IcePatchGenerator.STRUCTURE_CHANCE))) {
            // Each offset is 8 to 23, so the spot can fall past the chunk's far edge; for example,
            // nextInt returning 15 gives 23.
            final int offsetX = random.nextInt(IcePatchGenerator.CHUNK_SIZE) + IcePatchGenerator.CHUNK_CENTER;
            final int offsetZ = random.nextInt(IcePatchGenerator.CHUNK_SIZE) + IcePatchGenerator.CHUNK_CENTER;
            // The start is the position world.getHeight gives for the offset column, moved up one
            // block.
            final IntPos3 surfacePos = world.getHeight(pos.offset(offsetX, IcePatchGenerator.NO_OFFSET, offsetZ)).up();
            final StructureGenerator structureGenerator = new StructureGenerator();
            structureGenerator.generate(world, random, surfacePos);
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    public IcePatchGenerator(final int id) {
        super(id);
        this.spawnableCreatureList.clear();
        this.topBlock = Blocks.sand.getDefaultState();
        this.fillerBlock = Blocks.sand.getDefaultState();
        // Trees are set to the negative constant, while dead bushes, reeds and cacti get per-chunk
        // counts for the inherited decorator.
        this.decorator.treesPerChunk = IcePatchGenerator.NO_TREES;
        this.decorator.deadBushPerChunk = IcePatchGenerator.DEAD_BUSHES_PER_CHUNK;
        this.decorator.reedsPerChunk = IcePatchGenerator.REEDS_PER_CHUNK;
        this.decorator.cactiPerChunk = IcePatchGenerator.CACTI_PER_CHUNK;
        this.spawnableCreatureList.clear();
    }
}
