package unnamed;

import net.minecraft.init.Blocks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedStrings
{
    /**
     * Holds the three plain strings, in the order registerAll reads them; an entry is null if its
     * decryption failed.
     */
    private static String[] s;
    private static int[] idx;
    private static String[] encryptedParts;

    static {
        // The order matters: every other step reads idx, and decryptStrings needs the parts loaded
        // first.
        initIndices();
        loadEncryptedParts();
        decryptStrings();
    }

    private static void initIndices() {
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
        // The Base64 payload decodes to UTF-8 text, and the XOR runs over its chars, not its
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = EncryptedStrings.idx[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = EncryptedStrings.idx[0];
        while (lessThan(i, length)) {
            char c = chars[i];
            // The key repeats. With a 3-char key, char 4 uses key char 1. An empty key throws
            // ArithmeticException here.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(result);
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), EncryptedStrings.idx[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // A mode of 2 is Cipher.DECRYPT_MODE.
            cipher.init(EncryptedStrings.idx[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encrypted strings and their keys are stored in this class's source file name.
    private static void loadEncryptedParts() {
        // Frame 0 is this method, so this is the name of this class's own source file.
        String fileName = new Exception().getStackTrace()[EncryptedStrings.idx[0]].getFileName();
        // The part between the first ä and the last ü, split on ö, must give at least six parts.
        // Otherwise class initialization fails.
        EncryptedStrings.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + EncryptedStrings.idx[1],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean lessThan(int i, int i1) {
        return i < i1;
    }

    private static void decryptStrings() {
        EncryptedStrings.s = new String[EncryptedStrings.idx[3]];
        EncryptedStrings.s[EncryptedStrings.idx[0]] = desDecrypt(EncryptedStrings.encryptedParts[EncryptedStrings.idx[0]],
                EncryptedStrings.encryptedParts[EncryptedStrings.idx[1]]);
        EncryptedStrings.s[EncryptedStrings.idx[1]] = xorDecrypt(EncryptedStrings.encryptedParts[EncryptedStrings.idx[2]],
                EncryptedStrings.encryptedParts[EncryptedStrings.idx[3]]);
        EncryptedStrings.s[EncryptedStrings.idx[2]] = blowfishDecrypt(EncryptedStrings.encryptedParts[EncryptedStrings.idx[4]],
                EncryptedStrings.encryptedParts[EncryptedStrings.idx[5]]);
        EncryptedStrings.encryptedParts = null;
    }

    public static void registerAll() {
        PieceRegistry.register(BlockPiece.class, EncryptedStrings.s[EncryptedStrings.idx[0]]);
        PieceRegistry.register(ExtraPiece.class, EncryptedStrings.s[EncryptedStrings.idx[1]]);
        PieceRegistry.register(FlagSettings.class, EncryptedStrings.s[EncryptedStrings.idx[2]]);
    }

    private static String blowfishDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(EncryptedStrings.idx[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Holds four feature flags read from NBT, plus static tables that turn text taken from the
	 * source file name into the NBT key names.
	 */
	public static class FeatureSettings extends AbstractPiece {
		private boolean hasLeaves;
		private boolean hasRoots;
		private boolean hasBranches;
		private boolean hasDecor;
		private static String[] fileNameParts;
		private static final List<BlockEntry2> blockList;
		private static String[] keys;
		private static int[] ints;

		@Override
		protected void readNbt(CompoundTag tag) {
			super.readNbt(tag);
			// The key names sit at keys[4..7], so initInts and initKeys must have run first, or
			// this indexes a null array.
			this.hasLeaves = tag.getBoolean(EncryptedStrings.FeatureSettings.keys[ints[8]]);
			this.hasRoots = tag.getBoolean(EncryptedStrings.FeatureSettings.keys[ints[9]]);
			this.hasBranches = tag.getBoolean(EncryptedStrings.FeatureSettings.keys[ints[10]]);
			this.hasDecor = tag.getBoolean(EncryptedStrings.FeatureSettings.keys[ints[11]]);
		}

		// Splits the part of this class's source file name between the marker characters
		private static void init() {
			// ints[4] is 0, since (0x42 ^ 0x4f) & ~(0x64 ^ 0x69) is 0x0d & ~0x0d, so this reads
			// the file name from init's own stack frame.
			final String fileName = new Exception().getStackTrace()[ints[4]].getFileName();
			// The start index is one past the first marker, because ints[5] is 1. If the end
			// marker is missing, lastIndexOf gives -1 and substring throws.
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
			super(n, n2, ints[0], n3, ints[1], ints[2], ints[3]);
		}

		private static void initKeys() {
			// ints[16] is 8, and the slots filled below are 0 to 7, so every entry gets a value.
			// An entry is null where decryption failed.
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
			// fileNameParts is cleared after use, so a second call fails with a
			// NullPointerException.
			EncryptedStrings.FeatureSettings.fileNameParts = null;
		}

		// Decrypts Base64 Blowfish text with a key derived from the MD5 of the given key string
		private static String decryptBlowfish(final String s, final String s2) {
			try {
				// MD5 always yields 16 bytes, which makes a 128-bit Blowfish key whatever the
				// length of s2.
				final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
						.digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				final Cipher instance = Cipher.getInstance("Blowfish");
				// ints[6] is 2, which equals Cipher.DECRYPT_MODE.
				instance.init(EncryptedStrings.FeatureSettings.ints[6], keySpec);
				return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			} catch (Exception ex) {
				// Any failure, including bad Base64 or padding, returns null instead of throwing.
				ex.printStackTrace();
				return null;
			}
		}

		/**
		 * This must run before init and initKeys, because both index ints.
		 */
		private static void initInts() {
			(EncryptedStrings.FeatureSettings.ints = new int[24])[0] = 1 << (3 << 1);
			EncryptedStrings.FeatureSettings.ints[1] = 3 << (1 << 1);
			EncryptedStrings.FeatureSettings.ints[2] = (0x27 ^ 0x5e ^ (0x92 ^ 0x8d) << (1 << 1)) << 1;
			EncryptedStrings.FeatureSettings.ints[3] = 0x2e ^ 0x21;
			EncryptedStrings.FeatureSettings.ints[4] = (0x42 ^ 0x4f) & ~(0x64 ^ 0x69);
			EncryptedStrings.FeatureSettings.ints[5] = 1;
			EncryptedStrings.FeatureSettings.ints[6] = 1 << 1;
			EncryptedStrings.FeatureSettings.ints[7] = 3;
			EncryptedStrings.FeatureSettings.ints[8] = 1 << (1 << 1);
			EncryptedStrings.FeatureSettings.ints[9] = 0x15 ^ 0x10;
			EncryptedStrings.FeatureSettings.ints[10] = 3 << 1;
			EncryptedStrings.FeatureSettings.ints[11] = 0xc ^ 0xb;
			EncryptedStrings.FeatureSettings.ints[12] = -(0x7d ^ 0x3e ^ (0x10 ^ 0x57));
			EncryptedStrings.FeatureSettings.ints[13] = 106 + 76 - 60 + 7 ^ (0x88 ^ 0x99) << 3;
			EncryptedStrings.FeatureSettings.ints[14] = 0x3d ^ 0x36;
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

		static class RandomPlacer extends Feature.Placer {
			private static boolean isNegative(int n) {
				return n < 0;
			}

			private RandomPlacer() {
			}

			private static int compareFloats(float a, float b) {
				return a < b ? -1 : (a == b ? 0 : 1);
			}

			@Override
			public void generate(Random random, int x, int y, int z, boolean hasLeaves) {
				// nextFloat is never NaN, so the secondary block is chosen with probability 0.4
				// and the primary block otherwise.
				if (isNegative(compareFloats(random.nextFloat(), 0.4f))) {
					this.blockState = Blocks.secondaryBlock.getDefaultState();
				} else {
					this.blockState = Blocks.primaryBlock.getDefaultState();
				}
			}
		}
	}
}
