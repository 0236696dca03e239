/*
 * Defines a weapon-axis Terrain whose label is decrypted with Blowfish at class load. It has a
 * size of 2 and a level range that starts at 10 and grows by 20 per level. The static block must
 * set intConstants before it reads the file name and decrypts. initStrings clears encodedStrings
 * once the single label string is stored.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Jungle extends Terrain {
	private static String[] encodedStrings;
	private static String[] lookupStrings;
	private static int[] intConstants;

	static {
		initConstants();
		loadFileSegments();
		initStrings();
	}

	private static void initStrings() {
		lookupStrings = new String[intConstants[3]];
		// Segment 0 is the encrypted text and segment 1 is its key.
		lookupStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[3]]);
		encodedStrings = null;
	}

	/**
	 * Upper bound for the given level.
	 */
	@Override
	public int computeEnd(int amplifier) {
		// Uses Terrain's computeOffset plus 50, not the override in this class.
		return super.computeOffset(amplifier) + intConstants[4];
	}

	@Override
	public int computeOffset(int level) {
		// Level 1 gives 10, and level 3 gives 10 + 20 * 2 = 50.
		return intConstants[1] + intConstants[2] * (level - intConstants[3]);
	}

	private static String decryptBlowfish(String text, String secretKey) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
				.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// Entry 5 is 2, Cipher.DECRYPT_MODE, which is also the value getSize returns.
			cipher.init(intConstants[5], keySpec);
			String decrypted = new String(cipher.doFinal(Base64.getDecoder()
				.decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

			return decrypted;
		} catch (Exception e) {
			// Errors are printed and the method returns null, which then becomes the label.
			e.printStackTrace();

			return null;
		}
	}

	private static void initConstants() {
		intConstants = new int[6];
		// Evaluates to 0; entries 1 to 5 are 10, 20, 1, 50 and 2.
		intConstants[0] = (100 ^ 5) & ~(27 ^ 122);
		intConstants[1] = ((40 ^ 115) << 1 ^ 71 + 72 - 40 + 76) << 1;
		intConstants[2] = (142 ^ 139) << (1 << 1);
		intConstants[3] = 1;
		intConstants[4] = (132 ^ 157) << 1;
		intConstants[5] = 1 << 1;
	}

	@Override
	public int getSize() {
		return intConstants[5];
	}

	/**
	 * The encrypted string and its key are taken from the source file name, between the marker characters.
	 */
	private static void loadFileSegments() {
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
		// Frame 0 is this method, so the name read is this class's source file.
		StackTraceElement element = stackTrace[intConstants[0]];
		String fileName = element.getFileName();
		String filteredName = fileName.substring(fileName.indexOf("\u00e4") + intConstants[3], fileName.lastIndexOf("\u00fc"));
		encodedStrings = filteredName.split("\u00f6");
	}

	protected Jungle(int id, ResourceName location, int weight) {
		super(id, location, weight, Axis.WEAPON);
		this.setLabel(lookupStrings[intConstants[0]]);
	}
}
