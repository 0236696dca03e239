/*
 * Chooses the texture for a Walker entity: a fixed name picks one texture, and otherwise the
 * numeric variant does. Eight texture names are built once in the static initializer. That
 * initializer fills an int table, cuts encoded pieces out of a stack frame's file name, and
 * decrypts them into decodedStrings. It uses XOR, Blowfish or DES, each piece paired with its key.
 * getEntityTexture then only compares and returns these precomputed ResourceName fields.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each texture field is final and assigned once, from one decoded string, in the static block.
 */
public class MobTextureRenderer extends AbstractLeashRenderer<Walker> {
	private static final ResourceName typeFourTexture;
	private static final ResourceName namedTexture;
	private static final ResourceName typeTwoTexture;
	private static final ResourceName typeOneTexture;
	private static final ResourceName typeNinetyNineTexture;
	private static final ResourceName typeThreeTexture;
	private static final ResourceName defaultTexture;
	private static final ResourceName typeFiveTexture;

	/**
	 * The key is the hash of keyString's UTF-8 bytes, used whole as a Blowfish key. Mode
	 * constantIndices[2] is 1 << 1 = 2, which is Cipher.DECRYPT_MODE. The Base64-decoded
	 * ciphertext is decrypted and read back as UTF-8. Any exception is printed and the method
	 * returns null.
	 */
	private static String decryptBlowfish(String ciphertext, String keyString) {
		try {
			SecretKeySpec decryptionKey = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constantIndices[2], decryptionKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception genericException) {
			genericException.printStackTrace();
		}
		return null;
	}

	/**
	 * Holds alternating ciphertext and key pieces until initStringTable consumes them and sets
	 * this to null.
	 */
	private static String[] encodedStrings;

	/**
	 * The input is first Base64-decoded into text. Each char is then XORed with a key char,
	 * cycling through the key by keyIndex modulo the key length. For example, with key "ab" and an
	 * index starting at 0, chars c0, c1, c2 become c0^'a', c1^'b', c2^'a'.
	 */
	private static String decryptXor(String ciphertext, String keyString) {
		ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decodedBuilder = new StringBuilder();
		char[] keyArray = keyString.toCharArray();
		int keyIndex = constantIndices[0];
		char[] charArray;
		for (int length = (charArray = ciphertext.toCharArray()).length, i = constantIndices[0]; isLessThan(i, length); ++i) {
			char currentChar = charArray[i];
			decodedBuilder.append((char) (currentChar ^ keyArray[keyIndex % keyArray.length]));
			++keyIndex;
		}
		return String.valueOf(decodedBuilder);
	}

	/**
	 * Index table used for nearly every array index and cipher parameter in this class. It must be
	 * filled before any other static step reads it.
	 */
	private static int[] constantIndices;

