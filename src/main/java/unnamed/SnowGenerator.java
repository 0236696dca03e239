/*
 * Defines a biome whose surface blocks depend on each column's noise value and on a mode stored in
 * height. Its decoration adds emerald ore in stone and seven runs of the generator built in
 * snowLayer. The constructor sets the mode to 0, or to 1 when trees are requested. createMutation
 * builds a copy without trees, and copySettingsFrom sets that copy to mode 2 and copies color,
 * height, climate and a name with a decoded suffix. The suffix comes from a static initializer
 * that must read the encoded parts before it decodes them.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

public class SnowGenerator extends BiomeGenBase {
    /**
     * getRandomTreeFeature returns this two times in three.
     */
    private TreeFeature filler;
    private int minHeight;
    private int threshold;
    private int maxDepth;
    /**
     * Mode compared with threshold and maxDepth in buildSurface: 0 by default, 1 when built with
     * trees, 2 after copySettingsFrom.
     */
    private int height;
    private Generator snowLayer = new LakeGenerator3(Blocks.monsterEgg.getDefaultState().withProperty(Tags.VARIANT, Tags.Type.DEFAULT), SnowGenerator.VEIN_SIZE);
    private static final int VEIN_SIZE = 9;
    private static final int TREE_CHANCE = 3;
    private static final int ORE_BASE_COUNT = 3;
    private static final int ORE_EXTRA_COUNT = 6;
    private static final int CHUNK_SIZE = 16;
    private static final int ORE_Y_RANGE = 28;
    private static final int ORE_MIN_Y = 4;
    private static final int VEIN_COUNT = 7;
    private static final int VEIN_Y_RANGE = 64;
    private static final int SET_BLOCK_FLAGS = 2;
    private static final int TREES_PER_CHUNK = 3;
    /**
     * Text and key taken from the source file name, cleared once decodeStrings has used them.
     */
    private static String[] encodedParts;
    /**
     * Element 0 is the suffix that copySettingsFrom adds to the biome name.
     */
    private static String[] decodedStrings;

    @Override
    public void buildSurface(final World world, final Random random, final BlockStorage2 storage, final int x, final int z, final double noise) {
        this.topBlock = Blocks.grass.getDefaultState();
        this.fillerBlock = Blocks.dirt.getDefaultState();
        // The left side holds when noise is from -1.0 to 2.0 inclusive, so gravel is chosen when
        // noise is outside that range and height equals maxDepth; for example, mode 2 with noise
        // 2.5 gives gravel.
        if (nonNegative(compareDoublesInverse(noise, -1.0)) && !positive(compareDoubles(noise, 2.0)) || !equalInt(this.height, this.maxDepth)) {
            // Stone needs noise above 1.0 and a mode other than 1, so mode 0 or 2 with noise 1.5
            // gives stone, while mode 1 keeps grass and dirt for any noise.
            if (positive(compareDoubles(noise, 1.0)) && notEqual(this.height, this.threshold)) {
                this.topBlock = Blocks.stone.getDefaultState();
                this.fillerBlock = Blocks.stone.getDefaultState();
            }
        }
        else {
            this.topBlock = Blocks.gravel.getDefaultState();
            this.fillerBlock = Blocks.gravel.getDefaultState();
        }
        // The inherited terrain pass runs after the blocks are chosen, so it uses the values set
        // above.
        this.generateBiomeTerrain(world, random, storage, x, z, noise);
    }

    private static boolean nonZero(final int n) {
        return n != 0;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }

    @Override
    public void decorate(final World world, final Random random, final IntPos3 pos) {
        super.decorate(world, random, pos);
        // count is 3 plus 0 to 5, giving 3 to 8 attempts; for example, nextInt returning 5 gives
        // 8.
        for (int count = SnowGenerator.ORE_BASE_COUNT + random.nextInt(SnowGenerator.ORE_EXTRA_COUNT), j = 0; lessThan(j, count); ++j) {
            final int offsetX = random.nextInt(SnowGenerator.CHUNK_SIZE);
            // Y offset ranges from 4 to 31.
            final int offsetY = random.nextInt(SnowGenerator.ORE_Y_RANGE) + SnowGenerator.ORE_MIN_Y;
            final int offsetZ = random.nextInt(SnowGenerator.CHUNK_SIZE);
            final IntPos3 offset = pos.offset(offsetX, offsetY, offsetZ);
            // Identity check, so ore replaces stone and nothing else; an attempt that lands in air
            // or dirt does nothing.
            if (sameReference(world.getBlockState(offset).getBlock(), Blocks.stone)) {
                world.setBlockState(offset, Blocks.emeraldOre.getDefaultState(), SnowGenerator.SET_BLOCK_FLAGS);
            }
        }
        for (int k = 0; lessThan(k, SnowGenerator.VEIN_COUNT); ++k) {
            final int veinX = random.nextInt(SnowGenerator.CHUNK_SIZE);
            // Each of the seven runs starts at a random column with a Y offset of 0 to 63.
            final int veinY = random.nextInt(SnowGenerator.VEIN_Y_RANGE);
            final int veinZ = random.nextInt(SnowGenerator.CHUNK_SIZE);
            this.snowLayer.generate(world, random, pos.offset(veinX, veinY, veinZ));
        }
    }

    private SnowGenerator copySettingsFrom(final BiomeGenBase biome) {
        // Moves the mode to maxDepth (2), which lets buildSurface pick gravel.
        this.height = this.maxDepth;
        this.setColor(biome.color, true);
        // The name is the source biome's name followed by decodedStrings[0], which the static
        // initializer has already filled.
        this.setBiomeName(String.valueOf(biome.name + decodedStrings[0]));
        this.setHeight(new BiomeGenBase.Dimension(biome.baseHeight, biome.heightVariation));
        this.setTemperatureRainfall(biome.temperature, biome.rainfall);
        return this;
    }

    private static boolean sameReference(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean equalInt(final int n, final int n2) {
        return n == n2;
    }

    private static boolean nonNegative(final int n) {
        return n >= 0;
    }

    @Override
    protected BiomeGenBase createMutation(final int id) {
        // The copy is built without trees, then takes its mode, color, name, height and climate
        // from this biome.
        return new SnowGenerator(id, false).copySettingsFrom(this);
    }

    @Override
    public AbstractBiomeStructure getRandomTreeFeature(final Random random) {
        // nextInt(3) is 1 or 2 two times in three, which picks filler; a 0 falls back to the
        // inherited choice.
        if (positive(random.nextInt(SnowGenerator.TREE_CHANCE))) {
            return this.filler;
        }
        return super.getRandomTreeFeature(random);
    }

    private static int compareDoublesInverse(final double n, final double n2) {
        // Differs from compareDoubles only when either argument is NaN: here that gives 1, there
        // -1, so a NaN noise counts as inside the -1.0 to 2.0 range in buildSurface.
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    private static boolean positive(final int n) {
        return n > 0;
    }

    protected SnowGenerator(final int id, final boolean withTrees) {
        super(id);
        this.filler = new TreeFeature(false);
        this.minHeight = 0;
        this.threshold = 1;
        this.maxDepth = 2;
        // The mode starts at minHeight (0), the case where stone can appear and gravel cannot.
        this.height = this.minHeight;
        if (nonZero(withTrees ? 1 : 0)) {
            final SnowGenerator snowGenerator = this;
            snowGenerator.decorator.treesPerChunk = SnowGenerator.TREES_PER_CHUNK;
            // Mode 1 rules out both stone and gravel in buildSurface.
            this.height = this.threshold;
        }
    }

    // Base64-decodes the text, then XORs it with the repeating key.
    private static String decode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (final char c : encoded.toCharArray()) {
            // The key index wraps around; with a 3-char key, chars 0, 3 and 6 are XORed with its
            // first char. An empty key makes the modulo throw on the first character.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    // The encoded strings and their key are stored in this class's source file name.
    private static void loadEncodedParts() {
        // Frame 0 of a new exception's stack trace is this method, so getFileName returns this
        // class's source file name.
        final String fileName = new Exception().getStackTrace()[0].getFileName();
        // Takes the text after the first ä up to the last ü and splits it on ö; if ü is missing,
        // the end index is -1 and substring throws during class initialization.
        SnowGenerator.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void decodeStrings() {
        (SnowGenerator.decodedStrings = new String[1])[0] = decode(SnowGenerator.encodedParts[0], SnowGenerator.encodedParts[1]);
        SnowGenerator.encodedParts = null;
    }

    static {
        // Loading must run first, because decodeStrings reads encodedParts.
        loadEncodedParts();
        decodeStrings();
    }

    private static int compareDoubles(final double n, final double n2) {
        // Used with positive(...) as a strict greater-than test against a constant.
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
}
