/*
 * Defines a slot-axis terrain whose label is decrypted once at class load and whose entries are
 * laid out at a fixed stride. The static initializer builds the integer table, pulls a ciphertext
 * and its key from the class's recorded file name, and XOR-decodes the label before any
 * constructor can read it.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class IndexedSlotHandler extends Terrain {
	private static String[] rawParts;
	private static String[] strings;
	private static int[] ints;

	static {
		initIntTable();
		initRawParts();
		initStrings();
	}

	// The encoded string and its key are stored in the source file name
	private static void initRawParts() {
		String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
		rawParts = fileName.substring(fileName.indexOf("ä") + ints[1], fileName.lastIndexOf("ü")).split("ö");
	}

	public IndexedSlotHandler(int index, ResourceName name, int count) {
		super(index, name, count, Axis.SLOT);
		setLabel(strings[ints[0]]);
	}

	private static void initIntTable() {
		// The values are 0, 1, 10, 15 and 5; ints[0] is 0 because both XOR pairs give 93.
		ints = new int[5];
		ints[0] = (53 ^ 104) & ~(119 ^ 42);
		ints[1] = 1;
		ints[2] = (74 ^ 79) << 1;
		ints[3] = (21 ^ 8) << (1 << 1) ^ (18 ^ 105);
		ints[4] = 65 ^ 68;
	}

	@Override
	public int computeEnd(int index) {
		// Each entry spans 15, so index 3 ends at 36.
		return computeOffset(index) + ints[3];
	}

	private static void initStrings() {
		strings = new String[ints[1]];
		strings[ints[0]] = decodeXor(rawParts[ints[0]], rawParts[ints[1]]);
		rawParts = null;
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = ints[0];
		for (char c : encoded.toCharArray())
			result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));

		return String.valueOf(result);
	}

	@Override
	public int getSize() {
		return ints[4];
	}

	@Override
	public int computeOffset(int index) {
		// Starts at 1 with a stride of 10: index 1 gives 1 and index 3 gives 21.
		return ints[1] + (index - ints[1]) * ints[2];
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}
}
