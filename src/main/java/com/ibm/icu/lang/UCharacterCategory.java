package com.ibm.icu.lang;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Selection constants for Unicode Character Categories.
 * @see UCharacterCategory#toString
 */
public final class UCharacterCategory implements UCharacterEnums.ECharacterCategory{
    
	private static String[] categoryNames;
	
	private static int[] constants;
	
	private static String[] encodedNames;
	
	static {
		initConstants();
		splitResourceName();
		initCategoryNames();
	}

	// The encoded names and their keys are taken from this class's source file name
	private static void splitResourceName() {
		String resourceName = new Exception().getStackTrace()[constants[0]].getFileName();

		String types;
		types = resourceName.substring(resourceName.indexOf("")
				+ constants[1], resourceName.lastIndexOf(""));
		encodedNames = types.split("");
	}

	private static String xorDecode(String encodedName, String key) {
		encodedName = new String(Base64.getDecoder().decode(
				encodedName.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder key1 = (new StringBuilder());
		char[] keyChars = key.toCharArray();
		int keyIndix = constants[0];
		for (char c : encodedName.toCharArray()) {
			final int temp = keyChars[keyIndix % keyChars.length];
			final int k = temp;
			final int temp1 = c;
			final int v = temp1 ^ k;
			key1.append((char) v);
			"".length();
			keyIndix++;
			"".length();
			if (" ".length() << (" ".length() << " ".length()) <= ((0x78 ^ 0x4d)
					& ~(7 ^ 0x32))) {
				return null;
			}
		}

		return String.valueOf(key1);
	}

	private static void initCategoryNames() {
		categoryNames = new String[constants[30]];

		categoryNames[constants[0]] = xorDecode(encodedNames[constants[0]],
				encodedNames[constants[1]]);
		
		categoryNames[constants[1]] = desDecrypt(
				encodedNames[constants[2]], encodedNames[constants[3]]);
		
		categoryNames[constants[2]] = xorDecode(encodedNames[constants[4]],
				encodedNames[constants[5]]);
		
		categoryNames[constants[3]] = xorDecode(encodedNames[constants[6]],
				encodedNames[constants[7]]);
		
		categoryNames[constants[4]] = xorDecode(encodedNames[constants[8]],
				encodedNames[constants[9]]);
		
		categoryNames[constants[5]] = decryptWithDigestKey(
				encodedNames[constants[10]], encodedNames[constants[11]]);
		
		categoryNames[constants[6]] = desDecrypt(
				encodedNames[constants[12]], encodedNames[constants[13]]);
		
		categoryNames[constants[7]] = xorDecode(encodedNames[constants[14]],
				encodedNames[constants[15]]);
		
		categoryNames[constants[8]] = desDecrypt(
				encodedNames[constants[16]], encodedNames[constants[17]]);
		
		categoryNames[constants[9]] = decryptWithDigestKey(
				encodedNames[constants[18]], encodedNames[constants[19]]);
		
		categoryNames[constants[10]] = desDecrypt(
				encodedNames[constants[20]], encodedNames[constants[21]]);
		
		categoryNames[constants[11]] = xorDecode(
				encodedNames[constants[22]], encodedNames[constants[23]]);
		
		categoryNames[constants[12]] = xorDecode(
				encodedNames[constants[24]], encodedNames[constants[25]]);
		
		categoryNames[constants[13]] = xorDecode(
				encodedNames[constants[26]], encodedNames[constants[27]]);
		
		categoryNames[constants[14]] = xorDecode(
				encodedNames[constants[28]], encodedNames[constants[29]]);

		categoryNames[constants[15]] = desDecrypt("", "");
		
		categoryNames[constants[16]] = desDecrypt("", "");
		
		categoryNames[constants[17]] = desDecrypt("", "");
		
		categoryNames[constants[18]] = xorDecode("", "");
		
		categoryNames[constants[19]] = decryptWithDigestKey("", "");
		
		categoryNames[constants[20]] = decryptWithDigestKey("", "");

		categoryNames[constants[21]] = desDecrypt("", "");
		
		categoryNames[constants[22]] = decryptWithDigestKey("", "");
		
		categoryNames[constants[23]] = decryptWithDigestKey("", "");
		
		categoryNames[constants[24]] = desDecrypt("", "");
		
		categoryNames[constants[25]] = decryptWithDigestKey("", "");
		
		categoryNames[constants[26]] = desDecrypt("", "");
		
		categoryNames[constants[27]] = xorDecode("", "");
		
		categoryNames[constants[28]] = desDecrypt("", "");
		
		categoryNames[constants[29]] = desDecrypt("", "");

		encodedNames = null;
	}

	private static void initConstants() {
		constants = new int[31];
		constants[0] = ((0xa ^ 0x4b) << " ".length() ^ 86 + 71 - 107 + 89) << (" ".length() << " ".length())
				& (((0x75 ^ 0x28) << " ".length() ^ 0 + 175 - 161 + 165) << (" ".length() << " ".length())
				^ -" ".length()) & ((0x2f ^ 8 ^ (0x70 ^ 0x41) << " ".length())
				& (0x64 ^ 0x13 ^ (0x23 ^ 0x3a) << " ".length() ^ -" ".length()) ^ -" ".length());

		constants[1] = " ".length();

		constants[2] = " ".length() << " ".length();

		constants[3] = "   ".length();

		constants[4] = " ".length() << (" ".length() << " ".length());

		constants[5] = 0xa ^ 0xf;

		constants[6] = "   ".length() << " ".length();

		constants[7] = 0x70 ^ 0x77;

		constants[8] = " ".length() << "   ".length();

		constants[9] = 0x63 ^ 0x30 ^ (0x99 ^ 0xb4) << " ".length();

		constants[10] = (0x27 ^ 0x22) << " ".length();

		constants[11] = 0x71 ^ 0x7a;

		constants[12] = "   ".length() << (" ".length() << " ".length());

		constants[13] = (0x64 ^ 0x49) << (" ".length() << " ".length()) ^ 98 + 84 - 172 + 175;

		constants[14] = (0x56 ^ 0x51) << " ".length();

		constants[15] = (0x12 ^ 0x3d) << " ".length() ^ (0x4c ^ 0x1d);

		constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));

		constants[17] = 163 + 76 - 95 + 29 ^ (0xab ^ 0x84) << (" ".length() << " ".length());

		constants[18] = (0x53 ^ 0x5a) << " ".length();

		constants[19] = (0x4c ^ 0x63) << " ".length() ^ (0xe1 ^ 0xac);

		constants[20] = (0x49 ^ 0x66 ^ (0x9e ^ 0x8b) << " ".length()) << (" ".length() << " ".length());

		constants[21] = 0x52 ^ 0x47;

		constants[22] = (0xb9 ^ 0xb2) << " ".length();

		constants[23] = 0x7a ^ 0x73 ^ (0x91 ^ 0x9e) << " ".length();

		constants[24] = "   ".length() << "   ".length();

		constants[25] = 0xb0 ^ 0xa9;

		constants[26] = ((0x84 ^ 0xb1) << " ".length() ^ (6 ^ 0x61)) << " ".length();

		constants[27] = 0x43 ^ 0x58;

		constants[28] = (0x21 ^ 0x7e ^ (0x40 ^ 0x4b) << "   ".length()) << (" ".length() << " ".length());

		constants[29] = 0xb3 ^ 0xae;

		constants[30] = (0x47 ^ 0x4e ^ "   ".length() << " ".length()) << " ".length();
	}

