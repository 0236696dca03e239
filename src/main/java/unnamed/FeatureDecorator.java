/*
 * Defines a biome whose static block states and tuning table are built once at class load, before
 * any instance exists. The constructor sets per-chunk densities and spawn entries from the sparse
 * flag. decorate adds a snow patch and fifty bulk placements on top of the base decoration. The
 * two pick methods choose surface and tree generators through chained random rolls that read the
 * same constant table.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.util.Random;

public class FeatureDecorator extends BiomeGenBase
{
    /**
     * Filled by initConstants; it must be populated before the state fields below, which read
     * entry 7 (0, so CHECK_DECAY is false for both foliage states).
     */
    private static int[] constants;
    private static final IBlockState2 ALT_FOLIAGE_STATE;
    private static final IBlockState2 FOLIAGE_STATE;
    private static final IBlockState2 WOOD_STATE;

    static {
        // Must run first, because the three state initializers below read constants[7].
        initConstants();
        WOOD_STATE = Blocks.woodBlock.getDefaultState().withProperty(ItemVariantBlock.variantProperty, AxisValues.FungusType.MAIN);
        FOLIAGE_STATE = Blocks.foliageBlock.getDefaultState().withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.MAIN).withProperty(LeavesBlock.CHECK_DECAY, FeatureDecorator.constants[7] != 0);
        ALT_FOLIAGE_STATE = Blocks.foliageBlock.getDefaultState().withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.ALTERNATE).withProperty(LeavesBlock.CHECK_DECAY, FeatureDecorator.constants[7] != 0);
    }

    /**
     * Set once in the constructor; it decides tree density, whether the hostile spawn entry is
     * added and whether the LakeFeature branch in getRandomTreeFeature can be reached.
     */
    private boolean sparse;

    @Override
    public Generator pickSurfaceFeature(final Random random) {
        // nextInt(4) is zero one time in four, which gives the RARE kind; the other three values
        // give COMMON.
        if (isFalse(random.nextInt(FeatureDecorator.constants[3]))) {
            return new SurfacePatchFeature(PlantType.Kind.RARE);
        }
        return new SurfacePatchFeature(PlantType.Kind.COMMON);
    }

    private static boolean isTrue(final int value) {
        return value != 0;
    }

    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }

    public FeatureDecorator(final int id, final boolean sparse) {
        super(id);
        this.sparse = sparse;
        // Sparse instances get 2 trees per chunk, others 50.
        if (isTrue(this.sparse ? 1 : 0)) {
            this.decorator.treesPerChunk = FeatureDecorator.constants[0];
        }
        else {
            this.decorator.treesPerChunk = FeatureDecorator.constants[1];
        }
        this.decorator.grassPerChunk = FeatureDecorator.constants[2];
        this.decorator.flowersPerChunk = FeatureDecorator.constants[3];
        // Only non-sparse instances add the hostile spawn entry, with arguments 2, 1, 1.
        if (isFalse(sparse ? 1 : 0)) {
            this.spawnableMonsterList.add(new SpawnEntry(HostileMob.class, FeatureDecorator.constants[0], FeatureDecorator.constants[4], FeatureDecorator.constants[4]));
        }
        // Every instance adds the SaddledAnimal entry with arguments 10, 4, 4.
        this.spawnableCreatureList.add(new SpawnEntry(SaddledAnimal.class, FeatureDecorator.constants[5], FeatureDecorator.constants[3], FeatureDecorator.constants[3]));
    }

    @Override
    public void decorate(final World world, final Random random, final IntPos3 intPos3) {
        super.decorate(world, random, intPos3);
        // x and z fall in 8..23 (nextInt(16) + 8) relative to intPos3.
        final int x = random.nextInt(FeatureDecorator.constants[10]) + FeatureDecorator.constants[11];
        final int z = random.nextInt(FeatureDecorator.constants[10]) + FeatureDecorator.constants[11];
        // The snow patch's y is a random value below twice the height that world.getHeight reports
        // at column (x, z); a surface at 64 gives y in 0..127.
        new SnowPatchFeature().generate(world, random, intPos3.offset(x, random.nextInt(world.getHeight(intPos3.offset(x, FeatureDecorator.constants[7], z)).getY() * FeatureDecorator.constants[0]), z));
        final BulkPlacer bulkPlacer = new BulkPlacer();
        // Fifty iterations (0 to 49), each placing at y 128 with a fresh x and z in 8..23.
        for (int i = FeatureDecorator.constants[7]; lessThan(i, FeatureDecorator.constants[1]); ++i) {
            final int patchX = random.nextInt(FeatureDecorator.constants[10]) + FeatureDecorator.constants[11];
            final int y = FeatureDecorator.constants[12];
            final int patchZ = random.nextInt(FeatureDecorator.constants[10]) + FeatureDecorator.constants[11];
            bulkPlacer.generate(world, random, intPos3.offset(patchX, FeatureDecorator.constants[12], patchZ));
        }
    }

    @Override
    public AbstractBiomeStructure getRandomTreeFeature(final Random random) {
        // The order of rolls sets the odds: 1 in 10 the inherited bigTreeGenerator, else 1 in 2 a
        // FloodFillGenerator (45% overall), else for non-sparse instances 1 in 3 a LakeFeature,
        // else a VinedTreeFeature.
        if (isFalse(random.nextInt(FeatureDecorator.constants[5]))) {
            return this.bigTreeGenerator;
        }
        if (isFalse(random.nextInt(FeatureDecorator.constants[0]))) {
            return new FloodFillGenerator(FeatureDecorator.WOOD_STATE, FeatureDecorator.ALT_FOLIAGE_STATE);
        }
        if (isFalse(this.sparse ? 1 : 0) && isFalse(random.nextInt(FeatureDecorator.constants[6]))) {
            return new LakeFeature(FeatureDecorator.constants[7] != 0, FeatureDecorator.constants[5], FeatureDecorator.constants[8], FeatureDecorator.WOOD_STATE, FeatureDecorator.FOLIAGE_STATE);
        }
        // The integer argument is 4 + nextInt(7), so 4 to 10; the two booleans evaluate to false
        // and true.
        return new VinedTreeFeature(FeatureDecorator.constants[7] != 0, FeatureDecorator.constants[3] + random.nextInt(FeatureDecorator.constants[9]), FeatureDecorator.WOOD_STATE, FeatureDecorator.FOLIAGE_STATE, FeatureDecorator.constants[4] != 0);
    }

    private static void initConstants() {
        (FeatureDecorator.constants = new int[13])[0] = 2;
        FeatureDecorator.constants[1] = 50;
        FeatureDecorator.constants[2] = 25;
        FeatureDecorator.constants[3] = (1 << 1 << (0 ^ 1));
        FeatureDecorator.constants[4] = (0 ^ 1);
        FeatureDecorator.constants[5] = 10;
        FeatureDecorator.constants[6] = (0 ^ 3);
        FeatureDecorator.constants[7] = 0;
        FeatureDecorator.constants[8] = 20;
        FeatureDecorator.constants[9] = 7;
        FeatureDecorator.constants[10] = 1 << (1 << 1 << 1);
        FeatureDecorator.constants[11] = (0 ^ 1) << (0 ^ 3);
        FeatureDecorator.constants[12] = 128;
    }

    /**
     * Paired with isTrue to turn int rolls and booleans written as 0 or 1 into conditions.
     */
    private static boolean isFalse(final int value) {
        return value == 0;
    }
}
