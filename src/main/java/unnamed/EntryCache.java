/*
 * Keeps named Toggleable entries in memory, loading each from its own NBT file in a
 * WorkspaceHandle directory on first request and writing it back when saveDirty finds its enabled
 * flag set. A separate NBT file holds per-category short counters, which are read once at
 * construction and rewritten in full on every nextCounter call. The map and list of entries are
 * kept in step: the map serves lookups by name, and the list gives saveDirty its iteration order.
 * The static initializer fills the lookup tables that every other method indexes.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntryCache {

	/**
	 * May be null, in which case nothing is read or written and the cache works in memory only.
	 */
	private WorkspaceHandle dataDir;

	private List<Toggleable> entries = Lists.newArrayList();
	protected Map<String, Toggleable> entriesByName = Maps.newHashMap();

	private Map<String, Short> counters = Maps.newHashMap();

	public EntryCache(WorkspaceHandle directory) {
		this.dataDir = directory;

		loadCounters();
	}

	/**
	 * Returns the cached entry, or builds one through the type's single String constructor when
	 * its file exists, passing it the named compound read from that file. With no file, or when
	 * any step throws, the result is null and nothing is cached. If the constructor succeeds but
	 * reading fails, the unloaded entry is still cached.
	 */
	public Toggleable getOrCreate(Class<? extends Toggleable> type, String name) {

		Toggleable entry = this.entriesByName.get(name);

		if (isNotNull(entry)) {
			return entry;
		}

		try {

			if (isNotNull(dataDir)) {

				File file = dataDir.resolveFile(name);

				if (isNotNull(file)) {
					if (file.exists()) {
						try {
							Constructor<? extends Toggleable> cons = type.getConstructor(new Class[] { String.class });

							entry = cons.newInstance(new Object[] { name });
						} catch (Exception e) {
							// This is caught by the catch block below, so the caller gets null
							// rather than this exception.
							throw new RuntimeException(strings[ints[1]] + type.toString(), e);
						}

						FileInputStream stream = new FileInputStream(file);

						CompoundTag tag = NbtIo.read(stream);
						stream.close();

						entry.onEnter(tag.getCompound(strings[ints[0]]));
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (isNotNull(entry)) {
			this.entriesByName.put(name, entry);
			this.entries.add(entry);
		}

		return entry;
	}

	/**
	 * Wraps the entry's own tag inside an outer compound before writing, replacing any previous
	 * file; failures are only printed.
	 */
	private void saveEntry(Toggleable entry) {
		if (isNull(dataDir)) {
			return;
		}

		try {
			File file = dataDir.resolveFile(entry.name);

			if (isNotNull(file)) {

				CompoundTag entryTag = new CompoundTag();
				entry.onLeave(entryTag);

				CompoundTag tag = new CompoundTag();
				tag.put(strings[ints[2]], entryTag);

				FileOutputStream stream = new FileOutputStream(file);
				NbtIo.write(tag, stream);

				stream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Drops any entry under the same id from both collections before adding, so the map and list
	 * never disagree; List.remove deletes only the first equal element.
	 */
	public void replace(String id, Toggleable entry) {

		if (isTrue(this.entriesByName.containsKey(id) ? 1 : 0)) {
			Toggleable old = this.entriesByName.remove(id);
			this.entries.remove(old);
		}

		this.entriesByName.put(id, entry);
		this.entries.add(entry);
	}

	/**
	 * Only ShortTag values are kept; keys holding other tag types are skipped silently.
	 */
	private void loadCounters() {
		try {

			this.counters.clear();

			if (isNull(dataDir)) {
				return;
			}

			File file = dataDir.resolveFile(strings[ints[3]]);

			if (isNotNull(file)) {
				if (file.exists()) {
					DataInputStream stream = new DataInputStream(new FileInputStream(file));
					CompoundTag tag = NbtIo.read(stream);

					stream.close();

					for (String key : tag.getKeys()) {
						Tag val = tag.getTag(key);

						if (isTrue(val instanceof ShortTag ? 1 : 0)) {
							ShortTag t = ((ShortTag) val);

							this.counters.put(key, t.asShort());
						}

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// The first call for a category yields 0, later calls count up from there.
	public int nextCounter(String category) {
		Short val = this.counters.get(category);

		if (isNull(val)) {
			val = (Short) (short) ints[1];
		} else {
			// The cast wraps on overflow, so after 32767 the next value is -32768.
			val = (short) (val.shortValue() + ints[0]);
		}

		this.counters.put(category, val);

		if (isNull(dataDir)) {
			return val.shortValue();
		}

		// The whole counter map is rewritten on each call, so the file always matches memory after
		// a successful write.
		try {
			File file = dataDir.resolveFile(strings[ints[4]]);

			if (isNotNull(file)) {
				CompoundTag tag = new CompoundTag();

				for (String key : this.counters.keySet()) {
					short id = this.counters.get(key).shortValue();
					tag.putShort(key, id);
				}

				DataOutputStream stream = new DataOutputStream(new FileOutputStream(file));
				NbtIo.write(tag, (DataOutput) stream);

				stream.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return val.shortValue();
	}

	/**
	 * Saves each entry whose enabled flag is true and then clears that flag, so a second call
	 * without changes writes nothing.
	 */
	public void saveDirty() {
		for (int i = ints[1]; isLess(i, this.entries.size()); i++) {

			Toggleable entry = this.entries.get(i);

			if (isTrue(entry.isEnabled() ? 1 : 0)) {
				saveEntry(entry);
				entry.setEnabled(false);
			}

		}
	}

	private static String[] strings;

	private static String[] stringParts;

	private static int[] ints;

	static {
		initIntTable();
		splitStringParts();
		decryptStrings();
	}

	// The encoded string parts are carried in the class's source file name.
	private static void splitStringParts() {
		// Element 0 of the new exception's stack trace is this initializer frame, which gives this
		// class's own source file name.
		String parts = new Exception().getStackTrace()[ints[1]].getFileName();

		int s = ints[0];

		String first = "ä";
		String last = "ü";

		// Skips one character past the first marker and stops before the last marker, then splits
		// the middle on the separator.
		parts = parts.substring(parts.indexOf(first) + s, parts.lastIndexOf(last));
		stringParts = parts.split("ö");
	}

	/**
	 * Parts are consumed in pairs of message and key, and the parts array is released once all
	 * five strings are built.
	 */
	private static void decryptStrings() {
		strings = new String[ints[5]];

		strings[ints[1]] = decryptDes(stringParts[ints[1]], stringParts[ints[0]]);
		strings[ints[0]] = decryptXor(stringParts[ints[2]], stringParts[ints[3]]);
		strings[ints[2]] = decryptXor(stringParts[ints[4]], stringParts[ints[5]]);
		strings[ints[3]] = decryptXor(stringParts[ints[6]], stringParts[ints[7]]);
		strings[ints[4]] = decryptXor(stringParts[ints[8]], stringParts[ints[9]]);

		stringParts = null;
	}

	/**
	 * Base64-decodes the message, then XORs each character with the key character at its index
	 * modulo key length. For a 3-character key, the character at index 4 uses key character 1.
	 */
	private static String decryptXor(String msg, String key) {
		msg = new String(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder builder = new StringBuilder();

		char[] keyChars = key.toCharArray();
		int keyIndex = ints[1];
		char[] tmsChars = msg.toCharArray();

		for (int length = (tmsChars).length, o = ints[1]; isLess(o, length); o++) {
			char c = tmsChars[o];
			builder.append((char) ((int) c ^ (int) keyChars[keyIndex % keyChars.length]));
			keyIndex += ints[0];
		}

		return String.valueOf(builder);
	}

	private static String decryptDes(String msg, String key) {
		try {
			// DES takes an 8-byte key, so only the first 8 bytes of the MD5 digest are used. A
			// mode of 2 is Cipher.DECRYPT_MODE, and any failure yields null.
			SecretKeySpec sks1 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
			Cipher cip1 = Cipher.getInstance("DES");
			cip1.init(ints[2], sks1);
			return new String(cip1.doFinal(Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static void initIntTable() {
		ints = new int[10];
		ints[0] = 1;
		ints[1] = 0;
		ints[2] = 2;
		ints[3] = 3;
		ints[4] = 4;
		ints[5] = 5;
		ints[6] = 6;
		ints[7] = 7;
		ints[8] = 8;
		ints[9] = 9;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isTrue(int i) {
		return i != 0;
	}

	private static boolean isLess(int i, int i2) {
		return i < i2;
	}
}
