/*
 * Defines a breakable-item Terrain whose label is decrypted once at class load. It also sets a
 * per-level range and a size of 3, and adds a rule that accepts damageable items. The static block
 * must run initConstants first, because loadFileSegments and initStrings both index intConstants.
 * loadFileSegments must fill encodedStrings before initStrings reads it and then clears it.
 * rollChance is a static random check that uses no instance state.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EnchantmentHelper extends Terrain {
	private static String[] lookupStrings;
	private static int[] intConstants;
	private static String[] encodedStrings;

	static {
		initConstants();
		loadFileSegments();
		initStrings();
	}

	@Override
	public int getSize() {
		return intConstants[5];
	}

	/**
	 * Damageable stacks are always accepted.
	 */
	@Override
	public boolean canApply(ItemStack2 stack) {
		if (isNonZero(stack.isDamageable() ? 1 : 0)) {
			return intConstants[2] != 0;
		}
		return super.canApply(stack);
	}

	private static int compareFloats(float left, float right) {
		return left < right ? -1 : left == right ? 0 : 1;
	}

	@Override
	public int computeEnd(int level) {
		// Adds 50 to Terrain's own computeOffset, not to the override in this class, so the end
		// does not follow the 5 plus 8 per level formula.
		return super.computeOffset(level) + intConstants[4];
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	private static String decryptDes(String text, String key) {
		try {
			// Keeps only the first 8 bytes of the MD5 digest, the DES key length; entry 6 is 2,
			// which is Cipher.DECRYPT_MODE.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
				intConstants[3]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[6], secretKey);
			String decryptedText = new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);

			return decryptedText;
		} catch (Exception e) {
			// A wrong key or malformed Base64 is printed here and gives null, and that null
			// becomes the label.
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * The encrypted string and its key are taken from the source file name, between the marker characters.
	 */
	private static void loadFileSegments() {
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
		// Frame 0 is this method itself, so the file name read is that of this class's source
		// file.
		StackTraceElement element = stackTrace[intConstants[0]];
		String fileName = element.getFileName();
		String filteredName = fileName.substring(fileName.indexOf("\u00e4") + intConstants[2], fileName.lastIndexOf("\u00fc"));
		encodedStrings = filteredName.split("\u00f6");
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	/**
	 * Starts at 5 and adds 8 for each level above the first.
	 */
	@Override
	public int computeOffset(int level) {
		// Level 3 gives 5 + 2 * 8 = 21, and level 0 gives -3.
		return intConstants[1] + (level - intConstants[2]) * intConstants[3];
	}

	protected EnchantmentHelper(int id, ResourceName location, int weight) {
		super(id, location, weight, Axis.BREAKABLE);
		// lookupStrings has a single entry, the decrypted text, which is null if decryption
		// failed.
		this.setLabel(lookupStrings[intConstants[0]]);
	}

	public static boolean rollChance(ItemStack2 stack, int chance, Random random) {
		// Armor items first fail whenever nextFloat draws below 0.6.
		if (isNonZero(stack.getItem() instanceof ArmorItem ? 1 : 0) && isNegative(compareFloats(random.nextFloat(), 0.6F))) {
			return intConstants[0] != 0;
		}
		int result;
		// Otherwise the roll fails only when nextInt(chance + 1) draws 0, so chance 2 fails one
		// time in three; a negative chance makes nextInt throw IllegalArgumentException.
		if (isPositive(random.nextInt(chance + intConstants[2]))) {
			result = intConstants[2];
		} else {
			result = intConstants[0];
		}

		// result is only 0 or 1, so its low bit is the outcome.
		return (result & 1) != 0;
	}

	private static void initStrings() {
		lookupStrings = new String[intConstants[2]];
		lookupStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[2]]);
		// Clearing the segments leaves the decrypted string as the only value kept.
		encodedStrings = null;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static void initConstants() {
		intConstants = new int[7];
		// Evaluates to 0; entries 1 to 6 hold 5, 1, 8, 50, 3 and 2.
		intConstants[0] = (1 << (1 << (1 << 1)) ^ (35 ^ 56)) << (1 << 1) & ((130 + 36 - 164 + 143 ^ (232 ^ 165) << 1) << (1 << 1) ^ -1);
		intConstants[1] = 21 ^ 16;
		intConstants[2] = 1;
		intConstants[3] = 1 << 3;
		intConstants[4] = ((21 ^ 84) << 1 ^ 30 + 32 - 45 + 138) << 1;
		intConstants[5] = 3;
		intConstants[6] = 1 << 1;
	}
}
