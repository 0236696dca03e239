package org.apache.commons.lang3;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CharEncoding {

	private static String[] encodedParts;
	private static int[] constants;
	public static final String UTF_16;
	public static final String UTF_8;
	public static final String UTF_16BE;
	public static final String UTF_16LE;
	public static final String US_ASCII;
	public static final String ISO_8859_1;
	private static String[] charsetNames;

	static {
		// The order matters: every later step indexes into constants, and decodeCharsetNames reads
		// encodedParts, so both must be filled first.
		initConstants();
		loadEncodedParts();
		decodeCharsetNames();

		// Assign final values from decoded charsetNames
		UTF_16 = charsetNames[constants[0]];
		UTF_8 = charsetNames[constants[1]];
		UTF_16BE = charsetNames[constants[2]];
		UTF_16LE = charsetNames[constants[3]];
		US_ASCII = charsetNames[constants[4]];
		ISO_8859_1 = charsetNames[constants[5]];
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}

	// Fills the index table with the values 0..11, computed indirectly
	private static void initConstants() {
		constants = new int[12];
		// This evaluates to 0: the left side is 94, the right side is ~94 (94 ^ -1), and 94 & ~94
		// is 0.
		constants[0] = (0x3b ^ 0x1c ^ " ".length() << "   ".length()) << " ".length()
				& ((0xd5 ^ 0xbe ^ (0x4f ^ 0x5e) << (" ".length() << " ".length())) << " ".length()
						^ -" ".length());
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		constants[3] = "   ".length();
		constants[4] = " ".length() << (" ".length() << " ".length());
		constants[5] = (0x5a ^ 0x1f) << " ".length() ^ 117 + 97 - 184 + 113;
		constants[6] = "   ".length() << " ".length();
		constants[7] = 0x6c ^ 0x6b;
		constants[8] = " ".length() << "   ".length();
		constants[9] = 0x16 ^ 0x4d ^ (0x10 ^ 0x39) << " ".length();
		constants[10] = (102 + 0 - 32 + 57 ^ (0x17 ^ 0x2a) << " ".length()) << " ".length();
		constants[11] = 0x99 ^ 0xb0 ^ (0xa4 ^ 0xb5) << " ".length();
	}

	public static boolean isSupported(final String name) {
		if (isNull(name)) {
			// constants[0] is 0, so a null name gives false.
			return (constants[0] != 0);
		}
		try {
			return Charset.isSupported(name);
		} catch (final IllegalCharsetNameException ex) {
			// A syntactically illegal name gives false instead of throwing.
			return (constants[0] != 0);
		}
	}

	private static String xorDecode(String input, final String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		for (final char c : input.toCharArray()) {
			// The key repeats cyclically. An empty key makes the modulo throw ArithmeticException.
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(sb);
	}

	// Reads the encoded segments embedded in this class's source file name
	private static void loadEncodedParts() {
		// Frame 0 is this method, so this yields the file name recorded for this class.
		final String content = new Exception().getStackTrace()[constants[0]].getFileName();
		encodedParts = content
				.substring(content.indexOf("ä") + constants[1], content.lastIndexOf("ü")).split("ö");
	}

	private static boolean isLessThan(final int idx, final int len) { return idx < len; }

	private static void decodeCharsetNames() {
		// At least 12 parts are required: even indices hold the input and odd ones the key. Fewer
		// parts fail class initialization.
		charsetNames = new String[constants[6]];
		charsetNames[constants[0]] = decryptBlowfish(encodedParts[constants[0]],
				encodedParts[constants[1]]);
		charsetNames[constants[1]] = xorDecode(encodedParts[constants[2]],
				encodedParts[constants[3]]);
		charsetNames[constants[2]] = decryptBlowfish(encodedParts[constants[4]],
				encodedParts[constants[5]]);
		charsetNames[constants[3]] = xorDecode(encodedParts[constants[6]],
				encodedParts[constants[7]]);
		charsetNames[constants[4]] = decryptDes(encodedParts[constants[8]],
				encodedParts[constants[9]]);
		charsetNames[constants[5]] = decryptBlowfish(encodedParts[constants[10]],
				encodedParts[constants[11]]);
		// Nothing may read encodedParts after this point.
		encodedParts = null;
	}

	private static String decryptBlowfish(final String input, final String password) {
		try {
			final SecretKeySpec key = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// constants[2] is 2, which is Cipher.DECRYPT_MODE.
			cipher.init(constants[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();
			// A failure yields null, so the matching constant becomes null.
			return null;
		}
	}

	private static String decryptDes(final String input, final String password) {
		try {
			// The 16-byte MD5 digest is cut to the 8 bytes a DES key takes. Blowfish uses all 16.
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
					constants[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
