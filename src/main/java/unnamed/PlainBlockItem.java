/*
 * Gives a Terrain subclass one fixed label and a range that does not depend on level. Its static
 * initializer fills ints4 and splits the class's recorded source file name into pieces. It then
 * Base64-decodes one piece and XORs it with another to form the label that every instance
 * receives. The static steps must run in this order, because each one reads the array the previous
 * step set.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PlainBlockItem	extends Terrain {
	private static String[] strings4;
	private static int[] ints4;
	private static String[] parts;

	static {
		initInts2();
		loadFileNameParts();
		initStrings6();
	}

	public PlainBlockItem(final int i, final ResourceName j, final int k) {
		super(i, j, k, Axis.BOW);
		// ints4[0] is 0, the only slot that initStrings6 fills.
		setLabel(PlainBlockItem.strings4[PlainBlockItem.ints4[0]]);
		"".length();
	}

	private static String decryptXor3(String encryptedText, String password) {
		encryptedText = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] chars = password.toCharArray();
		int n = ints4[0];
		for (final char c : encryptedText.toCharArray()) {
			// The key repeats cyclically from its first char, so with a 3-char key the 4th text
			// char reuses key char 0. An empty key makes the modulo throw ArithmeticException.
			sb.append((char) (c ^ chars[n % chars.length]));
			" ".length();
			++n;
			"".length();
			if (null != null) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	@Override
	public int computeEnd(final int i) {
		// Returns 50 for every level, and computeOffset returns 20, so the range never changes
		// with the argument.
		return PlainBlockItem.ints4[2];
	}

	private static void initStrings6() {
		PlainBlockItem.strings4 = new String[PlainBlockItem.ints4[3]];
		PlainBlockItem.strings4[PlainBlockItem.ints4[0]] = decryptXor3(
				PlainBlockItem.parts[PlainBlockItem.ints4[0]], PlainBlockItem.parts[PlainBlockItem.ints4[3]]);
		// The pieces are released once the label is built.
		PlainBlockItem.parts = null;
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	@Override
	public int getSize() {
		return PlainBlockItem.ints4[3];
	}

	@Override
	public int computeOffset(final int i) {
		return PlainBlockItem.ints4[1];
	}

	private static void loadFileNameParts() {
		final String fileName = new Exception().getStackTrace()[PlainBlockItem.ints4[0]].getFileName();
		// Starts one char past the first ä, ends before the last ü, and splits on ö.
		PlainBlockItem.parts = fileName
				.substring(fileName.indexOf("\u00e4") + PlainBlockItem.ints4[3], fileName.lastIndexOf("\u00fc"))
				.split("\u00f6");
	}

	private static void initInts2() {
		ints4 = new int[4];
		// The values, in order, are 0, 20, 50 and 1.
		ints4[0] = (0x33 ^ 0x2e) & ~(0x98 ^ 0x85);
		ints4[1] = ((0x9b ^ 0x90) << " ".length() ^ (0x3d ^ 0x2e)) << (" ".length() << " ".length());
		ints4[2] = (0xe5 ^ 0x84 ^ (0x5a ^ 0x55) << "   ".length()) << " ".length();
		ints4[3] = " ".length();
	}
}
