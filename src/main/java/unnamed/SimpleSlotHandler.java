/*
 * Defines a slot-axis terrain whose label is DES-decrypted once at class load and whose geometry
 * ignores the index. The static initializer fills the integer table, reads a ciphertext and its
 * key from the class's recorded file name, and decrypts the label before any constructor uses it.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimpleSlotHandler extends Terrain {
	private static String[] strings;
	private static String[] rawParts;
	private static int[] ints;

	static {
		initIntTable();
		initRawParts();
		initStrings();
	}

	@Override
	public int getSize() {
		// Returns 1.
		return ints[3];
	}

	public SimpleSlotHandler(int index, ResourceName name, int count) {
		super(index, name, count, Axis.SLOT);
		setLabel(strings[ints[0]]);
	}

	@Override
	public int computeEnd(int index) {
		return ints[2];
	}

	private static void initIntTable() {
		// The values are 0, 20, 50, 1, 8 and 2; ints[0] is 0 because both XOR pairs give 49.
		ints = new int[6];
		ints[0] = (27 ^ 42) << 1 & ~((189 ^ 140) << 1);
		ints[1] = (190 ^ 187) << (1 << 1);
		ints[2] = (18 ^ 11) << 1;
		ints[3] = 1;
		ints[4] = 1 << 3;
		ints[5] = 1 << 1;
	}

	// The encoded string and its key are stored in the source file name
	private static void initRawParts() {
		String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
		rawParts = fileName.substring(fileName.indexOf("ä") + ints[3], fileName.lastIndexOf("ü")).split("ö");
	}

	@Override
	public int computeOffset(int index) {
		// Every index starts at 20 and, per computeEnd, ends at 50.
		return ints[1];
	}

	private static void initStrings() {
		strings = new String[ints[3]];
		strings[ints[0]] = decryptDes(rawParts[ints[0]], rawParts[ints[3]]);
		rawParts = null;
	}

	private static String decryptDes(String encoded, String key) {
		try {
			// The 16-byte MD5 digest is cut to 8 bytes for DES, and mode 2 below is
			// Cipher.DECRYPT_MODE.
			final SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[5], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, the label passed to setLabel becomes null.
			return null;
		}
	}
}
