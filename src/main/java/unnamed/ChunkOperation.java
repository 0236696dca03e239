/*
 * Answers biome queries over a world area by turning integer id grids from two ChainedRandom
 * sources into BiomeGenBase values, scaled heights, yes/no checks and random picks. A World, or a
 * seed, role and name, builds both sources through ChainedRandom.build. The primary source serves
 * uncached type fills and heights. The secondary source serves fillTypesFromIds and the radius
 * queries, which work on coordinates shifted down by two bits. Single lookups and aligned 16x16
 * fills go through the RegionCache, which refresh ticks. Each grid query resets IntArrayPool
 * before calling compute, and a failure while converting ids is packed into a crash report with
 * the call's arguments and rethrown.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChunkOperation {
    /**
     * Taken from slot constants[1] of the built source array; read by the uncached branch of
     * fillTypes and by fillHeights.
     */
    private ChainedRandom primarySource;
    /**
     * Receives this instance at construction; answers getTypeOrDefault and the cached 16x16 branch
     * of fillTypes.
     */
    private RegionCache mapper = new RegionCache(this);
    private ChainedRandom secondarySource;
    /**
     * Filled with seven biomes by the no-arg constructor; getTypes hands out this same list, not a
     * copy.
     */
    private List<BiomeGenBase> allowedTypes;
    private static int[] constants;
    /**
     * Only lives during class initialization: initDecodedStrings reads it and then sets it to
     * null.
     */
    private static String[] encodedStrings;
    /**
     * Supplies the default label and all crash report titles, categories and entry names.
     */
    private static String[] decodedStrings;
    /**
     * Reads decodedStrings, which the static block has filled before any instance exists; the
     * three-argument constructor replaces it.
     */
    private String label = decodedStrings[0];

    static {
        // Order matters: both string steps index into constants, and decoding reads encodedStrings
        // before dropping it.
        initConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    public BiomeGenBase getTypeAt(IntPos3 pos) {
        return this.getTypeOrDefault(pos, null);
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * When either argument is NaN, both tests fail and the result is -1.
     */
    private static int compareFloats(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    /**
     * Works on a grid where each cell covers four blocks: the bounds are shifted right by
     * constants[2], which is two. For example, minX 100 and radius 10 give (90 >> 2) = 22 and (110
     * >> 2) = 27, so width is 27 - 22 + constants[1] = 6 cells. Returns null when no cell's biome
     * is in candidates.
     */
    public IntPos3 randomPlacement(int minX, int minZ, int radius, List<BiomeGenBase> candidates, Random random) {
        IntArrayPool.reset();
        int minChunkX = minX - radius >> constants[2];
        int minChunkZ = minZ - radius >> constants[2];
        int maxChunkX = minX + radius >> constants[2];
        int maxChunkZ = minZ + radius >> constants[2];
        int width = maxChunkX - minChunkX + constants[1];
        int height = maxChunkZ - minChunkZ + constants[1];
        int[] ids = this.secondarySource.compute(minChunkX, minChunkZ, width, height);
        IntPos3 found = null;
        int count = constants[0];

        // Picks one matching position uniformly at random (reservoir sampling).
        for (int index = constants[0]; isLess(index, width * height); ++index) {
            // Addition binds tighter than the shift, so the column (index % width) or row (index /
            // width) is added to the grid origin first. The sum is then shifted left by two,
            // giving the block coordinate at the cell's corner.
            int x = minChunkX + index % width << constants[2];
            int z = minChunkZ + index / width << constants[2];
            BiomeGenBase biome = BiomeGenBase.fromId(ids[index]);
            // The first match is always kept because found is still null. Each later match
            // replaces it only when nextInt(count + 1) returns zero, so the chance shrinks as
            // count grows.
            if (isNonZero(candidates.contains(biome) ? 1 : 0) && (!isNotNull(found) || isZero(random.nextInt(count + constants[1])))) {
                found = new IntPos3(x, constants[0], z);
                ++count;
            }
        }

        return found;
    }

    /**
     * Base64-decodes the text as UTF-8, then XORs each character with the key character at the
     * same position, cycling through the key.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] encodedChars = encoded.toCharArray();

        for (char c : encodedChars) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(builder);
    }

    /**
     * Returns value untouched; the int argument is ignored.
     */
    public float applyFactor(float value, int unused) {
        return value;
    }

    /**
     * Builds the shared index table from constant expressions. Entry 1 is " ".length() = 1 and
     * entry 2 is 1 << 1 = 2; the rest of the class uses these for offsets, shift widths and cipher
     * modes.
     */
    private static void initConstants() {
        constants = new int[46];
        constants[0] = (0x54 ^ 0x73) & ~(0x5b ^ 0x7c);
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = (3 ^ 0x22) << " ".length() ^ (0xf2 ^ 0xb5);
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0x87 ^ 0x80;
        constants[8] = " ".length() << "   ".length();
        constants[9] = (0x3b ^ 0x28) << " ".length() & ~((0x9e ^ 0x8d) << " ".length()) ^ (0x22 ^ 0x2b);
        constants[10] = ((0x6b ^ 0x50) << " ".length() ^ (0x57 ^ 0x24)) << " ".length();
        constants[11] = 0x79 ^ 0x72;
        constants[12] = "   ".length() << (" ".length() << " ".length());
        constants[13] = 0x2f ^ 0x22;
        constants[14] = (0xbc ^ 0xbb) << " ".length();
        constants[15] = 0xa0 ^ 0xaf;
        constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[17] = (0xac ^ 0xa1) << "   ".length() ^ (0x62 ^ 0x1b);
        constants[18] = (0x78 ^ 0x71) << " ".length();
        constants[19] = 109 + 15 - 65 + 92 ^ (0x6c ^ 0x4d) << (" ".length() << " ".length());
        constants[20] = (0xb ^ 0xe) << (" ".length() << " ".length());
        constants[21] = 4 ^ 0x43 ^ (0x9a ^ 0xb3) << " ".length();
        constants[22] = (0x91 ^ 0x9a) << " ".length();
        constants[23] = 161 + 172 - 187 + 37 ^ (0x2d ^ 0x28) << (0x8d ^ 0x88);
        constants[24] = "   ".length() << "   ".length();
        constants[25] = (0x54 ^ 1) << " ".length() ^ 37 + 154 - 40 + 28;
        constants[26] = (0x61 ^ 0x6c) << " ".length();
        constants[27] = 0x8a ^ 0x91;
        constants[28] = (0x40 ^ 0x47) << (" ".length() << " ".length());
        constants[29] = 14 + 33 - -98 + 32 ^ (0xa1 ^ 0x8a) << (" ".length() << " ".length());
        constants[30] = ((0x14 ^ 0x37) << " ".length() ^ (0x3f ^ 0x76)) << " ".length();
        constants[31] = 0x49 ^ 0x56;
        constants[32] = " ".length() << (0x10 ^ 0x15);
        constants[33] = 9 ^ 0x28;
        constants[34] = (94 + 70 - 58 + 25 ^ (0xe5 ^ 0xac) << " ".length()) << " ".length();
        constants[35] = 0x16 ^ 0x35;
        constants[36] = ((0x23 ^ 0x36) << "   ".length() ^ 99 + 12 - -35 + 15) << (" ".length() << " ".length());
        constants[37] = 0xb4 ^ 0x91;
        constants[38] = ((0x30 ^ 0x69) << " ".length() ^ 83 + 92 - 161 + 147) << " ".length();
        constants[39] = 0x86 ^ 0xa1;
        constants[40] = (0x37 ^ 0x32) << "   ".length();
        constants[41] = 0x6a ^ 0x43;
        constants[42] = (0xdf ^ 0xbc ^ (0xff ^ 0xc4) << " ".length()) << " ".length();
        constants[43] = " ".length() << "   ".length() ^ (0x6f ^ 0x4c);
        constants[44] = (0x70 ^ 0x4b ^ "   ".length() << (" ".length() << (" ".length() << " ".length()))) << (" ".length() << " ".length());
        constants[45] = 0x68 ^ 0x27 ^ (0xa0 ^ 0x91) << " ".length();
    }

    public void refresh() {
        this.mapper.tick();
    }

    // The encoded string table is carried inside the source file name.
    private static void initEncodedStrings() {
        // Reads the source file name from the top stack frame of a fresh exception. It takes the
        // text after the first ä and before the last ü, then splits it on ö.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Leaves both sources unset. The public constructors chain here first and then assign them, so
     * only subclasses see an instance without sources.
     */
    protected ChunkOperation() {
        this.allowedTypes = Lists.newArrayList();
        this.allowedTypes.add(BiomeGenBase.BIOME_1);
        this.allowedTypes.add(BiomeGenBase.BIOME_2);
        this.allowedTypes.add(BiomeGenBase.BIOME_3);
        this.allowedTypes.add(BiomeGenBase.BIOME_4);
        this.allowedTypes.add(BiomeGenBase.BIOME_5);
        this.allowedTypes.add(BiomeGenBase.BIOME_6);
        this.allowedTypes.add(BiomeGenBase.BIOME_7);
    }

    /**
     * Each decoded slot comes from an encoded text and a key in the next encoded slot, run through
     * one of three decoders. If a cipher fails, the slot holds null.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[constants[23]];
        decodedStrings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        decodedStrings[constants[1]] = decodeXor(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        decodedStrings[constants[2]] = decryptDes(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        decodedStrings[constants[3]] = decryptDes(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        decodedStrings[constants[4]] = decryptDes(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        decodedStrings[constants[5]] = decodeXor(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        decodedStrings[constants[6]] = decodeXor(encodedStrings[constants[12]], encodedStrings[constants[13]]);
        decodedStrings[constants[7]] = decodeXor(encodedStrings[constants[14]], encodedStrings[constants[15]]);
        decodedStrings[constants[8]] = decodeXor(encodedStrings[constants[16]], encodedStrings[constants[17]]);
        decodedStrings[constants[9]] = decryptBlowfish(encodedStrings[constants[18]], encodedStrings[constants[19]]);
        decodedStrings[constants[10]] = decodeXor(encodedStrings[constants[20]], encodedStrings[constants[21]]);
        decodedStrings[constants[11]] = decryptBlowfish(encodedStrings[constants[22]], encodedStrings[constants[23]]);
        decodedStrings[constants[12]] = decodeXor(encodedStrings[constants[24]], encodedStrings[constants[25]]);
        decodedStrings[constants[13]] = decodeXor(encodedStrings[constants[26]], encodedStrings[constants[27]]);
        decodedStrings[constants[14]] = decryptBlowfish(encodedStrings[constants[28]], encodedStrings[constants[29]]);
        decodedStrings[constants[15]] = decodeXor(encodedStrings[constants[30]], encodedStrings[constants[31]]);
        decodedStrings[constants[16]] = decodeXor(encodedStrings[constants[32]], encodedStrings[constants[33]]);
        decodedStrings[constants[17]] = decryptBlowfish(encodedStrings[constants[34]], encodedStrings[constants[35]]);
        decodedStrings[constants[18]] = decryptBlowfish(encodedStrings[constants[36]], encodedStrings[constants[37]]);
        decodedStrings[constants[19]] = decryptDes(encodedStrings[constants[38]], encodedStrings[constants[39]]);
        decodedStrings[constants[20]] = decryptDes(encodedStrings[constants[40]], encodedStrings[constants[41]]);
        decodedStrings[constants[21]] = decryptDes(encodedStrings[constants[42]], encodedStrings[constants[43]]);
        decodedStrings[constants[22]] = decryptDes(encodedStrings[constants[44]], encodedStrings[constants[45]]);
        encodedStrings = null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * Callers that modify the returned list change this instance's allowed types.
     */
    public List<BiomeGenBase> getTypes() {
        return this.allowedTypes;
    }

    /**
     * Writes width * height entries in row-major order into types, or into a new array, and
     * returns whichever array was filled.
     */
    public BiomeGenBase[] fillTypes(BiomeGenBase[] types, int x, int z, int width, int height, boolean cached) {
        IntArrayPool.reset();
        // A null array, or one shorter than width * height, is replaced. For example, passing 200
        // slots for a 16x16 request, which needs 256, returns a new array.
        if (!isNotNull(types) || isLess(types.length, width * height)) {
            types = new BiomeGenBase[width * height];
        }

        // A whole, aligned 16x16 area can be served from the cache.
        if (isNonZero(cached ? 1 : 0) && isEqual(width, constants[16]) && isEqual(height, constants[16]) && isZero(x & constants[15]) && isZero(z & constants[15])) {
            BiomeGenBase[] cachedTypes = this.mapper.getChunks(x, z);
            // Copies from the cache's array rather than handing it out, so the caller never shares
            // cache storage.
            System.arraycopy(cachedTypes, constants[0], types, constants[0], width * height);
            return types;
        } else {
            int[] ids = this.primarySource.compute(x, z, width, height);

            for (int index = constants[0]; isLess(index, width * height); ++index) {
                // Ids that fromIdOrDefault cannot resolve become BiomeGenBase.DEFAULT instead of
                // null.
                types[index] = BiomeGenBase.fromIdOrDefault(ids[index], BiomeGenBase.DEFAULT);
            }

            return types;
        }
    }

    /**
     * Hashes the key with MD5 into a 16-byte Blowfish key. Mode constants[2] equals
     * Cipher.DECRYPT_MODE (2). Any failure is printed and turned into null.
     */
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public BiomeGenBase getTypeOrDefault(IntPos3 pos, BiomeGenBase fallback) {
        // Only the x and z of the position reach the cache; y is ignored.
        return this.mapper.getChunkOrDefault(pos.getX(), pos.getZ(), fallback);
    }

    public ChunkOperation(long seed, TextFormat format, String label) {
        // Runs the no-arg constructor first so allowedTypes exists before the sources are built.
        this();
        this.label = label;
        ChainedRandom[] sources = ChainedRandom.build(seed, format, label);
        // Slot constants[0] of the built array becomes the secondary source and slot constants[1]
        // the primary one.
        this.secondarySource = sources[constants[0]];
        this.primarySource = sources[constants[1]];
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // The MD5 digest is cut to constants[8] bytes (1 << 3 = 8), the key length DES
            // requires. The mode is decrypt, as in decryptBlowfish.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ChunkOperation(World world) {
        // Pulls the seed, role and name from the world and passes them on.
        this(world.getSeed(), world.getWorldInfo().getRole(), world.getWorldInfo().getName());
    }

    /**
     * Reads the secondary source at the given coordinates with no cache path. Array reuse and
     * fallback to DEFAULT follow the same rules as fillTypes.
     */
    public BiomeGenBase[] fillTypesFromIds(BiomeGenBase[] types, int x, int z, int width, int height) {
        IntArrayPool.reset();
        if (!isNotNull(types) || isLess(types.length, width * height)) {
            types = new BiomeGenBase[width * height];
        }

        int[] ids = this.secondarySource.compute(x, z, width, height);

        // The try encloses the whole loop, so the crash report records the arguments but not the
        // index that failed.
        try {
            for (int index = constants[0]; isLess(index, width * height); ++index) {
                types[index] = BiomeGenBase.fromIdOrDefault(ids[index], BiomeGenBase.DEFAULT);
            }
        } catch (Throwable t) {
            CrashReport2 report = CrashReport2.makeCrashReport(t, decodedStrings[constants[9]]);
            TraceLogger category = report.addCategory(decodedStrings[constants[10]]);
            category.addEntry(decodedStrings[constants[11]], types.length);
            category.addEntry(decodedStrings[constants[12]], x);
            category.addEntry(decodedStrings[constants[13]], z);
            category.addEntry(decodedStrings[constants[14]], width);
            category.addEntry(decodedStrings[constants[15]], height);
            throw new ReportedException(report);
        }

        return types;
    }

    public float[] fillHeights(float[] heights, int x, int z, int width, int height) {
        IntArrayPool.reset();
        if (!isNotNull(heights) || isLess(heights.length, width * height)) {
            heights = new float[width * height];
        }

        int[] ids = this.primarySource.compute(x, z, width, height);

        for (int index = constants[0]; isLess(index, width * height); ++index) {
            try {
                // Scales a biome height into a fraction of 65536 and caps it at 1.0. For example,
                // 98304 gives 1.5, which is clamped to 1.0, while 32768 stays 0.5. Negative values
                // are not raised.
                float value = BiomeGenBase.fromIdOrDefault(ids[index], BiomeGenBase.DEFAULT).getHeight() / 65536.0F;
                // Since compareFloats returns -1 for NaN, a NaN value passes through unclamped.
                if (isPositive(compareFloats(value, 1.0F))) {
                    value = 1.0F;
                }

                heights[index] = value;
            } catch (Throwable t) {
                // Unlike fillTypesFromIds, the try sits inside the loop, so the report also
                // records the failing index.
                CrashReport2 report = CrashReport2.makeCrashReport(t, decodedStrings[constants[1]]);
                TraceLogger category = report.addCategory(decodedStrings[constants[2]]);
                category.addEntry(decodedStrings[constants[3]], index);
                category.addEntry(decodedStrings[constants[4]], heights.length);
                category.addEntry(decodedStrings[constants[5]], x);
                category.addEntry(decodedStrings[constants[6]], z);
                category.addEntry(decodedStrings[constants[7]], width);
                category.addEntry(decodedStrings[constants[8]], height);
                throw new ReportedException(report);
            }
        }

        return heights;
    }

    public BiomeGenBase[] fillTypesDefault(BiomeGenBase[] types, int x, int z, int width, int height) {
        // constants[1] is one, so this asks for the cache. The cache is still used only when the
        // request is an aligned 16x16 area.
        return this.fillTypes(types, x, z, width, height, constants[1] != 0);
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    /**
     * Uses the same radius-to-grid mapping as randomPlacement and the secondary source. It answers
     * whether every cell in the square has a biome contained in allowed.
     */
    public boolean allTypesAllowed(int minX, int minZ, int radius, List<BiomeGenBase> allowed) {
        IntArrayPool.reset();
        int minChunkX = minX - radius >> constants[2];
        int minChunkZ = minZ - radius >> constants[2];
        int maxChunkX = minX + radius >> constants[2];
        int maxChunkZ = minZ + radius >> constants[2];
        int width = maxChunkX - minChunkX + constants[1];
        int height = maxChunkZ - minChunkZ + constants[1];
        int[] ids = this.secondarySource.compute(minChunkX, minChunkZ, width, height);

        try {
            for (int index = constants[0]; isLess(index, width * height); ++index) {
                BiomeGenBase biome = BiomeGenBase.fromId(ids[index]);
                // Stops at the first cell whose biome is missing from allowed and returns
                // constants[0] != 0 without checking the remaining cells.
                if (isZero(allowed.contains(biome) ? 1 : 0)) {
                    return constants[0] != 0;
                }
            }
        } catch (Throwable t) {
            CrashReport2 report = CrashReport2.makeCrashReport(t, decodedStrings[constants[16]]);
            TraceLogger category = report.addCategory(decodedStrings[constants[17]]);
            // Records the secondary source's text form together with the query arguments, so the
            // report shows which generator was being read.
            category.addEntry(decodedStrings[constants[18]], this.secondarySource.toString());
            category.addEntry(decodedStrings[constants[19]], minX);
            category.addEntry(decodedStrings[constants[20]], minZ);
            category.addEntry(decodedStrings[constants[21]], radius);
            category.addEntry(decodedStrings[constants[22]], allowed);
            throw new ReportedException(report);
        }

        // Reached only when every cell matched; constants[1] is one, so this is true.
        return constants[1] != 0;
    }
}
