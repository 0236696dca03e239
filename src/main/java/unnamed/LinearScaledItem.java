/*
 * Gives a Terrain subclass one fixed label and a level range that grows linearly. Its static
 * initializer fills ints5, splits the class's recorded source file name into pieces, and runs one
 * piece through DES keyed by another to get the label. Each constructor call then passes that
 * label to setLabel. The three static steps must keep their order, since each one reads the array
 * that the previous step wrote.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LinearScaledItem extends Terrain {
	private static String[] names;
	private static String[] parts;
	private static int[] ints5;

	static {
		initInts3();
		loadFileNameParts();
		initNames();
	}

	public LinearScaledItem(final int registryId, final ResourceName id, final int maxLevel) {
		super(registryId, id, maxLevel, Axis.BOW);
		// ints5[0] is 0, so this reads the single label that initNames built.
		setLabel(LinearScaledItem.names[LinearScaledItem.ints5[0]]);
		"".length();
	}

	private static void initNames() {
		LinearScaledItem.names = new String[LinearScaledItem.ints5[2]];
		LinearScaledItem.names[LinearScaledItem.ints5[0]] = decryptDes7(
				LinearScaledItem.parts[LinearScaledItem.ints5[0]], LinearScaledItem.parts[LinearScaledItem.ints5[2]]);
		// The pieces are dropped once the label exists, and nothing later reads them.
		LinearScaledItem.parts = null;
	}

	@Override
	public int computeEnd(final int i) {
		// Adds 25 to the offset, so level 3 ends at 52 + 25 = 77.
		return computeOffset(i) + LinearScaledItem.ints5[4];
	}

	private static void loadFileNameParts() {
		// Frame 0 is this method itself, so the name is that of the file this class was compiled
		// from. The text between the first ä and the last ü is split on ö.
		final String fileName = new Exception().getStackTrace()[LinearScaledItem.ints5[0]].getFileName();
		LinearScaledItem.parts = fileName
				.substring(fileName.indexOf("\u00e4") + LinearScaledItem.ints5[2], fileName.lastIndexOf("\u00fc"))
				.split("\u00f6");
	}

	@Override
	public int getSize() {
		return LinearScaledItem.ints5[5];
	}

	@Override
	public int computeOffset(final int level) {
		// With ints5 values 12, 1 and 20, level 1 gives 12 and level 3 gives 12 + 2 × 20 = 52.
		return LinearScaledItem.ints5[1] + (level - LinearScaledItem.ints5[2]) * LinearScaledItem.ints5[3];
	}

	private static String decryptDes7(String text, final String secretKey) {
		try {
			// The DES key is the first 8 bytes of the MD5 digest of the key text.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)),
							LinearScaledItem.ints5[6]),
					"DES");
			final Cipher instance = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE.
			instance.init(LinearScaledItem.ints5[5], secretKeySpec);
			text = new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			// On any failure the trace is printed and null is returned, so the label becomes null
			// and the class still loads.
			ex.printStackTrace();
			text = null;
		}
		return text;
	}

	private static void initInts3() {
		ints5 = new int[7];
		// The values, in order, are 0, 12, 1, 20, 25, 2 and 8.
		ints5[0] = (0xa1 ^ 0xb4) & ~(5 ^ 0x10);
		ints5[1] = "   ".length() << (" ".length() << " ".length());
		ints5[2] = " ".length();
		ints5[3] = (0x89 ^ 0x8c) << (" ".length() << " ".length());
		ints5[4] = 0xba ^ 0xa3;
		ints5[5] = " ".length() << " ".length();
		ints5[6] = " ".length() << "   ".length();
	}
}
