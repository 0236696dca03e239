package com.ibm.icu.text;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A substitution that passes the number through unchanged.
 */
class SameValueSubstitution extends NFSubstitution {
	private static int[] _iconst;
	private static String[] _sconst;

	static {
		// initIntConstants must run first, because both later steps index into _iconst.
		initIntConstants();
		initEncodedStrings();
		populateStrings();
	}

	private static String decryptBlowfish(String inputMessage, String password) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// The value 2 is Cipher.DECRYPT_MODE.
			cipher.init(_iconst[3], key);
			String decryptedMessage = new String(
					cipher.doFinal(Base64.getDecoder().decode(inputMessage.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
			return decryptedMessage;
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any failure the slot stays null, so the constructor check never matches and never
			// throws.
			return null;
		}
	}

	private static void populateStrings() {
		decodedStrings = new String[_iconst[3]];
		decodedStrings[_iconst[0]] = decryptBlowfish(_sconst[_iconst[0]], _sconst[_iconst[1]]);
		decodedStrings[_iconst[1]] = decryptDes(_sconst[_iconst[3]], _sconst[_iconst[4]]);
		// The raw pieces are dropped once both slots are filled.
		_sconst = null;
	}

	/**
	 * Returns the token character of this substitution.
	 */
	@Override
	char tokenChar() {
		return ((char) _iconst[2]);
	}

	private static String[] decodedStrings;

	/**
	 * Returns whether the value is not zero.
	 */
	private static boolean isNonZero(int v) {
		return (v != 0);
	}

	/**
	 * Returns the number unchanged.
	 */
	@Override
	public double transformNumber(double number) {
		return number;
	}

	/**
	 * Returns the number unchanged.
	 */
	@Override
	public long transformNumber(long number) {
		return number;
	}

	/**
	 * Returns the given upper bound unchanged.
	 */
	@Override
	public double calcUpperBound(double oldUpperBound) {
		return oldUpperBound;
	}

	/**
	 * Returns the new rule value unchanged.
	 */
	@Override
	public double composeRuleValue(double newRuleValue, double oldRuleValue) {
		return newRuleValue;
	}

	private static String decryptDes(String inputMessage, String password) {
		try {
			// The 16-byte MD5 digest is cut to its first 8 bytes for the DES key.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), _iconst[5]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(_iconst[3], key);
			String decryptedMessage = new String(
					cipher.doFinal(Base64.getDecoder().decode(inputMessage.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
			return decryptedMessage;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants() {
		_iconst = new int[6];
		// Both sides of the AND are 28 (7 << 2), so this is 28 & ~28 = 0.
		_iconst[0] = (0xad ^ 0xaa) << (" ".length() << " ".length())
				& ~((0x8a ^ 0x8d) << (" ".length() << " ".length()));
		_iconst[1] = " ".length();
		// Shift binds tighter than XOR: (63 << 2) ^ 193 = 252 ^ 193 = 61, the '=' token.
		_iconst[2] = (0x70 ^ 0x4f) << (" ".length() << " ".length()) ^ 156 + 64 - 96 + 69;
		_iconst[3] = " ".length() << " ".length();
		_iconst[4] = "   ".length();
		_iconst[5] = " ".length() << "   ".length();
	}

	private static void initEncodedStrings() {
		Throwable t = new Exception();
		// Frame 0 is this method, so its source file name is read; the part between the first "ä"
		// and the last "ü" must split on "ö" into at least four pieces.
		StackTraceElement directCaller = t.getStackTrace()[_iconst[0]];
		String fileName = directCaller.getFileName();
		_sconst = fileName
				.substring(fileName.indexOf("ä") + _iconst[1], fileName.lastIndexOf("ü"))
				.split("ö");
	}

	/**
	 * Constructs a SameValueSubstitution.
	 * 
	 * @param pos The position of the substitution in the rule.
	 * 
	 * @param ruleSet The rule set owning this substitution.
	 * 
	 * @param formatter The formatter that owns the rule set.
	 * 
	 * @param ruleText The text passed on to the base substitution.
	 */
	SameValueSubstitution(int pos, NFRuleSet ruleSet, RuleBasedNumberFormat formatter, String ruleText) {
		// ruleText must not be null, or the equals call below throws NullPointerException.
		super(pos, ruleSet, formatter, ruleText);

		// reject text equal to the first decoded string
		if (isNonZero((ruleText.equals(decodedStrings[_iconst[0]]))
				? _iconst[1]
				: _iconst[0])) {
			throw new IllegalArgumentException(decodedStrings[_iconst[1]]);
		}
	}
}
