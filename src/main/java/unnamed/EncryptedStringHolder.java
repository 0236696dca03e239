/*
 * Defines two world-generation pieces that share one base class. The base holds a piece's size, a
 * measured surface height and a bounding box shaped by a random horizontal facing, and it saves
 * and loads these values through a compound tag. The tag keys are never written as literals. Each
 * class's static initializer reads encrypted text and keys from its own source file name, decrypts
 * them with DES, Blowfish or Base64 plus XOR, and keeps the results in static arrays before any
 * instance exists. BlockPiece builds a stepped sandstone structure with two towers, corridors, a
 * shaft with a pressure plate above a TNT layer, and up to four chests, one per horizontal facing,
 * each with a stored flag. FlaggedPiece first moves itself to the averaged terrain height, then
 * builds a small hut on posts and spawns one villager, marking that in a flag. The flags and the
 * cached depth stop chests, the villager and the height shift from repeating when placeBlocks runs
 * again.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import java.util.Iterator;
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
 * Outer type whose only member is the nested BlockPiece; it keeps no state of its own.
 *
 * Only wraps the nested FlagSettings piece type.
 */
public class EncryptedStringHolder {

	/**
	 * Base for both pieces. It keeps the size along the piece's own axes and a surface height that
	 * is cached once measured, and it owns the static key tables that its writeAdditional and
	 * readAdditional use.
	 */
	abstract static class AbstractPiece extends Feature {
		/**
		 * These hold the sizes as passed to the constructor, before the facing swaps x and z in
		 * the box. An instance made with the no-argument constructor keeps 0 here until
		 * readAdditional fills them.
		 */
		protected int sizeX;
		protected int sizeY;
		protected int sizeZ;
		/**
		 * Pieces of the source file name, taken in (ciphertext, key) pairs. initFragments fills
		 * this array and initStrings clears it once all pairs are decoded.
		 */
		private static String[] stringFragments;
		/**
		 * Built first in the static block, because every other static step and the depth
		 * initializer index into it.
		 */
		private static int[] intConstants;
		/**
		 * Eight tag keys. writeAdditional uses indices 0 to 3 and readAdditional uses indices 4 to
		 * 7. Any entry whose decryption failed is null.
		 */
		private static String[] decodedStrings;

		/**
		 * Starts at intConstants[0], which is -1. A negative depth tells calculateDepth that the
		 * height has not been measured yet.
		 */
		protected int depth = intConstants[0];

		static {
			// The order is required. initFragments indexes through intConstants, and initStrings
			// consumes stringFragments. Swapping these calls makes class initialization fail with
			// a NullPointerException.
			initIntConstants();
			initFragments();
			initStrings();
		}

