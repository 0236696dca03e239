/*
 * Decides which cells of the world get a deep-ocean region and builds, fills and saves each
 * region's pieces. canCreateRegion picks one candidate per cell of size spacing2 from a seeded
 * random, then accepts it only if the biome there is deep ocean and a wider check finds only water
 * biomes. createRegion then builds a PlacementRegion, which seeds its layout from the world seed
 * and its coordinates, records the chunks it has filled, and writes and reads that set through
 * compound tags. Each class fills its constants, then its encoded table, then its decoded strings
 * in its static block, and the decoded strings serve as setting keys, the name and tag keys.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SeedPlacementGenerator
extends RegionCache2 {
    /**
     * Starts at constants[0], which is 32, and must stay above jitter, because canCreateRegion
     * passes spacing2 - jitter to Random.nextInt, which throws IllegalArgumentException for a
     * bound of zero or less.
     */
    private int spacing2 = SeedPlacementGenerator.constants[0];
    /**
     * Set to constants[1], which is 5, by the no-argument constructor; a larger jitter narrows the
     * range of offsets inside a cell.
     */
    private int jitter;
    /**
     * Static, so every instance shares it; the static block fills it with one wolf entry.
     */
    private static final List<BiomeGenBase.SpawnEntry> spawnEntries;
    /**
     * Holds the two setting keys and the name, and is filled only after the encoded table exists.
     */
    private static String[] decodedStrings;
    private static String[] encodedStrings;
    // Obfuscated integer constants used throughout the class.
    private static int[] constants;
    /**
     * Every biome covered by the wider check in canCreateRegion must be one of these five water
     * biomes.
     */
    public static final List<BiomeGenBase> allowedTypes;

    /**
     * Keys other than the two matched ones are ignored; each value goes to
     * FastMath.parseIntAtLeast with the current value and 1, so a later entry in the map's
     * iteration order overrides an earlier one.
     */
    public SeedPlacementGenerator(Map<String, String> seedPlacementSettings) {
        // Runs first so that jitter holds its default before any setting replaces it.
        this();
        Iterator iterator = seedPlacementSettings.entrySet().iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            if (isNonZero(entry.getKey().equals(decodedStrings[constants[2]]) ? 1 : 0)) {
                this.spacing2 = FastMath.parseIntAtLeast(entry.getValue(), this.spacing2, constants[3]);
                "".length();
                if (-"   ".length() > 0) {
                    throw null;
                }
            } else if (isNonZero(entry.getKey().equals(decodedStrings[constants[3]]) ? 1 : 0)) {
                this.jitter = FastMath.parseIntAtLeast(entry.getValue(), this.jitter, constants[3]);
            }
            "".length();
            if (null != null) {
                throw null;
            }
        }
    }

    /**
     * Returns the static list itself, so a change made through it reaches every instance.
     */
    public List<BiomeGenBase.SpawnEntry> getSpawnEntries() {
        return spawnEntries;
    }

    @Override
    protected boolean canCreateRegion(int x, int z) {
        int originalX = x;
        int originalZ = z;
        // Shifting a negative coordinate down by spacing2 - 1 makes the division round toward
        // negative infinity: with 32, x = -1 becomes -32 and lands in cell -1, where -1 / 32 would
        // give cell 0.
        if (originalX < 0) {
            x -= this.spacing2 - constants[3];
        }
        if (originalZ < 0) {
            z -= this.spacing2 - constants[3];
        }
        int regionX = x / this.spacing2;
        int regionZ = z / this.spacing2;
        // Seeded from the cell pair and the fixed salt constants[5]; the four draws below are
        // taken in a fixed order, so reordering them changes every candidate.
        Random random = this.world.createSeededRandom(regionX, regionZ, constants[5]);
        regionX *= this.spacing2;
        regionZ *= this.spacing2;
        // Halving the sum of two draws favours the middle of the cell: with 32 and 5 each draw is
        // 0 to 26, so for cell 1 the candidate x lies between 32 and 58.
        regionX += (random.nextInt(this.spacing2 - this.jitter) + random.nextInt(this.spacing2 - this.jitter)) / constants[4];
        regionZ += (random.nextInt(this.spacing2 - this.jitter) + random.nextInt(this.spacing2 - this.jitter)) / constants[4];
        // The originals are restored because the candidate is compared with the raw coordinates,
        // not with the shifted ones.
        x = originalX;
        z = originalZ;
        // constants[2] is 0, so each early return gives false, and only the final constants[3],
        // which is 1, gives true; just one position per cell can pass.
        if (x != regionX || z != regionZ) return constants[2] != 0;
        // The biome is sampled at x * 16 + 8, height 64, z * 16 + 8, so x = 3 samples at 56; it is
        // compared by reference to DEEP_OCEAN, and a null result also fails.
        if (isNotSame(this.world.getBiomeProvider().getTypeOrDefault(new IntPos3(x * constants[6] + constants[7], constants[8], z * constants[6] + constants[7]), null), BiomeGenBase.DEEP_OCEAN)) return constants[2] != 0;
        // Uses the same centre, constants[9] (29) and allowedTypes.
        boolean viable = this.world.getBiomeProvider().allTypesAllowed(x * constants[6] + constants[7], z * constants[6] + constants[7], constants[9], allowedTypes);
        if (!isNonZero(viable ? 1 : 0)) return constants[2] != 0;
        return constants[3] != 0;
    }

    @Override
    public String getName() {
        // Only valid once the static block has filled decodedStrings.
        return decodedStrings[constants[4]];
    }

    @Override
    protected Piece createRegion(int x, int z) {
        // The region receives this generator's random, and its constructor calls setSeed on it.
        return new PlacementRegion(this.world, this.random, x, z);
    }

    /**
     * Leaves spacing2 at its field default; the map constructor depends on this through this().
     */
    public SeedPlacementGenerator() {
        this.jitter = constants[1];
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Must run before the other two initializers, which index this array; constants[2] is 0 and
     * constants[3] is 1, and most indexes elsewhere go through those two.
     */
    private static void initConstants60() {
        constants = new int[12];
        SeedPlacementGenerator.constants[0] = " ".length() << (0x47 ^ 0x42);
        SeedPlacementGenerator.constants[1] = 0x44 ^ 0x41;
        SeedPlacementGenerator.constants[2] = (0x7e ^ 0x4d) & ~(0xf4 ^ 0xc7);
        SeedPlacementGenerator.constants[3] = " ".length();
        SeedPlacementGenerator.constants[4] = " ".length() << " ".length();
        SeedPlacementGenerator.constants[5] = 8827017 + 5819879 - 4593266 + 333683;
        SeedPlacementGenerator.constants[6] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        SeedPlacementGenerator.constants[7] = " ".length() << "   ".length();
        SeedPlacementGenerator.constants[8] = " ".length() << ("   ".length() << " ".length());
        SeedPlacementGenerator.constants[9] = 0xf2 ^ 0x99 ^ (9 ^ 0x32) << " ".length();
        SeedPlacementGenerator.constants[10] = "   ".length();
        SeedPlacementGenerator.constants[11] = " ".length() << (" ".length() << " ".length());
    }

    static {
        // The order matters: decoding indexes the encoded table, and both index constants.
        SeedPlacementGenerator.initConstants60();
        SeedPlacementGenerator.initEncodedStrings();
        SeedPlacementGenerator.initDecodedStrings();
        allowedTypes = Arrays.asList(BiomeGenBase.OCEAN, BiomeGenBase.DEEP_OCEAN, BiomeGenBase.RIVER, BiomeGenBase.FROZEN_OCEAN, BiomeGenBase.FROZEN_RIVER);
        spawnEntries = Lists.newArrayList();
        // The wolf entry takes constants 3, 4 and 11, that is 1, 2 and 4.
        spawnEntries.add(new BiomeGenBase.SpawnEntry(WolfEntity.class, constants[3], constants[4], constants[11]));
        "".length();
    }

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }

    // The encoded string table is embedded in the source file name.
    private static void initEncodedStrings() {
        // Frame 0 of the new exception's stack trace is this method, so the name read is the one
        // recorded for this class; if none is recorded, getFileName returns null and class
        // initialization fails.
        String fileName = new Exception().getStackTrace()[constants[2]].getFileName();
        // The text after the first ä and before the last ü is split on ö; initDecodedStrings reads
        // entries 0 to 5.
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecodedStrings() {
        // Three slots, each decoding one entry with the following entry as its key.
        SeedPlacementGenerator.decodedStrings = new String[constants[10]];
        SeedPlacementGenerator.decodedStrings[constants[2]] = SeedPlacementGenerator.decodeXor(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        SeedPlacementGenerator.decodedStrings[constants[3]] = SeedPlacementGenerator.decodeXor(encodedStrings[constants[4]], encodedStrings[constants[10]]);
        SeedPlacementGenerator.decodedStrings[constants[4]] = SeedPlacementGenerator.decodeXor(encodedStrings[constants[11]], encodedStrings[constants[1]]);
        // Dropped once decoding ends; nothing reads the table afterwards.
        encodedStrings = null;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    /**
     * Decodes the Base64 text as UTF-8, then XORs each char with the key's chars in turn, wrapping
     * around: with a three-char key, char 4 uses key char 1.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = SeedPlacementGenerator.constants[2];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = SeedPlacementGenerator.constants[2];
        while (SeedPlacementGenerator.isLessThan(i, length)) {
            char ch = chars[i];
            stringBuilder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() <= (((0x4b ^ 0x42) << (" ".length() << " ".length()) ^ (0xb6 ^ 0xc1))
                    & ((0x76 ^ 0x71) << " ".length() ^ (0x6c ^ 0x31) ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    public static class PlacementRegion
    extends Piece {
        /**
         * Chunks already marked generated; canGenerateIn refuses them and writeToTag saves them.
         */
        private Set<ChunkCoord> placed = Sets.newHashSet();
        /**
         * Only seedRandom sets this to true, so an object made by the no-argument constructor
         * keeps it false until generate rebuilds its pieces.
         */
        private boolean needsRebuild;
        private static String[] encodedStrings;
        // Obfuscated integer constants used throughout the class.
        private static int[] constants;
        private static String[] decodedStrings;

        @Override
        public boolean canGenerateIn(ChunkCoord chunkPos) {
            // constants[4] is 0, so a chunk already in placed gives false and is not generated
            // twice; other chunks go to Piece's own test.
            if (isNonZero(this.placed.contains(chunkPos) ? 1 : 0)) {
                return constants[4] != 0;
            }
            return super.canGenerateIn(chunkPos);
        }

        @Override
        public void generate(World world, Random random, BoundingBox boundingBoxPair) {
            // When false, the components were not built from the seed for this object, so the list
            // is cleared and rebuilt before generating.
            if (isZero(this.needsRebuild ? 1 : 0)) {
                this.components.clear();
                this.seedRandom(world, random, this.getChunkX(), this.getChunkZ());
            }
            super.generate(world, random, boundingBoxPair);
        }

        /**
         * Leaves placed empty and needsRebuild false; readFromTag then adds the saved chunks.
         */
        public PlacementRegion() {
        }

        private static boolean isLessThan(int left, int right) {
            return left < right;
        }

        // The encoded string table is embedded in the source file name.
        private static void initEncodedStrings() {
            // constants[4] is 0, so this also reads this method's own frame.
            String fileName = new Exception().getStackTrace()[constants[4]].getFileName();
            encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
        }

        @Override
        public void writeToTag(CompoundTag compoundTag) {
            super.writeToTag(compoundTag);
            // Each chunk becomes a compound with x under slot 0 and z under slot 1, and the list
            // is stored under slot 2.
            ListTag listTag = new ListTag();
            Iterator<ChunkCoord> iterator = this.placed.iterator();
            while (PlacementRegion.isNonZero(iterator.hasNext() ? 1 : 0)) {
                ChunkCoord chunkPos = iterator.next();
                CompoundTag entryTag = new CompoundTag();
                entryTag.putInt(PlacementRegion.decodedStrings[constants[4]], chunkPos.x);
                entryTag.putInt(PlacementRegion.decodedStrings[constants[3]], chunkPos.z);
                listTag.add(entryTag);
                "".length();
                if (" ".length() == 0) {
                    return;
                }
            }
            // readFromTag checks slot 3, reads slot 4 and takes x and z from slots 5 and 6, so a
            // saved set only comes back if those decode to the same text as slots 2, 0 and 1.
            compoundTag.put(PlacementRegion.decodedStrings[constants[5]], listTag);
        }

        private static void initConstants() {
            // For example, entry 0 is 16, entry 1 is 8, entry 2 is 29, entry 4 is 0 and entry 5 is
            // 2.
            constants = new int[16];
            PlacementRegion.constants[0] = " ".length() << (" ".length() << (" ".length() << " ".length()));
            PlacementRegion.constants[1] = " ".length() << "   ".length();
            PlacementRegion.constants[2] = 0xf2 ^ 0x99 ^ (0x91 ^ 0xaa) << " ".length();
            PlacementRegion.constants[3] = " ".length();
            PlacementRegion.constants[4] = ((0x85 ^ 0x8a) << (" ".length() << " ".length()) ^ (0x7a ^ 0x57))
                    & ((0xa7 ^ 0x8a) << (" ".length() << " ".length()) ^ 28 + 0 - 26 + 163 ^ -" ".length());
            PlacementRegion.constants[5] = " ".length() << " ".length();
            PlacementRegion.constants[6] = "   ".length();
            PlacementRegion.constants[7] = 0x5c ^ 0x19 ^ (0x5a ^ 0x49) << (" ".length() << " ".length());
            PlacementRegion.constants[8] = " ".length() << (" ".length() << " ".length());
            PlacementRegion.constants[9] = ((0x82 ^ 0x8b) << (" ".length() << " ".length()) ^ (0xb4 ^ 0x95)) << " ".length();
            PlacementRegion.constants[10] = (0x6d ^ 0x4c) << (" ".length() << " ".length()) ^ 52 + 75 - 99 + 101;
            PlacementRegion.constants[11] = "   ".length() << " ".length();
            PlacementRegion.constants[12] = 0x33 ^ 0x2c ^ "   ".length() << "   ".length();
            PlacementRegion.constants[13] = 0xb6 ^ 0xa1 ^ (0x96 ^ 0x91) << (" ".length() << " ".length());
            PlacementRegion.constants[14] = "   ".length() << (" ".length() << " ".length());
            PlacementRegion.constants[15] = 0x7d ^ 0x70;
        }

        private void seedRandom(World world, Random random, int chunkX, int chunkZ) {
            // Two longs drawn after resetting to the world seed weight the chunk coordinates;
            // their products XOR the seed give the region seed, so equal seed and coordinates give
            // equal layout draws.
            random.setSeed(world.getSeed());
            long factorX = random.nextLong();
            long factorZ = random.nextLong();
            // chunkX is widened to long before the multiply, so the product wraps in 64 bits, not
            // 32.
            long mixedX = chunkX * factorX;
            long mixedZ = chunkZ * factorZ;
            random.setSeed(mixedX ^ mixedZ ^ world.getSeed());
            // The start is chunk * 16 + 8 - 29, so chunk 3 gives 48 + 8 - 29 = 27.
            int startX = chunkX * constants[0] + constants[1] - constants[2];
            int startZ = chunkZ * constants[0] + constants[1] - constants[2];
            // The facing is drawn from the reseeded random, so it is part of the same repeatable
            // sequence.
            EnumFacing facing = EnumFacing.Plane.HORIZONTAL.random(random);
            this.components.add(new RegionPieces.MainPiece(random, startX, startZ, facing));
            "".length();
            // Runs after the piece is added, so the bounds include it.
            this.updateBounds();
            this.needsRebuild = constants[3] != 0;
        }

        public PlacementRegion(World world, Random random, int chunkX, int chunkZ) {
            super(chunkX, chunkZ);
            this.seedRandom(world, random, chunkX, chunkZ);
        }

        @Override
        public void markGenerated(ChunkCoord chunkPos) {
            super.markGenerated(chunkPos);
            // Adding the chunk here is what makes canGenerateIn refuse it later and writeToTag
            // save it.
            this.placed.add(chunkPos);
            "".length();
        }

        static {
            PlacementRegion.initConstants();
            PlacementRegion.initEncodedStrings();
            PlacementRegion.initDecodedStrings();
        }

        @Override
        public void readFromTag(CompoundTag compoundTag) {
            super.readFromTag(compoundTag);
            // The list is read only when slot 3 holds a tag of type constants[7], which is 9, and
            // its elements are read as type constants[9], 10; entries are added without clearing
            // placed.
            if (PlacementRegion.isNonZero(compoundTag.hasTagOfType(PlacementRegion.decodedStrings[constants[6]], constants[7]) ? 1 : 0)) {
                ListTag listTag = compoundTag.getList(PlacementRegion.decodedStrings[constants[8]], constants[9]);
                int i = PlacementRegion.constants[4];
                while (PlacementRegion.isLessThan(i, listTag.size())) {
                    CompoundTag entryTag = listTag.getCompound(i);
                    this.placed.add(new ChunkCoord(entryTag.getInt(PlacementRegion.decodedStrings[constants[10]]), entryTag.getInt(PlacementRegion.decodedStrings[constants[11]])));
                    "".length();
                    ++i;
                    "".length();
                    if (null != null) {
                        return;
                    }
                }
            }
        }

        private static boolean isZero(int n) {
            return n == 0;
        }

        private static String decryptBlowfish(String encoded, String key) {
            try {
                // The key is the 16-byte MD5 digest of the key text's UTF-8 bytes; mode
                // constants[5] is 2, the value of Cipher.DECRYPT_MODE.
                SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(PlacementRegion.constants[5], secretKeySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        private static String decodeXor(String encoded, String key) {
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder stringBuilder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[4];
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int i = constants[4];
            while (PlacementRegion.isLessThan(i, length)) {
                char ch = chars[i];
                stringBuilder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
                "".length();
                ++keyIndex;
                ++i;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) == 0) {
                    return null;
                }
            }
            return String.valueOf(stringBuilder);
        }

        private static boolean isNonZero(int n) {
            return n != 0;
        }

        private static void initDecodedStrings() {
            // Seven slots decoded from fourteen entries, each paired with the following entry as
            // its key: 0 with 1, 2 with 3, and so on up to 12 with 13.
            PlacementRegion.decodedStrings = new String[PlacementRegion.constants[12]];
            PlacementRegion.decodedStrings[PlacementRegion.constants[4]] = PlacementRegion.decryptBlowfish(encodedStrings[PlacementRegion.constants[4]], encodedStrings[PlacementRegion.constants[3]]);
            PlacementRegion.decodedStrings[PlacementRegion.constants[3]] = PlacementRegion.decodeXor(encodedStrings[PlacementRegion.constants[5]], encodedStrings[PlacementRegion.constants[6]]);
            PlacementRegion.decodedStrings[PlacementRegion.constants[5]] = PlacementRegion.decodeXor(encodedStrings[PlacementRegion.constants[8]], encodedStrings[PlacementRegion.constants[10]]);
            PlacementRegion.decodedStrings[PlacementRegion.constants[6]] = PlacementRegion.decodeXor(encodedStrings[PlacementRegion.constants[11]], encodedStrings[PlacementRegion.constants[12]]);
            PlacementRegion.decodedStrings[PlacementRegion.constants[8]] = PlacementRegion.decryptBlowfish(encodedStrings[PlacementRegion.constants[1]], encodedStrings[PlacementRegion.constants[7]]);
            PlacementRegion.decodedStrings[PlacementRegion.constants[10]] = PlacementRegion.decryptBlowfish(encodedStrings[PlacementRegion.constants[9]], encodedStrings[PlacementRegion.constants[13]]);
            PlacementRegion.decodedStrings[PlacementRegion.constants[11]] = PlacementRegion.decodeXor(encodedStrings[PlacementRegion.constants[14]], encodedStrings[PlacementRegion.constants[15]]);
            encodedStrings = null;
        }
    }
}
