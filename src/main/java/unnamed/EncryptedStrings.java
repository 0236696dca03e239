/*
 * Decrypts string constants packed into the class's own source file name and uses them as
 * registration names and NBT keys for structure pieces. The outer static initializer builds a
 * small index table, cuts the file name at marker characters into parts, and decrypts three names
 * with DES, XOR and Blowfish helpers. registerAll then passes those names to StructureLoader
 * together with three piece classes. FeatureSettings repeats the same scheme for eight NBT keys
 * and keeps a numeric table that supplies both cipher settings and block coordinates. Its
 * placeBlocks builds the structure from ordered fill, clear and place calls, placing four
 * containers once each and recording that in flags saved to NBT.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;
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

/**
 * Holds the three decrypted registration names and the nested piece that uses the second set of
 * decrypted keys. All state is static and is filled once by the static initializer, the first time
 * the class is touched.
 */
public class EncryptedStrings
{
    /**
     * Three decrypted names, indexed 0 to 2 in the order DES, XOR, Blowfish; an entry is null when
     * its decryption threw.
     */
    private static String[] s;
    /**
     * Fixed table {0, 1, 2, 3, 4, 5, 8} read both as array positions and as plain values, such as
     * 2 for the cipher mode and 8 for the DES key length.
     */
    private static int[] idx;
    /**
     * Parts cut from the file name, consumed in pairs of ciphertext then key; set to null once
     * decryptStrings has read them.
     */
    private static String[] encryptedParts;

    static {
        // The order is required: loadEncryptedParts reads idx, and decryptStrings reads both idx
        // and encryptedParts, so swapping any two calls fails with a NullPointerException during
        // class initialization.
        initIndices();
        loadEncryptedParts();
        decryptStrings();
    }

    private static void initIndices() {
        // Initial array values are zero, so only the assignments matter; idx[6] is 8 rather than 6
        // because it is used as the DES key length.
        EncryptedStrings.idx = new int[7];
        EncryptedStrings.idx[0] = 0;
        EncryptedStrings.idx[1] = 1;
        EncryptedStrings.idx[2] = 2;
        EncryptedStrings.idx[3] = 3;
        EncryptedStrings.idx[4] = 4;
        EncryptedStrings.idx[5] = 5;
        EncryptedStrings.idx[6] = 8;
    }

