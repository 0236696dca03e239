/*
 * Parses a cookie's version attribute into an int and stores it on the cookie, falling back to 0
 * when the text is not a number. The null-argument message and the malformed-value message it uses
 * are produced at class load. A static initializer fills an int table, slices text from this
 * class's source file name read off a stack trace, and recovers one string with DES and the other
 * with a Base64 plus repeating-key XOR step.
 */
package org.apache.http.impl.cookie;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.Immutable;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;
import org.apache.http.util.Args;

/**
 * Cookie version attribute handler.
 */
@Immutable
public class BrowserCompatVersionAttributeHandler extends AbstractCookieAttributeHandler {
	private static String[] cipherParts;
	private static String[] decryptedStrings;
	private static int[] intConstants;

	static {
		initIntConstants();
		initCipherParts();
		initDecryptedStrings();
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static void initDecryptedStrings() {
		decryptedStrings = (new String[intConstants[2]]);
		decryptedStrings[intConstants[0]] = decryptDes(cipherParts[intConstants[0]],
				cipherParts[intConstants[1]]);
		// The second string uses the XOR decoder with parts 2 and 3 rather than DES.
		decryptedStrings[intConstants[1]] = decodeXor(cipherParts[intConstants[2]],
				cipherParts[intConstants[3]]);
		cipherParts = null;
	}

	private static String decodeXor(String str, String key) {
		String decodedStr = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder outStr = new StringBuilder();
		char keyChars[] = key.toCharArray();
		int j = intConstants[0];
		char dec[] = decodedStr.toCharArray();
		// i and j advance together, so the key repeats every keyChars.length characters: with a
		// 3-char key, character 4 is XORed with keyChars[1]. An empty key makes the modulo throw
		// ArithmeticException.
		for (int i = intConstants[0], n = dec.length; isLessThan(i, n); i++, j++) {
			char ch = dec[i];
			outStr.append((char) (ch ^ keyChars[j % keyChars.length]));
		}
		return String.valueOf(outStr);
	}

	private static String decryptDes(String cipherText, String key) {
		try {
			String scrtKey = key;
			MessageDigest instance = MessageDigest.getInstance("MD5");
			byte[] digest = instance
					.digest(scrtKey.getBytes(StandardCharsets.UTF_8));
			// MD5 gives 16 bytes; DES needs 8, so the rest is dropped.
			digest = Arrays.copyOf(digest, intConstants[4]);
			SecretKeySpec key2 = new SecretKeySpec(digest, "DES");
			Cipher instance2 = Cipher.getInstance("DES");
			instance2.init(intConstants[2], key2);
			byte doFinal[] = instance2.doFinal(Base64.getDecoder().decode(
					cipherText.getBytes(StandardCharsets.UTF_8)));
			String res = new String(doFinal, StandardCharsets.UTF_8);
			return res;
		} catch (Exception e) {
			// Errors are printed and the method yields null for that string.
			e.printStackTrace();
		}
		return null;
	}

	private static void initIntConstants() {
		intConstants = new int[5];
		intConstants[0] = 0;
		intConstants[1] = 1;
		// also used as Cipher.DECRYPT_MODE
		intConstants[2] = 2;
		intConstants[3] = 3;
		// DES key length in bytes
		intConstants[4] = 8;
	}

	/**
	 * Default constructor
	 *
	 */
	public BrowserCompatVersionAttributeHandler() {
		super();
	}

	public void parse(final SetCookie cookie, final String value) throws MalformedCookieException {
		// A null cookie raises IllegalArgumentException; a null value is reported as a
		// MalformedCookieException instead.
		Args.notNull(cookie, decryptedStrings[intConstants[0]]);
		if (isNull(value)) {
			throw new MalformedCookieException(decryptedStrings[intConstants[1]]);
		}
		int version = intConstants[0];
		try {
			// parseInt does not trim: "1" gives 1, " 1" or "abc" keep 0, and "-1" is accepted as
			// -1.
			version = Integer.parseInt(value);
		} catch (final NumberFormatException e) {
			/*
			 * Just stick to the default value in case of invalid Version values
			 */
		}
		cookie.setVersion(version);
	}

	private static boolean isLessThan(int i, int j) {
		return i < j;
	}

	private static void initCipherParts() {
		final StackTraceElement stackTraceElement = new Exception()
				.getStackTrace()[intConstants[0]];
		String fileName = stackTraceElement.getFileName();
		fileName = fileName.substring(
				fileName.indexOf("ä") + intConstants[1],
				fileName.lastIndexOf("ü"));
		// Four parts are needed: the DES ciphertext and key, then the XOR text and key.
		cipherParts = fileName.split("ö");
	}
}
