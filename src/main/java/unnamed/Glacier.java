/*
 * Defines a Terrain with a caller-chosen axis and a DES-decrypted label set in the constructor. It
 * has a size of 3 and a level range that starts at 15 and grows by 9 per level. The static block
 * fills intConstants first, because the loader and decryption both index it. It then reads the
 * encrypted text and key from the file name, decrypts them, and discards the raw segments.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Glacier extends Terrain {
	private static String[] lookupStrings;
	private static String[] encodedStrings;
	private static int[] intConstants;

	static {
		initConstants();
		loadFileSegments();
		initStrings();
	}

	/**
	 * The encrypted string and its key are taken from the source file name, between the marker characters.
	 */
	private static void loadFileSegments() {
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
		// Frame 0 is this method, so its file name is this class's source file.
		StackTraceElement element = stackTrace[intConstants[0]];
		String fileName = element.getFileName();
		String filteredName = fileName.substring(fileName.indexOf("\u00e4") + intConstants[2], fileName.lastIndexOf("\u00fc"));
		encodedStrings = filteredName.split("\u00f6");
	}

	@Override
	public int getSize() {
		return intConstants[5];
	}

	@Override
	public int computeEnd(int level) {
		// Adds 50 to Terrain's computeOffset, not to this class's override.
		return super.computeOffset(level) + intConstants[4];
	}

	private static void initStrings() {
		lookupStrings = new String[intConstants[2]];
		// Segment 0 is the encrypted text and segment 1 is its key.
		lookupStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[2]]);
		encodedStrings = null;
	}

	private static void initConstants() {
		intConstants = new int[8];
		// Evaluates to 0; the other entries are 15, 1, 9, 50, 3, 8 and 2.
		intConstants[0] = (80 ^ 71) & ~(189 ^ 170);
		intConstants[1] = 34 ^ 45;
		intConstants[2] = 1;
		intConstants[3] = 69 + 151 - 138 + 73 ^ (48 ^ 121) << 1;
		intConstants[4] = (5 ^ 28) << 1;
		intConstants[5] = 3;
		intConstants[6] = 1 << 3;
		intConstants[7] = 1 << 1;
	}

	@Override
	public int computeOffset(int level) {
		// Level 1 gives 15, and level 3 gives 15 + 2 * 9 = 33.
		return intConstants[1] + (level - intConstants[2]) * intConstants[3];
	}

	protected Glacier(int id, ResourceName location, int weight, Axis axis) {
		super(id, location, weight, axis);
		this.setLabel(lookupStrings[intConstants[0]]);
	}

	private static String decryptDes(String text, String secretKey) {
		try {
			// Keeps 8 bytes of the MD5 digest as the DES key; entry 7 is 2, which is
			// Cipher.DECRYPT_MODE.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)),
				intConstants[6]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[7], key);
			String decodedText = new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);

			return decodedText;
		} catch (Exception e) {
			// On failure the label passed to setLabel in the constructor is null.
			e.printStackTrace();

			return null;
		}
	}
}