    private static String xorDecrypt(String encoded, String key) {
        // The input is Base64-decoded and the bytes are read as UTF-8 text, so the XOR below works
        // on UTF-16 chars, not on the raw decoded bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = EncryptedStrings.idx[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = EncryptedStrings.idx[0];
        while (lessThan(i, length)) {
            char c = chars[i];
            // keyIndex and i advance together, and the modulo wraps the key: with a 3-char key,
            // position 3 uses key char 0 again. An empty key makes keyChars.length zero and the
            // modulo throws ArithmeticException.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(result);
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            // MD5 always yields 16 bytes; copying the first idx[6] = 8 of them gives the 8-byte
            // key that DES requires, and the remaining 8 bytes are dropped.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), EncryptedStrings.idx[6]), "DES");
            // With the bare algorithm name, the provider picks the default mode and padding, which
            // for the standard JDK provider is ECB with PKCS5 padding.
            Cipher cipher = Cipher.getInstance("DES");
            // idx[2] is 2, which equals Cipher.DECRYPT_MODE.
            cipher.init(EncryptedStrings.idx[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong key or bad padding, is printed and turned
            // into null, which then flows into s and on to registerAll.
            e.printStackTrace();
            return null;
        }
    }

    // The encrypted strings and their keys are stored in this class's source file name.
    private static void loadEncryptedParts() {
        // Element 0 of a fresh exception's stack trace is this method's own frame, so getFileName
        // returns the source file name recorded for this class; if none is recorded it is null and
        // the next line throws.
        String fileName = new Exception().getStackTrace()[EncryptedStrings.idx[0]].getFileName();
        // Keeps the text after the first ä and before the last ü and splits it on ö, so a name
        // shaped like xäAöBöCü yields the parts A, B and C. split drops trailing empty parts, and
        // if ä is missing the start index becomes 0.
        EncryptedStrings.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + EncryptedStrings.idx[1],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean lessThan(int i, int i1) {
        return i < i1;
    }

    private static void decryptStrings() {
        // idx[3] = 3 slots, one for each cipher used below.
        EncryptedStrings.s = new String[EncryptedStrings.idx[3]];
        // Parts 0 to 5 are read as three (ciphertext, key) pairs: 0 and 1 for DES, 2 and 3 for
        // XOR, 4 and 5 for Blowfish; fewer than six parts throws ArrayIndexOutOfBoundsException.
        EncryptedStrings.s[EncryptedStrings.idx[0]] = desDecrypt(EncryptedStrings.encryptedParts[EncryptedStrings.idx[0]],
                EncryptedStrings.encryptedParts[EncryptedStrings.idx[1]]);
        EncryptedStrings.s[EncryptedStrings.idx[1]] = xorDecrypt(EncryptedStrings.encryptedParts[EncryptedStrings.idx[2]],
                EncryptedStrings.encryptedParts[EncryptedStrings.idx[3]]);
        EncryptedStrings.s[EncryptedStrings.idx[2]] = blowfishDecrypt(EncryptedStrings.encryptedParts[EncryptedStrings.idx[4]],
                EncryptedStrings.encryptedParts[EncryptedStrings.idx[5]]);
        // Dropping the parts means this method can run only once; a second call would fail on the
        // null array.
        EncryptedStrings.encryptedParts = null;
    }

    /**
     * Calling this triggers the static initializer first, so s is already filled when it is read
     * here; a null entry reaches StructureLoader if its decryption failed.
     */
    public static void registerAll() {
        StructureLoader.registerElement(EncryptedStringHolder.BlockPiece.class, EncryptedStrings.s[EncryptedStrings.idx[0]]);
        StructureLoader.registerElement(EncryptedStringHolder.FlaggedPiece.class, EncryptedStrings.s[EncryptedStrings.idx[1]]);
        StructureLoader.registerElement(FeatureSettings.class, EncryptedStrings.s[EncryptedStrings.idx[2]]);
    }

    private static String blowfishDecrypt(String encoded, String key) {
        try {
            // Unlike the DES helper, the whole 16-byte MD5 digest becomes the key, which is a
            // length Blowfish accepts.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Same decrypt mode value, idx[2] = 2.
            cipher.init(EncryptedStrings.idx[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures print the trace and yield null, as in desDecrypt.
            return null;
        }
    }

	/**
	 * Holds four feature flags read from NBT, plus static tables that turn text taken from the
	 * source file name into the NBT key names.
	 *
	 * Structure piece whose generate builds everything in piece-local coordinates taken from the
	 * shared constants table. Later steps overwrite earlier ones, so reordering the fill, clear
	 * and place calls changes the result.
	 */
	public static class FeatureSettings extends EncryptedStringHolder.AbstractPiece {
		/**
		 * Set once the loot container at local (8, -3, 3) has been placed, after which placeBlocks
		 * stops trying it.
		 */
		private boolean hasLeaves;
		/**
		 * Tracks the facing container at (9, -2, 3), which is attempted while this is false.
		 */
		private boolean hasRoots;
		/**
		 * Tracks the facing container at (3, -2, 1), filled from itemRules.
		 */
		private boolean hasBranches;
		/**
		 * Tracks the loot container at (9, -3, 10).
		 */
		private boolean hasDecor;
		/**
		 * Sixteen parts cut from the file name; initKeys reads them and then sets this to null.
		 */
		private static String[] fileNameParts;
		/**
		 * Built once from the ints table; each loot placement appends one enchanted-book entry to
		 * it through BlockEntry2.append.
		 */
		private static final List<BlockEntry2> blockList;
		/**
		 * Eight NBT key names, decrypted in initKeys; writeAdditional uses entries 0 to 3 and
		 * readAdditional uses entries 4 to 7.
		 */
		private static String[] keys;
		/**
		 * Twenty-four constants filled by initInts; they serve as coordinates, counts, cipher
		 * settings and array positions.
		 */
		private static int[] ints;

        /**
         * Rules for the two facing containers; its single entry is also built from ints, so
         * initInts must run before it.
         */
        private static final List<BlockEntry2> itemRules;
        /**
         * One placer shared by every fillBox call in placeBlocks, across all pieces, so its
         * blockState holds only the most recent random choice.
         */
        private static RandomPlacer defaults;
        private static String[] lookupTable;
        /**
         * The same array object as ints, assigned in the static block.
         */
        private static int[] constants;

        static {
            // initInts must come first, because init, initKeys, the decrypt helpers and both item
            // lists read the table.
            initInts();
            // The pieces of this class name one table differently: the decrypt helpers read ints
            // as constants.
            constants = ints;
            // init fills fileNameParts, which initKeys then consumes, so these two calls cannot be
            // swapped.
            init();
            initKeys();

            // With the table values, the first entry passes 0, 1, 3, 3 and the bone entry passes
            // 0, 4, 6, 20 as its four numbers.
            blockList = Lists.newArrayList(
                    new BlockEntry2(Items.diamond, ints[4], ints[5], ints[7], ints[7]),
                    new BlockEntry2(Items.ironIngot, ints[4], ints[5], ints[9], ints[2]),
                    new BlockEntry2(Items.goldIngot, ints[4], ints[6], ints[11], ints[3]),
                    new BlockEntry2(Items.emerald, ints[4], ints[5], ints[7], ints[6]),
                    new BlockEntry2(Items.bone, ints[4], ints[8], ints[10], ints[21]),
                    new BlockEntry2(Items.rottenFlesh, ints[4], ints[7], ints[11], ints[22]),
                    new BlockEntry2(Items.saddle, ints[4], ints[5], ints[5], ints[7]),
                    new BlockEntry2(Items.ironHorseArmor, ints[4], ints[5], ints[5], ints[5]),
                    new BlockEntry2(Items.goldenHorseArmor, ints[4], ints[5], ints[5], ints[5]),
                    new BlockEntry2(Items.diamondHorseArmor, ints[4], ints[5], ints[5], ints[5])
            );

            itemRules = Lists.newArrayList(
                    new BlockEntry2(Items.arrow, ints[4], ints[6], ints[11], ints[23])
            );

            // Created after the lists; constructing it needs nothing from the table.
            defaults = new RandomPlacer();
        }

        /**
         * Leaves all four flags false, so unless readAdditional later sets them, every container
         * is attempted on the first placeBlocks call.
         */
        public FeatureSettings() {}

        // The comparison helper the decoder calls; the class held none by this name.
        private static boolean isLessThan(int value, int bound) {
            return value < bound;
        }

        // Decrypts a Base64 DES payload whose key is the first bytes of the MD5 of the secret.
        private static String decryptDes14(String encryptedBase64, String secretKey) {
            try {
                // The 16-byte MD5 digest is cut to constants[16] = 8 bytes, the DES key length.
                SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                        .digest(secretKey.getBytes(StandardCharsets.UTF_8)), constants[16]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                // constants[6] is 2, equal to Cipher.DECRYPT_MODE.
                cipher.init(constants[6], spec);
                byte[] decodedBytes = Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8));
                byte[] decryptedBytes = cipher.doFinal(decodedBytes);
                return new String(decryptedBytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void writeAdditional(CompoundTag tag) {
            // The base piece writes its own fields before the four flags are added.
            super.writeAdditional(tag);
            // Keys 0 to 3 hold the flags in the order leaves, roots, branches, decor.
            tag.putBoolean(keys[ints[4]], hasLeaves);
            tag.putBoolean(keys[ints[5]], hasRoots);
            tag.putBoolean(keys[ints[6]], hasBranches);
            tag.putBoolean(keys[ints[7]], hasDecor);
        }

        // Base64-decodes the input, then XORs each char with the repeating secret key.
        private static String xorDecrypt(String encrypted, String secretKey) {
            String creepersAreAwesome = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder hidingInPlainSight = new StringBuilder();
            char[] secretKeyArray = secretKey.toCharArray();
            // Both counters start at constants[4] = 0 and move in step, so the key repeats by
            // modulo; an empty key throws ArithmeticException at the modulo.
            int sneakyIndex = constants[4];
            char[] encryptedChars = creepersAreAwesome.toCharArray();
            int length = encryptedChars.length;
            int position = constants[4];
            while (isLessThan(position, length)) {
                char sneakyChar = encryptedChars[position];
                hidingInPlainSight.append((char) (sneakyChar ^ secretKeyArray[sneakyIndex % secretKeyArray.length]));
                "".length();
                sneakyIndex++;
                position++;
                "".length();
                if (-" ".length() >= " ".length() << (" ".length() << " ".length())) {
                    return null;
                }
            }
            return hidingInPlainSight.toString();
        }

        // initKeys calls the DES and XOR decoders by these names.
        private static String decryptEntry(String encryptedBase64, String secretKey) {
            return decryptDes14(encryptedBase64, secretKey);
        }

        private static String decodeEntry(String encrypted, String secretKey) {
            return xorDecrypt(encrypted, secretKey);
        }

        @Override
        public boolean placeBlocks(World world, Random random,
                BoundingBox bounds) {
            // If calculateDepth reports false, the method returns false before changing any block.
            if (isZero(this.calculateDepth(world, bounds, ints[4]) ? 1 : 0)) {
                return ints[4] != 0;
            }
            // Four state indices fetched up front with inputs 3, 2, 0 and 1; j and k feed many
            // placements below, while l and i1 are used once each, at (4, 4, 5) and (7, 4, 5).
            int j = this.getBlockStateFor(RegistryBootstrap.registryEntry004, ints[7]);
            int k = this.getBlockStateFor(RegistryBootstrap.registryEntry004, ints[6]);
            int l = this.getBlockStateFor(RegistryBootstrap.registryEntry004, ints[4]);
            int i1 = this.getBlockStateFor(RegistryBootstrap.registryEntry004, ints[5]);
            // The base layer spans y from ints[12] = -4 to 0 across the whole x and z size; every
            // fillBox in this method passes false and the shared defaults placer.
            this.fillBox(world, bounds, ints[4], ints[12], ints[4], sizeX - ints[5], ints[4], sizeZ - ints[5],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[6], ints[5], ints[6], ints[13], ints[6], ints[6],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[6], ints[5], ints[1], ints[13], ints[6], ints[1],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[6], ints[5], ints[7], ints[6], ints[6], ints[14],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[13], ints[5], ints[7], ints[13], ints[6], ints[14],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[5], ints[7], ints[5], ints[2], ints[10], ints[5],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[5], ints[7], ints[15], ints[2], ints[10], ints[15],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[5], ints[7], ints[6], ints[5], ints[10], ints[1],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[2], ints[7], ints[6], ints[2], ints[10], ints[1],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[6], ints[7], ints[6], ints[13], ints[7], ints[1],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[6], ints[10], ints[6], ints[13], ints[10], ints[1],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[7], ints[11], ints[7], ints[16], ints[11], ints[14],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[8], ints[16], ints[8], ints[11], ints[16], ints[2],
                    ints[4] != 0, random, defaults);
            // The first clear empties x 3 to 8, y 1 to 2, z 3 to 11, exactly the space between the
            // walls filled at x = 2 and x = 9 above, so it must run after those fills.
            this.clearBox(world, bounds, ints[7], ints[5], ints[7], ints[16], ints[6], ints[14]);
            this.clearBox(world, bounds, ints[8], ints[7], ints[10], ints[11], ints[7], ints[13]);
            this.clearBox(world, bounds, ints[6], ints[8], ints[6], ints[13], ints[9], ints[1]);
            this.clearBox(world, bounds, ints[8], ints[10], ints[9], ints[11], ints[10], ints[13]);
            this.clearBox(world, bounds, ints[9], ints[11], ints[10], ints[10], ints[11], ints[16]);
            this.clearBox(world, bounds, ints[9], ints[5], ints[6], ints[10], ints[6], ints[6]);
            this.clearBox(world, bounds, ints[9], ints[6], ints[1], ints[10], ints[6], ints[1]);
            this.clearBox(world, bounds, ints[9], ints[9], ints[5], ints[10], ints[9], ints[5]);

            this.clearBox(world, bounds, ints[9], ints[9], ints[15], ints[10], ints[9], ints[15]);
            // Four copies at y = 5, placed symmetrically at x 1 and 10 and z 5 and 9.
            this.placeBlock(world, RegistryBootstrap.registryEntry009.getDefaultState(), ints[5], ints[9], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry009.getDefaultState(), ints[2], ints[9], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry009.getDefaultState(), ints[5], ints[9], ints[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry009.getDefaultState(), ints[2], ints[9], ints[13], bounds);
            int j1 = ints[4];
            // j1 takes ints[4], then ints[4] + 14, then ints[4] + 28, and so on,
            // while boolean2 holds. If it fails on the first test, none of these four column rows
            // are built.
            while (isLessOrEqual(j1, ints[17])) {
                // With ints[4] = 0 and ints[17] = 14, j1 takes only the values 0 and 14, so the
                // body runs twice and builds columns at those two z rows.
                this.fillBox(world, bounds, ints[6], ints[8], j1, ints[6], ints[9], j1, ints[4] != 0,
                        random, defaults);
                this.fillBox(world, bounds, ints[8], ints[8], j1, ints[8], ints[9], j1, ints[4] != 0,
                        random, defaults);
                this.fillBox(world, bounds, ints[11], ints[8], j1, ints[11], ints[9], j1, ints[4] != 0,
                        random, defaults);
                this.fillBox(world, bounds, ints[13], ints[8], j1, ints[13], ints[9], j1, ints[4] != 0,
                        random, defaults);
                // 依次移动14格
                j1 += 14;
            }
            this.fillBox(world, bounds, ints[9], ints[10], ints[4], ints[10], ints[10], ints[4],
                    ints[4] != 0, random, defaults);
            // k1 steps by 11 and l1 by 2. For each k1, pillars land at l1 = ints[6],
            // ints[6] + 2, ints[6] + 4 and so on, which fills every second z position.
            for (int k1 = ints[4]; isLessOrEqual(k1, ints[14]); k1 += 11) {
                // For each k1 of 0 and 11, l1 runs 2, 4, 6, 8, 10, 12, giving six pillars from y 4
                // to 5 per side.
                for (int l1 = ints[6]; isLessOrEqual(l1, ints[1]); l1 += 2) {
                    this.fillBox(world, bounds, k1, ints[8], l1, k1, ints[9], l1, ints[4] != 0, random, defaults);
                }
                // After the pillars, each side also gets single blocks at y = 6, z = 5 and z = 9.
                this.fillBox(world, bounds, k1, ints[10], ints[9], k1, ints[10], ints[9], ints[4] != 0,
                        random, defaults);
                this.fillBox(world, bounds, k1, ints[10], ints[13], k1, ints[10], ints[13],
                        ints[4] != 0, random, defaults);
            }
            this.fillBox(world, bounds, ints[6], ints[11], ints[6], ints[6], ints[13], ints[6],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[13], ints[11], ints[6], ints[13], ints[13], ints[6],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[6], ints[11], ints[1], ints[6], ints[13], ints[1],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[13], ints[11], ints[1], ints[13], ints[13], ints[1],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[8], ints[13], ints[8], ints[8], ints[13], ints[8],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[11], ints[13], ints[8], ints[11], ints[13], ints[8],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[8], ints[13], ints[2], ints[8], ints[13], ints[2],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[11], ints[13], ints[2], ints[11], ints[13], ints[2],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[9], ints[13], ints[11], ints[10], ints[13], ints[11],
                    ints[4] != 0, random, defaults);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[9], ints[13], ints[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[10], ints[13], ints[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(k), ints[9], ints[13], ints[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(k), ints[10], ints[13], ints[16], bounds);
            // A row of four at y = 0, z = 0 for x 4 to 7; the next six calls rise diagonally on x
            // = 4 and x = 7 through (y, z) = (1, 8), (2, 9) and (3, 10).
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[8], ints[4], ints[4], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[9], ints[4], ints[4], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[10], ints[4], ints[4], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[11], ints[4], ints[4], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[8], ints[5], ints[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[8], ints[6], ints[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[8], ints[7], ints[2], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[11], ints[5], ints[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[11], ints[6], ints[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(j), ints[11], ints[7], ints[2], bounds);
            this.fillBox(world, bounds, ints[8], ints[5], ints[13], ints[8], ints[5], ints[13],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[11], ints[5], ints[13], ints[11], ints[5], ints[13],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[8], ints[5], ints[2], ints[11], ints[6], ints[2],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[9], ints[8], ints[9], ints[10], ints[8], ints[9],
                    ints[4] != 0, random, defaults);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(l), ints[8], ints[8], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(i1), ints[11], ints[8], ints[9], bounds);

            // Each pass puts the two steps one block lower and one block further along z than the
            // pass before. With i2 = 0, 1, 2 the steps sit at (ints[4], ints[10]),
            // (ints[4] - 1, ints[10] + 1) and (ints[4] - 2, ints[10] + 2).
            for (int i2 = ints[4]; isLess(i2, ints[8]); i2++) {
                // isLess against ints[8] = 4 gives four passes, i2 = 0 to 3, so the lowest step
                // pair sits at y = -3, z = 9, and each pass clears z from 7 + i2 to 9 + i2 on its
                // own level.
                this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(k), ints[9],
                        ints[4] - i2, ints[10] + i2, bounds);
                this.placeBlock(world, RegistryBootstrap.registryEntry004.getStateFromMeta(k), ints[10],
                        ints[4] - i2, ints[10] + i2, bounds);
                this.clearBox(world, bounds, ints[9], ints[4] - i2, ints[11] + i2,
                        ints[10], ints[4] - i2, ints[13] + i2);
            }
            // These three clears overlap on the same y range, ints[18] to ints[19]. They
            // are applied before the loops below, so the fills that follow are not cut away.
            this.clearBox(world, bounds, ints[5], ints[18], ints[1], ints[2], ints[19], ints[15]);
            this.clearBox(world, bounds, ints[5], ints[18], ints[5], ints[7], ints[19], ints[15]);
            this.clearBox(world, bounds, ints[5], ints[18], ints[5], ints[13], ints[19], ints[9]);

            for (int j2 = ints[5]; isLessOrEqual(j2, ints[15]); j2 += 2) {
                // j2 runs 1, 3, 5 up to 13, giving seven pillars at x = 1 reaching from y = -3 to
                // y = -2.
                this.fillBox(world, bounds, ints[5], ints[18], j2, ints[5], ints[20], j2, ints[4] != 0,
                        random, defaults);
            }

            // Same alternating pattern as the loop above, offset to start at ints[6].
            for (int k2 = ints[6]; isLessOrEqual(k2, ints[1]); k2 += 2) {
                // k2 runs 2 to 12, giving six bars at y = -1 from x 1 to 3.
                this.fillBox(world, bounds, ints[5], ints[19], k2, ints[7], ints[19], k2, ints[4] != 0,
                        random, defaults);
            }

            this.fillBox(world, bounds, ints[6], ints[20], ints[5], ints[9], ints[20], ints[5],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[11], ints[20], ints[5], ints[13], ints[20], ints[5],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[10], ints[18], ints[5], ints[10], ints[18], ints[5],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[10], ints[19], ints[5], ints[10], ints[19], ints[5],
                    ints[4] != 0, random, defaults);
            // The facing index is mapped through getBlockStateFor before becoming a state, and
            // FLAG is set to true because ints[5] is 1.
            this.placeBlock(world,
                    RegistryBootstrap.registryEntry049.getStateFromMeta(this.getBlockStateFor(RegistryBootstrap.registryEntry049, EnumFacing.EAST.getHorizontalIndex())).
                            withProperty(BlockProperties.FLAG, ints[5] != 0),
                    ints[5], ints[18], ints[16], bounds);
            this.placeBlock(world,
                    RegistryBootstrap.registryEntry049.getStateFromMeta(this.getBlockStateFor(RegistryBootstrap.registryEntry049, EnumFacing.WEST.getHorizontalIndex()))
                            .withProperty(BlockProperties.FLAG, ints[5] != 0),
                    ints[8], ints[18], ints[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.getDefaultState().withProperty(BlockProperties.FLAG,
                    ints[5] != 0), ints[6], ints[18], ints[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.getDefaultState().withProperty(BlockProperties.FLAG,
                    ints[5] != 0), ints[7], ints[18], ints[16], bounds);
            // Seven copies along x = 5, y = -3, with z running from 7 down to 1, followed by one
            // at x = 4, z = 1.
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[9], ints[18], ints[11], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[9], ints[18], ints[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[9], ints[18], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[9], ints[18], ints[8], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[9], ints[18], ints[7], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[9], ints[18], ints[6], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[9], ints[18], ints[5], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[8], ints[18], ints[5], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[7], ints[18], ints[5], bounds);
            // each container is only placed until it succeeds once
            if (isZero(this.hasBranches ? 1 : 0)) {
                // Placed at (3, -2, 1) facing north, filled from itemRules with a count of ints[6]
                // = 2.
                this.hasBranches = this.placeFacingChest(world, bounds, random, ints[7], ints[20], ints[5],
                        EnumFacing.NORTH.getIndex(), itemRules, ints[6]);
            }
            // The state index comes straight from ints[3] here, without a stateIndex lookup.
            this.placeBlock(world, RegistryBootstrap.registryEntry038.getStateFromMeta(ints[3]), ints[7], ints[20], ints[6], bounds);
            this.placeBlock(world,
                    RegistryBootstrap.registryEntry049.getStateFromMeta(this.getBlockStateFor(RegistryBootstrap.registryEntry049, EnumFacing.NORTH.getHorizontalIndex())).
                            withProperty(BlockProperties.FLAG, ints[5] != 0),
                    ints[11], ints[18], ints[5], bounds);
            this.placeBlock(world,
                    RegistryBootstrap.registryEntry049.getStateFromMeta(this.getBlockStateFor(RegistryBootstrap.registryEntry049, EnumFacing.SOUTH.getHorizontalIndex())).
                            withProperty(BlockProperties.FLAG, ints[5] != 0),
                    ints[11], ints[18], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.getDefaultState().withProperty(BlockProperties.FLAG,
                    ints[5] != 0), ints[11], ints[18], ints[6], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.getDefaultState().withProperty(BlockProperties.FLAG,
                    ints[5] != 0), ints[11], ints[18], ints[7], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry125.getDefaultState().withProperty(BlockProperties.FLAG,
                    ints[5] != 0), ints[11], ints[18], ints[8], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[16], ints[18], ints[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[13], ints[18], ints[10], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[13], ints[18], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[13], ints[18], ints[8], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[13], ints[20], ints[8], bounds);

            if (isZero(this.hasRoots ? 1 : 0)) {
                // Same retry rule, at (9, -2, 3) facing west.
                this.hasRoots = this.placeFacingChest(world, bounds, random, ints[13], ints[20], ints[7], EnumFacing.WEST.getIndex(),
                        itemRules, ints[6]);
            }

            this.placeBlock(world, RegistryBootstrap.registryEntry038.getStateFromMeta(ints[3]), ints[16], ints[19], ints[7],
                    bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry038.getStateFromMeta(ints[3]), ints[16], ints[20], ints[7],
                    bounds);

            if (isZero(this.hasLeaves ? 1 : 0)) {
                // Only slot ints[4] is filled. Any other slot in the array stays null when it
                // is passed to choose.
                BlockEntry2[] extraEntries = new BlockEntry2[ints[5]];
                // The array has ints[5] = 1 slot, so this one entry fills it, and a new
                // enchanted-book entry is drawn on each attempt.
                extraEntries[ints[4]] = Items.enchantedBook.getRandomEntry(random);
                // Item count is ints[6] plus nextInt(ints[9]), giving ints[6]
                // through ints[6] + ints[9] - 1. ints[9] must be positive, or
                // nextInt throws IllegalArgumentException.
                this.hasLeaves = this.placeLoot(world, bounds, random, ints[16], ints[18], ints[7],
                        BlockEntry2.append(blockList, extraEntries), ints[6] + random.nextInt(ints[9]));
            }
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[13], ints[18], ints[6], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[16], ints[18], ints[5], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[8], ints[18], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[9], ints[20], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[9], ints[19], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[10], ints[18], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[11], ints[20], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[11], ints[19], ints[9], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[16], ints[18], ints[9], bounds);
            this.fillBox(world, bounds, ints[13], ints[19], ints[5], ints[13], ints[19], ints[9],
                    ints[4] != 0, random, defaults);
            // Empties x 8 to 10, y -3 to -1, z 8 to 10, removing whatever the earlier steps put in
            // that corner.
            this.clearBox(world, bounds, ints[16], ints[18], ints[16], ints[2], ints[19], ints[2]);
            this.placeBlock(world, RegistryBootstrap.registryEntry091.getStateFromMeta(BlockProperties.VARIANT_META), ints[16], ints[20], ints[14], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry091.getStateFromMeta(BlockProperties.VARIANT_META), ints[13], ints[20], ints[14], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry091.getStateFromMeta(BlockProperties.VARIANT_META), ints[2], ints[20], ints[14], bounds);
            // The north index passes through getBlockStateFor, back to an EnumFacing and then to a
            // meta value before the state is built.
            this.placeBlock(world, RegistryBootstrap.registryEntry036.getStateFromMeta(Block.metaFor(EnumFacing.byIndex(this.getBlockStateFor(RegistryBootstrap.registryEntry036, EnumFacing.NORTH.getIndex())))),
                    ints[16], ints[20], ints[1], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry036.getStateFromMeta(Block.metaFor(EnumFacing.byIndex(this.getBlockStateFor(RegistryBootstrap.registryEntry036, EnumFacing.NORTH.getIndex())))),
                    ints[13], ints[20], ints[1], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry036.getStateFromMeta(Block.metaFor(EnumFacing.byIndex(this.getBlockStateFor(RegistryBootstrap.registryEntry036, EnumFacing.NORTH.getIndex())))),
                    ints[2], ints[20], ints[1], bounds);
            this.fillBox(world, bounds, ints[16], ints[18], ints[16], ints[16], ints[18], ints[2],
                    ints[4] != 0, random, defaults);
            this.fillBox(world, bounds, ints[2], ints[18], ints[16], ints[2], ints[18], ints[2],
                    ints[4] != 0, random, defaults);
            this.placeBlock(world, RegistryBootstrap.registryEntry189.getDefaultState(), ints[2], ints[20], ints[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[16], ints[20], ints[13], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[16], ints[20], ints[2], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry106.getDefaultState(), ints[2], ints[19], ints[13], bounds);
            // Here the UP index is used directly as the meta, while the next two calls first map
            // the west index through getBlockStateFor.
            this.placeBlock(world, RegistryBootstrap.registryEntry161.getStateFromMeta(EnumFacing.UP.getIndex()), ints[13], ints[20], ints[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry161.getStateFromMeta(this.getBlockStateFor(RegistryBootstrap.registryEntry161, EnumFacing.WEST.getIndex())), ints[2],
                    ints[20], ints[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry161.getStateFromMeta(this.getBlockStateFor(RegistryBootstrap.registryEntry161, EnumFacing.WEST.getIndex())), ints[2],
                    ints[19], ints[16], bounds);
            this.placeBlock(world, RegistryBootstrap.registryEntry098.getStateFromMeta(this.getBlockStateFor(RegistryBootstrap.registryEntry098, EnumFacing.NORTH.getHorizontalIndex())), ints[2],
                    ints[20], ints[2], bounds);

            if (isZero(this.hasDecor ? 1 : 0)) {
                BlockEntry2[] extraEntries = new BlockEntry2[ints[5]];
                extraEntries[ints[4]] = Items.enchantedBook.getRandomEntry(random);
                // Same count rule as the other placeChest call. ints[9] must be positive for
                // nextInt.
                this.hasDecor = this.placeLoot(world, bounds, random, ints[13], ints[18], ints[2],
                        BlockEntry2.append(blockList, extraEntries), ints[6] + random.nextInt(ints[9]));
            }

            // ints[5] is 1, so a completed build always returns true.
            return ints[5] != 0;
        }

		@Override
		protected void readAdditional(CompoundTag tag) {
			// The base piece reads its fields before the four flags are set.
			super.readAdditional(tag);
			// The flags are looked up under keys 4 to 7 of the decrypted table.
			this.hasLeaves = tag.getBoolean(EncryptedStrings.FeatureSettings.keys[ints[8]]);
			this.hasRoots = tag.getBoolean(EncryptedStrings.FeatureSettings.keys[ints[9]]);
			this.hasBranches = tag.getBoolean(EncryptedStrings.FeatureSettings.keys[ints[10]]);
			this.hasDecor = tag.getBoolean(EncryptedStrings.FeatureSettings.keys[ints[11]]);
		}

		// Splits the part of this class's source file name between the marker characters
		private static void init() {
			// Frame 0 is this method, so the name comes from this nested class's recorded source
			// file; the same ä, ü and ö markers cut it into parts.
			final String fileName = new Exception().getStackTrace()[ints[4]].getFileName();
			EncryptedStrings.FeatureSettings.fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + ints[5], fileName.lastIndexOf("\u00fc")).split("\u00f6");
		}

		private static boolean isZero(final int n) {
			return n == 0;
		}

		private static boolean isLessOrEqual(final int n, final int n2) {
			return n <= n2;
		}

		private static boolean isLess(final int n, final int n2) {
			return n < n2;
		}

		public FeatureSettings(final Random n, final int n2, final int n3) {
			// Passes the table values 64, 12, 10 and 15 alongside the caller's random source and
			// two coordinates.
			super(n, n2, ints[0], n3, ints[1], ints[2], ints[3]);
		}

		private static void initKeys() {
			// Eight keys from sixteen parts, read in pairs of ciphertext then key: DES for keys 0,
			// 2 and 6, Blowfish for 1 and 4, XOR for 3, 5 and 7. Fewer than sixteen parts throws
			// ArrayIndexOutOfBoundsException.
			EncryptedStrings.FeatureSettings.keys = new String[EncryptedStrings.FeatureSettings.ints[16]];
			EncryptedStrings.FeatureSettings.keys[EncryptedStrings.FeatureSettings.ints[4]] = decryptEntry(EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[4]],
					EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[5]]);
			EncryptedStrings.FeatureSettings.keys[EncryptedStrings.FeatureSettings.ints[5]] = decryptBlowfish(
					EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[6]], EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[7]]);
			EncryptedStrings.FeatureSettings.keys[EncryptedStrings.FeatureSettings.ints[6]] = decryptEntry(EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[8]],
					EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[9]]);
			EncryptedStrings.FeatureSettings.keys[EncryptedStrings.FeatureSettings.ints[7]] = decodeEntry(
					EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[10]], EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[11]]);
			EncryptedStrings.FeatureSettings.keys[EncryptedStrings.FeatureSettings.ints[8]] = decryptBlowfish(
					EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[16]], EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[13]]);
			EncryptedStrings.FeatureSettings.keys[EncryptedStrings.FeatureSettings.ints[9]] = decodeEntry(
					EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[2]], EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[14]]);
			EncryptedStrings.FeatureSettings.keys[EncryptedStrings.FeatureSettings.ints[10]] = decryptEntry(EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[1]],
					EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[15]]);
			EncryptedStrings.FeatureSettings.keys[EncryptedStrings.FeatureSettings.ints[11]] = decodeEntry(
					EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[17]], EncryptedStrings.FeatureSettings.fileNameParts[EncryptedStrings.FeatureSettings.ints[3]]);
			// Dropping the parts makes initKeys usable only once, during class initialization.
			EncryptedStrings.FeatureSettings.fileNameParts = null;
		}

