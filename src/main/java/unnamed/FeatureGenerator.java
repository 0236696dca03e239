/*
 * Defines a forest-style biome whose behaviour is chosen by an int type; types 0 to 3 each change
 * something. The constructor sets decorator counts, colors, climate and spawns by type, and
 * decorate, getRandomTreeFeature, getGrassColorAt, pickRandomFlower and setColor branch on the
 * same field. The three tree features are static and shared by every instance and by the wrappers
 * that createMutation returns. The static blocks run in textual order: the number table first,
 * then the string parts and the single decoded name, and last the shared features, which read the
 * table.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

public class FeatureGenerator extends BiomeGenBase {

    protected static final ShelfFungusFeature typeOne;
    protected static final ShelfFungusFeature typeTwo;
    protected static final TreeGenerator2 typeThree;
    private static int[] intConstants;
    private static String[] stringParts;
    private static String[] decodedStrings;

    static {
        initIntConstants();
        initStringParts();
        initDecodedStrings();
    }

    private static void initIntConstants() {
        intConstants = new int[21];
        intConstants[9] = 4;
        intConstants[10] = 3;
        intConstants[2] = 1;
        intConstants[1] = 2;
        intConstants[13] = 0;
        intConstants[12] = 16711422;
        intConstants[14] = 8;
        intConstants[0] = 10;
        intConstants[19] = 6976549;
        intConstants[3] = 6;
        intConstants[6] = 353825;
        intConstants[7] = 3175492;
        intConstants[5] = 5159473;
        intConstants[15] = 20;
        intConstants[8] = 5;
        intConstants[17] = 32;
        intConstants[18] = 2634762;
        intConstants[11] = -999;
        intConstants[16] = 16;
        intConstants[4] = 100;
        intConstants[20] = 8233509;
    }

    // the encoded strings are packed into the class's source file name
    private static void initStringParts() {
        // The first stack frame of a fresh exception belongs to this method, so its file name is
        // this class's source file name.
        String obfuscated = new Exception().getStackTrace()[0].getFileName();
        // Keeps the text between the first "ä" and the last "ü", then splits it on "ö"; index 0 is
        // the encoded text and index 1 the key.
        stringParts = obfuscated.substring(obfuscated.indexOf("ä") + 1, obfuscated.lastIndexOf("ü")).split("ö");
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[2]];
        decodedStrings[intConstants[13]] = decryptString(stringParts[intConstants[13]], stringParts[intConstants[2]]);
        // Only the one decoded result is kept; the raw parts are dropped once it exists.
        stringParts = null;
    }

    // Base64 decoding followed by a repeating-key XOR
    private static String decryptString(String encoded, String key) {
        byte[] bytes = encoded.getBytes(StandardCharsets.UTF_8);
        encoded = new String(Base64.getDecoder().decode(bytes), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[13];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intConstants[13];
        while (lt(i, length)) {
            // The key index wraps with modulo, so a key shorter than the text repeats; an empty
            // key would make the modulo throw ArithmeticException.
            decoded.append((char) (chars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (1 << 1 == 0) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }

    private int type;

    public FeatureGenerator(int id, int type) {
        super(id);
        this.type = type;
        // These are the defaults (10 trees, 2 grass per chunk); type 1 overrides them with 6
        // trees, 100 flowers and 1 grass.
        this.decorator.treesPerChunk = intConstants[0];
        this.decorator.grassPerChunk = intConstants[1];
        if (eq(this.type, intConstants[2])) {
            this.decorator.treesPerChunk = intConstants[3];
            this.decorator.flowersPerChunk = intConstants[4];
            this.decorator.grassPerChunk = intConstants[2];
        }
        this.setColor(intConstants[5]);
        this.setTemperatureRainfall(0.7f, 0.8f);
        if (eq(this.type, intConstants[1])) {
            this.secondaryColor = intConstants[6];
            this.color = intConstants[7];
            this.setTemperatureRainfall(0.6f, 0.6f);
        }
        if (zero(this.type)) {
            this.spawnableCreatureList.add(new SpawnEntry(Mob2.class, intConstants[8], intConstants[9], intConstants[9]));
        }
        if (eq(this.type, intConstants[10])) {
            // Type 3 sets treesPerChunk to -999; its trees come from the 4×4 grid loop in
            // decorate.
            this.decorator.treesPerChunk = intConstants[11];
        }
    }

    @Override
    protected BiomeGenBase createMutation(final int id) {
        // Forest gets a type 1 variant; birch forest and birch hills get a wrapper with a 50/50
        // choice between the two fungus features; any other biome gets a wrapper that only
        // delegates decorate.
        if (eq(this.id, BiomeGenBase.forest.id)) {
            final FeatureGenerator mutation = new FeatureGenerator(id, intConstants[2]);
            // The variant keeps the minimum height and raises the maximum by 0.2.
            mutation.setHeight(new Dimension(this.minHeight, this.maxHeight + 0.2f));
            mutation.setBiomeName(decodedStrings[intConstants[13]]);
            // The flag is true because the table entry is 1. Type 1 does not match the type 2
            // branch of the setColor override, so this call goes to the superclass.
            mutation.setColor(intConstants[19], intConstants[2] != 0);
            mutation.setColor(intConstants[20]);
            return mutation;
        }
        if (ne(this.id, BiomeGenBase.birchForest.id) && !eq(this.id, BiomeGenBase.birchForestHills.id)) {
            return new DecoratedBiome(id, this) {
                @Override
                public void decorate(final World world, final Random random, final IntPos3 blockPos) {
                    this.wrapped.decorate(world, random, blockPos);
                }
            };
        }
        return new DecoratedBiome(id, this) {

            @Override
            public AbstractBiomeStructure getRandomTreeFeature(final Random rand) {
                if (ne(rand.nextBoolean() ? 1 : 0, 0)) {
                    return FeatureGenerator.typeOne;
                }
                return FeatureGenerator.typeTwo;
            }
        };
    }

    @Override
    public void decorate(final World world, final Random rand, final IntPos3 blockPos) {
        if (eq(this.type, intConstants[10])) {
            // Type 3 walks a 4×4 grid. Each offset is index*4 + 1 + 8 + nextInt(3); for example,
            // column 0 gives x 9 to 11 and column 3 gives x 21 to 23, each then moved to the
            // surface height.
            int column = intConstants[13];
            while (lt(column, intConstants[9])) {
                int row = intConstants[13];
                while (lt(row, intConstants[9])) {
                    final int offsetX = column * intConstants[9] + intConstants[2] + intConstants[14] + rand.nextInt(intConstants[10]);
                    final int offsetZ = row * intConstants[9] + intConstants[2] + intConstants[14] + rand.nextInt(intConstants[10]);
                    final IntPos3 target = world.getHeight(blockPos.offset(offsetX, intConstants[13], offsetZ));
                    // There is a 1 in 20 chance of vines at a grid spot; otherwise a tree is
                    // placed there.
                    if (zero(rand.nextInt(intConstants[15]))) {
                        new WorldGenVines().generate(world, rand, target);
                        "".length();
                        "".length();
                        if (1 << 2 <= 0) {
                            return;
                        }
                    } else {
                        final AbstractBiomeStructure tree = this.getRandomTreeFeature(rand);
                        // The feature may be one of the shared static instances, so it is reset
                        // before each use; afterGenerate runs only when generate reports success.
                        tree.reset();
                        if (ne(tree.generate(world, rand, target) ? 1 : 0, 0)) {
                            tree.afterGenerate(world, rand, target);
                        }
                    }
                    ++row;
                    "".length();
                    if (-3 > 0) {
                        return;
                    }
                }
                ++column;
                "".length();
                if (-1 > 0) {
                    return;
                }
            }
        }
        // nextInt(5) - 3 gives -3 to 1 plants, or -1 to 3 for type 1. A count of zero or less
        // skips the loop.
        int plantCount = rand.nextInt(intConstants[8]) - intConstants[10];
        if (eq(this.type, intConstants[2])) {
            plantCount += 2;
        }
        int i = intConstants[13];
        while (lt(i, plantCount)) {
            // The values 0, 1 and 2 map to lilac, rose and peony, so the config is always set
            // before the attempts below.
            final int plantType = rand.nextInt(intConstants[10]);
            if (zero(plantType)) {
                this.doublePlantGenerator.setConfig(GenerationStep.GenerationStage.LILAC);
                "".length();
                if (1 <= 0) {
                    return;
                }
            }
            else if (eq(plantType, intConstants[2])) {
                this.doublePlantGenerator.setConfig(GenerationStep.GenerationStage.ROSE);
                "".length();
                if ((59 & ~59) != 0) {
                    return;
                }
            }
            else if (eq(plantType, intConstants[1])) {
                this.doublePlantGenerator.setConfig(GenerationStep.GenerationStage.PEONY);
            }
            int attempt = intConstants[13];
            // Up to 5 placement attempts per plant, stopping at the first success. X and z offsets
            // fall in 8 to 23, and y is drawn below the surface height plus 32.
            while (lt(attempt, intConstants[8])) {
                final int offsetX = rand.nextInt(intConstants[16]) + intConstants[14];
                final int offsetZ = rand.nextInt(intConstants[16]) + intConstants[14];
                final int y = rand.nextInt(world.getHeight(blockPos.offset(offsetX, intConstants[13], offsetZ)).getY() + intConstants[17]);
                if (!ne(this.doublePlantGenerator.generate(world, rand, new IntPos3(blockPos.getX() + offsetX, y, blockPos.getZ() + offsetZ)) ? 1 : 0, 0)) {
                    ++attempt;
                    "".length();
                    if (-1 > 0) {
                        return;
                    }
                    continue;
                }
                "".length();
                if (1 > 1 << 2) {
                    return;
                }
                break;
            }
            ++i;
            "".length();
            if (3 < 0) {
                return;
            }
        }
        // The superclass decoration runs after the custom trees and plants for every type.
        super.decorate(world, rand, blockPos);
    }

    @Override
    public AbstractBiomeStructure getRandomTreeFeature(final Random random) {
        // For type 3, nextInt(3) > 0 returns typeThree 2 times in 3. Otherwise, a type other than
        // 2 returns the default tree 4 times in 5. Type 2 always returns typeTwo.
        if (eq(this.type, intConstants[10]) && pos(random.nextInt(intConstants[10]))) {
            return FeatureGenerator.typeThree;
        }
        if (ne(this.type, intConstants[1]) && !zero(random.nextInt(intConstants[8]))) {
            return this.defaultTreeFeature;
        }
        return FeatureGenerator.typeTwo;
    }

    @Override
    public int getGrassColorAt(final IntPos3 blockPos) {
        final int grassColor = super.getGrassColorAt(blockPos);
        if (eq(this.type, intConstants[10])) {
            // Because + binds tighter than >>, the masked color and the constant are summed and
            // then halved, which averages the two.
            return (grassColor & intConstants[12]) + intConstants[18] >> intConstants[2];
        }
        return grassColor;
    }

    @Override
    public BiomeType.Mode pickRandomFlower(final Random random, final IntPos3 blockPos) {
        if (eq(this.type, intConstants[2])) {
            // Noise sampled at x/48 and z/48 maps to (1+n)/2, clamped to [0, 0.9999] so the index
            // stays below the mode count. For example, noise 0.5 gives 0.75, which would be index
            // 6 if there were 8 modes.
            final double noiseValue = FastMath.clamp((1.0 + biomeNoise.sample(blockPos.getX() / 48.0, blockPos.getZ() / 48.0)) / 2.0, 0.0, 0.9999);
            final BiomeType.Mode mode = BiomeType.Mode.values()[(int) (noiseValue * BiomeType.Mode.values().length)];
            // A noise-picked BLUE_ORCHID is replaced with POPPY.
            if (same(mode, BiomeType.Mode.BLUE_ORCHID)) {
                return BiomeType.Mode.POPPY;
            }
            return mode;
        }
        else {
            return super.pickRandomFlower(random, blockPos);
        }
    }

    @Override
    public BiomeGenBase setColor(final int color, final boolean shaded) {
        // Type 2 keeps the given color but resets secondaryColor to its fixed value; with shading,
        // the masked value is halved by the right shift. The superclass is not called for type 2.
        if (eq(this.type, intConstants[1])) {
            this.color = color;
            this.secondaryColor = intConstants[6];
            if (ne(shaded ? 1 : 0, 0)) {
                this.secondaryColor = (this.secondaryColor & intConstants[12]) >> intConstants[2];
            }
            return this;
        }
        return super.setColor(color, shaded);
    }

    /**
     * These comparison helpers back every branch above. The same helper compares references, which
     * is enough for enum constants such as BiomeType.Mode.
     */
    private static boolean ne(final int n, final int n2) {
        return n != n2;
    }

    private static boolean eq(final int n, final int n2) {
        return n == n2;
    }

    private static boolean lt(final int n, final int n2) {
        return n < n2;
    }

    private static boolean zero(final int n) {
        return n == 0;
    }

    private static boolean pos(final int n) {
        return n > 0;
    }

    private static boolean same(final Object o, final Object o2) {
        return o == o2;
    }

    static {
        // This block comes after the first one, so intConstants is already filled. typeOne is
        // built with (false, true), typeTwo with (false, false) and typeThree with false.
        typeOne = new ShelfFungusFeature(ne(FeatureGenerator.intConstants[13], 0), ne(FeatureGenerator.intConstants[2], 0));
        typeTwo = new ShelfFungusFeature(ne(FeatureGenerator.intConstants[13], 0), ne(FeatureGenerator.intConstants[13], 0));
        typeThree = new TreeGenerator2(ne(FeatureGenerator.intConstants[13], 0));
    }
}
