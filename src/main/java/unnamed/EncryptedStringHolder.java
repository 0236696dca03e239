package unnamed;

import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedStringHolder {

	/**
	 * Static fields are set in the static block before any constructor runs, so the depth
	 * initializer and the constructor can read intConstants.
	 */
	abstract static class AbstractPiece extends Feature {
		protected int sizeX;
		protected int sizeY;
		protected int sizeZ;
		private static String[] stringFragments;
		private static int[] intConstants;
		private static String[] decodedStrings;

		/**
		 * A negative depth means the surface height has not been measured yet; calculateDepth only
		 * measures while it stays negative.
		 */
		protected int depth = intConstants[0];

		static {
			// The order matters: fragments are indexed through intConstants, and initStrings reads
			// stringFragments, which must already be split.
			initIntConstants();
			initFragments();
			initStrings();
		}

		protected AbstractPiece(Random random, int x, int y, int z, int width, int height, int length) {
			super(intConstants[1]);
			this.sizeX = width;
			this.sizeY = height;
			this.sizeZ = length;
			// NORTH and SOUTH keep width on x and length on z; any other facing swaps them. Max
			// corners are inclusive, so x = 10 with width 5 gives maxX 14.
			this.orientation = Direction2.Plane.HORIZONTAL.random(random);
			switch (this.orientation) {
			case NORTH:
			case SOUTH:
				this.boundingBox = new BoundingBox(x, y, z, x + width - intConstants[2], y + height - intConstants[2],
						z + length - intConstants[2]);
				break;
			default:
				this.boundingBox = new BoundingBox(x, y, z, x + length - intConstants[2], y + height - intConstants[2],
						z + width - intConstants[2]);
				break;
			}
		}

		@Override
		protected void writeNbt(CompoundTag tag) {
			// readNbt takes its keys from other slots of decodedStrings, so a round trip works
			// only while those slots decode to the same names as these.
			tag.putInt(decodedStrings[intConstants[1]], this.sizeX);
			tag.putInt(decodedStrings[intConstants[2]], this.sizeY);
			tag.putInt(decodedStrings[intConstants[3]], this.sizeZ);
			tag.putInt(decodedStrings[intConstants[4]], this.depth);
		}

		private static boolean isNonZero68(int value) {
			return value != 0;
		}

		@Override
		protected void readNbt(CompoundTag tag) {
			this.sizeX = tag.getInt(decodedStrings[intConstants[5]]);
			this.sizeY = tag.getInt(decodedStrings[intConstants[6]]);
			this.sizeZ = tag.getInt(decodedStrings[intConstants[7]]);
			this.depth = tag.getInt(decodedStrings[intConstants[8]]);
		}

		// The encrypted fragments are carried in the source file name recorded in the class file.
		private static void initFragments() {
			// Frame 0 of a fresh stack trace is this method, so this reads the file name recorded
			// for this class.
			String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
			// Only the text after the first "ä" and before the last "ü" is used, split on "ö"; a
			// name missing either marker makes substring throw.
			stringFragments = fileName.substring(fileName.indexOf("ä") + intConstants[2],
					fileName.lastIndexOf("ü")).split("ö");
		}

		private static boolean isZero53(int value) {
			return value == 0;
		}

		/**
		 * Any failure prints the stack trace and returns null, leaving a null entry in
		 * decodedStrings.
		 */
		private static String decryptBlowfish3(String encrypted, String key) {
			try {
				SecretKeySpec secretKey = new SecretKeySpec(
						MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				Cipher cipher = Cipher.getInstance("Blowfish");
				// intConstants[3] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
				cipher.init(intConstants[3], secretKey);
				return new String(
						cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8);
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		private static boolean isLessThan(int value, int bound) {
			return value < bound;
		}

		/**
		 * The key repeats cyclically over the Base64-decoded text; an empty key makes the modulo
		 * throw ArithmeticException.
		 */
		private static String decodeXor2(String encoded, String key) {
			encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
					StandardCharsets.UTF_8);
			StringBuilder result = new StringBuilder();
			char[] keyChars = key.toCharArray();
			int keyIndex = intConstants[1];
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = intConstants[1];
			while (isLessThan(index, length)) {
				char current = chars[index];
				result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
				keyIndex++;
				index++;
			}
			return String.valueOf(result);
		}

		// Averages the surface height over the part's footprint inside the given box and moves the part onto it.
		protected boolean calculateDepth(World2 world, BoundingBox box, int offset) {
			if (isNotNegative(this.depth)) {
				return intConstants[2] != 0;
			}
			int totalHeight = 0;
			int midDepth = 0;
			BlockPos.Mutable mutable = new BlockPos.Mutable();
			for (int z = this.boundingBox.minZ; isLessOrEqual(z, this.boundingBox.maxZ); z++) {
				for (int x = this.boundingBox.minX; isLessOrEqual(x, this.boundingBox.maxX); x++) {
					mutable.set(x, intConstants[9], z);
					if (isNonZero68(box.isInside(mutable) ? 1 : 0)) {
						// Each column counts at least the average ground level. Division
						// truncates: heights 64 and 65 average to 64.
						totalHeight += Math.max(world.getTopSolidOrLiquidBlock(mutable).getY(),
								world.provider.getAverageGroundLevel());
						midDepth++;
					}
				}
			}
			if (isZero53(midDepth)) {
				return intConstants[1] != 0;
			}
			this.depth = totalHeight / midDepth;
			// Shifts only vertically so minY lands on depth + offset; with minY 0, depth 70 and
			// offset -1 the box moves up 69.
			this.boundingBox.move(intConstants[1], this.depth - this.boundingBox.minY + offset, intConstants[1]);
			return intConstants[2] != 0;
		}

		private static String decryptDes13(String encrypted, String key) {
			try {
				// MD5 yields 16 bytes; DES takes an 8-byte key, and intConstants[10] is 1 << 3 =
				// 8.
				SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
						MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]),
						"DES");
				Cipher cipher = Cipher.getInstance("DES");
				cipher.init(intConstants[3], secretKey);
				return new String(
						cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
						StandardCharsets.UTF_8);
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}

		public AbstractPiece() {
		}

		private static boolean isNotNegative(int value) {
			return value >= 0;
		}

		private static boolean isLessOrEqual(int value, int bound) {
			return value <= bound;
		}

		private static void initIntConstants() {
			intConstants = new int[18];
			intConstants[0] = -" ".length();
			intConstants[1] = (" ".length() & (" ".length() ^ -" ".length()));
			intConstants[2] = " ".length();
			intConstants[3] = " ".length() << " ".length();
			intConstants[4] = "   ".length();
			intConstants[5] = " ".length() << (" ".length() << " ".length());
			intConstants[6] = (8 ^ 0xD);
			intConstants[7] = "   ".length() << " ".length();
			intConstants[8] = (((0x1C ^ 0x3B) << " ".length()) ^ (0x19 ^ 0x50));
			intConstants[9] = " ".length() << ("   ".length() << " ".length());
			intConstants[10] = " ".length() << "   ".length();
			intConstants[11] = ((((0xE0 ^ 0xAF) << " ".length()) ^ (90 + 40 - 88 + 109)));
			intConstants[12] = ((0xA8 ^ 0xAD) << " ".length());
			intConstants[13] = (((0x8A ^ 0x99) << (" ".length() << " ".length())) ^ (0x19 ^ 0x5E));
			intConstants[14] = "   ".length() << (" ".length() << " ".length());
			intConstants[15] = (0x75 ^ 0x78);
			intConstants[16] = ((((0x3B ^ 0x3E) << " ".length()) ^ (0x84 ^ 0x89)) << " ".length());
			intConstants[17] = (((0x1D ^ 0x48) << " ".length()) ^ (110 + 129 - 224 + 150));
		}

		private static void initStrings() {
			decodedStrings = new String[intConstants[10]];
			decodedStrings[intConstants[1]] = decryptDes13(stringFragments[intConstants[1]],
					stringFragments[intConstants[2]]);
			decodedStrings[intConstants[2]] = decryptDes13(stringFragments[intConstants[3]],
					stringFragments[intConstants[4]]);
			decodedStrings[intConstants[3]] = decryptDes13(stringFragments[intConstants[5]],
					stringFragments[intConstants[6]]);
			decodedStrings[intConstants[4]] = decryptBlowfish3(stringFragments[intConstants[7]],
					stringFragments[intConstants[8]]);
			decodedStrings[intConstants[5]] = decodeXor2(stringFragments[intConstants[10]],
					stringFragments[intConstants[11]]);
			decodedStrings[intConstants[6]] = decodeXor2(stringFragments[intConstants[12]],
					stringFragments[intConstants[13]]);
			decodedStrings[intConstants[7]] = decodeXor2(stringFragments[intConstants[14]],
					stringFragments[intConstants[15]]);
			decodedStrings[intConstants[8]] = decodeXor2(stringFragments[intConstants[16]],
					stringFragments[intConstants[17]]);
			// Dropped after use, so initStrings cannot run a second time.
			stringFragments = null;
		}
	}

	public static class BlockPiece extends AbstractPiece {
		private static String[] fragmentNames;
		/**
		 * Instance initializers run after the static block, so constants is already filled here.
		 */
		private boolean[] placedFlags = new boolean[BlockPiece.constants[0]];
		private static String[] resolvedNames;
		private static final List<BlockEntry2> blockDefinitions;
		private static int[] constants;

		static {
			// constants must be filled first, since every later step and the entry table index
			// through it.
			initConstants();
			initFragmentNames();
			initResolvedNames();
			BlockEntry2[] entries = new BlockEntry2[BlockPiece.constants[15]];
			entries[BlockPiece.constants[4]] = new BlockEntry2(StringTable3.diamond, BlockPiece.constants[4],
					BlockPiece.constants[5], BlockPiece.constants[7], BlockPiece.constants[7]);
			entries[BlockPiece.constants[5]] = new BlockEntry2(StringTable3.ironIngot, BlockPiece.constants[4],
					BlockPiece.constants[5], BlockPiece.constants[8], BlockPiece.constants[15]);
			entries[BlockPiece.constants[6]] = new BlockEntry2(StringTable3.goldIngot, BlockPiece.constants[4],
					BlockPiece.constants[6], BlockPiece.constants[10], BlockPiece.constants[3]);
			entries[BlockPiece.constants[7]] = new BlockEntry2(StringTable3.emerald, BlockPiece.constants[4],
					BlockPiece.constants[5], BlockPiece.constants[7], BlockPiece.constants[6]);
			entries[BlockPiece.constants[0]] = new BlockEntry2(StringTable3.bone, BlockPiece.constants[4],
					BlockPiece.constants[0], BlockPiece.constants[9], BlockPiece.constants[29]);
			entries[BlockPiece.constants[8]] = new BlockEntry2(StringTable3.rottenFlesh, BlockPiece.constants[4],
					BlockPiece.constants[7], BlockPiece.constants[10], BlockPiece.constants[19]);
			entries[BlockPiece.constants[9]] = new BlockEntry2(StringTable3.saddle, BlockPiece.constants[4],
					BlockPiece.constants[5], BlockPiece.constants[5], BlockPiece.constants[7]);
			entries[BlockPiece.constants[10]] = new BlockEntry2(StringTable3.ironHorseArmor, BlockPiece.constants[4],
					BlockPiece.constants[5], BlockPiece.constants[5], BlockPiece.constants[5]);
			entries[BlockPiece.constants[16]] = new BlockEntry2(StringTable3.goldenHorseArmor, BlockPiece.constants[4],
					BlockPiece.constants[5], BlockPiece.constants[5], BlockPiece.constants[5]);
			entries[BlockPiece.constants[12]] = new BlockEntry2(StringTable3.diamondHorseArmor, BlockPiece.constants[4],
					BlockPiece.constants[5], BlockPiece.constants[5], BlockPiece.constants[5]);
			// The list copies the array as is; any slot left unassigned above stays null in
			// blockDefinitions.
			blockDefinitions = Lists.newArrayList(entries);
		}
	}
}