		/**
		 * Builds an inclusive box whose max corner is the min corner plus size minus 1. For
		 * example, x = 100 with a width of 21 gives maxX = 120.
		 */
		protected AbstractPiece(Random random, int x, int y, int z, int width, int height, int length) {
			// intConstants[1] is 0.
			super(intConstants[1]);
			this.sizeX = width;
			this.sizeY = height;
			this.sizeZ = length;
			// The facing is drawn before the box is built, because the box shape depends on it.
			// This draw also advances the shared Random for later callers.
			this.facing = EnumFacing.Plane.HORIZONTAL.random(random);
			// NORTH and SOUTH keep the width on x and the length on z. Every other facing swaps
			// them, so a 7 by 9 footprint becomes 9 by 7 on x and z.
			switch (this.facing) {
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
		protected void writeAdditional(CompoundTag tag) {
			// Writes the four fields under decodedStrings[0] to [3]. The tag round-trips only when
			// these hold the same text as the entries readAdditional looks up.
			tag.putInt(decodedStrings[intConstants[1]], this.sizeX);
			tag.putInt(decodedStrings[intConstants[2]], this.sizeY);
			tag.putInt(decodedStrings[intConstants[3]], this.sizeZ);
			tag.putInt(decodedStrings[intConstants[4]], this.depth);
		}

		private static boolean isNonZero68(int value) {
			return value != 0;
		}

		@Override
		protected void readAdditional(CompoundTag tag) {
			// Reads from decodedStrings[4] to [7], which are the four entries produced by
			// decodeXor2.
			this.sizeX = tag.getInt(decodedStrings[intConstants[5]]);
			this.sizeY = tag.getInt(decodedStrings[intConstants[6]]);
			this.sizeZ = tag.getInt(decodedStrings[intConstants[7]]);
			this.depth = tag.getInt(decodedStrings[intConstants[8]]);
		}

		// The encrypted fragments are carried in the source file name recorded in the class file.
		private static void initFragments() {
			// Frame 0 is this method's own frame, so getFileName returns the source file name
			// recorded for the class that holds it. If no name is recorded, this returns null and
			// the next line throws a NullPointerException.
			String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
			// Keeps the text after the first 'ä' and before the last 'ü', then splits it on 'ö'.
			// With no 'ä', indexOf gives -1 and the start becomes 0. With no 'ü', the end is -1
			// and substring throws.
			stringFragments = fileName.substring(fileName.indexOf("ä") + intConstants[2],
					fileName.lastIndexOf("ü")).split("ö");
		}

		private static boolean isZero53(int value) {
			return value == 0;
		}

		/**
		 * Derives the key as the full 16-byte MD5 digest of the UTF-8 key text and treats the
		 * input as Base64. On any failure (bad Base64, wrong block length, unknown algorithm) it
		 * prints the stack trace and returns null instead of throwing.
		 */
		private static String decryptBlowfish3(String encrypted, String key) {
			try {
				SecretKeySpec secretKey = new SecretKeySpec(
						MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				Cipher cipher = Cipher.getInstance("Blowfish");
				// intConstants[3] is 2, which is the value of Cipher.DECRYPT_MODE.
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
		 * Base64-decodes the input and reads the bytes as UTF-8 text. It then XORs each char with
		 * the key's chars in turn, wrapping by modulo, so a 5-char input with a 2-char key uses
		 * key chars 0, 1, 0, 1, 0. For example, 0x41 XOR 0x03 gives 0x42. An empty key makes the
		 * modulo throw ArithmeticException.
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
		protected boolean calculateDepth(World world, BoundingBox box, int offset) {
			// A depth of 0 or more means an earlier call already measured the height and moved the
			// box. It returns true without moving again, so repeated placeBlocks calls never stack
			// the shift.
			if (isNotNegative(this.depth)) {
				return intConstants[2] != 0;
			}
			int totalHeight = 0;
			int midDepth = 0;
			// The footprint is walked over the box's own x and z ranges, with y fixed at
			// intConstants[9] (64). That height is used only to test membership in box and as the
			// column for the top-block query.
			IntPos3.MutablePos mutable = new IntPos3.MutablePos();
			for (int z = this.boundingBox.minZ; isLessOrEqual(z, this.boundingBox.maxZ); z++) {
				for (int x = this.boundingBox.minX; isLessOrEqual(x, this.boundingBox.maxX); x++) {
					mutable.setPos(x, intConstants[9], z);
					if (isNonZero68(box.isInside(mutable) ? 1 : 0)) {
						// Each counted column contributes at least the dimension's average ground
						// level. A column whose top block is lower than that level still counts at
						// the level.
						totalHeight += Math.max(world.getTopSolidOrLiquidBlock(mutable).getY(),
								world.provider.getAverageGroundLevel());
						midDepth++;
					}
				}
			}
			// No footprint column lies inside box. Depth stays -1 and false is returned, so a
			// later call with another box can still measure.
			if (isZero53(midDepth)) {
				return intConstants[1] != 0;
			}
			// Integer division truncates. Three columns at 70, 66 and a raised 63 sum to 199, and
			// 199 / 3 gives a depth of 66.
			this.depth = totalHeight / midDepth;
			// Moves only along y, so minY ends at depth + offset. With minY 64, depth 66 and
			// offset 0, the box moves up by 2.
			this.boundingBox.move(intConstants[1], this.depth - this.boundingBox.minY + offset, intConstants[1]);
			return intConstants[2] != 0;
		}

		/**
		 * Works like decryptBlowfish3, but the MD5 digest is cut to its first intConstants[10]
		 * bytes, which is 8, for the DES key. It also returns null after printing on any failure.
		 */
		private static String decryptDes13(String encrypted, String key) {
			try {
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

		/**
		 * Sets none of the fields that the other constructor assigns. The sizes and depth come
		 * only from readAdditional.
		 */
		public AbstractPiece() {
		}

		private static boolean isNotNegative(int value) {
			return value >= 0;
		}

		private static boolean isLessOrEqual(int value, int bound) {
			return value <= bound;
		}

		/**
		 * Fills an 18-entry table. Index 0 holds -1, indices 1 to 8 hold 0 to 7, index 9 holds 64,
		 * and indices 10 to 17 hold 8 to 15. For example, entry 8 is (39 << 1) ^ 73 = 78 ^ 73 = 7.
		 */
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

		/**
		 * Decodes the sixteen fragments as eight consecutive (ciphertext, key) pairs. Pairs 0 to 2
		 * use DES, pair 3 uses Blowfish and pairs 4 to 7 use XOR. Fragment 9 is reached through
		 * intConstants[11], because intConstants[9] is 64.
		 */
		private static void initStrings() {
			// Length intConstants[10], which is 8, one slot per decoded pair.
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
			// Drops the fragments once decoding is done. Nothing reads them after this point.
			stringFragments = null;
		}
	}

	/**
	 * Fixed-size 21 by 15 by 21 piece whose placeBlocks builds from hard-coded offsets and mirrors
	 * around x = 10. Its four chest results are kept in successes and saved with the tag.
	 */
	public static class BlockPiece extends AbstractPiece {
		private static String[] fragmentNames;
		private static String[] resolvedNames;
		/**
		 * Ten loot entries built once in the static block. Each chest gets this list plus one
		 * enchanted-book entry.
		 */
		private static final List<BlockEntry2> blockDefinitions;
		/**
		 * The same array object as nums, assigned after up(). decryptBlowfish reads its mode from
		 * here, so this must be set before decryptKeys runs.
		 */
		private static int[] constants;

		static {
			// up() runs first, because the loot entries, the key decoding and the field
			// initializer of every instance index into nums.
			up();
			// The pieces of this class name one table differently: the others read nums as constants.
			constants = BlockPiece.nums;
			// The parts are read, then decoded. decryptKeys nulls encryptedParts when it finishes.
			loadEncryptedParts();
			decryptKeys();
			// Length nums[15], which is 10. The ten assignments below use the indices nums[4], 5,
			// 6, 7, 0, 8, 9, 10, 16 and 12, which are 0 to 9. Every slot is therefore filled and
			// the list holds no null.
			BlockEntry2[] entries = new BlockEntry2[BlockPiece.nums[15]];
			// Each entry takes an item and four ints. The first int is nums[4], which is 0, in all
			// ten entries.
			entries[BlockPiece.nums[4]] = new BlockEntry2(Items.diamond, BlockPiece.nums[4],
					BlockPiece.nums[5], BlockPiece.nums[7], BlockPiece.nums[7]);
			entries[BlockPiece.nums[5]] = new BlockEntry2(Items.ironIngot, BlockPiece.nums[4],
					BlockPiece.nums[5], BlockPiece.nums[8], BlockPiece.nums[15]);
			entries[BlockPiece.nums[6]] = new BlockEntry2(Items.goldIngot, BlockPiece.nums[4],
					BlockPiece.nums[6], BlockPiece.nums[10], BlockPiece.nums[3]);
			entries[BlockPiece.nums[7]] = new BlockEntry2(Items.emerald, BlockPiece.nums[4],
					BlockPiece.nums[5], BlockPiece.nums[7], BlockPiece.nums[6]);
			entries[BlockPiece.nums[0]] = new BlockEntry2(Items.bone, BlockPiece.nums[4],
					BlockPiece.nums[0], BlockPiece.nums[9], BlockPiece.nums[29]);
			entries[BlockPiece.nums[8]] = new BlockEntry2(Items.rottenFlesh, BlockPiece.nums[4],
					BlockPiece.nums[7], BlockPiece.nums[10], BlockPiece.nums[19]);
			entries[BlockPiece.nums[9]] = new BlockEntry2(Items.saddle, BlockPiece.nums[4],
					BlockPiece.nums[5], BlockPiece.nums[5], BlockPiece.nums[7]);
			entries[BlockPiece.nums[10]] = new BlockEntry2(Items.ironHorseArmor, BlockPiece.nums[4],
					BlockPiece.nums[5], BlockPiece.nums[5], BlockPiece.nums[5]);
			entries[BlockPiece.nums[16]] = new BlockEntry2(Items.goldenHorseArmor, BlockPiece.nums[4],
					BlockPiece.nums[5], BlockPiece.nums[5], BlockPiece.nums[5]);
			entries[BlockPiece.nums[12]] = new BlockEntry2(Items.diamondHorseArmor, BlockPiece.nums[4],
					BlockPiece.nums[5], BlockPiece.nums[5], BlockPiece.nums[5]);
			// Copies the array into a new ArrayList that placeBlocks reads for every chest.
			blockDefinitions = Lists.newArrayList(entries);
		}

        /**
         * Зашифрованные строки NBT-ключей
         */
        private static String[] encryptedParts;

        /**
         * Sized from nums[0], which is 4, so up() must have run before any instance is created, or
         * this throws a NullPointerException.
         *
         * Instance initializers run after the static block, so constants is already filled here.
         *
         * Indexed by facing.b(), so constants[0] must be greater than the largest index that call
         * returns. It is read when each instance is constructed, so constants must already be
         * populated or this line throws NullPointerException.
         */
        private boolean[] successes = new boolean[BlockPiece.nums[0]];

        /**
         * Eight tag keys. writeAdditional uses indices 0 to 3 for the flags and readAdditional
         * uses indices 4 to 7. An entry is null when its decryption failed.
         */
        private static String[] nbtKeys;

        /**
         * Filled by up(). Its entries are offsets, sizes, array lengths and array indices.
         */
        private static int[] nums;

        /**
         * Bottom at y = nums[1] (64), width and length nums[2] (21), height nums[3] (15). The
         * facing chosen in the parent constructor decides which of the two 21s lies on x.
         */
        public BlockPiece(Random random, int x, int z) {
            super(random, x, nums[1], z, nums[2], nums[3], nums[2]);
        }

        private static boolean lessOrEqual(int i, int i1) {
            return i <= i1;
        }

        // Зашифрованные части берутся из имени исходного файла: между «ä» и «ü», разделитель «ö»
        private static void loadEncryptedParts() {
            // Frame nums[4], which is 0, is this method's own frame, so the file name recorded for
            // BlockPiece supplies the parts. A name without 'ü' makes substring throw, and the
            // class then fails to initialize.
            String fileName = new Exception().getStackTrace()[nums[4]].getFileName();
            encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + nums[5],
                    fileName.lastIndexOf("\u00fc")).split("\u00f6");
        }

        /**
         * Derives the key as the MD5 digest of the UTF-8 key text, cut to 8 bytes, and
         * Base64-decodes the input before decrypting. It returns null after printing the stack
         * trace on any failure.
         */
        private static String decryptDes(String input, String key) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] hash = md.digest(key.getBytes(StandardCharsets.UTF_8));

                javax.crypto.spec.SecretKeySpec secretKey = new javax.crypto.spec.SecretKeySpec(
                        Arrays.copyOf(hash, nums[16]), // DES ключ — 8 байт
                        "DES"
                );

                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);

                byte[] decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
                byte[] plainText = cipher.doFinal(decoded);

                return new String(plainText, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Decodes encryptedParts 0 to 15 as eight consecutive pairs. Pair 0 goes through decipher
         * (Blowfish), pairs 1, 2 and 6 through DES, and pairs 3, 4, 5 and 7 through XOR. The nums
         * indices look scattered, for example pair 4 uses parts 8 and 9 through nums[16] and
         * nums[12], but each part is used exactly once.
         */
        private static void decryptKeys() {
            nbtKeys = new String[nums[16]];
            nbtKeys[nums[4]] = decipher(encryptedParts[nums[4]], encryptedParts[nums[5]]);
            nbtKeys[nums[5]] = decryptDes(encryptedParts[nums[6]], encryptedParts[nums[7]]);
            nbtKeys[nums[6]] = decryptDes(encryptedParts[nums[0]], encryptedParts[nums[8]]);
            nbtKeys[nums[7]] = decryptXor(encryptedParts[nums[9]], encryptedParts[nums[10]]);
            nbtKeys[nums[0]] = decryptXor(encryptedParts[nums[16]], encryptedParts[nums[12]]);
            nbtKeys[nums[8]] = decryptXor(encryptedParts[nums[15]], encryptedParts[nums[18]]);
            nbtKeys[nums[9]] = decryptDes(encryptedParts[nums[17]], encryptedParts[nums[22]]);
            nbtKeys[nums[10]] = decryptXor(encryptedParts[nums[30]], encryptedParts[nums[3]]);
            // Released once all eight keys are decoded.
            encryptedParts = null;
        }

        @Override
        protected void readAdditional(CompoundTag nbt) {
            super.readAdditional(nbt);
            // Fills the four flags in horizontal-index order 0 to 3, from keys 4 to 7. These are
            // the same slots placeBlocks checks through getHorizontalIndex.
            successes[nums[4]] = nbt.getBoolean(nbtKeys[nums[0]]);
            successes[nums[5]] = nbt.getBoolean(nbtKeys[nums[8]]);
            successes[nums[6]] = nbt.getBoolean(nbtKeys[nums[9]]);
            successes[nums[7]] = nbt.getBoolean(nbtKeys[nums[10]]);
        }

        /**
         * Same scheme as decodeXor2: Base64, then UTF-8, then XOR against the key repeated
         * cyclically. An empty key makes the modulo throw ArithmeticException.
         */
        private static String decryptXor(String input, String key) {
            StringBuilder text = new StringBuilder();
            input = new String(
                    Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8
            );
            char[] tempKey = key.toCharArray(); // сохраняем оригинальный ключ
            char[] data = input.toCharArray();
            int k = 0;

            for (char datum : data) {
                text.append((char) (datum ^ tempKey[k % tempKey.length]));
                k++;
            }

            return text.toString();
        }

        @Override
        protected void writeAdditional(CompoundTag nbt) {
            super.writeAdditional(nbt);
            // Runs after the parent has written the size and depth fields, and stores the four
            // chest flags in horizontal-index order.
            nbt.putBoolean(nbtKeys[nums[4]], successes[nums[4]]);
            nbt.putBoolean(nbtKeys[nums[5]], successes[nums[5]]);
            nbt.putBoolean(nbtKeys[nums[6]], successes[nums[6]]);
            nbt.putBoolean(nbtKeys[nums[7]], successes[nums[7]]);
        }

        private static boolean lessThan(int i, int i1) {
            return i < i1;
        }

        /**
         * Числовые константы: размеры, длины массивов и индексы
         */
        private static void up() {
            // 31 entries. Indices 11, 13, 14 and 23 to 28 are negative, and placeBlocks uses them
            // as y values below the piece floor.
            nums = new int[31];
            nums[0] = 1 << (1 << 1);                                         // 4
            nums[1] = 1 << (3 << 1);                                         // 64
            nums[2] = 0x7e ^ 0x15 ^ (0x5a ^ 0x65) << 1;                      // 21
            nums[3] = 0x6e ^ 0x61;                                           // 15
            nums[4] = (0x8a ^ 0x93) << 1 & ~((0x27 ^ 0x3e) << 1);            // 0
            nums[5] = 1;                                                     // 1
            nums[6] = 1 << 1;                                                // 2
            nums[7] = 3;                                                     // 3
            nums[8] = 69 + 41 - 55 + 106 ^ (0x2e ^ 7) << (1 << 1);           // 5
            nums[9] = 3 << 1;                                                // 6
            nums[10] = 0x68 ^ 0x6f;                                          // 7
            nums[11] = -((0xe6 ^ 0xaf) << 1 ^ (0x77 ^ 0x3c) << 1);           // -4
            nums[12] = (0x3f ^ 0x20) << 1 ^ (0x9d ^ 0xaa);                   // 9
            nums[13] = -(147 + 23 - 99 + 122 ^ (0x57 ^ 0x66) << (1 << 1));   // -5
            nums[14] = -(1 << 1 >> 1);                                       // -1
            nums[15] = (0x28 ^ 0x2d) << 1;                                   // 10
            nums[16] = 1 << 3;                                               // 8
            nums[17] = 3 << (1 << 1);                                        // 12
            nums[18] = 0x60 ^ 0x6b;                                          // 11
            nums[19] = 1 << (1 << (1 << 1));                                 // 16
            nums[20] = (48 + 18 - 48 + 113 ^ (0x77 ^ 0x32) << 1) << 1;       // 18
            nums[21] = 0x63 ^ 0x72;                                          // 17
            nums[22] = (0x43 ^ 0x74) << 1 ^ (0xef ^ 0x8c);                   // 13
            nums[23] = -(0x88 ^ 0x86);                                       // -14
            nums[24] = -((0x24 ^ 0x7d) << 1 ^ 26 + 75 - 70 + 154);           // -11
            nums[25] = -(4 ^ 0xe);                                           // -10
            nums[26] = -(0x71 ^ 0x3e ^ (0xe1 ^ 0xc2) << 1);                  // -9
            nums[27] = -(0xd9 ^ 0xa8 ^ (0xda ^ 0xa3));                       // -8
            nums[28] = -((0xfe ^ 0xa1) << 1 ^ 111 + 119 - 184 + 133);        // -13
            nums[29] = ((0x79 ^ 0x72) << 3 ^ (1 ^ 0x5c)) << (1 << 1);        // 20
            nums[30] = (0xb3 ^ 0x92 ^ (0x5b ^ 0x48) << 1) << 1;              // 14
        }

        private static boolean isZero(int i) {
            return i == 0;
        }

        private static boolean isNonZero(int i) {
            return i != 0;
        }

        /**
         * Builds everything from fixed coordinates, using sizeX and sizeZ only for the mirrored
         * half. Unlike FlaggedPiece, it never calls calculateDepth, so the piece stays at the y
         * set in the constructor. Later calls overwrite cells set by earlier ones, so the order of
         * the calls below shapes the result.
         */
        @Override
        public boolean placeBlocks(final World world, final Random random, final BoundingBox box) {
            // Base slab from (0, -4, 0) to (sizeX - 1, 0, sizeZ - 1), which is 21 by 5 by 21 at
            // the default size.
            fillWithBlocks(world, box, nums[4], nums[11], nums[4], sizeX - nums[5], nums[4],
                    sizeZ - nums[5], Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            // Levels y = 1 to 9. Each level lays a square inset by step on every side, then clears
            // the square inset by one more, leaving a one-block rim. At step 9, the rim spans 9 to
            // 11 and only (10, 9, 10) is cleared.
            int step = nums[5];
            while (lessOrEqual(step, nums[12])) {
                fillWithBlocks(world, box, step, step, step, sizeX - nums[5] - step, step, sizeZ - nums[5] - step,
                        Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
                fillWithBlocks(world, box, step + nums[5], step, step + nums[5], sizeX - nums[6] - step, step,
                        sizeZ - nums[6] - step, Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
                step++;
                "".length();
                if (((3 ^ 0x20) & ~(0xb7 ^ 0x94)) < 0) {
                    return ((0x23 ^ 0x68) & ~(0x74 ^ 0x3f) & 1) != 0;
                }
            }
            // Visits every (x, z) from nums[4] up to sizeX and sizeZ, making one b(...) call
            // per column at height nums[13].
            int x = nums[4];
            while (lessThan(x, sizeX)) {
                int z = nums[4];
                while (lessThan(z, sizeZ)) {
                    final int y = nums[13];
                    // Starts each column at y = nums[13], which is -5, one below the bottom of the
                    // base slab.
                    fillDownwards(world, Blocks.sandstone.getDefaultState(), x, y, z, box);
                    z++;
                    "".length();
                    if (null != null) {
                        return ((0x80 ^ 0x85) << " ".length() & ~((0x39 ^ 0x3c) << " ".length()) & 1) != 0;
                    }
                }
                x++;
                "".length();
                if (null != null) {
                    return ((0x62 ^ 0x51 ^ " ".length() << " ".length()) << " ".length()
                            & (((0x92 ^ 0xa3) << " ".length() ^ (0x4d ^ 0x1e)) << " ".length() ^ -" ".length()) & 1)
                            != 0;
                }
            }
            // These four orientation values are computed once and reused for every Blocks.sandstoneStairs
            // placement below. Edit them here to keep all stairs consistent.
            final int frontStairs = getBlockStateFor(Blocks.sandstoneStairs, nums[7]);
            final int backStairs = getBlockStateFor(Blocks.sandstoneStairs, nums[6]);
            final int leftStairs = getBlockStateFor(Blocks.sandstoneStairs, nums[4]);
            final int rightStairs = getBlockStateFor(Blocks.sandstoneStairs, nums[5]);
            // XOR with nums[14], then mask with nums[3]. When nums[3] is
            // non-negative, the result lies in 0..constants[3]. It is computed once, so every
            // Blocks.stainedHardenedClay tile placed with clayColor matches.
            final int clayColor = (DyeColor.ORANGE.getDyeDamage() ^ nums[14]) & nums[3];
            // Same transform for the centre tile. XOR with -1 is bitwise NOT, so for a dye damage
            // d from 0 to 15 the result is 15 - d. For example, 11 gives 4.
            final int accentColor = (DyeColor.BLUE.getDyeDamage() ^ nums[14]) & nums[3];
            // This group builds at low x. The group that follows mirrors it, using sizeX
            // minus the same offsets, so edits here usually need the matching edit there.
            fillWithBlocks(world, box, nums[4], nums[4], nums[4], nums[0], nums[12], nums[0],
                    Blocks.sandstone.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            // Caps the low-x tower at y = 10 over x and z from 1 to 3. The four stairs that follow
            // sit at the middle of each side of the cap: (2, 0), (2, 4), (0, 2) and (4, 2).
            fillWithBlocks(world, box, nums[5], nums[15], nums[5], nums[7], nums[15], nums[7],
                    Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(frontStairs), nums[6], nums[15], nums[4], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(backStairs), nums[6], nums[15], nums[0], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(leftStairs), nums[4], nums[15], nums[6], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(rightStairs), nums[0], nums[15], nums[6], box);
            // Second tower over x from sizeX - 5 to sizeX - 1, which is 16 to 20 at the default
            // size. Its cap and stairs repeat the first tower's relative positions.
            fillWithBlocks(world, box, sizeX - nums[8], nums[4], nums[4], sizeX - nums[5], nums[12],
                    nums[0], Blocks.sandstone.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, sizeX - nums[0], nums[15], nums[5], sizeX - nums[6], nums[15],
                    nums[7], Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(frontStairs), sizeX - nums[7], nums[15], nums[4], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(backStairs), sizeX - nums[7], nums[15], nums[0], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(leftStairs), sizeX - nums[8], nums[15], nums[6], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(rightStairs), sizeX - nums[5], nums[15], nums[6], box);
            // Entrance block from (8, 0, 0) to (12, 4, 4). The next fill clears a 3-wide, 3-high
            // opening through it at x 9 to 11 and y 1 to 3, across all z from 0 to 4.
            fillWithBlocks(world, box, nums[16], nums[4], nums[4], nums[17], nums[0], nums[0],
                    Blocks.sandstone.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, nums[12], nums[5], nums[4], nums[18], nums[7], nums[0],
                    Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            // Seven blocks frame the opening at z = 1. They run up both sides, at x = 9 and x = 11
            // for y 1 to 3, plus the middle of the top row at (10, 3).
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[12], nums[5], nums[5], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[12], nums[6], nums[5], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[12], nums[7], nums[5], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[15], nums[7], nums[5], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[18], nums[7], nums[5], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[18], nums[6], nums[5], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[18], nums[5], nums[5], box);
            // Corridor from the low-x tower toward the entrance over x 4 to 8, y 1 to 3 and z 1 to
            // 3, then its centre row z = 2 at y 1 to 2 is cleared. The two fills after it do the
            // same over x 12 to 16.
            fillWithBlocks(world, box, nums[0], nums[5], nums[5], nums[16], nums[7], nums[7],
                    Blocks.sandstone.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, nums[0], nums[5], nums[6], nums[16], nums[6], nums[6],
                    Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, nums[17], nums[5], nums[5], nums[19], nums[7], nums[7],
                    Blocks.sandstone.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, nums[17], nums[5], nums[6], nums[19], nums[6], nums[6],
                    Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            // Layer at y = 4 over x and z from 5 to 15. The fill after it reopens the 3 by 3
            // centre from 9 to 11.
            fillWithBlocks(world, box, nums[8], nums[0], nums[8], sizeX - nums[9], nums[0],
                    sizeZ - nums[9], Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            // Runs after the fill above so that its interior replaces part of that layer.
            fillWithBlocks(world, box, nums[12], nums[0], nums[12], nums[18], nums[0], nums[18],
                    Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            // Four columns at y 1 to 3 on the corners (8, 8), (12, 8), (8, 12) and (12, 12) of the
            // central area.
            fillWithBlocks(world, box, nums[16], nums[5], nums[16], nums[16], nums[7], nums[16],
                    Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[4] != 0);
            fillWithBlocks(world, box, nums[17], nums[5], nums[16], nums[17], nums[7], nums[16],
                    Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[4] != 0);
            fillWithBlocks(world, box, nums[16], nums[5], nums[17], nums[16], nums[7], nums[17],
                    Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[4] != 0);
            fillWithBlocks(world, box, nums[17], nums[5], nums[17], nums[17], nums[7], nums[17],
                    Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[4] != 0);
            // Solid side blocks over x 1 to 4 and 16 to 19, y 1 to 4 and z 5 to 11. The corridor
            // fills further down cut into them, so these must come first.
            fillWithBlocks(world, box, nums[5], nums[5], nums[8], nums[0], nums[0], nums[18],
                    Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, sizeX - nums[8], nums[5], nums[8], sizeX - nums[6], nums[0],
                    nums[18], Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            // Rows at y = 7 for z 9 to 11, at x = 6 and at its mirror x = sizeX - 7, which is 14.
            fillWithBlocks(world, box, nums[9], nums[10], nums[12], nums[9], nums[10], nums[18],
                    Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, sizeX - nums[10], nums[10], nums[12], sizeX - nums[10], nums[10],
                    nums[18], Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            // Walls at x = 5 and x = 15 for y 5 to 7 and z 9 to 11. The six air placements after
            // them open cells at z = 10 on both sides.
            fillWithBlocks(world, box, nums[8], nums[8], nums[12], nums[8], nums[10], nums[18],
                    Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[4] != 0);
            fillWithBlocks(world, box, sizeX - nums[9], nums[8], nums[12], sizeX - nums[9], nums[10],
                    nums[18], Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[4] != 0);
            placeBlock(world, Blocks.air.getDefaultState(), nums[8], nums[8], nums[15], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[8], nums[9], nums[15], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[9], nums[9], nums[15], box);
            placeBlock(world, Blocks.air.getDefaultState(), sizeX - nums[9], nums[8], nums[15], box);
            placeBlock(world, Blocks.air.getDefaultState(), sizeX - nums[9], nums[9], nums[15], box);
            placeBlock(world, Blocks.air.getDefaultState(), sizeX - nums[10], nums[9], nums[15], box);
            // Clears x = 2 and x = 18 for y 4 to 6 at z = 4. Stairs then go at (2, 4, 5) and (2,
            // 3, 4), with the same cells mirrored at x = 18.
            fillWithBlocks(world, box, nums[6], nums[0], nums[0], nums[6], nums[9], nums[0],
                    Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, sizeX - nums[7], nums[0], nums[0], sizeX - nums[7], nums[9],
                    nums[0], Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(frontStairs), nums[6], nums[0], nums[8], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(frontStairs), nums[6], nums[7], nums[0], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(frontStairs), sizeX - nums[7], nums[0], nums[8], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(frontStairs), sizeX - nums[7], nums[7], nums[0], box);
            // Two-high blocks at z = 3 over x 1 to 2 and 18 to 19. They are followed by a stair,
            // slab and stair set at z = 2 on each side.
            fillWithBlocks(world, box, nums[5], nums[5], nums[7], nums[6], nums[6], nums[7],
                    Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, sizeX - nums[7], nums[5], nums[7], sizeX - nums[6], nums[6],
                    nums[7], Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            placeBlock(world, Blocks.sandstoneStairs.getDefaultState(), nums[5], nums[5], nums[6], box);
            placeBlock(world, Blocks.sandstoneStairs.getDefaultState(), sizeX - nums[6], nums[5], nums[6], box);
            placeBlock(world, Blocks.stoneSlab.getStateFromMeta(Block3.variants.variantB.getMeta()), nums[5], nums[6], nums[6], box);
            placeBlock(world, Blocks.stoneSlab.getStateFromMeta(Block3.variants.variantB.getMeta()), sizeX - nums[6], nums[6], nums[6], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(rightStairs), nums[6], nums[5], nums[6], box);
            placeBlock(world, Blocks.sandstoneStairs.getStateFromMeta(leftStairs), sizeX - nums[7], nums[5], nums[6], box);
            fillWithBlocks(world, box, nums[0], nums[7], nums[8], nums[0], nums[7], nums[20],
                    Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, sizeX - nums[8], nums[7], nums[8], sizeX - nums[8], nums[7],
                    nums[21], Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            // Clears passages over x 3 to 4 and 15 to 16, y 1 to 2 and z 5 to 16, through the side
            // blocks placed earlier.
            fillWithBlocks(world, box, nums[7], nums[5], nums[8], nums[0], nums[6], nums[19],
                    Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            fillWithBlocks(world, box, sizeX - nums[9], nums[5], nums[8], sizeX - nums[8], nums[6],
                    nums[19], Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            // wallZ takes 5, 7, …, 17, which is seven passes. Each pass puts one variant at y 1
            // and another at y 2 on x = 4 and x = 16. The even z cells keep what the passage fill
            // left there.
            int wallZ = nums[8];
            while (lessOrEqual(wallZ, nums[21])) {
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[0], nums[5], wallZ, box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), nums[0], nums[6], wallZ, box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), sizeX - nums[8], nums[5], wallZ, box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), sizeX - nums[8], nums[6], wallZ, box);
                wallZ += 2;
                "".length();
                if (-((0x31 ^ 0x1c) << " ".length() ^ (0x65 ^ 0x4a) << " ".length()) > 0) {
                    return ((0x62 ^ 0x41 ^ (2 ^ 0x37) << " ".length())
                            & ((0x3d ^ 0x58) << " ".length() ^ 41 + 6 - -11 + 73 ^ -" ".length()) & 1) != 0;
                }
            }
            // The x list here matches the z list with the two swapped, pairing positions around
            // (nums[15], nums[15]). Keep the pairs matched to keep the pattern identical
            // on both axes.
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[15], nums[4], nums[10], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[15], nums[4], nums[16], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[12], nums[4], nums[12], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[18], nums[4], nums[12], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[16], nums[4], nums[15], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[17], nums[4], nums[15], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[10], nums[4], nums[15], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[22], nums[4], nums[15], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[12], nums[4], nums[18], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[18], nums[4], nums[18], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[15], nums[4], nums[17], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[15], nums[4], nums[22], box);
            // The centre cell (10, 0, 10) gets the second colour, and the twelve tiles above
            // surround it in the first colour.
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(accentColor), nums[15], nums[4], nums[15], box);
            // The step is sizeX - nums[5], the whole span. The pattern is therefore stamped
            // only at nums[4] and then at nums[4] + sizeX - nums[5], never at the x
            // values in between. Whether that second pass runs depends on isBelowLimit.
            int towerX = nums[4];
            // For sizeX = 21 the step is 20, so towerX takes 0 and then 20, and the loop ends at
            // 40. If sizeX is 1 the step is 0 and the loop never ends. If sizeX is 0 or less, the
            // loop body is skipped.
            while (lessOrEqual(towerX, sizeX - nums[5])) {
                // Each pass stacks a pattern on z 1 to 3 for y 2 to 8. Clay sits at the middle z
                // for y 2 and 3, clay sits at both ends around another variant for y 4 and 6, and
                // a full clay row sits at y 7.
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), towerX, nums[6], nums[5], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[6], nums[6], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), towerX, nums[6], nums[7], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), towerX, nums[7], nums[5], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[7], nums[6], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), towerX, nums[7], nums[7], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[0], nums[5], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), towerX, nums[0], nums[6], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[0], nums[7], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), towerX, nums[8], nums[5], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[8], nums[6], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), towerX, nums[8], nums[7], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[9], nums[5], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), towerX, nums[9], nums[6], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[9], nums[7], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[10], nums[5], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[10], nums[6], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), towerX, nums[10], nums[7], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), towerX, nums[16], nums[5], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), towerX, nums[16], nums[6], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), towerX, nums[16], nums[7], box);
                towerX += sizeX - nums[5];
                "".length();
                if (" ".length() < 0) {
                    return ((0x96 ^ 0xa7) & ~(0x6c ^ 0x5d) & 1) != 0;
                }
            }
            // The step is sizeX - nums[7] - nums[6]. Starting from nums[6], the
            // next value is exactly sizeX - nums[7], the same x used by the mirrored stairs
            // above. Each pass also writes facadeX - nums[5] and facadeX +
            // nums[5].
            int facadeX = nums[6];
            // For sizeX = 21 the step is 16, so facadeX takes 2 and then 18. The same y layout as
            // the tower loop then covers x 1 to 3 and 17 to 19 at z = 0.
            while (lessOrEqual(facadeX, sizeX - nums[7])) {
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), facadeX - nums[5], nums[6], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX, nums[6], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), facadeX + nums[5], nums[6], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), facadeX - nums[5], nums[7], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX, nums[7], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), facadeX + nums[5], nums[7], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX - nums[5], nums[0], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), facadeX, nums[0], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX + nums[5], nums[0], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), facadeX - nums[5], nums[8], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX, nums[8], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), facadeX + nums[5], nums[8], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX - nums[5], nums[9], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), facadeX, nums[9], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX + nums[5], nums[9], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX - nums[5], nums[10], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX, nums[10], nums[4], box);
                placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), facadeX + nums[5], nums[10], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), facadeX - nums[5], nums[16], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), facadeX, nums[16], nums[4], box);
                placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), facadeX + nums[5], nums[16], nums[4], box);
                facadeX += sizeX - nums[7] - nums[6];
                "".length();
                if (((0x22 ^ 0xd ^ (0x34 ^ 0x3b) << " ".length())
                        & ((0x89 ^ 0xa4) << (" ".length() << " ".length()) ^ 84 + 48 - 96 + 97 ^ -" ".length()))
                        > " ".length() << (" ".length() << " ".length())) {
                    return (("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x9b ^ 0xb2))
                            << " ".length()
                            & (((0x10 ^ 0x51) << " ".length() ^ 70 + 19 - -19 + 47) << " ".length() ^ -" ".length()) & 1)
                            != 0;
                }
            }
            // Band over the entrance at x 8 to 12, y 4 to 6 and z = 0. Its two top corners are
            // then cleared, and y = 5 gets clay, another variant and clay at x 9, 10 and 11.
            fillWithBlocks(world, box, nums[16], nums[0], nums[4], nums[17], nums[9], nums[4],
                    Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[4] != 0);
            placeBlock(world, Blocks.air.getDefaultState(), nums[16], nums[9], nums[4], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[17], nums[9], nums[4], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[12], nums[8], nums[4], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), nums[15], nums[8], nums[4], box);
            placeBlock(world, Blocks.stainedHardenedClay.getStateFromMeta(clayColor), nums[18], nums[8], nums[4], box);
            // The next group stacks layers between heights nums[23] and nums[28] around
            // the centre. The fills run from bottom to top, and each single-block placement after
            // them overwrites a cell inside those fills.
            fillWithBlocks(world, box, nums[16], nums[23], nums[16], nums[17], nums[24], nums[17],
                    Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[4] != 0);
            fillWithBlocks(world, box, nums[16], nums[25], nums[16], nums[17], nums[25], nums[17],
                    Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), nums[4] != 0);
            fillWithBlocks(world, box, nums[16], nums[26], nums[16], nums[17], nums[26], nums[17],
                    Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[4] != 0);
            fillWithBlocks(world, box, nums[16], nums[27], nums[16], nums[17], nums[14], nums[17],
                    Blocks.sandstone.getDefaultState(), Blocks.sandstone.getDefaultState(), nums[4] != 0);
            // Clears a 3 by 3 shaft over x and z 9 to 11 from y -11 up to -1, inside the layers
            // just laid.
            fillWithBlocks(world, box, nums[12], nums[24], nums[12], nums[18], nums[14], nums[18],
                    Blocks.air.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            // Pressure plate on the shaft bottom at (10, -11, 10).
            placeBlock(world, Blocks.stone_pressure_plate.getDefaultState(), nums[15], nums[24], nums[15], box);
            // Layer at y = -13, two below the plate, over x and z 9 to 11. TNT is passed as the
            // first state and air as the second.
            fillWithBlocks(world, box, nums[12], nums[28], nums[12], nums[18], nums[28], nums[18],
                    Blocks.tnt.getDefaultState(), Blocks.air.getDefaultState(), nums[4] != 0);
            // Each group of four opens two cells at distance 2 from the centre (x or z equal to 8
            // or 12) at y -11 and -10, and sets the next cell out (7 or 13) to two variants. The
            // lower opened cells are exactly where the chests go.
            placeBlock(world, Blocks.air.getDefaultState(), nums[16], nums[24], nums[15], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[16], nums[25], nums[15], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), nums[10], nums[25], nums[15], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[10], nums[24], nums[15], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[17], nums[24], nums[15], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[17], nums[25], nums[15], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), nums[22], nums[25], nums[15], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[22], nums[24], nums[15], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[15], nums[24], nums[16], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[15], nums[25], nums[16], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), nums[15], nums[25], nums[10], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[15], nums[24], nums[10], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[15], nums[24], nums[17], box);
            placeBlock(world, Blocks.air.getDefaultState(), nums[15], nums[25], nums[17], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantB.getMeta()), nums[15], nums[25], nums[22], box);
            placeBlock(world, Blocks.sandstone.getStateFromMeta(BlockSandstone.variants.variantC.getMeta()), nums[15], nums[24], nums[22], box);
            // places a chest for each facing whose flag is not set yet and records the result
            Iterator facingIterator = EnumFacing.Plane.HORIZONTAL.iterator();
            while (isNonZero(facingIterator.hasNext() ? 1 : 0)) {
                EnumFacing facing = (EnumFacing) facingIterator.next();
                // A set flag skips that facing, so once a chest reports success, later calls do
                // not place it again.
                if (isZero(this.successes[facing.getHorizontalIndex()] ? 1 : 0)) {
                    // The offsets are the facing's g() and i() components times nums[6],
                    // which puts each chest nums[6] cells from the centre column
                    // (nums[15], nums[15]).
                    int offsetX = facing.getOffsetX() * nums[6];
                    int offsetZ = facing.getOffsetZ() * nums[6];
                    int flagIndex = facing.getHorizontalIndex();
                    // For a facing with offsets (-1, 0), the chest goes at (10 - 2, -11, 10) = (8,
                    // -11, 10), which is one of the cells opened above.
                    int chestX = nums[15] + offsetX;
                    int chestY = nums[24];
                    int chestZ = nums[15] + offsetZ;
                    // The shared list. BlockEntry2.append combines it with extraItems for each
                    // chest.
                    List items = EncryptedStringHolder.BlockPiece.blockDefinitions;
                    // This array has length nums[5], and only slot nums[4] is filled, so
                    // any other slots stay null. A new array is built for each chest.
                    BlockEntry2[] extraItems = new BlockEntry2[nums[5]];
                    // The book entry is drawn before the count. The count is nums[6] +
                    // random.nextInt(nums[8]), which is 2 + nextInt(5), so it ranges from 2 to 6.
                    extraItems[nums[4]] = Items.enchantedBook.getRandomEntry(random);
                    // Stores whatever the chest call returns. A false result leaves the flag
                    // clear, so a later call tries that facing again. The count argument falls in
                    // [nums[6], nums[6] + nums[8] - 1]. random.nextInt throws
                    // IllegalArgumentException if nums[8] is zero or negative. Random values
                    // are drawn only for unflagged facings, so earlier results shift every later
                    // draw.
                    this.successes[flagIndex] = placeLoot(world, box, random, chestX, chestY, chestZ, BlockEntry2.append(items, extraItems),
                            nums[6] + random.nextInt(nums[8]));
                }
                "".length();
                if (" ".length() << " ".length() <= 0) {
                    return ((0x6e ^ 0x2b ^ (0x9b ^ 0xbe) << " ".length()) << (" ".length() << " ".length()) & ((13 + 194
                            - 124 + 124 ^ "   ".length() << ("   ".length() << " ".length()))
                            << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
                }
            }
            // Returns nums[5] != 0 whatever the chest results were. Success of individual
            // chests is recorded only in successes.
            return nums[5] != 0;
        }

        /**
         * Sets nothing. The sizes and chest flags come only from readAdditional.
         */
        public BlockPiece() {
        }

        /**
         * Derives the key as the full 16-byte MD5 digest. constants[6] is 2, which is
         * Cipher.DECRYPT_MODE. It returns null after printing the stack trace on any failure.
         */
        private static String decryptBlowfish(String encrypted, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(constants[6], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
        }

        // decryptKeys calls the Blowfish decoder by this name.
        private static String decipher(String encrypted, String key) {
            return decryptBlowfish(encrypted, key);
        }
	}

    /**
     * Small piece, 7 wide, 7 high and 9 long. Before building, it settles onto the averaged
     * terrain height, and it spawns a single villager whose spawn is tracked in placed.
     */
    public static class FlaggedPiece extends AbstractPiece {
    	/**
    	 * Two tag keys. Index 0 is used by writeAdditional and index 1 by readAdditional.
    	 */
    	private static String[] decryptedNames;
    	/**
    	 * Source file name parts, consumed by initNames in two (ciphertext, key) pairs and then
    	 * cleared.
    	 */
    	private static String[] encodedParts;
    	/**
    	 * Filled by initConstants with 64, 7, 9, 0, 1, 5, 4, 2, 3, 6, 8 and -1 at indices 0 to 11.
    	 */
    	private static int[] constants;
        
    	/**
    	 * Becomes true once the villager spawn has run. It is saved with the tag, so a reloaded
    	 * piece does not spawn a second villager.
    	 */
    	private boolean placed;
    	
        static {
            // The constants must exist first, because both later steps index through them, and the
            // parts must be read before initNames decodes and clears them.
            initConstants();
            initFileParts();
            initNames();
        }
        
        private static boolean isNonZero(int i) {
        	return i != 0;
        }
        
        private static boolean isZero(int i) {
        	return i == 0;
        }
        
        private static boolean lessOrEqual(int i, int i1) {
        	return i <= i1;
        }
        
         
        /**
         * Width and height constants[1] (7), length constants[2] (9), bottom at constants[0] (64).
         * calculateDepth later shifts the box to the terrain height.
         */
        public FlaggedPiece(Random random, int x, int z) {
            super(random, x, constants[0], z, constants[1], constants[1], constants[2]);
        }
         
        
        @Override
        protected void writeAdditional(CompoundTag tag) {
            super.writeAdditional(tag);
            // Stored under decryptedNames[0], after the parent's size and depth fields.
            tag.putBoolean(decryptedNames[constants[3]], placed);
        }

        /**
         * Each entry is a constant expression evaluated once. For example, entry 1 is ((0x7E ^
         * 0x75) << 1) ^ 0x65 ^ 0x74 = 22 ^ 0x65 ^ 0x74 = 7.
         */
        private static void initConstants() {
        	constants = new int[12];
        	constants[0] = 1 << (3 << 1);
        	constants[1] = ((0x7E ^ 0x75) << 1) ^ 0x65 ^ 0x74; 
        	constants[2] = 4 ^ 0xD; 
        	constants[3] = 3 & ~3; 
        	constants[4] = 1; 
        	constants[5] = 0x97 ^ 0x92; 
        	constants[6] = 1 << (1 << 1); 
        	constants[7] = 1 << 1; 
        	constants[8] = 3; 
        	constants[9] = 3 << 1;
        	constants[10] = 1 << 3;  
        	constants[11] = -1;  
        }
         
        /**
         * Length constants[7], which is 2. Parts 0 and 1 give name 0, and parts 2 and 3 give name
         * 1, both through DES.
         */
        private static void initNames() {
            decryptedNames = new String[constants[7]];
        	
        	decryptedNames[constants[3]] = decryptDes(encodedParts[constants[3]], encodedParts[constants[4]]);
        	decryptedNames[constants[4]] = decryptDes(encodedParts[constants[7]], encodedParts[constants[8]]);
        
        	// Released once both names are decoded.
        	encodedParts = null;
        }

        // The encoded strings and their keys are carried in the source file name, between "ä" and "ü", split by "ö".
    	private static void initFileParts() {
            // Frame constants[3], which is 0, is this method's own frame, so the file name
            // recorded for FlaggedPiece supplies the parts.
            String className = new Exception().getStackTrace()[constants[3]].getFileName();
            encodedParts = className.substring(className.indexOf("ä") + constants[4], className.lastIndexOf("ü")).split("ö");
        }
         
        /**
         * Derives the key as the MD5 digest cut to constants[10] (8) bytes, and uses mode
         * constants[7] (2, which is DECRYPT_MODE). It returns null after printing the stack trace
         * on any failure.
         */
        private static String decryptDes(String encrypted, String key) {
            try {
               SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
               Cipher cipher = Cipher.getInstance("DES");
               cipher.init(constants[7], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
        }

		@Override
		public boolean placeBlocks(World world, Random random, BoundingBox box) {
			// Offset 0 makes the box bottom sit on the averaged height. When no footprint column
			// lies in box, false comes back and nothing is built on this call.
			if (isZero(this.calculateDepth(world, box, constants[3]) ? constants[4] : constants[3])) {
               return constants[3] != 0;
            } else {
            	// Floor at y 1 over x 1 to 5 and z 1 to 7. The fills after it add the roof layer
            	// at y 4 over z 2 to 7, a strip at y 1 and z 0 over x 2 to 4, and wall sections at
            	// y 2 to 3 on z = 2, x = 1, x = 5 and z = 7.
            	fillWithBlocks(world, box, constants[4], constants[4], constants[4], constants[5], constants[4], constants[1], RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), constants[3] != 0);
            	fillWithBlocks(world, box, constants[4], constants[6], constants[7], constants[5], constants[6], constants[1], RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), constants[3] != 0);
            	fillWithBlocks(world, box, constants[7], constants[4], constants[3], constants[6], constants[4], constants[3], RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), constants[3] != 0);
            	fillWithBlocks(world, box, constants[7], constants[7], constants[7], constants[8], constants[8], constants[7], RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), constants[3] != 0);
            	fillWithBlocks(world, box, constants[4], constants[7], constants[8], constants[4], constants[8], constants[9], RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), constants[3] != 0);
            	fillWithBlocks(world, box, constants[5], constants[7], constants[8], constants[5], constants[8], constants[9], RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), constants[3] != 0);
            	fillWithBlocks(world, box, constants[7], constants[7], constants[1], constants[6], constants[8], constants[1], RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), RegistryBootstrap.registryEntry179.getStateFromMeta(AxisValues.FungusType.PRIMARY.getMetadata()), constants[3] != 0);
                // Four posts from y 0 to 3 at (1, 2), (5, 2), (1, 7) and (5, 7). The loop after
                // the roof edges adds one block below each post at y = -1.
                fillWithBlocks(world, box, constants[4], constants[3], constants[7], constants[4], constants[8], constants[7], RegistryBootstrap.registryEntry056.getDefaultState(), RegistryBootstrap.registryEntry056.getDefaultState(), constants[3] != 0);
                fillWithBlocks(world, box, constants[5], constants[3], constants[7], constants[5], constants[8], constants[7], RegistryBootstrap.registryEntry056.getDefaultState(), RegistryBootstrap.registryEntry056.getDefaultState(), constants[3] != 0);
                fillWithBlocks(world, box, constants[4], constants[3], constants[1], constants[4], constants[8], constants[1], RegistryBootstrap.registryEntry056.getDefaultState(), RegistryBootstrap.registryEntry056.getDefaultState(), constants[3] != 0);
                fillWithBlocks(world, box, constants[5], constants[3], constants[1], constants[5], constants[8], constants[1], RegistryBootstrap.registryEntry056.getDefaultState(), RegistryBootstrap.registryEntry056.getDefaultState(), constants[3] != 0);
                // These single blocks run after the wall fills, so those that share a cell with a
                // wall replace it. For example, (2, 3, 2) lies inside the z = 2 wall section.
                placeBlock(world, RegistryBootstrap.registryEntry071.getDefaultState(), constants[7], constants[8], constants[7], box);
                placeBlock(world, RegistryBootstrap.registryEntry071.getDefaultState(), constants[8], constants[8], constants[1], box);
                placeBlock(world, RegistryBootstrap.registryEntry009.getDefaultState(), constants[4], constants[8], constants[6], box);
                placeBlock(world, RegistryBootstrap.registryEntry009.getDefaultState(), constants[5], constants[8], constants[6], box);
                placeBlock(world, RegistryBootstrap.registryEntry009.getDefaultState(), constants[5], constants[8], constants[5], box);
                placeBlock(world, RegistryBootstrap.registryEntry016.getDefaultState().withProperty(BlockProperties.VARIANT, BlockProperties.Variant.SELECTED), constants[4], constants[8], constants[5], box);
                placeBlock(world, RegistryBootstrap.registryEntry174.getDefaultState(), constants[8], constants[7], constants[9], box);
                placeBlock(world, RegistryBootstrap.registryEntry114.getDefaultState(), constants[6], constants[7], constants[9], box);
                placeBlock(world, RegistryBootstrap.registryEntry071.getDefaultState(), constants[4], constants[7], constants[4], box);
                placeBlock(world, RegistryBootstrap.registryEntry071.getDefaultState(), constants[5], constants[7], constants[4], box);
            	// Four orientation values computed for registryEntry055 from 3, 1, 0 and 2. They
            	// are then applied to the registryEntry178 states on the four roof edges at y 4.
            	int rotatedMeta3 = getBlockStateFor(RegistryBootstrap.registryEntry055, constants[8]);
            	int rotatedMeta1 = getBlockStateFor(RegistryBootstrap.registryEntry055, constants[4]);
            	int rotatedMeta0 = getBlockStateFor(RegistryBootstrap.registryEntry055, constants[3]);
            	int rotatedMeta2 = getBlockStateFor(RegistryBootstrap.registryEntry055, constants[7]);
                // Roof edges at y 4: z = 1 across x 0 to 6, x = 0 and x = 6 along z 2 to 7, and z
                // = 8 across x 0 to 6.
                fillWithBlocks(world, box, constants[3], constants[6], constants[4], constants[9], constants[6], constants[4], RegistryBootstrap.registryEntry178.getStateFromMeta(rotatedMeta3), RegistryBootstrap.registryEntry178.getStateFromMeta(rotatedMeta3), constants[3] != 0);
                fillWithBlocks(world, box, constants[3], constants[6], constants[7], constants[3], constants[6], constants[1], RegistryBootstrap.registryEntry178.getStateFromMeta(rotatedMeta0), RegistryBootstrap.registryEntry178.getStateFromMeta(rotatedMeta0), constants[3] != 0);
                fillWithBlocks(world, box, constants[9], constants[6], constants[7], constants[9], constants[6], constants[1], RegistryBootstrap.registryEntry178.getStateFromMeta(rotatedMeta1), RegistryBootstrap.registryEntry178.getStateFromMeta(rotatedMeta1), constants[3] != 0);
                fillWithBlocks(world, box, constants[3], constants[6], constants[10], constants[9], constants[6], constants[10], RegistryBootstrap.registryEntry178.getStateFromMeta(rotatedMeta2), RegistryBootstrap.registryEntry178.getStateFromMeta(rotatedMeta2), constants[3] != 0);
                
                // z takes 2 and then 7, and x takes 1 and then 5. The four placements land at y =
                // -1 directly under the posts, because the literal steps 5 and 4 match the post
                // spacing.
                int z = constants[7];
                while(lessOrEqual(z, constants[1])) {
	            	int x = constants[4];
	            	while(lessOrEqual(x, constants[5])) {
		            	this.placeBlock(world, RegistryBootstrap.registryEntry056.getDefaultState(), x, constants[11], z, box);
	            		x += 4;
	            	}
	            	z += 5;
                } 
                
                // Only a call whose box holds the spawn cell spawns the villager. Other calls
                // leave placed false, so a later call can still spawn it.
                if (isZero(this.placed ? 1 : 0)) {
                    // The spawn cell is the local point (2, 2, 5), converted by the three offset
                    // helpers.
                    int rx = getXWithOffset(constants[7], constants[5]);
                    int ry = getYWithOffset(constants[7]);
                    int rz = getZWithOffset(constants[7], constants[5]);
                     
                    // The flag is set before the entity is created, so placed is already true when
                    // the villager is spawned.
                    if (isNonZero(box.contains(new IntPos3(rx, ry, rz)) ? 1 : 0)) {
                        this.placed = constants[4] != 0;
                        Villager entitycreeper = new Villager(world);
                        // Adding 0.5 centres the entity on the block in x and z.
                        entitycreeper.setLocationAndAngles((double)rx + 0.5, (double)ry, (double)rz + 0.5, 0.0F, 0.0F);
                        entitycreeper.onInitialSpawn(world.getDifficultyForLocation(new IntPos3(rx, ry, rz)), null);
                        world.spawnEntity(entitycreeper);
                    }
                }

                // Returns true whether or not the villager spawned. Only placed records the spawn.
                return constants[4] != 0;
            }            
		};
        
        /**
         * Sets nothing. The sizes, depth and placed come only from readAdditional.
         */
        public FlaggedPiece() {
        }

		@Override
		protected void readAdditional(CompoundTag tag) {
			super.readAdditional(tag);
			// Read from decryptedNames[1], after the parent has restored the size and depth
			// fields.
			this.placed = tag.getBoolean(decryptedNames[constants[4]]);
		}
    }
}
