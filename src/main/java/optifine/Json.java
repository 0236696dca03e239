/*
 * Reads typed values and fixed-length numeric arrays out of Gson trees, returning the caller's
 * default when the element is absent. The static block must build intConstants first, because
 * initFileParts and initStrings index with it. It then splits the class's file name into
 * ciphertext and key pieces and decrypts them into six message fragments. On a length mismatch,
 * each array parser builds its error from three of those fragments plus the actual and expected
 * sizes. Only decryptedStrings is used after setup.
 */
package optifine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Json {
	/**
	 * Holds alternating ciphertext and key pieces: entries 2k and 2k+1 produce
	 * decryptedStrings[k].
	 */
	private static String[] fileParts;
	private static String[] decryptedStrings;
	private static int[] intConstants;

	static {
		initIntConstants();
		initFileParts();
		initStrings();
	}

	private static boolean isNotEqual(final int i, final int i1) {
		return i != i1;
	}

	/**
	 * A missing key gives the default. A JSON null is stored by Gson as JsonNull rather than Java
	 * null, so getAsBoolean is still called on it.
	 */
	public static boolean getBoolean(final JsonObject json, final String key, final boolean defStrVal) {
		final JsonElement element = json.get(key);
		return isNull(element) ? defStrVal : element.getAsBoolean();
	}

	private static boolean isLess(final int i, final int i1) {
		return i < i1;
	}

	// intConstants[n] == n for every index
	private static void initIntConstants() {
		Json.intConstants = new int[12];
		Json.intConstants[0] = ((0x22 ^ 0x4d) << " ".length() ^ 102 + 61 - 81 + 107)
				& ((0x1e ^ 0x19) << "   ".length() ^ (0x2a ^ 0x71) ^ -" ".length());
		Json.intConstants[1] = " ".length();
		Json.intConstants[2] = " ".length() << " ".length();
		Json.intConstants[3] = "   ".length();
		Json.intConstants[4] = " ".length() << (" ".length() << " ".length());
		Json.intConstants[5] = 5 ^ 0;
		Json.intConstants[6] = "   ".length() << " ".length();
		Json.intConstants[7] = 0xa6 ^ 0xa1;
		Json.intConstants[8] = " ".length() << "   ".length();
		Json.intConstants[9] = 0x50 ^ 0x59;
		Json.intConstants[10] = (0xba ^ 0xbf) << " ".length();
		Json.intConstants[11] = 0x7f ^ 0x74;
	}

	// The encrypted string table and its keys are packed into the source file name
	private static void initFileParts() {
		// Element 0 of a fresh stack trace is this method's own frame, so getFileName returns the
		// file name recorded for this class.
		final String fileName = new Exception().getStackTrace()[Json.intConstants[0]].getFileName();
		// Keeps the text after the first marker character and before the last one, then splits it
		// on a third marker. initStrings needs at least twelve pieces from this split.
		Json.fileParts = fileName.substring(
				fileName.indexOf("\u00e4") + Json.intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	public static float[] parseFloatArray(final JsonElement parent, final int nElements) {
		return parseFloatArray(parent, nElements, null);
	}

	public static float[] parseFloatArray(final JsonElement parent, final int nElements, final float[] defStrVal) {
		if (isNull(parent)) {
			return defStrVal;
		}
		final JsonArray jsonArray = parent.getAsJsonArray();
		// A size mismatch is an error, not a truncation or padding. With nElements 3 and a
		// two-element array, the message joins fragments 0 to 2 with 2, 3 and the array's text.
		if (isNotEqual(jsonArray.size(), nElements)) {
			throw new JsonParseException(
					String.valueOf(new StringBuilder(Json.decryptedStrings[Json.intConstants[0]])
							.append(jsonArray.size())
							.append(Json.decryptedStrings[Json.intConstants[1]])
							.append(nElements).append(Json.decryptedStrings[Json.intConstants[2]]).append(jsonArray)));
		}
		final float[] array = new float[jsonArray.size()];
		int i = Json.intConstants[0];
		"".length();
		if (" ".length() << (" ".length() << " ".length()) < -" ".length()) {
			return null;
		}
		while (!isGreaterOrEqual(i, array.length)) {
			// Gson throws here if an element cannot be read as a float.
			array[i] = jsonArray.get(i).getAsFloat();
			++i;
		}
		return array;
	}

	// Base64-decodes the text, then XORs it with the repeated key
	private static String decryptXor(String text, final String key) {
		// The decoded bytes become text first, so the XOR runs over UTF-16 chars rather than raw
		// bytes.
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder str = new StringBuilder();
		final char[] charArray = key.toCharArray();
		int n = Json.intConstants[0];
		char[] charArray2;
		for (int length = (charArray2 = text.toCharArray()).length, i = Json.intConstants[0]; isLess(i, length); ++i) {
			final char c = charArray2[i];
			// The index n wraps around the key by modulo. With a three-char key, text chars 0, 3
			// and 6 all use key char 0.
			str.append((char) (c ^ charArray[n % charArray.length]));
			"".length();
			++n;
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(str);
	}

	public static String getString(final JsonObject json, final String key) {
		return getString(json, key, null);
	}

	public static int[] parseIntArray(final JsonElement parent, final int nElements) {
		return parseIntArray(parent, nElements, (int[]) null);
	}

	public static float getFloat(final JsonObject json, final String key, final float defStrVal) {
		final JsonElement element = json.get(key);
		return isNull(element) ? defStrVal : element.getAsFloat();
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static void initStrings() {
		// Six slots, one per fragment; the first four come from Blowfish and the last two from
		// decryptXor.
		Json.decryptedStrings = new String[Json.intConstants[6]];
		Json.decryptedStrings[Json.intConstants[0]] = decryptBlowfish(Json.fileParts[Json.intConstants[0]],
				Json.fileParts[Json.intConstants[1]]);
		Json.decryptedStrings[Json.intConstants[1]] = decryptBlowfish(Json.fileParts[Json.intConstants[2]],
				Json.fileParts[Json.intConstants[3]]);
		Json.decryptedStrings[Json.intConstants[2]] = decryptBlowfish(Json.fileParts[Json.intConstants[4]],
				Json.fileParts[Json.intConstants[5]]);
		Json.decryptedStrings[Json.intConstants[3]] = decryptBlowfish(Json.fileParts[Json.intConstants[6]],
				Json.fileParts[Json.intConstants[7]]);
		Json.decryptedStrings[Json.intConstants[4]] = decryptXor(Json.fileParts[Json.intConstants[8]],
				Json.fileParts[Json.intConstants[9]]);
		Json.decryptedStrings[Json.intConstants[5]] = decryptXor(Json.fileParts[Json.intConstants[10]],
				Json.fileParts[Json.intConstants[11]]);
		// Cleared after decryption, so only the decrypted fragments outlive class setup.
		Json.fileParts = null;
	}

	// Decrypts Base64 Blowfish ciphertext with the MD5 digest of the key
	private static String decryptBlowfish(final String text, final String key) {
		try {
			// MD5 always yields 16 bytes, so the Blowfish key is 128 bits whatever the key text's
			// length.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(
					key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			// Mode 2 is Cipher.DECRYPT_MODE.
			instance.init(Json.intConstants[2], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			// On any failure the stack trace is printed, and null ends up in that slot of
			// decryptedStrings.
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * A null parent returns defStrVal unchanged, which is null for the two-argument overload. A
	 * non-array element makes getAsJsonArray throw.
	 */
	public static int[] parseIntArray(final JsonElement parent, final int nElements, final int[] defStrVal) {
		if (isNull(parent)) {
			return defStrVal;
		}
		final JsonArray jsonArray = parent.getAsJsonArray();
		// Builds the message from fragments 3 to 5, in the same layout parseFloatArray uses.
		if (isNotEqual(jsonArray.size(), nElements)) {
			throw new JsonParseException(String.valueOf(new StringBuilder(Json.decryptedStrings[Json.intConstants[3]])
					.append(jsonArray.size()).append(Json.decryptedStrings[Json.intConstants[4]]).append(nElements)
					.append(Json.decryptedStrings[Json.intConstants[5]]).append(jsonArray)));
		}
		final int[] array = new int[jsonArray.size()];
		int i = Json.intConstants[0];
		"".length();
		if (-" ".length() >= " ".length() << " ".length()) {
			return null;
		}
		while (!isGreaterOrEqual(i, array.length)) {
			array[i] = jsonArray.get(i).getAsInt();
			++i;
		}
		return array;
	}

	public static String getString(final JsonObject json, final String key, final String defStrVal) {
		final JsonElement element = json.get(key);
		return isNull(element) ? defStrVal : element.getAsString();
	}

	private static boolean isGreaterOrEqual(final int i, final int i1) {
		return i >= i1;
	}
}
