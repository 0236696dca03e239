/*
 * Maps a UUID to one of two resource names and one of two strings, chosen from bits of the UUID's
 * hashCode. The static initializer fills an integer table, reads encoded text from the class's
 * source file name and decodes four strings. Only after that does it build the two ResourceName
 * constants from the last two strings, so that order must hold. kindFor and nameFor share
 * isAlternate, so a given UUID gets the matching pair from both.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class KindSelector {
	private static int[] intConstants;
	/**
	 * Four decoded strings: the entries at intConstants[0] and [1] are returned by nameFor, and
	 * those at [2] and [3] back the two ResourceName constants.
	 */
	private static String[] names;
	private static final ResourceName alternateKind;
	private static String[] encodedNames;
	private static final ResourceName defaultKind;

	static {
		KindSelector.initConstants();
		KindSelector.loadEncodedNames();
		KindSelector.decodeStrings();
		// These are built after decodeStrings; if a decrypt failed, the name passed in is null.
		defaultKind = new ResourceName(
				KindSelector.names[KindSelector.intConstants[2]]);
		alternateKind = new ResourceName(
				KindSelector.names[KindSelector.intConstants[3]]);
	}

	/**
	 * Returns the same shared instance that kindFor gives for ids that are not alternate.
	 */
	public static ResourceName getDefaultKind() {
		return KindSelector.defaultKind;
	}

	private static boolean isEqual(final int a, final int b) {
		return a == b;
	}

	/**
	 * Derives the key from the MD5 of the key text, truncated by Arrays.copyOf to intConstants[8]
	 * bytes, and takes its init mode from intConstants[2]; a failure prints a trace and returns
	 * null.
	 */
	private static String decryptDes(final String str, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(MessageDigest
							.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
							KindSelector.intConstants[8]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(KindSelector.intConstants[2], secretKey);
			final String s = new String(instance.doFinal(
					Base64.getDecoder().decode(
							str.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void decodeStrings() {
		// The array length comes from intConstants[4]. Each slot pairs an encoded entry with the
		// key entry after it, and the encoded array is released at the end.
		KindSelector.names = new String[KindSelector.intConstants[4]];
		KindSelector.names[KindSelector.intConstants[0]] = decryptDes(
				KindSelector.encodedNames[KindSelector.intConstants[0]],
				KindSelector.encodedNames[KindSelector.intConstants[1]]);
		KindSelector.names[KindSelector.intConstants[1]] = decryptDes(
				KindSelector.encodedNames[KindSelector.intConstants[2]],
				KindSelector.encodedNames[KindSelector.intConstants[3]]);
		KindSelector.names[KindSelector.intConstants[2]] = decryptBlowfish(
				KindSelector.encodedNames[KindSelector.intConstants[4]],
				KindSelector.encodedNames[KindSelector.intConstants[5]]);
		KindSelector.names[KindSelector.intConstants[3]] = decryptBlowfish(
				KindSelector.encodedNames[KindSelector.intConstants[6]],
				KindSelector.encodedNames[KindSelector.intConstants[7]]);
		KindSelector.encodedNames = null;
	}

	// The encoded strings and their keys are stored in the source file name between the marker characters.
	private static void loadEncodedNames() {
		// The first frame of a new exception is this method, so its file name is the class's
		// recorded source file name; the text between "ä" and the last "ü", split on "ö", gives
		// the encoded entries.
		final String s = new Exception()
				.getStackTrace()[KindSelector.intConstants[0]].getFileName();
		KindSelector.encodedNames = s
				.substring(s.indexOf("ä") + KindSelector.intConstants[1],
						s.lastIndexOf("ü"))
				.split("ö");
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static String decryptBlowfish(final String str, final String key) {
		try {
			// Unlike decryptDes, this uses the whole MD5 digest as the Blowfish key.
			final SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("MD5")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(KindSelector.intConstants[2], secretKey);
			final String s = new String(
					instance.doFinal(Base64.getDecoder().decode(
							str.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills the fixed integer table; every other static step indexes it, so it must run first.
	 */
	private static void initConstants() {
		KindSelector.intConstants = new int[9];
		KindSelector.intConstants[0] = ((0xf4 ^ 0xbf) & ~(0x37 ^ 0x7c));
		KindSelector.intConstants[1] = " ".length();
		KindSelector.intConstants[2] = " ".length() << " ".length();
		KindSelector.intConstants[3] = "   ".length();
		KindSelector.intConstants[4] = " ".length()
				<< (" ".length() << " ".length());
		KindSelector.intConstants[5] = (0x13 ^ 0x66 ^ (0x1b ^ 0x1c) << (" ".length() << (" ".length() << " ".length())));
		KindSelector.intConstants[6] = "   ".length() << " ".length();
		KindSelector.intConstants[7] = (0x71 ^ 0x76);
		KindSelector.intConstants[8] = " ".length() << "   ".length();
	}

	private static boolean isAlternate(final UUID uuid) {
		// Masks the hashCode with intConstants[1] and checks that every masked bit is set. n then
		// takes intConstants[1] or intConstants[0], and only n's lowest bit decides the result. A
		// null uuid throws NullPointerException at hashCode.
		final boolean equal = isEqual(uuid.hashCode()
				& KindSelector.intConstants[1], KindSelector.intConstants[1]);
		int n;
		if (equal) {
			n = KindSelector.intConstants[1];
		} else {
			n = KindSelector.intConstants[0];
		}
		return (n & 0x1) != 0x0;
	}

	/**
	 * Alternate ids get alternateKind; all others get defaultKind.
	 */
	public static ResourceName kindFor(final UUID id) {
		if (isNonZero(isAlternate(id) ? 1 : 0)) {
			return KindSelector.alternateKind;
		}
		return KindSelector.defaultKind;
	}

	/**
	 * Uses the same test as kindFor: alternate ids get the string at intConstants[0], all others
	 * the one at intConstants[1].
	 */
	public static String nameFor(final UUID id) {
		if (isNonZero(isAlternate(id) ? 1 : 0)) {
			return KindSelector.names[KindSelector.intConstants[0]];
		}
		return KindSelector.names[KindSelector.intConstants[1]];
	}
}
