/*
 * Searches a world for a 3D grid of cell predicates in any orientation. findMatch walks each
 * origin in a cube beside the start position and, for every ordered pair of perpendicular facings,
 * calls tryMatch, which maps each grid index through offsetPosition and tests its predicate
 * against a Cell from one shared LoadingCache. The first orientation where all predicates hold
 * becomes a SearchResult that keeps that cache. The static block must run its initializers in this
 * order, since the string table needs the index constants and the tokens.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChunkFinder {
	private static String[] messages;
	private static int[] intConstants;
	private static String[] sourceTokens;
	/**
	 * Sizes are read from index 0 of each level only, so every row is taken to be as long as the
	 * first.
	 */
	private final Predicate<Cell>[][][] predicates;
	private final int width;
	private final int height;
	private final int depth;

	static {
		initIntConstants();
		initSourceTokens();
		initMessages();
	}

	private static void initMessages() {
		messages = new String[intConstants[1]];
		messages[intConstants[0]] = decryptString(sourceTokens[intConstants[0]], sourceTokens[intConstants[1]]);
		// Cleared once decoded, so initMessages can run only after initSourceTokens and only once.
		ChunkFinder.sourceTokens = null;
	}


	/**
	 * An empty outer array makes all three sizes zero, and an empty first row makes depth zero;
	 * with any zero size tryMatch tests nothing and accepts the first origin.
	 */
	public ChunkFinder(Predicate<Cell>[][][] predicates) {
		this.predicates = predicates;
		this.width = predicates.length;

		if (isPositive(this.width)) {
			this.height = predicates[intConstants[0]].length;

			if (isPositive(this.height)) {
				this.depth = predicates[intConstants[0]][intConstants[0]].length;
			} else {
				this.depth = intConstants[0];
			}
		} else {
			this.height = intConstants[0];
			this.depth = intConstants[0];
		}
	}

	public static LoadingCache<IntPos3, Cell> createCache(World world, boolean generate) {
		return CacheBuilder.newBuilder().build(new ChunkFinder.ChunkLoader(world, generate));
	}

	public SearchResult findMatch(World world, IntPos3 pos) {
		// intConstants[0] is 0 masked with a value, so this passes false: cells never force
		// generation and read unloaded positions as null.
		LoadingCache<IntPos3, Cell> cache = createCache(world, intConstants[0] != 0);
		// The scan cube's side is the largest grid size; a 3x5x2 grid gives r = 5, so origins run
		// from pos to pos offset by 4 on each axis.
		int r = Math.max(Math.max(this.depth, this.height), this.width);
		Iterator iterator = IntPos3.iterateBetween(pos, pos.offset(r - intConstants[1], r - intConstants[1], r - intConstants[1])).iterator();

		while (iterator.hasNext()) {
			IntPos3 candidate = (IntPos3) iterator.next();
			// Six facings times the four perpendicular to each gives 24 orientations per origin,
			// tried in enum order, so which match is found first depends on that order.
			EnumFacing[] directions = EnumFacing.values();
			int direction = directions.length;
			for (int secondDirection = intConstants[0]; isLess(secondDirection, direction); ++secondDirection) {
				EnumFacing firstDirection = directions[secondDirection];
				EnumFacing[] secondDirections = EnumFacing.values();
				int result = secondDirections.length;
				for (int x = intConstants[0]; isLess(x, result); ++x) {
					EnumFacing y = secondDirections[x];
					// only perpendicular direction pairs are tried
					if (isNotSame(y, firstDirection) && isNotSame(y, firstDirection.getOpposite())) {
						SearchResult match = tryMatch(candidate, firstDirection, y, cache);
						if (isNonNull(match)) {
							return match;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Stops at the first predicate that rejects its cell and returns null, so later cells are not
	 * loaded; a SearchResult is built only after every check passes.
	 */
	private SearchResult tryMatch(IntPos3 position, EnumFacing firstDirection, EnumFacing secondDirection, LoadingCache<IntPos3, Cell> cache) {
		for (int y = intConstants[0]; isLess(y, this.depth); ++y) {
			for (int x = intConstants[0]; isLess(x, this.height); ++x) {
				for (int z = intConstants[0]; isLess(z, this.width); ++z) {
					// Loop variables go to offsetPosition as (y, x, z), so the predicate's first
					// index moves along firstDirection, its second against secondDirection and its
					// third along their cross vector.
					if (isZero(this.predicates[z][x][y].apply(cache.getUnchecked(offsetPosition(position, firstDirection, secondDirection, y, x, z))) ? 1 : intConstants[0])) {
						return null;
					}
				}
			}
		}

		return new SearchResult(position, firstDirection, secondDirection, cache, this.depth, this.height, this.width);
	}

	/**
	 * Maps a grid index to world space: z steps along firstDirection, y steps against
	 * secondDirection, and x steps along firstVec.cross(secondVec). With first EAST (1,0,0) and
	 * second UP (0,1,0), y = 2 and z = 3 add (0,-2,0) + (3,0,0) before the x term. Equal or
	 * opposite facings do not span a plane, so they throw.
	 */
	protected static IntPos3 offsetPosition(IntPos3 position, EnumFacing firstDirection, EnumFacing secondDirection, int x, int y, int z) {
		if (isNotSame(firstDirection, secondDirection) && !isSame(firstDirection, secondDirection.getOpposite())) {
			Vector3i firstVec = new Vector3i(firstDirection.getOffsetX(), firstDirection.getOffsetY(), firstDirection.getOffsetZ());
			Vector3i secondVec = new Vector3i(secondDirection.getOffsetX(), secondDirection.getOffsetY(), secondDirection.getOffsetZ());
			Vector3i crossVec = firstVec.cross(secondVec);
			return position.offset(secondVec.getX() * -y + crossVec.getX() * x + firstVec.getX() * z, secondVec.getY() * -y + crossVec.getY() * x + firstVec.getY() * z, secondVec.getZ() * -y + crossVec.getZ() * x + firstVec.getZ() * z);
		} else {
			throw new IllegalArgumentException(messages[intConstants[0]]);
		}
	}

	/**
	 * Hashes the password with MD5 to form the Blowfish key, Base64-decodes the message and
	 * decrypts it; any failure prints the stack trace and returns null, which is then stored in
	 * messages and used as the exception text in offsetPosition.
	 */
	private static String decryptString(String message, String password) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	private static boolean isSame(Object a, Object b) {
		return a == b;
	}

	private static boolean isNonNull(Object a) {
		return a != null;
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	private static boolean isPositive(int a) {
		return a > 0;
	}

	public int getHeight() {
		return this.height;
	}

	public int getDepth() {
		return this.depth;
	}

	private static void initIntConstants() {
		intConstants = new int[3];
		intConstants[0] = 0 & (-1 << (1 << 1));
		intConstants[1] = 1;
		intConstants[2] = 1 << 1;
	}

	// the encrypted string table is taken from the source file name
	private static void initSourceTokens() {
		// Frame 0 of a new exception is this method, so getFileName gives this class's source file
		// name; the text between the first ä and the last ü is split on ö into tokens.
		String className = new Exception().getStackTrace()[intConstants[0]].getFileName();
		sourceTokens = className.substring(className.indexOf("ä") + intConstants[1], className.lastIndexOf("ü")).split("ö");
	}

	/**
	 * Builds a new Cell for each missing key; the cache from createCache sets no size or expiry
	 * limit, so each cell lives as long as the cache.
	 */
	static class ChunkLoader extends CacheLoader<IntPos3, Cell> {
		private final World world;
		private final boolean generate;

		public ChunkLoader(World world, boolean generate) {
			this.world = world;
			this.generate = generate;
		}

		public Cell load(IntPos3 position) throws Exception {
			return new Cell(this.world, position, this.generate);
		}
	}

	public static class SearchResult {
		private static String[] labels;
		private static int[] intConstants;
		private static String[] sourceStrings;
		private final IntPos3 position;
		private final EnumFacing firstDirection;
		private final EnumFacing secondDirection;
		private final LoadingCache<IntPos3, Cell> cache;
		private final int height;
		private final int width;
		private final int depth;

		static {
			initIntConstants();
			initSourceStrings();
			initLabels();

		}

		/**
		 * Fills three toString labels from pairs of source strings; it needs intConstants and
		 * sourceStrings set first, as the static block orders, and drops the strings afterwards.
		 */
		private static void initLabels() {
			labels = new String[intConstants[3]];
			labels[intConstants[0]] = decryptString(sourceStrings[intConstants[0]], sourceStrings[intConstants[1]]);
			labels[intConstants[1]] = decryptString(sourceStrings[intConstants[2]], sourceStrings[intConstants[3]]);
			labels[intConstants[2]] = decryptString(sourceStrings[intConstants[4]], sourceStrings[intConstants[5]]);
			sourceStrings = null;
		}

		// the encoded string table is taken from the source file name
		private static void initSourceStrings() {
			String className = new Exception().getStackTrace()[intConstants[0]].getFileName();
			sourceStrings = className.substring(className.indexOf("ä") + intConstants[1], className.lastIndexOf("ü")).split("ö");
		}

		private static void initIntConstants() {
			intConstants = new int[6];
			intConstants[0] = 3 << (1 << (1 << 1)) & (3 << (1 << (1 << 1)) ^ -1);
			intConstants[1] = 1;
			intConstants[2] = 1 << 1;
			intConstants[3] = 3;
			intConstants[4] = 1 << (1 << 1);
			intConstants[5] = (0 ^ 0x17) << 1 ^ (0x61 ^ 0x4a);
		}

		public SearchResult(IntPos3 position, EnumFacing firstDirection, EnumFacing secondDirection, LoadingCache<IntPos3, Cell> cache, int height, int width, int depth) {
			this.position = position;
			this.firstDirection = firstDirection;
			this.secondDirection = secondDirection;
			this.cache = cache;
			this.height = height;
			this.width = width;
			this.depth = depth;
		}

		public IntPos3 getPosition() {
			return this.position;
		}

		public EnumFacing getFirstDirection() {
			return this.firstDirection;
		}

		public EnumFacing getSecondDirection() {
			return this.secondDirection;
		}

		/**
		 * Goes through the search's cache, so cells already tested during matching come back
		 * without another world read; indices follow offsetPosition's axis mapping.
		 */
		public Cell getChunkAt(int x, int y, int z) {
			return this.cache.getUnchecked(ChunkFinder.offsetPosition(this.position, this.getFirstDirection(), this.getSecondDirection(), x, y, z));
		}

		public int getDepth() {
			return this.height;
		}

		public int getHeight() {
			return this.width;
		}

		public String toString() {
			return Objects.toStringHelper(this).add(labels[intConstants[0]], this.secondDirection).add(labels[intConstants[1]], this.firstDirection).add(labels[intConstants[2]], this.position).toString();
		}

		/**
		 * Base64-decodes the text, then XORs each char with the key char at the same index modulo
		 * key length; a 3-char key is applied as chars 0,1,2,0,1,... across the text.
		 */
		private static String decryptString(String what, String key) {
			what = new String(Base64.getDecoder().decode(what.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
			StringBuilder stringBuilder = new StringBuilder();
			char[] keyArray = key.toCharArray();
			int i = 0;

			for (char ch : what.toCharArray()) {
				stringBuilder.append((char) (ch ^ keyArray[i % keyArray.length]));
				++i;
			}

			return String.valueOf(stringBuilder);
		}
	}
}
