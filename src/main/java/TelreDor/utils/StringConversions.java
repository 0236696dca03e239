/*
 * Parses strings into numbers and booleans by checking them against four strings that the static
 * initializer recovers when the class loads. The initializer runs in a fixed order. initConstants
 * fills the index table, loadEncodedStrings cuts parts out of this class's own source file name,
 * and decodeStrings turns each pair of parts into one string through Blowfish, DES or a repeating
 * XOR. After that, castNumber and isBoolean only read decodedStrings. If loading throws, the class
 * fails to initialize and none of its methods can be used.
 */
package TelreDor.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringConversions {
	/**
	 * Filled with 0 through 8. It indexes the arrays below and also supplies Cipher.DECRYPT_MODE
	 * (2) and the DES key length (8).
	 */
	private static int[] constantTable;
	/**
	 * Live only during class initialization; decodeStrings sets it to null once the four strings
	 * exist.
	 */
	private static String[] encodedParts;
	private static String[] decodedStrings;

	private static void initConstants() {
		constantTable = new int[9];
		constantTable[0] = 0;
		constantTable[1] = " ".length();
		constantTable[2] = " ".length() << " ".length();
		constantTable[3] = "   ".length();
		constantTable[4] = " ".length() << (" ".length() << " ".length());
		constantTable[5] = 5;
		constantTable[6] = "   ".length() << " ".length();
		constantTable[7] = 7;
		constantTable[8] = " ".length() << "   ".length();
	}

	private static void decodeStrings() {
		// Builds four results from eight parts, each taking its encoded text and key from
		// consecutive parts (0,1), (2,3), (4,5) and (6,7). Fewer than eight parts makes an index
		// throw.
		decodedStrings = new String[constantTable[4]];
		decodedStrings[constantTable[0]] = decryptBlowfish(encodedParts[constantTable[0]],
				encodedParts[constantTable[1]]);
		decodedStrings[constantTable[1]] = decryptDes(encodedParts[constantTable[2]], encodedParts[constantTable[3]]);
		decodedStrings[constantTable[2]] = decodeXor(encodedParts[constantTable[4]], encodedParts[constantTable[5]]);
		decodedStrings[constantTable[3]] = decryptBlowfish(encodedParts[constantTable[6]],
				encodedParts[constantTable[7]]);

		// With the parts dropped, decodeStrings cannot run a second time.
		encodedParts = null;
	}

	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();

		// The text is first decoded from Base64 and UTF-8. Each char is then XORed with the key
		// chars in turn, wrapping, so with a 3-char key the fourth char reuses key char 0.
		char xorKey[] = key.toCharArray();
		int keyPos = constantTable[0];

		for (char c : encoded.toCharArray()) {
			sb.append((char) (c ^ xorKey[keyPos++ % xorKey.length]));
			"".length();
			if ("   ".length() == 0) {
				return null;
			}
		}

		return String.valueOf(sb);
	}

	/**
	 * True only when Integer.parseInt accepts the string. Decimals, values past the int range such
	 * as 3000000000, and null give false.
	 */
	public static boolean isNumeric(String str) {
		try {
			Integer.parseInt(str);
			"".length();
		} catch (NumberFormatException e) {
			return constantTable[0] != 0;
		}

		return constantTable[1] != 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isLessThan(int value, int bound) {
		return value < bound;
	}

	private static String decryptBlowfish(String encoded, String key) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The MD5 digest turns any key string into a fixed 16-byte Blowfish key, and the
			// provider's default mode and padding apply. Any failure is printed and yields null,
			// which decodeStrings stores as is.
			byte[] keyBytes = md5.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constantTable[2], keySpec);
			byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));

			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static String decryptDes(String encoded, String key) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] keyBytes = Arrays
					.copyOf(md5.digest(key.getBytes(StandardCharsets.UTF_8)), constantTable[8]);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constantTable[2], keySpec);
			byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));

			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	/**
	 * Checks run in order. Text containing decodedStrings[0] becomes a Float if its lower-case
	 * form also contains decodedStrings[1], otherwise a Double. Failing that, an int-parsable
	 * string becomes an Integer, and anything else comes back unchanged. The floating parses throw
	 * NumberFormatException when the first string is present but the text does not parse.
	 */
	public static Object castNumber(String value, Object object) {
		if (isNonZero(value.contains(decodedStrings[constantTable[0]]) ? 1 : 0)) {
			if (isNonZero(value.toLowerCase().contains(decodedStrings[constantTable[1]]) ? 1 : 0)) {
				return Float.parseFloat(value);
			}
			return Double.parseDouble(value);
		}
		if (isNonZero(isNumeric(value) ? 1 : 0)) {
			return Integer.parseInt(value);
		}
		return value;
	}

	public static boolean isBoolean(String param) {
		// Null short-circuits to false; otherwise the result is true only for a case-insensitive
		// match with decodedStrings[2] or decodedStrings[3].
		if ((isNotNull(param))
				&& ((!isZero(param.toLowerCase().equalsIgnoreCase(decodedStrings[constantTable[2]]) ? 1 : 0))
						|| (isNonZero(param.toLowerCase().equalsIgnoreCase(decodedStrings[constantTable[3]]) ? 1
								: 0)))) {
			return constantTable[1] != 0;
		}

		return constantTable[0] != 0;
	}

	private static void loadEncodedStrings() {
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
		// Element 0 of a fresh stack trace is this method, so getFileName gives the source file
		// name recorded for this class.
		String fileName = stackTrace[constantTable[0]].getFileName();
		String startToken = "ä";
		String endToken = "ü";
		// Keeps the text from just after the first startToken to just before the last endToken. If
		// endToken is absent, or lies before startToken, substring throws and class initialization
		// fails.
		fileName = fileName.substring(fileName.indexOf(startToken) + constantTable[1], fileName.lastIndexOf(endToken));
		encodedParts = fileName.split("ö");
	}

	static {
		// The order matters: the later steps read constantTable, and decodeStrings reads the parts
		// loaded just before it.
		initConstants();

		loadEncodedStrings();

		decodeStrings();
	}
}
