/*
 * Decides which chunks start a maze and builds the maze pieces for them. Chunks are grouped into
 * square cells of cellSize chunks. canCreateRegion picks one seeded candidate chunk per cell and
 * accepts it only when the biome at its centre passes a check against validBlocks; createRegion
 * then builds a MazeChunk for it. MazeChunk grows pieces from a Start piece, counts itself valid
 * only with more than two non-corridor pieces, and saves that flag in a CompoundTag. Each class
 * fills its int table, then its string parts, then its decoded strings in a static block, and
 * later lookups index those tables.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MazeGenerator extends RegionCache2
{
	/**
	 * Filled before any other static setup. Index 2 holds 0, 3 holds 1, 4 holds 2 and 7 holds 3,
	 * and these serve as array positions, booleans and the cipher mode.
	 */
	private static int[] intConstants;
	private static String[] encryptedParts;
	/**
	 * Side of a cell in chunks, 32 by default. It must stay above cellInset, because
	 * canCreateRegion calls nextInt(cellSize - cellInset), which throws for values of 0 or less.
	 */
	private int cellSize;
	/**
	 * Defaults to 8. Candidate offsets run from 0 to cellSize - cellInset - 1, so with the
	 * defaults they run 0..23 and the last 8 chunks of each cell row are never candidates.
	 */
	private int cellInset;
	/**
	 * Stays 0 unless the map constructor sets it, and is handed to every MazeChunk.
	 */
	private int seed;
	/**
	 * Fixed-size list from Arrays.asList holding three biomes, passed to the biome check of each
	 * candidate chunk.
	 */
	public static final List<BiomeGenBase> validBlocks;
	
	private static boolean toBool(int value) {
		return value != 0;
	}
	
	/**
	 * The key is the full 16-byte MD5 digest of key. Mode 2 is Cipher.DECRYPT_MODE, and the result
	 * is read as UTF-8. Any exception is printed and yields null, which then ends up in strings.
	 */
	private static String decryptBlowfish(String encoded, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(MazeGenerator.intConstants[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isNegative(int value) {
		return value < 0;
	}
	
	static {
		// Order matters: every later step indexes intConstants, and initStrings reads
		// encryptedParts. The biome array takes its size from intConstants[7] (3) and its slots
		// from indexes 2, 3 and 4 (0, 1, 2).
		initIntConstants();
		initEncryptedParts();
		initStrings();
		final BiomeGenBase[] array = new BiomeGenBase[MazeGenerator.intConstants[7]];
		array[MazeGenerator.intConstants[2]] = BiomeGenBase.primaryMazeBiome;
		array[MazeGenerator.intConstants[3]] = BiomeGenBase.secondaryMazeBiome;
		array[MazeGenerator.intConstants[4]] = BiomeGenBase.tertiaryMazeBiome;
		validBlocks = Arrays.asList(array);
	}
	
	@Override
	protected Piece createRegion(final int chunkX, final int chunkZ) {
		return new MazeChunk(this.world, this.random, chunkX, chunkZ, this.seed);
	}
	
	private static void initStrings() {
		// Three slots: 0 and 1 are the keys the map constructor looks for, and 2 is the name
		// getName returns.
		strings = new String[MazeGenerator.intConstants[7]];
		MazeGenerator.strings[MazeGenerator.intConstants[2]] = decryptDes(MazeGenerator.encryptedParts[MazeGenerator.intConstants[2]], MazeGenerator.encryptedParts[MazeGenerator.intConstants[3]]);
		MazeGenerator.strings[MazeGenerator.intConstants[3]] = decryptDes(MazeGenerator.encryptedParts[MazeGenerator.intConstants[4]], MazeGenerator.encryptedParts[MazeGenerator.intConstants[7]]);
		MazeGenerator.strings[MazeGenerator.intConstants[4]] = decryptBlowfish(MazeGenerator.encryptedParts[MazeGenerator.intConstants[8]], MazeGenerator.encryptedParts[MazeGenerator.intConstants[9]]);
		// The parts are not read after this point.
		MazeGenerator.encryptedParts = null;
	}
	
	/**
	 * Having no initializer, this declaration does not reset the array that the earlier static
	 * block already filled.
	 */
	private static String[] strings;
	
	public MazeGenerator() {
		this.cellSize = MazeGenerator.intConstants[0];
		this.cellInset = MazeGenerator.intConstants[1];
	}
	
	private static void initIntConstants() {
		MazeGenerator.intConstants = new int[10];
		// 0x38 ^ 0x3D is 5, so this gives 1 << 5 = 32.
		MazeGenerator.intConstants[0] = " ".length() << (0x38 ^ 0x3D);
		MazeGenerator.intConstants[1] = " ".length() << "   ".length();
		// 0xDC ^ 0x89 and 0xC5 ^ 0x90 are both 0x55, and 0x55 & ~0x55 gives 0.
		MazeGenerator.intConstants[2] = (0xDC ^ 0x89) & ~(0xC5 ^ 0x90);
		MazeGenerator.intConstants[3] = " ".length();
		MazeGenerator.intConstants[4] = " ".length() << " ".length();
		// Addition binds tighter than <<, so the whole sum is shifted left by 4. The value is used
		// only as the third argument of createSeededRandom.
		MazeGenerator.intConstants[5] = 101252 + 71706 - 158319 + 114756 + (6265 + 7261 - 7196 + 6949) - -(160617 + 208358 - 221137 + 227146) + (11692 + 121701 - 49719 + 47875) << (" ".length() << (" ".length() << " ".length()));
		MazeGenerator.intConstants[6] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		MazeGenerator.intConstants[7] = "   ".length();
		MazeGenerator.intConstants[8] = " ".length() << (" ".length() << " ".length());
		MazeGenerator.intConstants[9] = 0x44 ^ 0x41;
	}
	
	public MazeGenerator(final Map<String, String> map) {
		// Runs the defaults first, so a map missing either key keeps seed 0, cellSize 32 and
		// cellInset 8.
		this();
		final Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		while (toBool(iterator.hasNext() ? 1 : 0)) {
			final Map.Entry<String, String> entry = iterator.next();
			// Entries whose key matches neither decoded string are ignored.
			if (toBool(entry.getKey().equals(MazeGenerator.strings[MazeGenerator.intConstants[2]]) ? 1 : 0)) {
				this.seed = FastMath.parseIntAtLeast(entry.getValue(), this.seed, MazeGenerator.intConstants[2]);
				"".length();
				if (-"  ".length() > 0) {
					throw null;
				}
			}
			else if (toBool(entry.getKey().equals(MazeGenerator.strings[MazeGenerator.intConstants[3]]) ? 1 : 0)) {
				// The third argument is cellInset + 1, which is 9 with the default inset.
				this.cellSize = FastMath.parseIntAtLeast(entry.getValue(), this.cellSize, this.cellInset + MazeGenerator.intConstants[3]);
			}
			"".length();
			if ((("  ".length() << (0x51 ^ 0x54) ^ (0x33 ^ 0x5A)) & (0x42 ^ 0x3D ^ (0xB7 ^ 0xAE) << " ".length() ^ -" ".length())) == -" ".length()) {
				throw null;
			}
		}
	}
	
	private static boolean intEquals(final int first, final int second) {
		return first == second;
	}
	
	// Each cell of cellSize chunks holds one candidate chunk at a seeded random offset.
	@Override
	protected boolean canCreateRegion(int chunkX, int chunkZ) {
		final int originalX = chunkX;
		final int originalZ = chunkZ;
		int x = chunkX;
		int z = chunkZ;
		// Shifting negatives down by cellSize - 1 makes the truncating division round toward
		// negative infinity. With size 32, chunk -1 gives -32/32 = -1, chunk -32 gives -63/32 =
		// -1, and chunk -33 gives -64/32 = -2.
		if (isNegative(x)) {
			x -= this.cellSize - MazeGenerator.intConstants[3];
		}
		if (isNegative(z)) {
			z -= this.cellSize - MazeGenerator.intConstants[3];
		}
		int cellX = x / this.cellSize;
		int cellZ = z / this.cellSize;
		// Seeding from the cell coordinates means every chunk in a cell computes the same
		// candidate.
		final Random regionRandom = this.world.createSeededRandom(cellX, cellZ, MazeGenerator.intConstants[5]);
		cellX *= this.cellSize;
		cellZ *= this.cellSize;
		// Example: chunk (40, -5) lies in cell (1, -1), so its candidate falls in x 32..55 and z
		// -32..-9.
		cellX += regionRandom.nextInt(this.cellSize - this.cellInset);
		cellZ += regionRandom.nextInt(this.cellSize - this.cellInset);
		chunkX = originalX;
		chunkZ = originalZ;
		if (intEquals(chunkX, cellX) && intEquals(chunkZ, cellZ)) {
			// The biome check is made at the candidate's centre block, chunk * 16 + 8, with 0 as
			// the third argument.
			final boolean viable = this.world.getBiomeProvider().allTypesAllowed(chunkX * MazeGenerator.intConstants[6] + MazeGenerator.intConstants[1], chunkZ * MazeGenerator.intConstants[6] + MazeGenerator.intConstants[1], MazeGenerator.intConstants[2], MazeGenerator.validBlocks);
			if (toBool(viable ? 1 : 0)) {
				return MazeGenerator.intConstants[3] != 0;
			}
		}
		return MazeGenerator.intConstants[2] != 0;
	}
	
	// The encrypted string parts are carried in this class's source file name.
	private static void initEncryptedParts() {
		// Frame 0 is this method. Its file name is split on ö after cutting the text between the
		// first ä and the last ü, and the parts are then used in data/key pairs.
		final String fileName = new Exception().getStackTrace()[MazeGenerator.intConstants[2]].getFileName();
		MazeGenerator.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + MazeGenerator.intConstants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	@Override
	public String getName() {
		// Null if the Blowfish step failed.
		return MazeGenerator.strings[MazeGenerator.intConstants[4]];
	}
	
	private static String decryptDes(final String encoded, final String key) {
		try {
			// DES needs an 8-byte key, so only the first 8 bytes of the MD5 digest
			// (intConstants[1]) are kept.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), MazeGenerator.intConstants[1]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(MazeGenerator.intConstants[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public static class MazeChunk extends Piece
	{
		private static int[] intConstants;
		private static String[] encryptedParts;
		/**
		 * The value isValid returns, set by the full constructor or by readFromTag.
		 */
		private boolean specialFlag;
		private static String[] strings;
		
		private static String decryptBlowfish(final String encoded, final String key) {
			try {
				final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
				final Cipher cipher = Cipher.getInstance("Blowfish");
				// Index 2 holds 2, which is Cipher.DECRYPT_MODE.
				cipher.init(MazeChunk.intConstants[2], secretKeySpec);
				return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		
		private static boolean isLess(final int first, final int second) {
			return first < second;
		}
		
		@Override
		public boolean isValid() {
			return this.specialFlag;
		}
		
		/**
		 * strings[0] comes from Blowfish on parts 0 and 1, and strings[1] from XOR decoding of
		 * parts 2 and 3. These are the tag names used by writeToTag and readFromTag.
		 */
		private static void initStrings() {
			(MazeChunk.strings = new String[MazeChunk.intConstants[2]])[MazeChunk.intConstants[0]] = decryptBlowfish(MazeChunk.encryptedParts[MazeChunk.intConstants[0]], MazeChunk.encryptedParts[MazeChunk.intConstants[3]]);
			MazeChunk.strings[MazeChunk.intConstants[3]] = decodeXorBase64(MazeChunk.encryptedParts[MazeChunk.intConstants[2]], MazeChunk.encryptedParts[MazeChunk.intConstants[4]]);
			MazeChunk.encryptedParts = null;
		}
		
		private static void initIntConstants() {
			MazeChunk.intConstants = new int[5];
			// 0x5C ^ 0x57 and 0xA3 ^ 0xA8 are both 11, and shifted left by 2 both give 44, so 44 &
			// ~44 yields 0.
			MazeChunk.intConstants[0] = (0x5C ^ 0x57) << (" ".length() << " ".length()) & ~((0xA3 ^ 0xA8) << (" ".length() << " ".length()));
			MazeChunk.intConstants[1] = " ".length() << (" ".length() << " ".length());
			MazeChunk.intConstants[2] = " ".length() << " ".length();
			MazeChunk.intConstants[3] = " ".length();
			MazeChunk.intConstants[4] = "   ".length();
		}
		
		public MazeChunk(final World world, final Random random, final int chunkX, final int chunkZ, final int seed) {
			super(chunkX, chunkZ);
			final List<MazePieces.PieceWeight> pieceWeights = MazePieces.createPieceList(random, seed);
			// The start sits 2 blocks into the chunk: chunk 3 gives block (3 << 4) + 2 = 50.
			final MazePieces.Start start = new MazePieces.Start(world.getBiomeProvider(), MazeChunk.intConstants[0], random, (chunkX << MazeChunk.intConstants[1]) + MazeChunk.intConstants[2], (chunkZ << MazeChunk.intConstants[1]) + MazeChunk.intConstants[2], pieceWeights, seed);
			// Start is added before its children, so it is part of components and of the count
			// below.
			this.components.add(start);
			"".length();
			start.addChildren(start, this.components, random);
			final List<Feature> pendingCorridors = start.pendingCorridors;
			final List<Feature> pendingRooms = start.pendingRooms;
			// Build corridors first; take rooms only while no corridor is pending.
			while (!isNonZero(pendingCorridors.isEmpty() ? 1 : 0) || isZero(pendingRooms.isEmpty() ? 1 : 0)) {
				// The loop ends only once both pending lists are empty. Each pass removes one
				// random entry and lets it add children.
				if (isNonZero(pendingCorridors.isEmpty() ? 1 : 0)) {
					pendingRooms.remove(random.nextInt(pendingRooms.size())).addChildren(start, this.components, random);
					"".length();
					if (((0x10 ^ 0x69) & ~(0x26 ^ 0x4F)) >= -" ".length()) {
						continue;
					}
					throw null;
				}
				else {
					pendingCorridors.remove(random.nextInt(pendingCorridors.size())).addChildren(start, this.components, random);
					"".length();
					if (null != null) {
						throw null;
					}
					continue;
				}
			}
			// Called after every piece is placed, so the bounds cover the whole maze.
			this.updateBounds();
			int pieceCount = MazeChunk.intConstants[0];
			final Iterator<Feature> iterator = this.components.iterator();
			while (isNonZero(iterator.hasNext() ? 1 : 0)) {
				final Feature feature = iterator.next();
				// Counts each component that is not a MazePieces.Corridor.
				if (isZero(feature instanceof MazePieces.Corridor ? 1 : 0)) {
					++pieceCount;
				}
				"".length();
				if ((("   ".length() << (0x68 ^ 0x6D) ^ (0x79 ^ 0x56)) & ((0x32 ^ 0x17) << " ".length() ^ (0x19 ^ 0x1C) ^ -" ".length())) > 0) {
					throw null;
				}
			}
			// True exactly when pieceCount > 2. For example, a start plus two rooms gives 3 and is
			// valid, while a start plus one room gives 2 and is not.
			this.specialFlag = ((isGreater(pieceCount, MazeChunk.intConstants[2]) ? MazeChunk.intConstants[3] : MazeChunk.intConstants[0]) & " ".length()) != 0x0;
		}
		
		public MazeChunk() {
			// specialFlag stays false until readFromTag sets it.
			super();
		}
		
		private static boolean isZero(final int value) {
			return value == 0;
		}
		
		@Override
		public void readFromTag(final CompoundTag compoundTag) {
			super.readFromTag(compoundTag);
			// Read from the tag named by strings[1].
			this.specialFlag = compoundTag.getBoolean(MazeChunk.strings[MazeChunk.intConstants[3]]);
		}
		
		private static void initEncryptedParts() {
			final String fileName = new Exception().getStackTrace()[MazeChunk.intConstants[0]].getFileName();
			MazeChunk.encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + MazeChunk.intConstants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
		}
		
		private static boolean isNonZero(final int value) {
			return value != 0;
		}
		
		static {
			// intConstants must be filled first, because the other two steps index it.
			initIntConstants();
			initEncryptedParts();
			initStrings();
		}
		
		private static String decodeXorBase64(String encoded, final String key) {
			// The Base64 bytes are turned into a UTF-8 string first, so the XOR works on chars,
			// not raw bytes.
			encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
			final StringBuilder sb = new StringBuilder();
			final char[] keyChars = key.toCharArray();
			int keyIndex = MazeChunk.intConstants[0];
			final char[] encodedChars = encoded.toCharArray();
			final int length = encodedChars.length;
			int i = MazeChunk.intConstants[0];
			while (isLess(i, length)) {
				final char c = encodedChars[i];
				final char[] array = keyChars;
				// The key repeats. With a 3-char key, char 4 uses key[4 % 3] = key[1]. An empty
				// key makes the modulo throw ArithmeticException for any non-empty input.
				sb.append((char)(c ^ array[keyIndex % array.length]));
				"".length();
				++keyIndex;
				++i;
				"".length();
				if (" ".length() <= 0) {
					return null;
				}
			}
			return String.valueOf(sb);
		}
		
		private static boolean isGreater(final int first, final int second) {
			return first > second;
		}
		
		@Override
		public void writeToTag(final CompoundTag compoundTag) {
			super.writeToTag(compoundTag);
			// Written under the tag named by strings[0].
			compoundTag.putBoolean(MazeChunk.strings[MazeChunk.intConstants[0]], this.specialFlag);
		}
	}
}
