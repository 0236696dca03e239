/*
 * Defines a digger-axis Terrain whose label is recovered at class load. It Base64-decodes text
 * taken from the file name and XORs it with a key. It has a size of 5 and a range that starts at 1
 * and grows by 10 per level. It also accepts one extra item beyond Terrain's own rules.
 * initConstants must run before the loader and the decoder, which index its entries.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Taiga extends Terrain {
	private static String[] encodedStrings;
	private static int[] intConstants;
	private static String[] lookupStrings;

	static {
		initConstants();
		loadFileSegments();
		initStrings();
	}

	@Override
	public int computeEnd(int level) {
		// Adds 50 to Terrain's computeOffset, not to this class's override.
		return super.computeOffset(level) + intConstants[3];
	}

	private static void initStrings() {
		lookupStrings = new String[intConstants[1]];
		// Segment 0 is the encoded text and segment 1 is the XOR key.
		lookupStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
		encodedStrings = null;
	}

	protected Taiga(int id, ResourceName location, int weight) {
		super(id, location, weight, Axis.DIGGER);
		this.setLabel(lookupStrings[intConstants[0]]);
	}

	private static boolean isSame(Object first, Object second) {
		return first == second;
	}

	@Override
	public boolean canApply(ItemStack2 stack) {
		// Compares by reference, so only that exact item instance is accepted.
		if (isSame(stack.getItem(), Items.extraApplicableItem)) {
			return intConstants[1] != 0;
		}

		return super.canApply(stack);
	}

	/**
	 * The encoded string and its key are taken from the source file name, between the marker characters.
	 */
	private static void loadFileSegments() {
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
		StackTraceElement element = stackTrace[intConstants[0]];
		String fileName = element.getFileName();
		String filteredName = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc"));
		encodedStrings = filteredName.split("\u00f6");
	}

	private static boolean isLess(int first, int second) {
		return first < second;
	}

	private static String xorDecode(String encrypted, String secretKey) {
		String base64Decoded = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)),
			StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = secretKey.toCharArray();
		// The key index starts at 0 and advances with each character, cycling through the key; an
		// empty key makes the modulo throw ArithmeticException for any non-empty text.
		int i = intConstants[0];
		char[] currentChars = base64Decoded.toCharArray();
		int charSize = currentChars.length;

		for (int j = intConstants[0]; isLess(j, charSize); j++) {
			char currentChar = currentChars[j];
			char keyChar = keyChars[i % keyChars.length];

			// For example, text char 'A' (65) with key char 'B' (66) gives char 3.
			sb.append((char) (currentChar ^ keyChar));
			i++;
		}

		return String.valueOf(sb);
	}

	@Override
	public int computeOffset(int level) {
		// Level 1 gives 1, and level 3 gives 1 + 10 * 2 = 21.
		return intConstants[1] + intConstants[2] * (level - intConstants[1]);
	}

	@Override
	public int getSize() {
		return intConstants[4];
	}

	private static void initConstants() {
		intConstants = new int[5];
		// Evaluates to 0 because the first operand is shifted left and so even; the other entries
		// are 1, 10, 50 and 5.
		intConstants[0] =
			((27 ^ 62) << 1 & ~((7 ^ 34) << 1) & ~((17 ^ 26) << 1 & ~((37 ^ 46) << 1)) & ~((98 ^ 59) & ~(209 ^ 136))) & 1;
		intConstants[1] = 1;
		intConstants[2] = (3 << (1 << (1 << 1)) ^ (101 ^ 80)) << 1;
		intConstants[3] = ((141 ^ 158) << 3 ^ 7 + 112 - 78 + 88) << 1;
		intConstants[4] = 126 ^ 49 ^ (120 ^ 93) << 1;
	}
}
