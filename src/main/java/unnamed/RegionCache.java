/*
 * Caches biome data for each region of 16 by 16 positions, keyed by a long that packs the region x
 * and z. getEntry finds or builds a RegionEntry, whose constructor has regionFile fill 256 weights
 * and 256 biome slots, and stamps the entry's access time. The getters read through getEntry. tick
 * evicts stale entries from both the list and the map, keeping the two in step.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.server.MinecraftServer;

public class RegionCache {
	private static int[] constants;
	private List<RegionEntry> entries;
	private LongHashMap<RegionEntry> entryMap = new LongHashMap<>();
	private final ChunkOperation regionFile;
	/**
	 * Starts at 0, so the first tick sweeps at once.
	 */
	private long lastSave;

	static {
		initConstants();
	}

	private static boolean isNegative(int x) {
		return x < 0;
	}

	private static boolean isNotPositive(int x) {
		return x <= 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static void initConstants() {
		constants = new int[3];
		// Evaluates to 1 << 2 = 4, the shift that turns a coordinate into a region coordinate.
		constants[0] = " ".length() << (" ".length() << " ".length());
		constants[1] = 32;
		constants[2] = 0;
	}

	public BiomeGenBase[] getChunks(int x, int z) {
		return this.getEntry(x, z).chunks;
	}

	public RegionCache(ChunkOperation regionFile) {
		this.entries = Lists.newArrayList();
		this.regionFile = regionFile;
	}

	public void tick() {
		long now = MinecraftServer.getCurrentTimeMillis();
		long elapsed = now - this.lastSave;
		// clean up at most every 7.5 seconds, or when the clock went backwards
		if (!isNotPositive(compareLong(elapsed, 7500L)) || isNegative(compareLong(elapsed, 0L))) {
			this.lastSave = now;
			int i = constants[2];
			while (isLess(i, this.entries.size())) {
				RegionEntry entry = this.entries.get(i);
				long age = now - entry.lastAccess;
				// drop entries not accessed for 30 seconds
				if (!isNotPositive(compareLong(age, 30000L)) || isNegative(compareLong(age, 0L))) {
					// remove(i--), together with the increment below, keeps i on the element that
					// slid into the freed slot.
					this.entries.remove(i--);
					// Must pack the key the same way getEntry does; entry.x and entry.z already
					// hold region coordinates.
					long key = entry.x & 4294967295L | (entry.z & 4294967295L) << constants[1];
					this.entryMap.remove(key);
				}
				i += " ".length();
			}
		}
	}

	private static boolean isLess(int lhs, int rhs) {
		return lhs < rhs;
	}

	public BiomeGenBase getChunkOrDefault(int x, int z, BiomeGenBase defaultChunk) {
		BiomeGenBase chunk = this.getEntry(x, z).getChunk(x, z);
		// A null slot falls back to the caller's default.
		if (isNull(chunk)) {
			return defaultChunk;
		}
		return chunk;
	}

	private static int compareLong(long lhs, long rhs) {
		return lhs < rhs ? -" ".length() : (lhs == rhs ? "".length() : " ".length());
	}

	public RegionEntry getEntry(int x, int z) {
		// The arithmetic shift rounds down, so x = -1 gives region -1 and x = 35 gives region 2.
		// The masks below stop a negative x from filling z's bits.
		x >>= constants[0];
		z >>= constants[0];
		// both region coordinates packed into one map key
		long key = x & 4294967295L | (z & 4294967295L) << constants[1];
		RegionEntry entry = this.entryMap.get(key);
		if (isNull(entry)) {
			entry = new RegionEntry(x, z);
			this.entryMap.put(key, entry);
			this.entries.add(entry);
		}
		entry.lastAccess = MinecraftServer.getCurrentTimeMillis();
		return entry;
	}

	public class RegionEntry {
		private static int[] constants;
		public int x;
		public int z;
		public float[] weights = new float[RegionEntry.constants[0]];
		public BiomeGenBase[] chunks;
		public long lastAccess;

		static {
			initConstants();
		}

		public BiomeGenBase getChunk(int x, int z) {
			// The index is (x & 15) | (z & 15) << 4; for example, x = 35 and z = -1 give 3 | 240 =
			// 243.
			return this.chunks[x & RegionEntry.constants[4] | (z & RegionEntry.constants[4]) << RegionEntry.constants[1]];
		}

		public RegionEntry(int x, int z) {
			this.chunks = new BiomeGenBase[RegionEntry.constants[0]];
			this.x = x;
			this.z = z;
			// Shifts the region coordinates back to the first covered position and requests a 16
			// by 16 area.
			RegionCache.this.regionFile.fillHeights(this.weights, x << RegionEntry.constants[1], z << RegionEntry.constants[1], RegionEntry.constants[2], RegionEntry.constants[2]);
			RegionCache.this.regionFile.fillTypes(this.chunks, x << RegionEntry.constants[1], z << RegionEntry.constants[1], RegionEntry.constants[2], RegionEntry.constants[2], RegionEntry.constants[3] != 0);
		}

		private static void initConstants() {
			constants = new int[5];
			// Sets 256 slots, a shift of 4, a width of 16, and a mask of 15 at index 4.
			constants[0] = " ".length() << (" ".length() << "   ".length());
			constants[1] = " ".length() << (" ".length() << " ".length());
			constants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
			constants[3] = 0;
			constants[4] = 15;
		}
	}
}