		// Decrypts Base64 Blowfish text with a key derived from the MD5 of the given key string
		private static String decryptBlowfish(final String s, final String s2) {
			try {
				final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
						.digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				final Cipher instance = Cipher.getInstance("Blowfish");
				// ints[6] is 2, equal to Cipher.DECRYPT_MODE.
				instance.init(EncryptedStrings.FeatureSettings.ints[6], keySpec);
				return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		private static void initInts() {
			(EncryptedStrings.FeatureSettings.ints = new int[24])[0] = 1 << (3 << 1);
			EncryptedStrings.FeatureSettings.ints[1] = 3 << (1 << 1);
			// Shift binds tighter than XOR: 0x92 ^ 0x8d = 31, shifted by 2 gives 124, then 0x27 ^
			// 0x5e = 121 and 121 ^ 124 = 5, which the final shift makes 10.
			EncryptedStrings.FeatureSettings.ints[2] = (0x27 ^ 0x5e ^ (0x92 ^ 0x8d) << (1 << 1)) << 1;
			EncryptedStrings.FeatureSettings.ints[3] = 0x2e ^ 0x21;
			// 0x42 ^ 0x4f and 0x64 ^ 0x69 are both 13, and 13 & ~13 is 0.
			EncryptedStrings.FeatureSettings.ints[4] = (0x42 ^ 0x4f) & ~(0x64 ^ 0x69);
			EncryptedStrings.FeatureSettings.ints[5] = 1;
			EncryptedStrings.FeatureSettings.ints[6] = 1 << 1;
			EncryptedStrings.FeatureSettings.ints[7] = 3;
			EncryptedStrings.FeatureSettings.ints[8] = 1 << (1 << 1);
			EncryptedStrings.FeatureSettings.ints[9] = 0x15 ^ 0x10;
			EncryptedStrings.FeatureSettings.ints[10] = 3 << 1;
			EncryptedStrings.FeatureSettings.ints[11] = 0xc ^ 0xb;
			EncryptedStrings.FeatureSettings.ints[12] = -(0x7d ^ 0x3e ^ (0x10 ^ 0x57));
			// Addition binds tighter than XOR, so the left side is 129; 0x88 ^ 0x99 = 17 shifted
			// by 3 is 136, and 129 ^ 136 = 9.
			EncryptedStrings.FeatureSettings.ints[13] = 106 + 76 - 60 + 7 ^ (0x88 ^ 0x99) << 3;
			EncryptedStrings.FeatureSettings.ints[14] = 0x3d ^ 0x36;
			// 31 shifted by 1 is 62, 0xab ^ 0x98 is 51, and 62 ^ 51 = 13.
			EncryptedStrings.FeatureSettings.ints[15] = (0x2d ^ 0x32) << 1 ^ (0xab ^ 0x98);
			EncryptedStrings.FeatureSettings.ints[16] = 1 << 3;
			EncryptedStrings.FeatureSettings.ints[17] = (0xc0 ^ 0xc7) << 1;
			EncryptedStrings.FeatureSettings.ints[18] = -3;
			EncryptedStrings.FeatureSettings.ints[19] = -1;
			EncryptedStrings.FeatureSettings.ints[20] = -2;
			EncryptedStrings.FeatureSettings.ints[21] = (0x1a ^ 0x1f) << (1 << 1);
			EncryptedStrings.FeatureSettings.ints[22] = 1 << (1 << (1 << 1));
			EncryptedStrings.FeatureSettings.ints[23] = (0x5f ^ 0x50) << 1;
		}

		/**
		 * Chooses the block state for each fillBox position from the shared random source.
		 */
		static class RandomPlacer extends Feature.Placer {
			private static boolean isNegative(int n) {
				return n < 0;
			}

			private RandomPlacer() {
			}

			/**
			 * Returns -1, 0 or 1; a NaN argument falls through to 1.
			 */
			private static int compareFloats(float a, float b) {
				return a < b ? -1 : (a == b ? 0 : 1);
			}

			@Override
			public void generate(Random random, int x, int y, int z, boolean hasLeaves) {
				// nextFloat is uniform in [0, 1), so about 40% of calls pick secondaryBlock and
				// the rest primaryBlock; the position and flag arguments are not used.
				if (isNegative(compareFloats(random.nextFloat(), 0.4f))) {
					this.blockState = Blocks.secondaryBlock.getDefaultState();
				} else {
					this.blockState = Blocks.primaryBlock.getDefaultState();
				}
			}
		}
	}
}