	/**
	 * Differs from the Blowfish path in one way: the hash is cut or zero-padded by Arrays.copyOf
	 * to constantIndices[8] = 1 << 3 = 8 bytes, the length a DES key takes.
	 */
	private static String decryptDes(String ciphertext, String keyString) {
		try {
			SecretKeySpec decryptionKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), constantIndices[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constantIndices[2], decryptionKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception genericException) {
			genericException.printStackTrace();
		}
		return null;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	static {
		// The order matters: the index table feeds initSourceStrings, and both feed
		// initStringTable. The texture fields can only be built after decodedStrings exists.
		initIntConstants();
		initSourceStrings();
		initStringTable();
		// Texture slots map to decoded entries by index. For example, typeNinetyNineTexture reads
		// entry constantIndices[8] = 8, and namedTexture reads entry 7.
		typeFourTexture = new ResourceName(MobTextureRenderer.decodedStrings[MobTextureRenderer.constantIndices[4]]);
		typeFiveTexture = new ResourceName(MobTextureRenderer.decodedStrings[MobTextureRenderer.constantIndices[5]]);
		typeThreeTexture = new ResourceName(MobTextureRenderer.decodedStrings[MobTextureRenderer.constantIndices[6]]);
		typeNinetyNineTexture = new ResourceName(MobTextureRenderer.decodedStrings[MobTextureRenderer.constantIndices[8]]);
		typeTwoTexture = new ResourceName(MobTextureRenderer.decodedStrings[MobTextureRenderer.constantIndices[3]]);
		typeOneTexture = new ResourceName(MobTextureRenderer.decodedStrings[MobTextureRenderer.constantIndices[2]]);
		defaultTexture = new ResourceName(MobTextureRenderer.decodedStrings[MobTextureRenderer.constantIndices[1]]);
		namedTexture = new ResourceName(MobTextureRenderer.decodedStrings[MobTextureRenderer.constantIndices[7]]);
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	/**
	 * Consumes encodedStrings two at a time, ciphertext first and then key, so piece 2k decrypts
	 * with piece 2k+1. Each result is stored in its own decoded slot. Entry 0 is the name that
	 * getEntityTexture compares against.
	 */
	private static void initStringTable() {
		decodedStrings = new String[constantIndices[9]];
		decodedStrings[constantIndices[0]] = decryptDes(encodedStrings[constantIndices[0]], encodedStrings[constantIndices[1]]);
		decodedStrings[constantIndices[1]] = decryptBlowfish(encodedStrings[constantIndices[2]], encodedStrings[constantIndices[3]]);
		decodedStrings[constantIndices[2]] = decryptBlowfish(encodedStrings[constantIndices[4]], encodedStrings[constantIndices[5]]);
		decodedStrings[constantIndices[3]] = decryptBlowfish(encodedStrings[constantIndices[6]], encodedStrings[constantIndices[7]]);
		decodedStrings[constantIndices[4]] = decryptXor(encodedStrings[constantIndices[8]], encodedStrings[constantIndices[9]]);
		decodedStrings[constantIndices[5]] = decryptXor(encodedStrings[constantIndices[10]], encodedStrings[constantIndices[11]]);
		decodedStrings[constantIndices[6]] = decryptDes(encodedStrings[constantIndices[12]], encodedStrings[constantIndices[13]]);
		decodedStrings[constantIndices[7]] = decryptBlowfish(encodedStrings[constantIndices[14]], encodedStrings[constantIndices[15]]);
		decodedStrings[constantIndices[8]] = decryptXor(encodedStrings[constantIndices[16]], "");
		// Drops the raw pieces once they are decoded; nothing reads them afterwards.
		encodedStrings = null;
	}

	// The encoded string parts are split out of this class's source file name.
	private static void initSourceStrings() {
		// Reads the file name that a fresh stack trace reports for frame constantIndices[0],
		// slices it between two markers, and splits the slice into the pieces that initStringTable
		// uses.
		String classFileName = new Exception().getStackTrace()[constantIndices[0]].getFileName();
		encodedStrings = classFileName.substring(classFileName.indexOf("") + constantIndices[1], classFileName.lastIndexOf("")).split("");
	}

	private static void initIntConstants() {
		constantIndices = new int[17];
		constantIndices[0] = ((0xB6 ^ 0xBB) << " ".length() & ~((0x99 ^ 0x94) << " ".length()));
		constantIndices[1] = " ".length();
		constantIndices[2] = " ".length() << " ".length();
		constantIndices[3] = "   ".length();
		// 1 << (1 << 1) = 4; the other length-based entries follow the same pattern, e.g. entry 16
		// is 1 << 4 = 16.
		constantIndices[4] = " ".length() << (" ".length() << " ".length());
		constantIndices[5] = 0x4F ^ 0x4A;
		constantIndices[6] = "   ".length() << " ".length();
		constantIndices[7] = ((0xA7 ^ 0xA8) << " ".length()) ^ (0x75 ^ 0x6C);
		constantIndices[8] = " ".length() << "   ".length();
		constantIndices[9] = (5 ^ 0) << (" ".length() << (" ".length() << " ".length())) ^ (0x6B ^ 0x32);
		constantIndices[10] = (123 + 121 - 114 + 33 ^ (0xEE ^ 0xBD) << " ".length()) << " ".length();
		constantIndices[11] = (((0x6B ^ 0x54) << " ".length()) ^ (0x53 ^ 0x26));
		constantIndices[12] = "   ".length() << (" ".length() << " ".length());
		constantIndices[13] = ((0x59 ^ 0x5C) << (" ".length() << " ".length()) ^ (0xAD ^ 0xB4));
		constantIndices[14] = (((0x80 ^ 0x87) << "   ".length() ^ (0xB0 ^ 0x8F)) << " ".length());
		constantIndices[15] = 0xA6 ^ 0xA9;
		constantIndices[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
	}

	public MobTextureRenderer(final RenderManager3 renderManager2, final ModelBase model, final float value) {
		super(renderManager2, model, value);
	}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	@Override
	protected ResourceName getEntityTexture(final Walker walker) {
		// Formatting codes are removed first, so a formatted name still matches the plain decoded
		// name.
		String entityName = ChatFormatting2.stripFormatting(walker.getName());
		// A name match wins over any variant. A null stripped name skips straight to the variant
		// switch.
		if (isNotNull(entityName) && isNonZero(entityName.equals(decodedStrings[constantIndices[0]]) ? 1 : 0)) {
			return namedTexture;
		}
		// Only variants 1 to 5 and 99 have their own textures; every other value, including 0 and
		// negatives, gets defaultTexture.
		switch (walker.getVariant()) {
			case 1: {
				return typeOneTexture;
			}
			case 2: {
				return typeTwoTexture;
			}
			case 3: {
				return typeThreeTexture;
			}
			case 4: {
				return typeFourTexture;
			}
			case 5: {
				return typeFiveTexture;
			}
			case 99: {
				return typeNinetyNineTexture;
			}
			default: {
				return defaultTexture;
			}
		}
	}

	private static String[] decodedStrings;
}