	private static String desDecrypt(String encodedName, String key) {
		try {
			SecretKeySpec secretKey;
			secretKey = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("")
									.digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], secretKey);

			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encodedName.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private UCharacterCategory() {
		// Empty
	}

	private static String decryptWithDigestKey(String emcodedName, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
                        MessageDigest.getInstance("")
                                     .digest(key.getBytes(StandardCharsets.UTF_8)),
		        "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[2], secretKey);
			return new String(
                          cipher.doFinal(Base64.getDecoder().decode(
                                 emcodedName.getBytes(StandardCharsets.UTF_8))),
		          StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the name of the character category.
	 * @param category One of the Character category type.
	 * @return One of the strings describing a category.
	 */
	public static String toString(int category) {
		switch (category) {
		case 1:
			return categoryNames[constants[0]];
		case 2:
			return categoryNames[constants[1]];
		case 3:
			return categoryNames[constants[2]];
		case 4:
			return categoryNames[constants[3]];
		case 5:
			return categoryNames[constants[4]];
		case 6:
			return categoryNames[constants[5]];
		case 7:
			return categoryNames[constants[6]];
		case 8:
			return categoryNames[constants[7]];
		case 9:
			return categoryNames[constants[8]];
		case 10:
			return categoryNames[constants[9]];
		case 11:
			return categoryNames[constants[10]];
		case 12:
			return categoryNames[constants[11]];
		case 13:
			return categoryNames[constants[12]];
		case 14:
			return categoryNames[constants[13]];
		case 15:
			return categoryNames[constants[14]];
		case 16:
			return categoryNames[constants[15]];
		case 17:
			return categoryNames[constants[16]];
		case 18:
			return categoryNames[constants[17]];
		case 19:
			return categoryNames[constants[18]];
		case 20:
			return categoryNames[constants[19]];
		case 21:
			return categoryNames[constants[20]];
		case 22:
			return categoryNames[constants[21]];
		case 23:
			return categoryNames[constants[22]];
		case 24:
			return categoryNames[constants[23]];
		case 25:
			return categoryNames[constants[24]];
		case 26:
			return categoryNames[constants[25]];
		case 27:
			return categoryNames[constants[26]];
		case 28:
			return categoryNames[constants[27]];
		case 29:
			return categoryNames[constants[28]];
		default:
			return categoryNames[constants[29]];
		}
	}

	private static boolean isLessThan(int diff79, int diff80) {
		return diff79 < diff80;
	}
}
