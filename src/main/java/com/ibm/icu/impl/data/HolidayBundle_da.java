/*
 * Builds, when the class loads, the twelve key/value pairs that this ListResourceBundle serves. A
 * static block first fills an index table and then reads an encoded string table. It then turns
 * each encoded entry, together with its key, into text in decodedStrings, using one of three
 * decoders: XOR, DES, or a digest-keyed cipher. fContents pairs those strings up, and getContents
 * hands out that one shared array. A decoder that fails leaves null in its slot.
 */
package com.ibm.icu.impl.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HolidayBundle_da extends ListResourceBundle {
	/**
	 * Holds 34 entries. Slot k of decodedStrings is built from entry 2k, which is the encoded
	 * text, and entry 2k+1, which is its key.
	 */
	private static String[] encodedParts;
	/**
	 * Has 24 slots. fContents reads them in order as pairs, so each even slot is a key and the
	 * next odd slot is its value.
	 */
	private static String[] decodedStrings;
	private static int[] intConstants;

	private static void initIntConstants() {
		// Every index in this class goes through this table, so it must be filled before any other
		// static step. Most entries equal their index, but [0] is 12, [1] is 0, [2] is 2, [3] is
		// 1, [4] is 3, and [5] through [12] hold i-1. For example, intConstants[9] is 8.
		intConstants = new int[34];
		intConstants[0] = 12;
		intConstants[1] = 0;
		intConstants[2] = 2;
		intConstants[3] = 1;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 6;
		intConstants[8] = 7;
		intConstants[9] = 8;
		intConstants[10] = 9;
		intConstants[11] = 10;
		intConstants[12] = 11;
		intConstants[13] = 13;
		intConstants[14] = 14;
		intConstants[15] = 15;
		intConstants[16] = 16;
		intConstants[17] = 17;
		intConstants[18] = 18;
		intConstants[19] = 19;
		intConstants[20] = 20;
		intConstants[21] = 21;
		intConstants[22] = 22;
		intConstants[23] = 23;
		intConstants[24] = 24;
		intConstants[25] = 25;
		intConstants[26] = 26;
		intConstants[27] = 27;
		intConstants[28] = 28;
		intConstants[29] = 29;
		intConstants[30] = 30;
		intConstants[31] = 31;
		intConstants[32] = 32;
		intConstants[33] = 33;
	}

	private static String decryptDes(String key, String dataKey) {
		try {
			byte[] hashKey = MessageDigest.getInstance("").digest(dataKey.getBytes(StandardCharsets.UTF_8));

			// The digest is cut to its first intConstants[9], which is 8, bytes, the key length
			// DES takes.
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(hashKey, intConstants[9])
					, "DES");

			Cipher cipher = Cipher.getInstance("DES");
			// intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(intConstants[2], secretKey);

			byte[] encryptedData = Base64.getDecoder().decode(key.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(encryptedData), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, such as bad Base64 or a wrong key, is printed and returns null, so
			// class loading goes on with a null slot.
			e.printStackTrace();
			return null;
		}
	}

	// The encoded string table is taken from this class's source file name.
	private static void loadEncodedParts() {
		// Frame 0 of a freshly created exception is this method itself, so the name read is this
		// class's source file.
		String filename = new Exception().getStackTrace()[intConstants[1]].getFileName();
		encodedParts = filename
				.substring(filename.indexOf("") + intConstants[3], filename.lastIndexOf(""))
				.split("");
	}

	private static String xorDecode(String encoded, String xorKey) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = xorKey.toCharArray();
		int xi = intConstants[1];
		for (char c : encoded.toCharArray()) {
			// The key repeats cyclically. With a 3-char key, char 4 of the text uses key char 4 %
			// 3 = 1. An empty key would throw ArithmeticException on the modulo.
			sb.append((char) (c ^ keyChars[xi++ % keyChars.length]));
		}
		return sb.toString();
	}

	private static void initDecodedStrings() {
		decodedStrings = new String[intConstants[24]];
	      // Slot k is decoded from encodedParts[2k] with key encodedParts[2k+1]. For instance, the
	      // next line uses intConstants[2] = 2 with parts intConstants[5] = 4 and intConstants[6]
	      // = 5.
	      decodedStrings[intConstants[1]] = xorDecode(encodedParts[intConstants[1]], encodedParts[intConstants[3]]);
	      decodedStrings[intConstants[3]] = decryptDes (encodedParts[intConstants[2]], encodedParts[intConstants[4]]);
	      decodedStrings[intConstants[2]] = decryptBase64Aes(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
	      decodedStrings[intConstants[4]] = xorDecode(encodedParts[intConstants[7]], encodedParts[intConstants[8]]);
	      decodedStrings[intConstants[5]] = decryptBase64Aes(encodedParts[intConstants[9]], encodedParts[intConstants[10]]);
	      decodedStrings[intConstants[6]] = decryptDes (encodedParts[intConstants[11]], encodedParts[intConstants[12]]);
	      decodedStrings[intConstants[7]] = xorDecode(encodedParts[intConstants[0]], encodedParts[intConstants[13]]);
	      decodedStrings[intConstants[8]] = xorDecode(encodedParts[intConstants[14]], encodedParts[intConstants[15]]);
	      decodedStrings[intConstants[9]] = xorDecode(encodedParts[intConstants[16]], encodedParts[intConstants[17]]);
	      decodedStrings[intConstants[10]] = decryptDes (encodedParts[intConstants[18]], encodedParts[intConstants[19]]);
	      decodedStrings[intConstants[11]] = decryptDes (encodedParts[intConstants[20]], encodedParts[intConstants[21]]);
	      decodedStrings[intConstants[12]] = xorDecode(encodedParts[intConstants[22]], encodedParts[intConstants[23]]);
	      decodedStrings[intConstants[0]] = decryptBase64Aes(encodedParts[intConstants[24]], encodedParts[intConstants[25]]);
	      decodedStrings[intConstants[13]] = xorDecode(encodedParts[intConstants[26]], encodedParts[intConstants[27]]);
	      decodedStrings[intConstants[14]] = decryptBase64Aes(encodedParts[intConstants[28]], encodedParts[intConstants[29]]);
	      decodedStrings[intConstants[15]] = decryptDes (encodedParts[intConstants[30]], encodedParts[intConstants[31]]);
	      decodedStrings[intConstants[16]] = decryptDes (encodedParts[intConstants[32]], encodedParts[intConstants[33]]);
	      decodedStrings[intConstants[17]] = decryptBase64Aes("", "");
	      decodedStrings[intConstants[18]] = decryptBase64Aes("", "");
	      decodedStrings[intConstants[19]] = decryptBase64Aes("", "");
	      decodedStrings[intConstants[20]] = decryptBase64Aes("", "");
	      decodedStrings[intConstants[21]] = decryptDes("", "");
	      decodedStrings[intConstants[22]] = decryptBase64Aes("", "");
	      decodedStrings[intConstants[23]] = decryptBase64Aes("", "");
	      
	      // The table is released once every slot is set, and nothing reads it afterwards.
	      encodedParts = null;
	   }

	private static String decryptBase64Aes(String encryptedValue, String sKey) {
		try {
			// The whole digest is used as the key, unlike decryptDes, which trims its digest to 8
			// bytes.
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(sKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKey);
			byte[] encryptedData = Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(encryptedData), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static {
		// The order matters: indexes first, then the table they point into, then decoding, which
		// reads both.
		initIntConstants();
		loadEncodedParts();
		initDecodedStrings();
	}

	/**
	 * This initializer comes after the static block, and Java runs static initializers in text
	 * order, so decodedStrings is already filled here. Moving it above the block would index a
	 * null array.
	 */
	private static final Object[][] fContents = new Object[][] {
		{ decodedStrings[intConstants[1]], decodedStrings[intConstants[3]] },
		{ decodedStrings[intConstants[2]], decodedStrings[intConstants[4]] },
		{ decodedStrings[intConstants[5]], decodedStrings[intConstants[6]] },
		{ decodedStrings[intConstants[7]], decodedStrings[intConstants[8]] },
		{ decodedStrings[intConstants[9]], decodedStrings[intConstants[10]] },
		{ decodedStrings[intConstants[11]], decodedStrings[intConstants[12]] },
		{ decodedStrings[intConstants[0]], decodedStrings[intConstants[13]] },
		{ decodedStrings[intConstants[14]], decodedStrings[intConstants[15]] },
		{ decodedStrings[intConstants[16]], decodedStrings[intConstants[17]] },
		{ decodedStrings[intConstants[18]], decodedStrings[intConstants[19]] },
		{ decodedStrings[intConstants[20]], decodedStrings[intConstants[21]] },
		{ decodedStrings[intConstants[22]], decodedStrings[intConstants[23]] },
	};
	@Override
	public synchronized Object[][] getContents() {
		// Every call returns the same array, not a copy, so a change made by one caller is seen by
		// all.
		return fContents;
	}
}
