/*
 * Stores chunk data in one random-access file laid out as sector-aligned blocks: a table of
 * per-chunk location entries, a table of per-chunk timestamps, then the chunk payloads. The
 * constructor reads both tables into the offsets and chunkTimestamps arrays and builds sectorFree,
 * an in-memory map of which sectors are taken. Reads seek to a chunk's first sector and wrap its
 * bytes in a decompressing stream. Writes go through a ChunkBuffer whose close() calls writeChunk,
 * which reuses the chunk's sectors, takes the first free run that fits, or appends new sectors.
 * Both paths update the shared arrays and file, and the read and write paths are synchronized on
 * the instance.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import net.minecraft.server.MinecraftServer;

public class RegionFile {

	private final int[] chunkTimestamps;
	private long lastModified;
	private RandomAccessFile dataFile;
	/**
	 * One entry per sector of the file; the entry stored from constants[4] != 0 means free, the
	 * other value means in use.
	 */
	private List<Boolean> sectorFree;
	private final int[] offsets;
	private static int[] constants;
	private static String[] strings;
	private int usedSpace;
	private static String[] encodedStrings;
	private final File file;
	private static final byte[] zeroBuffer;

	static {
		// initConstants must run first, because every later step, including the zeroBuffer size,
		// indexes the constants array.
		initConstants();
		loadEncodedStrings();
		decodeStrings();
		// One sector's worth of zero bytes, written once for each sector appended at the end of
		// the file.
		zeroBuffer = new byte[constants[3]];
	}

	public RegionFile(File file) {
		this.offsets = new int[constants[0]];
		this.chunkTimestamps = new int[constants[0]];
		this.file = file;
		this.usedSpace = constants[1];

		try {
			if (file.exists()) {
				this.lastModified = file.lastModified();
			}

			// The open mode comes from strings[constants[1]], filled by decodeStrings during
			// static initialisation.
			this.dataFile = new RandomAccessFile(file, strings[constants[1]]);
			// A file shorter than 4096 bytes gets a fresh location table and timestamp table,
			// written from position 0 right after opening.
			if (isNegative(compareLong(this.dataFile.length(), 4096L))) {
				int index;
				for (index = 0; lessThan(index, constants[0]); ++index) {
					this.dataFile.writeInt(constants[1]);
				}

				for (index = 0; lessThan(index, constants[0]); ++index) {
					this.dataFile.writeInt(constants[1]);
				}

				this.usedSpace += constants[2];
			}

			// pad the file up to a whole sector
			if (isNonZero(compareLong(this.dataFile.length() & 4095L, 0L))) {
				long padLength = constants[3] - (this.dataFile.length() & 4095L);
				this.dataFile.seek(this.dataFile.length());
				for (int padIndex = constants[1]; isNegative(compareLong(padIndex, padLength)); ++padIndex) {
					this.dataFile.write(constants[1]);
				}
			}

			int sectorCount = (int) this.dataFile.length() / constants[3];
			this.sectorFree = Lists.newArrayListWithCapacity(sectorCount);

			int i;
			for (i = 0; lessThan(i, sectorCount); ++i) {
				this.sectorFree.add(Boolean.valueOf(constants[4] != 0));
			}

			// The first two sectors hold the two header tables, so they are marked in use before
			// any chunk entries are applied.
			this.sectorFree.set(constants[1], Boolean.valueOf(constants[1] != 0));
			this.sectorFree.set(constants[4], Boolean.valueOf(constants[1] != 0));

			this.dataFile.seek(0L);

			for (i = constants[1]; lessThan(i, constants[0]); ++i) {
				int offset = this.dataFile.readInt();
				this.offsets[i] = offset;
				// offset packs the first sector in the upper bits and the sector count in the low byte
				if (isNonZero(offset) && lessOrEqual((offset >> constants[5]) + (offset & constants[6]), this.sectorFree.size())) {
					for (int j = constants[1]; lessThan(j, offset & constants[6]); ++j) {
						this.sectorFree.set((offset >> constants[5]) + j, Boolean.valueOf(constants[1] != 0));
					}
				}
			}

			// The timestamp table is read straight after the location table, since the file
			// pointer continues from the last readInt.
			for (i = constants[1]; lessThan(i, constants[0]); ++i) {
				int timestamp = this.dataFile.readInt();
				this.chunkTimestamps[i] = timestamp;
			}
		} catch (IOException ex) {
			// On failure the error is only printed and the object is left with whatever tables
			// were read so far.
			ex.printStackTrace();
		}

	}

	private int getOffset(int x, int z) {
		// Entries are stored row by row, so (x, z) maps to x + z * constants[11]; callers must
		// check bounds first, as hasChunk does not.
		return this.offsets[x + z * constants[11]];
	}

	public synchronized DataInputStream getChunkInputStream(int x, int z) {
		if (isNonZero(this.isOutOfBounds(x, z) ? constants[4] : constants[1])) {
			return null;
		} else {
			try {
				int offset = this.getOffset(x, z);
				if (isZero(offset)) {
					return null;
				} else {
					int sectorNumber = offset >> constants[5];
					int sectorCount = offset & constants[6];
					// A run ending past the tracked sectors means a damaged entry, and null is
					// returned instead of reading beyond the file.
					if (greaterThan(sectorNumber + sectorCount, this.sectorFree.size())) {
						return null;
					} else {
						this.dataFile.seek(sectorNumber * constants[3]);
						int length = this.dataFile.readInt();
						// The stored length counts the compression byte plus payload, so it must
						// be positive and fit within the sectors the entry claims.
						if (greaterThan(length, constants[3] * sectorCount)) {
							return null;
						} else if (isNonPositive(length)) {
							return null;
						} else {
							byte compressionType = this.dataFile.readByte();
							byte[] data;
							if (equalInt(compressionType, constants[4])) {
								data = new byte[length - constants[4]];
								// A single read call is used here, so a short read leaves the rest
								// of the buffer as zeros.
								this.dataFile.read(data);
								return new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(data))));
							} else if (equalInt(compressionType, constants[7])) {
								data = new byte[length - constants[4]];
								this.dataFile.read(data);
								return new DataInputStream(new BufferedInputStream(new InflaterInputStream(new ByteArrayInputStream(data))));
							} else {
								return null;
							}
						}
					}
				}
			} catch (IOException ex) {
				return null;
			}
		}
	}

	public DataOutputStream getChunkOutputStream(int x, int z) {
		// Closing the returned stream finishes the deflater and closes the ChunkBuffer, which is
		// the moment the data is written to the file.
		return isNonZero(this.isOutOfBounds(x, z) ? constants[4] : constants[1]) ? null : new DataOutputStream(new DeflaterOutputStream(new RegionFile.ChunkBuffer(x, z)));
	}

	/**
	 * Rounds length up to whole sectors, then either overwrites in place, moves to a free run, or
	 * grows the file, and finally stamps the current time in seconds.
	 */
	protected synchronized void writeChunk(int x, int z, byte[] data, int length) {
		try {
			int offset = this.getOffset(x, z);
			int sectorNumber = offset >> constants[5];
			int sectorsAllocated = offset & constants[6];
			int sectorsNeeded = (length + constants[8]) / constants[3] + constants[4];
			// Chunks needing constants[9] or more sectors are dropped silently, with no write and
			// no timestamp.
			if (greaterOrEqual(sectorsNeeded, constants[9])) {
				return;
			}

			// The in-place overwrite needs an existing run of exactly the right size, and its
			// location entry stays as it is.
			if (isNonZero(sectorNumber) && equalInt(sectorsAllocated, sectorsNeeded)) {
				this.writeChunkPayload(sectorNumber, data, length);
			} else {
				int sectorIndex;
				// The old sectors are released before searching, so the chunk can reuse its own
				// space together with free sectors next to it.
				for (sectorIndex = constants[1]; lessThan(sectorIndex, sectorsAllocated); ++sectorIndex) {
					this.sectorFree.set(sectorNumber + sectorIndex, Boolean.valueOf(constants[4] != 0));
				}

				// search for a run of free sectors large enough for the chunk
				sectorIndex = this.sectorFree.indexOf(Boolean.valueOf(constants[4] != 0));
				int runLength = constants[1];
				int cursor;
				// The run count restarts at each free sector after a used one, and the loop stops
				// once the run reaches sectorsNeeded, leaving sectorIndex at the start of the
				// first run that fits.
				if (notEqual(sectorIndex, constants[10])) {
					for (cursor = sectorIndex; lessThan(cursor, this.sectorFree.size()); ++cursor) {
						if (isNonZero(runLength)) {
							if (isNonZero(this.sectorFree.get(cursor).booleanValue() ? constants[4] : constants[1])) {
								++runLength;
							} else {
								runLength = constants[1];
							}
						} else if (isNonZero(this.sectorFree.get(cursor).booleanValue() ? constants[4] : constants[1])) {
							sectorIndex = cursor;
							runLength = constants[4];
						}

						if (greaterOrEqual(runLength, sectorsNeeded)) {
							break;
						}
					}
				}

				if (greaterOrEqual(runLength, sectorsNeeded)) {
					sectorNumber = sectorIndex;

					this.writeOffset(x, z, sectorNumber << constants[5] | sectorsNeeded);

					for (cursor = constants[1]; lessThan(cursor, sectorsNeeded); ++cursor) {
						this.sectorFree.set(sectorNumber + cursor, Boolean.valueOf(constants[1] != 0));
					}

					this.writeChunkPayload(sectorNumber, data, length);
				} else {
					// no free run found: grow the file at its end
					this.dataFile.seek(this.dataFile.length());
					// sectorFree has one entry per file sector, so its size is the index of the
					// first sector being appended.
					sectorNumber = this.sectorFree.size();

					for (cursor = constants[1]; lessThan(cursor, sectorsNeeded); ++cursor) {
						this.dataFile.write(zeroBuffer);
						this.sectorFree.add(Boolean.valueOf(constants[1] != 0));
					}

					this.usedSpace += constants[3] * sectorsNeeded;
					this.writeChunkPayload(sectorNumber, data, length);

					// The payload is written before the location entry, so the table only points
					// at the new sectors once they hold data.
					this.writeOffset(x, z, sectorNumber << constants[5] | sectorsNeeded);
				}
			}

			this.writeTimestamp(x, z, (int) (MinecraftServer.getCurrentTimeMillis() / 1000L));

		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Writes a header of the length plus one, then the compression type constants[7], which the
	 * read path decodes with InflaterInputStream.
	 */
	private void writeChunkPayload(int sectorNumber, byte[] data, int length) throws IOException {
		this.dataFile.seek(sectorNumber * constants[3]);
		this.dataFile.writeInt(length + constants[4]);
		this.dataFile.writeByte(constants[7]);
		this.dataFile.write(data, constants[1], length);
	}

	public boolean hasChunk(int x, int y) {
		return isNonZero(this.getOffset(x, y));
	}

	public void close() throws IOException {
		if (isNotNull(this.dataFile)) {
			this.dataFile.close();
		}

	}

	/**
	 * Collects the deflated bytes for one chunk in memory until close.
	 */
	class ChunkBuffer extends ByteArrayOutputStream {
		private int chunkX;
		private int chunkZ;
		private static int[] sizes;

		public ChunkBuffer(int chunkX, int chunkZ) {
			super(sizes[0]);
			this.chunkX = chunkX;
			this.chunkZ = chunkZ;
		}

		@Override
		public void close() {
			// buf may be larger than the data, so count is passed as the number of valid bytes.
			RegionFile.this.writeChunk(this.chunkX, this.chunkZ, this.buf, this.count);
		}

		private static void initSizes() {
			sizes = new int[1];
			sizes[0] = 89 + 207 - 204 + 161 << (166 ^ 163);
		}

		static {
			initSizes();
		}
	}

	private static void initConstants() {
		constants = new int[13];
		constants[0] = " ".length() << (((102 ^ 115) << (" ".length() << " ".length()) ^ (52 ^ 101)) << " ".length());
		constants[1] = (176 ^ 191) & ~(175 ^ 160);
		constants[2] = " ".length() << (189 ^ 176);
		constants[3] = " ".length() << ("   ".length() << (" ".length() << " ".length()));
		constants[4] = " ".length();
		constants[5] = " ".length() << "   ".length();
		constants[6] = ((203 ^ 194) << (" ".length() << (" ".length() << " ".length()))) + ((55 ^ 88) << " ".length()) - (171 + 74 - 148 + 100) + ((141 ^ 166) << " ".length());
		constants[7] = " ".length() << " ".length();
		constants[8] = 162 + 30 - 16 + 21 ^ "   ".length() << ("   ".length() << " ".length());
		constants[9] = " ".length() << (" ".length() << "   ".length());
		constants[10] = -" ".length();
		constants[11] = " ".length() << (54 ^ 77 ^ (91 ^ 100) << " ".length());
		constants[12] = " ".length() << (" ".length() << " ".length());
	}

	/**
	 * Base64-decodes the input, then XORs each character with the key, cycling through the key's
	 * characters.
	 */
	private static String decryptString(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		char[] cs = encoded.toCharArray();
		int length = cs.length;
		int i = constants[1];
		while (lessThan(i, length)) {
			char c = cs[i];
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			i++;
		}
		return String.valueOf(builder);
	}

	// the encoded strings are carried in the source file name of this class
	private static void loadEncodedStrings() {
		// Takes the file name recorded in this method's own stack frame and keeps the text between
		// the two marker characters, split on a third.
		String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
		encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[4], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static void decodeStrings() {
		strings = new String[constants[4]];
		strings[constants[1]] = decryptString(encodedStrings[constants[1]], encodedStrings[constants[4]]);
		// The encoded array is dropped once strings holds the decoded value.
		encodedStrings = null;
	}

	/**
	 * Returns -1, 0 or 1, so callers test the sign instead of subtracting the two longs, which
	 * avoids overflow.
	 */
	private static int compareLong(long a, long b) {
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	private static boolean isNotNull(Object obj) {
		return obj != null;
	}

	private static boolean isZero(int a) {
		return a == 0;
	}

	private static boolean equalInt(int a, int b) {
		return a == b;
	}

	private static boolean greaterOrEqual(int a, int b) {
		return a >= b;
	}

	private static boolean notEqual(int a, int b) {
		return a != b;
	}

	private static boolean isNegative(int a) {
		return a < 0;
	}

	private static boolean isNonPositive(int a) {
		return a <= 0;
	}

	private static boolean lessThan(int a, int b) {
		return a < b;
	}

	private static boolean lessOrEqual(int a, int b) {
		return a <= b;
	}

	private static boolean greaterThan(int a, int b) {
		return a > b;
	}

	private void writeOffset(int x, int z, int value) throws IOException {
		this.offsets[x + z * constants[11]] = value;
		// Each table entry is one int wide, so the entry's byte position is its index times
		// constants[12].
		this.dataFile.seek((x + z * constants[11]) * constants[12]);
		this.dataFile.writeInt(value);
	}

	private void writeTimestamp(int x, int z, int value) throws IOException {
		this.chunkTimestamps[x + z * constants[11]] = value;
		// The timestamp table begins constants[3] bytes in, the same sector size used to place
		// payloads.
		this.dataFile.seek(constants[3] + (x + z * constants[11]) * constants[12]);
		this.dataFile.writeInt(value);
	}

	private boolean isOutOfBounds(int x, int y) {
		// Both coordinates must be within 0 (inclusive) and constants[11] (exclusive).
		return !nonNegative(x) || !lessThan(x, constants[11]) || !nonNegative(y) || greaterOrEqual(y, constants[11]);
	}

	private static boolean nonNegative(int a) {
		return a >= 0;
	}

	private static boolean isNonZero(int a) {
		return a != 0;
	}
}
