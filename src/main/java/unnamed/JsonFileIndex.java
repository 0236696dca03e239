/*
 * Builds a lookup from entry names to files on disk by reading a JSON index file chosen by an id
 * and turning each entry's string value into a path under a base directory. The static initializer
 * fills an integer table, reads encoded text from the class's own source file name, and decodes it
 * into a string table. Every path fragment, JSON member name and log message the constructor uses
 * comes from that string table, so the three setup steps must run in that order before any
 * instance is made. Each instance owns its map, filled once in the constructor and exposed by
 * getFileMap.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JsonFileIndex {
	/**
	 * Small integers used as array indexes, split limits, substring bounds and cipher arguments
	 * throughout the class; initConstants fills it before anything else reads it.
	 */
	private static int[] intConstants;
	private static final Logger logger;
	/**
	 * Decoded strings, indexed through intConstants; a slot holds null when its decrypt call
	 * failed.
	 */
	private static String[] stringConstants;
	/**
	 * Encoded values, each followed by its key; it is only set between loadEncodedNames and the
	 * end of decodeStrings.
	 */
	private static String[] encodedNames;
	private final Map<String, File> fileMap;

	static {
		// Order matters here: loadEncodedNames and decodeStrings both index intConstants, and
		// decodeStrings consumes encodedNames.
		JsonFileIndex.initConstants();
		JsonFileIndex.loadEncodedNames();
		JsonFileIndex.decodeStrings();
		logger = LogManager.getLogger();
	}

	/**
	 * Returns the instance's own map rather than a copy, so changes made by callers alter this
	 * index.
	 */
	public Map<String, File> getFileMap() {
		return this.fileMap;
	}

	/**
	 * Resolves a base directory and an index file under fileDir, with the index file name built as
	 * a prefix, then id, then a suffix. A null id leaves the map empty without touching the disk.
	 */
	public JsonFileIndex(final File fileDir, final String id) {
		// The map is created before the null check, so getFileMap never returns null.
		this.fileMap = Maps.newHashMap();
		if (isNull(id)) {
			return;
		}
		final File jsonFile = new File(fileDir,
				JsonFileIndex.stringConstants[JsonFileIndex.intConstants[0]]);
		final File indexFile = new File(fileDir, String.valueOf(new StringBuilder().append(JsonFileIndex.stringConstants[JsonFileIndex.intConstants[1]]).append(id)
				.append(JsonFileIndex.stringConstants[JsonFileIndex.intConstants[2]])));
		BufferedReader bufferedreader = null;
		try {
			bufferedreader = Files.newReader(indexFile, Charsets.UTF_8);
			// Gson's getAsJsonObject throws IllegalStateException when the top-level value is not
			// an object, and nothing here catches it.
			final JsonObject jsonobject = new JsonParser().parse(bufferedreader).getAsJsonObject();
			// The member is optional; when it is absent the null default skips the loop and the
			// map stays empty.
			final JsonObject jsonobject2 = JsonUtils.getJsonObjectOrDefault(jsonobject,
					JsonFileIndex.stringConstants[JsonFileIndex.intConstants[3]], (JsonObject) null);
			if (isNotNull(jsonobject2)) {
				final Iterator<Map.Entry<String, JsonElement>> iterator = jsonobject2.entrySet().iterator();
				// The ternary combined with isNonZero reduces to iterator.hasNext().
				while (isNonZero(iterator.hasNext() ? 1 : 0)) {
					final Map.Entry<String, JsonElement> entry = iterator.next();
					// The cast throws ClassCastException if an entry value is not a JSON object,
					// and that is not caught.
					final JsonObject jsonobject2a = (JsonObject) entry.getValue();
					final String s = entry.getKey();
					// The split limit from intConstants[2] caps the number of pieces. When the
					// piece count equals intConstants[1], the first piece becomes the key
					// unchanged; otherwise the first two pieces are rejoined around a separator
					// string from the table.
					final String[] astring = s.split(JsonFileIndex.stringConstants[JsonFileIndex.intConstants[4]], JsonFileIndex.intConstants[2]);
					final String s2;
					if (isEqual(astring.length, JsonFileIndex.intConstants[1])) {
						s2 = astring[JsonFileIndex.intConstants[0]];
					} else {
						s2 = String.valueOf(
								new StringBuilder().append(astring[JsonFileIndex.intConstants[0]])
								.append(JsonFileIndex.stringConstants[JsonFileIndex.intConstants[5]])
						.append(astring[JsonFileIndex.intConstants[1]]));
					}
					final String s4 = JsonUtils.getString(jsonobject2a, JsonFileIndex.stringConstants[JsonFileIndex.intConstants[6]]);
					// The file sits under jsonFile, in a subdirectory named by the leading
					// characters of s4, followed by a separator and the whole of s4. A value
					// shorter than that prefix makes substring throw
					// StringIndexOutOfBoundsException.
					final File file2 = new File(jsonFile,
							String.valueOf(new StringBuilder().append(
									s4.substring(JsonFileIndex.intConstants[0], JsonFileIndex.intConstants[2]))
									.append(JsonFileIndex.stringConstants[JsonFileIndex.intConstants[7]]).append(s4)));
					// A rewritten key that appears again replaces the earlier file, so later
					// entries win.
					this.fileMap.put(s2, file2);
				}
			}
		} catch (JsonParseException jsonparseexception) {
			// Parse errors and a missing index file are logged with the index path instead of
			// being thrown; any entries already put stay in the map.
			JsonFileIndex.logger.error(String.valueOf(
					new StringBuilder().append(JsonFileIndex.stringConstants[JsonFileIndex.intConstants[8]]).append(indexFile)));
		} catch (FileNotFoundException filenotfoundexception) {
			JsonFileIndex.logger.error(String.valueOf(
					new StringBuilder().append(JsonFileIndex.stringConstants[JsonFileIndex.intConstants[9]]).append(indexFile)));
		} finally {
			// closeQuietly tolerates the null reader that remains when newReader failed.
			IOUtils.closeQuietly(bufferedreader);
		}
	}

	/**
	 * Fills the shared integer table with fixed values computed from string lengths, shifts and
	 * XORs; every other static step reads this table, so it must run first.
	 */
	private static void initConstants() {
		JsonFileIndex.intConstants = new int[20];
		JsonFileIndex.intConstants[0] = ((0x41 ^ 0x78) & ~(0x4a ^ 0x73));
		JsonFileIndex.intConstants[1] = " ".length();
		JsonFileIndex.intConstants[2] = " ".length() << " ".length();
		JsonFileIndex.intConstants[3] = "   ".length();
		JsonFileIndex.intConstants[4] = " ".length() << (" ".length() << " ".length());
		JsonFileIndex.intConstants[5] = (0x70 ^ 0x75);
		JsonFileIndex.intConstants[6] = "   ".length() << " ".length();
		JsonFileIndex.intConstants[7] = (0x17 ^ 0x4a ^ (0x20 ^ 0xd) << " ".length());
		JsonFileIndex.intConstants[8] = " ".length() << "   ".length();
		JsonFileIndex.intConstants[9] = (0xa1 ^ 0xa8);
		JsonFileIndex.intConstants[10] = (0x1b ^ 0x1e) << " ".length();
		JsonFileIndex.intConstants[11] = (0x9c ^ 0x93) << " ".length() ^ (0x26 ^ 0x33);
		JsonFileIndex.intConstants[12] = "   ".length() << (" ".length() << " ".length());
		JsonFileIndex.intConstants[13] = (116 + 90 - 160 + 87 ^ (0 ^ 0x11) << "   ".length());
		JsonFileIndex.intConstants[14] = (0x2f ^ 0x28) << " ".length();
		JsonFileIndex.intConstants[15] = 0x6a ^ 0x79 ^ (6 ^ 1) << (" ".length() << " ".length());
		JsonFileIndex.intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		JsonFileIndex.intConstants[17] = (0x45 ^ 0x24 ^ (0x45 ^ 0x42) << (" ".length() << (" ".length() << " ".length())));
		JsonFileIndex.intConstants[18] = (0xca ^ 0xc3) << " ".length();
		JsonFileIndex.intConstants[19] = ((0xb1 ^ 0xb8) << "   ".length() ^ (0xe0 ^ 0xbb));
	}

	// The encoded strings and their keys are stored in the source file name between the marker characters.
	private static void loadEncodedNames() {
		// The first stack frame of a freshly created exception is this method, so its file name is
		// the source file name recorded for the class. getFileName returns null when that name is
		// absent, and the next call then fails.
		final String s = new Exception().getStackTrace()[JsonFileIndex.intConstants[0]].getFileName();
		// Takes the text between the first "ä" and the last "ü" and splits it on "ö". If "ü" is
		// missing, lastIndexOf gives -1 and substring throws, which fails class initialization.
		JsonFileIndex.encodedNames = s.substring(s.indexOf("ä") + JsonFileIndex.intConstants[1],
				s.lastIndexOf("ü")).split("ö");
	}

	private static void decodeStrings() {
		// Each slot is filled from two consecutive encodedNames entries, the encoded text and then
		// its key, by one of three decoders; the array length and every index come from
		// intConstants.
		JsonFileIndex.stringConstants = new String[JsonFileIndex.intConstants[10]];
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[0]] = xorDecode(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[0]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[1]]);
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[1]] = decryptDes(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[2]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[3]]);
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[2]] = decryptDes(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[4]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[5]]);
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[3]] = xorDecode(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[6]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[7]]);
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[4]] = xorDecode(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[8]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[9]]);
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[5]] = xorDecode(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[10]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[11]]);
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[6]] = decryptDes(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[12]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[13]]);
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[7]] = decryptBlowfish(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[14]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[15]]);
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[8]] = decryptDes(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[16]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[17]]);
		JsonFileIndex.stringConstants[JsonFileIndex.intConstants[9]] = xorDecode(
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[18]],
				JsonFileIndex.encodedNames[JsonFileIndex.intConstants[19]]);
		// Dropping the reference lets the encoded text be collected once decoding is done.
		JsonFileIndex.encodedNames = null;
	}

	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each character with a key character. n
	 * advances in step with i, so character i uses the key character at n modulo the key length
	 * and the key repeats. When n equals i and the key has three characters, the character at
	 * index 4 uses key index 1. An empty key makes the modulo throw ArithmeticException.
	 */
	private static String xorDecode(final String encString, final String key) {
		String newString = new String(Base64.getDecoder().decode(encString.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] toCharArray = key.toCharArray();
		int n = JsonFileIndex.intConstants[0];
		final char[] toCharArray2 = newString.toCharArray();
		for (int length = toCharArray2.length, i = JsonFileIndex.intConstants[0]; isLess(i, length);
				++i, ++n) {
			final char c = toCharArray2[i];
			result.append((char) (c ^ toCharArray[n % toCharArray.length]));
		}
		newString = String.valueOf(result);
		return newString;
	}

	/**
	 * Builds the DES key from the MD5 digest of the key text, cut by Arrays.copyOf to the length
	 * in intConstants[8]. The bare "DES" name uses the provider's default mode and padding, and
	 * the init mode comes from intConstants[2]. Any failure prints the stack trace and returns
	 * null, and that null then sits in the string table.
	 */
	private static String decryptDes(final String str, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					JsonFileIndex.intConstants[8]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(JsonFileIndex.intConstants[2], secretKey);
			final String s = new String(instance.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	/**
	 * Follows the same flow as decryptDes, but the full MD5 digest serves as the Blowfish key.
	 */
	private static String decryptBlowfish(final String str, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(JsonFileIndex.intConstants[2], secretKey);
			final String s = new String(instance.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isEqual(final int a, final int b) {
		return a == b;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}
}
