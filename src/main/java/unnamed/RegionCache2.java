/*
 * Keeps the generated regions (Piece) in a map keyed by packed cell coordinates and mirrors them
 * into a data object saved with the world, so they survive a reload. Every public entry point
 * first calls initStorage, which on first use either rebuilds the regions from saved tags or
 * registers an empty store. decorateCell adds a region for a cell when the subclass allows it, and
 * tryGenerate places blocks chunk by chunk and saves each touched region again. findNearest,
 * hasRegionAt and isPositionCovered only read the map, and crash-report labels come from strings
 * decoded once when the class loads.
 */
package unnamed;

import net.minecraft.world.World;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class RegionCache2 extends SpacedGenerator {
	
	
	/**
	 * Keyed by ChunkCoord.packLong of the cell coordinates, so there is at most one region per
	 * cell.
	 */
	protected Map<Long, Piece> regions = Maps.newHashMap();
	/**
	 * Null until initStorage first runs; storeRegion writes to it, so it needs initStorage to have
	 * run first.
	 */
	private StringDecryptor storage;

	
	/**
	 * Uses the inherited world field rather than a parameter, so that field must already be set;
	 * the result is true only when a component box contains pos, not just the overall region box.
	 */
	public boolean hasRegionAt(IntPos3 pos) {
		initStorage(world);
		return isNotNull(getRegionAt(pos));
	}
	
	public boolean tryGenerate(World world, Random random, ChunkCoord chunk) {
		initStorage(world);
		// Shifting by 4 gives the chunk's first block and adding 8 moves half a chunk over; chunk
		// x 2 gives blocks 40 to 55. Each valid region that accepts the chunk and overlaps this
		// 16-wide window generates into it and is saved again under its own chunk coordinates.
		int blockX = (chunk.x << 4) + 8;
		int blockZ = (chunk.z << 4) + 8;
		boolean generated = false;

		for (Piece region : regions.values()) {
			if (region.isValid() && region.canGenerateIn(chunk) && region.getBoundingBox().intersectsXZ(blockX, blockZ, blockX + 15, blockZ + 15)) {
				region.generate(world, random, new BoundingBox(blockX, blockZ, blockX + 15, blockZ + 15));
				region.markGenerated(chunk);
				generated = true;
				storeRegion(region.getChunkX(), region.getChunkZ(), region);
			}
		}

		return generated;
	}
	

	public boolean isPositionCovered(World world, IntPos3 pos) {
		initStorage(world);
		for (Piece region : regions.values()) {
			// Tests only the overall region box, unlike getRegionAt, which also needs a component
			// box to contain pos.
			if (region.isValid() && region.getBoundingBox().contains(pos)) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected final void decorateCell(World world, int x, int z, int width, int depth, BlockStorage2 blocks) {
		initStorage(world);
		// A loaded or already created region keeps this cell, and in that case no random value is
		// drawn.
		if (regions.containsKey(ChunkCoord.packLong(x, z)))
			return;


		// This draw shifts the random sequence that canCreateRegion and createRegion see by one
		// value, so removing it changes which regions appear.
		this.random.nextInt();

		try {
			if (canCreateRegion(x, z)) {
				Piece region = createRegion(x, z);
				regions.put(ChunkCoord.packLong(x, z), region);
				storeRegion(x, z , region);
			}
		} catch (Throwable thrown) {
			CrashReport2 crashreport = CrashReport2.makeCrashReport(thrown, strings[0]);
			TraceLogger crashreportcategory = crashreport.addCategory(strings[1]);
			crashreportcategory.addLazy(strings[2], new Callable<String>() {
				// Both labels are decoded once when this anonymous class initializes; call() runs
				// canCreateRegion again for the failing cell and returns the first label if it
				// allows a region, otherwise the second.
				private static String[] callableStrings;
				private static String[] callableFileParts;

				static {
					// This class carries its own encrypted strings in its source file name
					String fileName = new Exception().getStackTrace()[0].getFileName();
					callableFileParts = fileName.substring(fileName.indexOf("\u00e4") + 1, fileName.lastIndexOf("\u00fc")).split("\u00f6");
					callableStrings = new String[2];
					callableStrings[0] = decryptBlowfish(callableFileParts[0], callableFileParts[1]);
					callableStrings[1] = decryptXor(callableFileParts[2], callableFileParts[3]);
					// Only the decoded labels are kept after initialization.
					callableFileParts = null;
				}

				@Override
				public String call() throws Exception {
					return canCreateRegion(x, z)?callableStrings[0]:callableStrings[1];
				}
			});
			crashreportcategory.addEntry(strings[3], String.format(strings[4], new Object[] {Integer.valueOf(x), Integer.valueOf(z)}));
			crashreportcategory.addLazy(strings[5], new Callable<String>() {
				@Override
				public String call() throws Exception {
					return String.valueOf(ChunkCoord.packLong(x, z));
				}
			});
			crashreportcategory.addLazy(strings[6], new Callable<String>() {
				@Override
				public String call() throws Exception {
					return RegionCache2.this.getClass().getCanonicalName();
				}
			});
			throw new ReportedException(crashreport);
		}
	}

	protected abstract Piece createRegion(int x, int z);

	protected abstract boolean canCreateRegion(int x, int z);

	private void initStorage(World world) {
		// Runs once: after storage is set, later calls return here at once.
		if (!isNull(storage)) return;

		storage = (StringDecryptor) world.loadData(StringDecryptor.class, this.getName());

		if (!isNull(storage)) {
			CompoundTag tag = storage.getPayload();

			Iterator keySet = tag.getKeys().iterator();
			while(isTrue(keySet.hasNext()?1:0)) {
				String key = (String)keySet.next();
				Tag t = tag.getTag(key);

				// Only compound entries (tag type 10) that have both checked keys are read; the
				// rest, and entries whose piece cannot be rebuilt, are skipped.
				if (isEqual(t.typeId(), 10)) {
					CompoundTag bd = (CompoundTag) t;
					if (bd.hasKey(strings[7]) && bd.hasKey(strings[8])) {
						int x = bd.getInt(strings[9]);
						int z = bd.getInt(strings[10]);
						Piece region = StructureLoader.createComponent(bd, world);
						if (isNotNull(region)) {
							regions.put(ChunkCoord.packLong(x, z), region);
						}
					}
				}
			}
		} else {
			// With no saved data, a fresh store is registered under the same name so storeRegion
			// has somewhere to write.
			storage = new StringDecryptor(getName());
			world.setData(getName(), storage);
		}
	}

	public abstract String getName();

	public IntPos3 findNearest(World world, IntPos3 pos) {
		this.world = world;
		initStorage(world);
		// The cell holding pos gets the seed mix: world seed, two derived multipliers times the
		// cell coordinates (x 100 becomes cell 6 through 100 >> 4), all XORed. Then decorateCell
		// creates a region there if allowed; it ignores the null blocks argument.
		this.random.setSeed(world.getSeed());
		long xRand = this.random.nextLong();
		long zRand = this.random.nextLong();
		long xSeed = (pos.getX() >> 4) * xRand;
		long zSeed = (pos.getZ() >> 4) * zRand;
		this.random.setSeed(xSeed ^ zSeed ^ world.getSeed());
		this.decorateCell(world, pos.getX() >> 4, pos.getZ() >> 4, 0, 0, null);
		double dist = Double.MAX_VALUE;
		IntPos3 target = null;

		for (Piece region : regions.values()) {
			if (region.isValid()) {
				// Valid regions are measured from their first component, so an empty component
				// list would throw here.
				Feature w = region.getComponents().get(0);
				IntPos3 wPos = w.getPosition();
				double sDist = wPos.distanceSqrTo(pos);
				// The strict comparison keeps the first region found on ties, which depends on map
				// iteration order.
				if (compareDoubles(sDist, dist) < 0) {
					dist = sDist;
					target = wPos;
				}
			}
		}

		if (isNotNull(target)) return target;

		// Reached only with no valid region, so dist is still Double.MAX_VALUE and any finite
		// fallback distance wins.
		List<IntPos3> backup = getFallbackPositions();

		if (isNotNull(backup)) {
			target = null;

			for (IntPos3 pos2 : backup) {
				double sDist = pos2.distanceSqrTo(pos);
				if (compareDoubles(sDist, dist) < 0) {
					dist = sDist;
					target = pos2;
				}
			}

			return target;
		}

		return null;
	}

	/**
	 * The default supplies no fallbacks, so findNearest returns null when there is no valid
	 * region; subclasses may override it.
	 */
	protected List<IntPos3> getFallbackPositions() {
		return null;
	}

	protected Piece getRegionAt(IntPos3 pos) {
		for (Piece region : regions.values()) {
			if (region.isValid() && region.getBoundingBox().contains(pos)) {
				for (Feature piece : region.getComponents()) {
					if (piece.getBoundingBox().contains(pos)) {
						return region;
					}
				}
			}
		}

		return null;
	}

	private void storeRegion(int x, int z, Piece region) {
		// The tag is labelled with the cell coordinates, so saving the same region again replaces
		// its entry.
		storage.writeLabel(region.createTag(x, z), x, z);
		storage.enable();
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isTrue(int i) {
		return i != 0;
	}

	private static boolean isEqual(int i, int i1) {
		return i == i1;
	}

	private static int compareDoubles(double d, double d1) {
		// NaN falls through to 1, so a NaN distance never replaces the current best.
		return d < d1 ? -1 : d == d1 ? 0 : 1;
	}

	/**
	 * Base64-decodes the data, then XORs each character with the key characters in turn; the third
	 * character uses keyChars[2 % length]. An empty key throws ArithmeticException from the
	 * modulo.
	 */
	private static String decryptXor(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray()) {
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}

	private static String decryptBlowfish(String data, String key) {
		try {
			// The key is the 16-byte MD5 digest of the key text; on any failure the stack trace is
			// printed and the string slot holds null.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String data, String key) {
		try {
			// DES takes an 8-byte key, so the MD5 digest is cut to its first 8 bytes.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// The encrypted string parts are carried in the source file name between the marker characters
	private static String[] fileParts; private static void initFileParts() {
		// Takes a frame's file name from a new stack trace, keeps the text between the first ä and
		// the last ü, and splits it at each ö.
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		fileParts = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	private static String[] strings; private static void initStrings() {
		// Each slot pairs a data segment with a key segment and uses one of three decoders; the
		// local array is only published when it is complete.
		String[] strings = new String[constants[12]];
		strings[constants[0]] = decryptXor(fileParts[constants[0]], fileParts[constants[1]]);
		strings[constants[1]] = decryptXor(fileParts[constants[2]], fileParts[constants[3]]);
		strings[constants[2]] = decryptBlowfish(fileParts[constants[4]], fileParts[constants[5]]);
		strings[constants[3]] = decryptBlowfish(fileParts[constants[6]], fileParts[constants[10]]);
		strings[constants[4]] = decryptBlowfish(fileParts[constants[7]], fileParts[constants[11]]);
		strings[constants[5]] = decryptBlowfish(fileParts[constants[9]], fileParts[constants[12]]);
		strings[constants[6]] = decryptDes(fileParts[constants[13]], fileParts[constants[14]]);
		strings[constants[10]] = decryptBlowfish(fileParts[constants[15]], fileParts[constants[8]]);
		strings[constants[7]] = decryptXor(fileParts[constants[16]], fileParts[constants[17]]);
		strings[constants[11]] = decryptXor(fileParts[constants[18]], fileParts[constants[19]]);
		strings[constants[9]] = decryptBlowfish(fileParts[constants[20]], fileParts[constants[21]]);
		RegionCache2.strings = strings;
		fileParts = null;
	}
	private static int[] constants; private static void initConstants() {
		// Index table computed at class load; initFileParts and initStrings read it.
		int[] array = new int[22];
		array[0] = (0x4B ^ 0xC) & ~(0x34 ^ 0x73);
		array[1] = " ".length();
		array[2] = " ".length() << " ".length();
		array[3] = "   ".length();
		array[4] = " ".length() << (" ".length() << " ".length());
		array[5] = 0x59 ^ 0x6A ^ (0x92 ^ 0x89) << " ".length();
		array[6] = "   ".length() << " ".length();
		array[7] = " ".length() << "   ".length();
		array[8] = 0x72 ^ 0x7D;
		array[9] = (0xAD ^ 0xA8) << " ".length();
		array[10] = 0xA6 ^ 0x87 ^ (3 ^ 0x10) << " ".length();
		array[11] = 0x7B ^ 0x72;
		array[12] = 0x7A ^ 0x53 ^ (0x20 ^ 0x31) << " ".length();
		array[13] = "   ".length() << (" ".length() << " ".length());
		array[14] = 0xCD ^ 0xC0;
		array[15] = (141 + 57 - 98 + 57 ^ (0x2A ^ 0x67) << " ".length()) << " ".length();
		array[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		array[17] = 0x96 ^ 0x87;
		array[18] = ((0x28 ^ 0x3B) << " ".length() ^ (0x11 ^ 0x3E)) << " ".length();
		array[19] = 0x34 ^ 0x27;
		array[20] = (9 + 128 - 45 + 101 ^ (0xAF ^ 0x9E) << (" ".length() << " ".length())) << (" ".length() << " ".length());
		array[21] = 0x29 ^ 0x3C;
		constants = array;
	}
	static {
		// Order matters: both later steps index through constants, and initStrings reads fileParts
		// before clearing it.
		initConstants();
		initFileParts();
		initStrings();
	}
}
