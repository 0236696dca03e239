/*
 * A FileNotFoundException whose message comes from formatting a pattern string with a name and a
 * file. The pattern is not a literal. The static initializer first fills intConstants, then splits
 * encoded pieces out of this class's own source file name, then decrypts the pattern from those
 * pieces and drops them. The three init steps depend on each other in that order.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FormattedFileNotFoundException extends FileNotFoundException {
	
	/**
	 * Evaluates to {0, 2, 1}; every array index and the cipher mode in this class come from here,
	 * so it must be filled first.
	 */
	private static int[] intConstants;
	private static String[] encodedStrings;
	private static String[] strings;

	static {
		FormattedFileNotFoundException.initIntConstants();
		FormattedFileNotFoundException.initEncodedStrings();
		FormattedFileNotFoundException.initStrings();
	}

	private static void initStrings() {
		FormattedFileNotFoundException.strings = new String[FormattedFileNotFoundException.intConstants[2]];
		FormattedFileNotFoundException.strings[FormattedFileNotFoundException.intConstants[0]] = FormattedFileNotFoundException.decryptBlowfish(
			FormattedFileNotFoundException.encodedStrings[FormattedFileNotFoundException.intConstants[0]],
			FormattedFileNotFoundException.encodedStrings[FormattedFileNotFoundException.intConstants[2]]
		);
		// Only strings[0] is kept; the pieces are released once decryption has run.
		FormattedFileNotFoundException.encodedStrings = null;
	}

	/**
	 * Decrypts a Base64 Blowfish string whose key is the MD5 digest of the
	 * given key; returns null on failure.
	 */
	private static String decryptBlowfish(final String encryptedString,
			final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(FormattedFileNotFoundException.intConstants[1],
					secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encryptedString.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception exc) {
			// A failure is printed and reported as null, which leaves strings[0] null.
			exc.printStackTrace();
			return null;
		}
	}

	public FormattedFileNotFoundException(final File file,
			final String name) {
		// The pattern gets name as its first argument and file as its second.
		super(String.format(
				FormattedFileNotFoundException.strings[FormattedFileNotFoundException.intConstants[0]],
				name, file));
	}

	/**
	 * Reads the encoded strings from the source file name recorded in the
	 * stack trace.
	 */
	private static void initEncodedStrings() {
		final Exception exc = new Exception();
		// Frame 0 is this method itself, so the name read is the source file recorded for this
		// class.
		final String fileName = exc.getStackTrace()[FormattedFileNotFoundException.intConstants[0]]
				.getFileName();
		// Takes the text after the first 'ä' up to the last 'ü' and splits it on 'ö'; initStrings
		// reads piece 0 as cipher text and piece 1 as its key.
		FormattedFileNotFoundException.encodedStrings = fileName
				.substring(
						fileName.indexOf("ä")
								+ FormattedFileNotFoundException.intConstants[2],
						fileName.lastIndexOf("ü")).split("ö");
	}

	private static void initIntConstants() {
		FormattedFileNotFoundException.intConstants = new int[3];
		// (0x26 ^ 0x3) and (0xe ^ 0x2b) are both 0x25, so x & ~x gives 0.
		FormattedFileNotFoundException.intConstants[0] = (0x26 ^ 0x3) << ("".length() + 1)
				& ~((0xe ^ 0x2b) << ("".length() + 1));
		FormattedFileNotFoundException.intConstants[1] = "".length() + 1 << "".length() + 1;
		FormattedFileNotFoundException.intConstants[2] = "".length() + 1;
	}
}
