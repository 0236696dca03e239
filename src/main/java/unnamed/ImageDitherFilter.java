/*
 * Biome layer step that builds hill and variant biomes. compute reads a parent biome grid and an
 * overlay grid over an area one cell larger on every side. For each output cell it keeps the
 * parent's biome, takes its +128 variant or picks a hills counterpart, reseeding the inherited
 * random source per cell through updateWith before any draw. The static block fills the constants
 * table first, then reads an encrypted debug message out of the source file name and decrypts it,
 * and only then creates the logger used by compute.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImageDitherFilter extends ChainedRandom {

    private static final Logger LOGGER;

    /**
     * Builds the lookup used throughout: indices 0 to 7 hold 1, 2, 0 (3 & ~3), 29, 255
     * (230+113-142+54), 128, 3 and 8.
     */
    private static int[] initConstants() {

        int[] values = new int[8];

        values[0] = 1;
        values[1] = 2;
        values[2] = 3 & (3 ^ -1);
        values[3] = 29;
        values[4] = 0xE6 + 0x71 - 0x8E + 0x36;
        values[5] = 1 << 7;
        values[6] = 3;
        values[7] = 1 << 3;
        return values;
    }

    private static boolean notEqual(int a, int b) {
        return a != b;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    static {
        // constants must be set first because both string loaders index into it; moving this line
        // later would make them read a null array.
        constants = initConstants();
        loadEncodedStrings();
        initDecodedStrings();
        LOGGER = LogManager.getLogger();
    }

    private ChainedRandom overlay;

    private static boolean nonNull(Object value) {
        return value != null;
    }

    private static boolean nonZero(int value) {
        return value != 0;
    }

    private static String[] encodedStrings;
    private static String[] decodedStrings;

    private static boolean greaterThan(int a, int b) {
        return a > b;
    }

    private static boolean isZero(int val) {
        return val == 0;
    }

    private static int[] constants;

    private static boolean equal(int a, int b) {
        return a == b;
    }

    private static boolean greaterOrEqual(int a, int b) {
        return a >= b;
    }

    /**
     * ch1 becomes the parent grid whose biomes are edited, ch2 the overlay grid whose values
     * select variants, and seed goes to the superclass.
     */
    public ImageDitherFilter(long seed, ChainedRandom ch1, ChainedRandom ch2) {
        super(seed);
        this.parent = ch1;
        this.overlay = ch2;
    }

    @Override
    public int[] compute(int x, int y, int x2, int y2) {
        int x1 = x;
        int y1 = y;
        int x3 = x2;
        int y3 = y2;
        // Both inputs are requested with origin shifted by -1 and size grown by 2, so every output
        // cell has four neighbours; these arrays have a row stride of x3 + 2.
        int[] child1Data = this.parent.compute(x1 - constants[0],
                y1 - constants[0],
                x3 + constants[1],
                y3 + constants[1]);
        int[] child2Data = this.overlay.compute(x1 - constants[0],
                y1 - constants[0],
                x3 + constants[1],
                y3 + constants[1]);
        // The output holds exactly x3 * y3 cells, row-major with stride x3 and no padding.
        int[] data = IntArrayPool.acquire(x3 * y3);
        int z = constants[2];
        while (lessThan(z, y3)) {
            for (int x4 = constants[2]; lessThan(x4, x3); x4++) {
                // Reseeds from world coordinates, so the draws below depend on position and on how
                // many draws were already made in this cell.
                this.updateWith(x4 + x, z + y);
                // Padded index: with x3 = 4, cell (0,0) reads 1 + 1 * 6 = 7, the parent value
                // under this output cell.
                int center = child1Data[x4 + constants[0] + (z + constants[0]) * (x3 + constants[1])];
                int original = center;
                int overlay = child2Data[x4 + constants[0] + (z + constants[0]) * (x3 + constants[1])];
                // mutated is 1 when overlay - 2 is a multiple of 29, e.g. overlay 2 or 31. Java's
                // % keeps the sign, so overlay 0 or 1 gives -2 or -1 and stays 0.
                int oddOverlay = isZero((overlay - constants[1]) % constants[3]) ? constants[0] : constants[2];
                int mutated = oddOverlay;
                if (greaterThan(center, constants[4])) {
                    // Logs the decrypted message together with any parent value above 255.
                    LOGGER.debug(decodedStrings[constants[2]] + center);
                }
                // Remainder 1 (overlay 3, 32, ...) on a non-zero biome below 128 takes its +128
                // variant when fromId finds one, else keeps it. Either way it skips the hills
                // logic and every random draw.
                if (nonZero(center)&&greaterOrEqual(overlay, constants[1])) {
                    if (equal((overlay - constants[1]) % constants[3], constants[0])&&lessThan(original, constants[5])) {
                        if (nonNull(BiomeGenBase.fromId(center + constants[5]))) {
                            data[x4 + z * x3] = center + constants[5];
                        } else {
                            data[x4 + z * x3] = center;
                        }
                        continue;
                    }}
                // This draw always happens; a non-zero result (2 in 3) keeps the biome only for
                // non-mutated cells, so mutated cells always go on to choose a replacement.
                if (nonZero(nextInt(constants[6]))&&!nonZero(mutated)) {
                    data[x4 + z * x3] = original;
                    continue;
                }
                // replacement starts as original, so a biome matched by none of the branches ends
                // up unchanged.
                int replacement = original;
                if (equal(original, BiomeGenBase.DESERT.id)) {
                    replacement = BiomeGenBase.desertHills.id;
                } else if (equal(original, BiomeGenBase.forest.id)) {
                    replacement = BiomeGenBase.forestHills.id;
                } else if (equal(original, BiomeGenBase.birchForest.id)) {
                    replacement = BiomeGenBase.birchForestHills.id;
                } else if (equal(original, BiomeGenBase.roofedForest.id)) {
                    replacement = BiomeGenBase.plains.id;
                } else if (equal(original, BiomeGenBase.TAIGA.id)) {
                    replacement = BiomeGenBase.taigaHills.id;
                } else if (equal(original, BiomeGenBase.MEGA_TAIGA.id)) {
                    replacement = BiomeGenBase.megaTaigaHills.id;
                } else if (equal(original, BiomeGenBase.COLD_TAIGA.id)) {
                    replacement = BiomeGenBase.coldTaigaHills.id;
                } else if (equal(original, BiomeGenBase.plains.id)) {
                    // Plains takes one more draw: 1 in 3 gives forest hills, otherwise forest.
                    if (isZero(nextInt(constants[6]))) {
                        replacement = BiomeGenBase.forestHills.id;
                    } else {
                        replacement = BiomeGenBase.forest.id;
                    }
                } else if (equal(original, BiomeGenBase.ICE_PLAINS.id)) {
                    replacement = BiomeGenBase.iceMountains.id;
                } else if (equal(original, BiomeGenBase.JUNGLE.id)) {
                    replacement = BiomeGenBase.jungleHills.id;
                } else if (equal(original, BiomeGenBase.OCEAN.id)) {
                    replacement = BiomeGenBase.DEEP_OCEAN.id;
                } else if (equal(original, BiomeGenBase.EXTREME_HILLS.id)) {
                    replacement = BiomeGenBase.EXTREME_HILLS_PLUS.id;
                } else if (equal(original, BiomeGenBase.savanna.id)) {
                    replacement = BiomeGenBase.savannaPlateau.id;
                } else if (nonZero(isConvertible(original, BiomeGenBase.MESA_PLATEAU_F.id) ? constants[0] : constants[2])) {
                    replacement = BiomeGenBase.MESA.id;
                } else if (equal(original, BiomeGenBase.DEEP_OCEAN.id)&&isZero(
                        nextInt(constants[6]))) {
                    // Deep ocean only reaches here when the nextInt(3) above, drawn only for deep
                    // ocean, returns 0; a further two-way draw then picks plains or forest.
                    int numRiverChunks = nextInt(constants[1]);
                    if (isZero(numRiverChunks)) {
                        replacement = BiomeGenBase.plains.id;
                    } else {
                        replacement = BiomeGenBase.forest.id;
                    }
                }
                // Mutated cells need the +128 form of the replacement. For example, a replacement
                // id 18 becomes 146 only if fromId finds biome 146; otherwise the change is
                // dropped.
                if (nonZero(mutated)&&notEqual(replacement, original)) {
                    if (nonNull(BiomeGenBase.fromId(replacement + constants[5]))) {
                        replacement += constants[5];
                    } else {
                        replacement = original;
                    }
                }
                // Unchanged cells skip the neighbour test.
                if (equal(replacement, original)) {
                    data[x4 + z * x3] = original;
                } else {
                    // Only replace when at least three of the four direct neighbours match the centre.
                    int up = child1Data[x4 + constants[0] + (z + constants[0] - constants[0]) * (x3+constants[1])];
                    int right = child1Data[x4 + constants[0] + constants[0] + (z + constants[0]) * (x3+constants[1])];
                    int left = child1Data[x4 + constants[0] - constants[0] + (z + constants[0]) * (x3+constants[1])];
                    int down = child1Data[x4 + constants[0] + (z + constants[0] + constants[0]) * (x3+constants[1])];
                    // Counts the direct neighbours that isConvertible matches with the centre, so
                    // a cell on the edge of a biome region keeps its biome.
                    int numSame = constants[2];
                    if (nonZero(isConvertible(up, original) ? constants[0] : constants[2])) {
                        numSame++;
                    }
                    if (nonZero(isConvertible(right, original) ? constants[0] : constants[2])) {
                        numSame++;
                    }
                    if (nonZero(isConvertible(left, original) ? constants[0] : constants[2])) {
                        numSame++;
                    }
                    if (nonZero(isConvertible(down, original) ? constants[0] : constants[2])) {
                        numSame++;
                    }

                    if (greaterOrEqual(numSame, constants[6])) {
                        data[x4 + z * x3] = replacement;
                    } else {
                        data[x4 + z * x3] = original;
                    }
                }

            }
            z++;
        }

        return data;
    }

    private static void initDecodedStrings() {

        // One slot: index 0 gets the first encoded part decrypted with the second part as key, and
        // the encoded parts are then released.
        decodedStrings = new java.lang.String[constants[0]];
        decodedStrings[constants[2]] =decryptDes(encodedStrings[constants[2]],encodedStrings[constants[0]]);
        encodedStrings = null;
    }

    // The encrypted string and its key are carried in this class's source file name.
    private static void loadEncodedStrings() {

        // Frame 0 is this method's own frame, so getFileName returns the source file name recorded
        // for this class.
        StackTraceElement stackTraceEncrypt = (new Exception()).getStackTrace()[constants[2]];
        String mappedurl = stackTraceEncrypt.getFileName();
        // Keeps the text after the first ä and before the last ü, split at ö; part 0 is the
        // ciphertext and part 1 the key. Without these markers substring throws and class
        // initialisation fails.
        encodedStrings = mappedurl.substring(mappedurl.indexOf("\u00e4")+constants[0], mappedurl.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String decryptDes(String encryptedData, String secretKey) {
        try{
            String decodedBase642 = secretKey;
            // The key bytes are the first 8 of the MD5 digest of the UTF-8 key text; the algorithm
            // name comes from the same Base64 string used for the Cipher lookup.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(decodedBase642.getBytes(StandardCharsets.UTF_8)), constants[7]), new String(Base64.getDecoder().decode("REVT")));
            SecretKeySpec key = keySpec;
            Cipher cipher = Cipher.getInstance(new String(Base64.getDecoder().decode("REVT")));
            // Mode 2 is Cipher.DECRYPT_MODE; the ciphertext is Base64 text, decoded before
            // doFinal.
            cipher.init(constants[1],key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            // Any failure prints the stack trace and returns null, which the debug log then prints
            // as the text null.
            ex.printStackTrace();
            return null;
        }
    }
}
