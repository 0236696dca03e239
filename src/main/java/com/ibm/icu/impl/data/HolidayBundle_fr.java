/*
 * Builds a key/value table for a ListResourceBundle whose strings are not stored in plain form but
 * decrypted once, when the class loads. The static initializer runs three steps in a fixed order:
 * fill indexTable, split this class's own source file name (read from a stack trace) into
 * fileNameParts, then decrypt ciphertext/key pairs from those parts into decodedStrings with one
 * of three decryptors. Each row of fContents then pairs two decoded strings as key and value.
 * Every array index and size comes from indexTable, so it must be filled before any other step.
 */
package com.ibm.icu.impl.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HolidayBundle_fr extends ListResourceBundle {

	/**
	 * Pieces of this class's source file name, consumed as (ciphertext, key) pairs by
	 * initDecodedStrings and set to null once that method is done.
	 */
	private static String[ ] fileNameParts;
	/**
	 * Decrypted results, sized by indexTable[52]; an entry is null when its decryptor caught an
	 * exception.
	 */
	private static String[ ] decodedStrings;
	/**
	 * Shared lookup of every index and array length used in this class; other static methods read
	 * it, so initIndexTable must run first.
	 */
	private static int[] indexTable;

	/**
	 * Returns the static array itself, not a copy, so any change a caller makes to it is seen by
	 * every later caller of this bundle.
	 */
	@Override
	public synchronized Object[][] getContents() { return fContents; }

	/**
	 * Rows are {key, value} pairs in the form ListResourceBundle reads; values may be null if
	 * decryption failed.
	 */
	private static final Object[][] fContents;

	static {
		// Order matters: loadFileNameParts indexes into indexTable, and initDecodedStrings needs
		// both indexTable and fileNameParts, so swapping these calls would throw
		// NullPointerException during class initialization.
		initIndexTable();
		loadFileNameParts();
		initDecodedStrings();

		// The row count comes from indexTable[0]; each block below fills one row, with
		// indexTable[1] and indexTable[3] as the key and value slots.
		fContents = new Object[indexTable[0]][];

		// Each row gets indexTable[2] (that is, 2) slots: key first, then value.
		fContents[indexTable[1]] = new Object[indexTable[2]];
		fContents[indexTable[1]][indexTable[1]] = decodedStrings[indexTable[1]];
		fContents[indexTable[1]][indexTable[3]] = decodedStrings[indexTable[3]];

		fContents[indexTable[3]] = new Object[indexTable[2]];
		fContents[indexTable[3]][indexTable[1]] = decodedStrings[indexTable[2]];
		fContents[indexTable[3]][indexTable[3]] = decodedStrings[indexTable[4]];

		fContents[indexTable[2]] = new Object[indexTable[2]];
		fContents[indexTable[2]][indexTable[1]] = decodedStrings[indexTable[5]];
		fContents[indexTable[2]][indexTable[3]] = decodedStrings[indexTable[6]];

		fContents[indexTable[4]] = new Object[indexTable[2]];
		fContents[indexTable[4]][indexTable[1]] = decodedStrings[indexTable[7]];
		fContents[indexTable[4]][indexTable[3]] = decodedStrings[indexTable[8]];

		fContents[indexTable[5]] = new Object[indexTable[2]];
		fContents[indexTable[5]][indexTable[1]] = decodedStrings[indexTable[9]];
		fContents[indexTable[5]][indexTable[3]] = decodedStrings[indexTable[10]];

		fContents[indexTable[6]] = new Object[indexTable[2]];
		fContents[indexTable[6]][indexTable[1]] = decodedStrings[indexTable[11]];
		fContents[indexTable[6]][indexTable[3]] = decodedStrings[indexTable[12]];

		fContents[indexTable[7]] = new Object[indexTable[2]];
		fContents[indexTable[7]][indexTable[1]] = decodedStrings[indexTable[13]];
		fContents[indexTable[7]][indexTable[3]] = decodedStrings[indexTable[14]];

		fContents[indexTable[8]] = new Object[indexTable[2]];
		fContents[indexTable[8]][indexTable[1]] = decodedStrings[indexTable[15]];
		fContents[indexTable[8]][indexTable[3]] = decodedStrings[indexTable[16]];

		fContents[indexTable[9]] = new Object[indexTable[2]];
		fContents[indexTable[9]][indexTable[1]] = decodedStrings[indexTable[17]];
		fContents[indexTable[9]][indexTable[3]] = decodedStrings[indexTable[18]];

		fContents[indexTable[10]] = new Object[indexTable[2]];
		fContents[indexTable[10]][indexTable[1]] = decodedStrings[indexTable[19]];
		fContents[indexTable[10]][indexTable[3]] = decodedStrings[indexTable[20]];

		fContents[indexTable[11]] = new Object[indexTable[2]];
		fContents[indexTable[11]][indexTable[1]] = decodedStrings[indexTable[21]];
		fContents[indexTable[11]][indexTable[3]] = decodedStrings[indexTable[22]];

		fContents[indexTable[12]] = new Object[indexTable[2]];
		fContents[indexTable[12]][indexTable[1]] = decodedStrings[indexTable[23]];
		fContents[indexTable[12]][indexTable[3]] = decodedStrings[indexTable[24]];

		fContents[indexTable[13]] = new Object[indexTable[2]];
		fContents[indexTable[13]][indexTable[1]] = decodedStrings[indexTable[25]];
		fContents[indexTable[13]][indexTable[3]] = decodedStrings[indexTable[26]];

		fContents[indexTable[14]] = new Object[indexTable[2]];
		// This row takes its key from decodedStrings[indexTable[0]], the same table entry that
		// sets the row count, instead of following the pattern of the rows around it.
		fContents[indexTable[14]][indexTable[1]] = decodedStrings[indexTable[0]];
		fContents[indexTable[14]][indexTable[3]] = decodedStrings[indexTable[27]];

		fContents[indexTable[15]] = new Object[indexTable[2]];
		fContents[indexTable[15]][indexTable[1]] = decodedStrings[indexTable[28]];
		fContents[indexTable[15]][indexTable[3]] = decodedStrings[indexTable[29]];

		fContents[indexTable[16]] = new Object[indexTable[2]];
		fContents[indexTable[16]][indexTable[1]] = decodedStrings[indexTable[30]];
		fContents[indexTable[16]][indexTable[3]] = decodedStrings[indexTable[31]];

		fContents[indexTable[17]] = new Object[indexTable[2]];
		fContents[indexTable[17]][indexTable[1]] = decodedStrings[indexTable[32]];
		fContents[indexTable[17]][indexTable[3]] = decodedStrings[indexTable[33]];

		fContents[indexTable[18]] = new Object[indexTable[2]];
		fContents[indexTable[18]][indexTable[1]] = decodedStrings[indexTable[34]];
		fContents[indexTable[18]][indexTable[3]] = decodedStrings[indexTable[35]];

		fContents[indexTable[19]] = new Object[indexTable[2]];
		fContents[indexTable[19]][indexTable[1]] = decodedStrings[indexTable[36]];
		fContents[indexTable[19]][indexTable[3]] = decodedStrings[indexTable[37]];

		fContents[indexTable[20]] = new Object[indexTable[2]];
		fContents[indexTable[20]][indexTable[1]] = decodedStrings[indexTable[38]];
		fContents[indexTable[20]][indexTable[3]] = decodedStrings[indexTable[39]];

		fContents[indexTable[21]] = new Object[indexTable[2]];
		fContents[indexTable[21]][indexTable[1]] = decodedStrings[indexTable[40]];
		fContents[indexTable[21]][indexTable[3]] = decodedStrings[indexTable[41]];

		fContents[indexTable[22]] = new Object[indexTable[2]];
		fContents[indexTable[22]][indexTable[1]] = decodedStrings[indexTable[42]];
		fContents[indexTable[22]][indexTable[3]] = decodedStrings[indexTable[43]];

		fContents[indexTable[23]] = new Object[indexTable[2]];
		fContents[indexTable[23]][indexTable[1]] = decodedStrings[indexTable[44]];
		fContents[indexTable[23]][indexTable[3]] = decodedStrings[indexTable[45]];

		fContents[indexTable[24]] = new Object[indexTable[2]];
		fContents[indexTable[24]][indexTable[1]] = decodedStrings[indexTable[46]];
		fContents[indexTable[24]][indexTable[3]] = decodedStrings[indexTable[47]];

		fContents[indexTable[25]] = new Object[indexTable[2]];
		fContents[indexTable[25]][indexTable[1]] = decodedStrings[indexTable[48]];
		fContents[indexTable[25]][indexTable[3]] = decodedStrings[indexTable[49]];

		fContents[indexTable[26]] = new Object[indexTable[2]];
		fContents[indexTable[26]][indexTable[1]] = decodedStrings[indexTable[50]];
		// The last row reads decodedStrings[indexTable[50]] and [indexTable[51]], so those two
		// entries must be filled by initDecodedStrings.
		fContents[indexTable[26]][indexTable[3]] = decodedStrings[indexTable[51]];
	}

	/**
	 * Plain less-than check, used as the loop condition in decryptXor.
	 */
	private static boolean isLessThan(int v1, int v2) {
	    return v1 < v2;
	}

	/**
	 * Decrypt string with a key made from the full digest of the secret
	 */
	private static String decryptFullDigestKey(String encryptedString, String secretKey) {
		// Hashes the UTF-8 bytes of secretKey and uses the whole digest as the key, then
		// Base64-decodes the ciphertext, decrypts it, and reads the result as UTF-8.
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			
			// The mode value indexTable[2] is 2, which is Cipher.DECRYPT_MODE.
			cipher.init(indexTable[2], key);
			
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch(Exception e) {
			// Any failure in the digest, key, cipher lookup, Base64 or decryption step is printed
			// and turned into null, so initialization goes on and the matching bundle entry holds
			// null.
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Load Filename elements
	 */
	private static void loadFileNameParts() {
		// A new exception's stack trace gives the current call chain; the frame at indexTable[1]
		// supplies the file name. StackTraceElement.getFileName returns null when no source name
		// is recorded, and the indexOf call below would then throw during class initialization.
		StackTraceElement[] testArr = new Exception().getStackTrace();
		String fullFileName = testArr[indexTable[1]].getFileName();
		// Keeps the text between the first and last marker, skipping the marker's own length at
		// the start (indexTable[3], which is 1), and splits it into the parts used as ciphertext
		// and key pairs.
		int startIndex = fullFileName.indexOf("") + indexTable[3];
		int endIndex = fullFileName.lastIndexOf("");
		String parsedFileName = fullFileName.substring(startIndex, endIndex);
		fileNameParts = parsedFileName.split("");
	}

	/**
	 * Initialize index table
	 */
	private static void initIndexTable() {
		// Holds 53 entries, and every index read elsewhere in this class falls in that range.
		indexTable = new int[53];
		indexTable[0] = ((98 ^ 79) ^ (1 << (150 ^ 147))) << 1;
		indexTable[1] = (1 << 3) & (1 << 3 ^ -1);
		indexTable[2] = 1 << 1;
		indexTable[3] = 1;	
		indexTable[4] = 3;
		indexTable[5] = 1 << (1 << 1);	
		indexTable[6] = 120 ^ 125;		
		indexTable[7] = 3 << 1;		
		indexTable[8] = ((243 ^ 192) << 1) ^ (94 ^ 63);		
		indexTable[9] = (1 << 3);
		indexTable[10] = ((108 ^ 101) << 3) ^ (85 ^ 20);		
		indexTable[11] = ((54 ^ 51)) << 1;		
		indexTable[12] = ((37 ^ 120) << 1) ^ 131 + 143 - 233 + 136;		
		indexTable[13] = (3 << (1 << 1));
		indexTable[14] = 104 ^ 101;
		indexTable[15] = ((144 ^ 163) ^ ((147 ^ 158) << (1 << 1))) << 1;
		indexTable[16] = 91 ^ 84;
		indexTable[17] = (1 << (1 << (1 << 1)));
		indexTable[18] = ((162 + 93 - 131 + 47) ^ ((69 ^ 24) << 1));
		indexTable[19] = ((59 ^ 50) << 1);
		indexTable[20] = 164 ^ 183;		
		indexTable[21] = ((117 ^ 22) ^ ((150 ^ 165) << 1)) << (1 << 1);		
		indexTable[22] = ((20 ^ 31) << (1 << (1 << 1))) ^ 139 + 63 - 111 + 74;
		indexTable[23] = (126 ^ 117) << 1;
		indexTable[24] = ((177 ^ 168) << 1) ^ (69 ^ 96);
		indexTable[25] = 3 << 3;
		indexTable[26] = (86 ^ 19) ^ ((12 ^ 27) << (1 << 1));
		indexTable[27] = 165 ^ 190;
		indexTable[28] = (((33 ^ 38) << (1 << 1)));
		indexTable[29] = 42 ^ 55;
		indexTable[30] = ((59 ^ 52) << 1);
		indexTable[31] = ((152) ^ (135));
		indexTable[32] = 1 << ((244 ^ 169) ^ ((71 ^ 76) << 3));
		indexTable[33] = 37 ^ 4;
		indexTable[34] = (((220 ^ 145) << 1) ^ 28 + 18 + 40 + 53) << 1;
		indexTable[35] = (1 << 7) ^ 89 + 5 + 21 + 48;	
		indexTable[36] = ((13 ^ 4) << (1 << 1));
		indexTable[37] = ((7 ^ 0) << (1 << 1)) ^ (177 ^ 136);	
		indexTable[38] = (175 ^ 188) << 1;
		indexTable[39] = (83 ^ 52) ^ (1 << (3 << 1));	
		indexTable[40] = ((186 ^ 181) ^ ((160 ^ 165) << 1)) << 3;
		indexTable[41] = (55 ^ 18) ^ (3 << (1 << 1));	
		indexTable[42] = (((85 ^ 96) << (1 << 1)) ^ 13 + 77 - 16 + 119) << 1;
		indexTable[43] = 152 ^ 179;
		indexTable[44] = ((169 ^ 186) ^ (3 << 3)) << (1 << 1);	
		indexTable[45] = 61 ^ 16;
		indexTable[46] = ((88 + 21 - 10 + 50) ^ ((194 ^ 131) << 1)) << 1;		
		indexTable[47] = ((245 ^ 188) << 1) ^ 168 + 177 - 216 + 60;	
		indexTable[48] = 3 << (1 << (1 << 1));		
		indexTable[49] = ((157 ^ 186) << (1 << 1)) ^ 63 + 39 + 8 + 63;
		indexTable[50] = ((1 << 1 ^ (57 ^ 34)) << 1);	
		indexTable[51] = ((15 ^ 50) << (1 << 1)) ^ 160 + 195 - 222 + 66;	
		indexTable[52] = (176 ^ 189) << (1 << 1);
	}

	/**
	 * Decrypt string using DES
	 */
	private static String decryptDes(String encryptedString, String secretKey) {
	    try {
	    	// A DES key is 8 bytes, so Arrays.copyOf keeps only the first indexTable[9] (that is,
	    	// 8) bytes of the digest.
	    	SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), indexTable[9]), "DES");
	    	Cipher cipher = Cipher.getInstance("DES");
			
			// Opens the cipher in decrypt mode (indexTable[2] is 2); failures are handled as in
			// decryptFullDigestKey, giving null.
			cipher.init(indexTable[2], key);
			
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decrypt string using XOR algorithm
	 */
	private static String decryptXor(String text, String key)  {
		// The Base64 bytes are decoded as UTF-8 before the XOR, so the XOR runs on chars, not raw
		// bytes.
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// The key position i starts at the same index as pos and moves with it; they are kept as
		// separate counters.
		int i = indexTable[1];
		char[] textChars = text.toCharArray();
		// An empty decoded text skips the loop and returns an empty string; a non-empty text needs
		// a non-empty key, because i % 0 throws ArithmeticException, which this method does not
		// catch.
		for(int pos = indexTable[1]; isLessThan(pos, textChars.length); pos++) {
			char c = textChars[pos];
			// The key repeats: with a 3-char key and a 5-char text, positions 0 to 4 use key chars
			// 0, 1, 2, 0, 1.
			c ^= keyChars[i % keyChars.length];
			output.append(c);
			"".length();
			++i;
			"".length();
			if (((10 ^ 21 ^ 1 << (3 << 1)) & (42 ^ 97 ^ (116 ^ 113) << (1 << 1) ^ -1)) > 0) return null;
		}
	    // Unlike the two cipher methods, this one catches nothing, so a Base64 error is thrown to
	    // the static initializer.
	    return String.valueOf(output);
	}

	/**
	 * Initialize decoded strings
	 */
	private static void initDecodedStrings() {
		// Sized by indexTable[52]; every slot read by the static block must be assigned below.
		decodedStrings = new String[indexTable[52]];
		// The first group reads ciphertext and key from fileNameParts, so the file name must split
		// into enough parts, or an ArrayIndexOutOfBoundsException ends class initialization.
		decodedStrings[indexTable[1]] = decryptFullDigestKey(fileNameParts[indexTable[1]], fileNameParts[indexTable[3]]);
		decodedStrings[indexTable[3]] = decryptFullDigestKey(fileNameParts[indexTable[2]], fileNameParts[indexTable[4]]);
		decodedStrings[indexTable[2]] = decryptDes(fileNameParts[indexTable[5]], fileNameParts[indexTable[6]]);
		decodedStrings[indexTable[4]] = decryptFullDigestKey(fileNameParts[indexTable[7]], fileNameParts[indexTable[8]]);
		decodedStrings[indexTable[5]] = decryptDes(fileNameParts[indexTable[9]], fileNameParts[indexTable[10]]);
		decodedStrings[indexTable[6]] = decryptDes(fileNameParts[indexTable[11]], fileNameParts[indexTable[12]]);
		decodedStrings[indexTable[7]] = decryptFullDigestKey(fileNameParts[indexTable[13]], fileNameParts[indexTable[14]]);
		decodedStrings[indexTable[8]] = decryptDes(fileNameParts[indexTable[15]], fileNameParts[indexTable[16]]);
		// The XOR decryptor takes the same (ciphertext, key) pair order as the two cipher
		// decryptors, so the three can be swapped per entry without reordering arguments.
		decodedStrings[indexTable[9]] = decryptXor(fileNameParts[indexTable[17]], fileNameParts[indexTable[18]]);
		decodedStrings[indexTable[10]] = decryptFullDigestKey(fileNameParts[indexTable[19]], fileNameParts[indexTable[20]]);
		decodedStrings[indexTable[11]] = decryptXor(fileNameParts[indexTable[21]], fileNameParts[indexTable[22]]);
		decodedStrings[indexTable[12]] = decryptFullDigestKey(fileNameParts[indexTable[23]], fileNameParts[indexTable[24]]);
		decodedStrings[indexTable[13]] = decryptFullDigestKey(fileNameParts[indexTable[25]], fileNameParts[indexTable[26]]);
		decodedStrings[indexTable[14]] = decryptFullDigestKey(fileNameParts[indexTable[0]], fileNameParts[indexTable[27]]);
		decodedStrings[indexTable[15]] = decryptXor(fileNameParts[indexTable[28]], fileNameParts[indexTable[29]]);
		decodedStrings[indexTable[16]] = decryptXor(fileNameParts[indexTable[30]], fileNameParts[indexTable[31]]);
		// From here on the entries use literal arguments, not fileNameParts, so their results do
		// not depend on the class's file name.
		decodedStrings[indexTable[17]] = decryptDes("", "");
		decodedStrings[indexTable[18]] = decryptDes("", "");
		decodedStrings[indexTable[19]] = decryptXor("", "");
		decodedStrings[indexTable[20]] = decryptXor("", "");
		decodedStrings[indexTable[21]] = decryptXor("", "");
		decodedStrings[indexTable[22]] = decryptDes("", "");
		decodedStrings[indexTable[23]] = decryptDes("", "");
		decodedStrings[indexTable[24]] = decryptDes("", "");
		decodedStrings[indexTable[25]] = decryptXor("", "");
		decodedStrings[indexTable[26]] = decryptDes("", "");
		decodedStrings[indexTable[0]] = decryptDes("", "");
		decodedStrings[indexTable[27]] = decryptDes("", "");
		decodedStrings[indexTable[28]] = decryptFullDigestKey("", "");
		decodedStrings[indexTable[29]] = decryptXor("", "");
		decodedStrings[indexTable[30]] = decryptDes("", "");
		decodedStrings[indexTable[31]] = decryptXor("", "");
		decodedStrings[indexTable[32]] = decryptDes("", "");
		decodedStrings[indexTable[33]] = decryptDes("", "");
		decodedStrings[indexTable[34]] = decryptDes("", "");
		decodedStrings[indexTable[35]] = decryptFullDigestKey("", "");
		decodedStrings[indexTable[36]] = decryptFullDigestKey("", "");
		decodedStrings[indexTable[37]] = decryptFullDigestKey("", "");
		decodedStrings[indexTable[38]] = decryptXor("", "");
		decodedStrings[indexTable[39]] = decryptXor("", "");
		decodedStrings[indexTable[40]] = decryptFullDigestKey("", "");
		decodedStrings[indexTable[41]] = decryptDes("", "");
		decodedStrings[indexTable[42]] = decryptDes("", "");
		decodedStrings[indexTable[43]] = decryptXor("", "");
		decodedStrings[indexTable[44]] = decryptDes("", "");
		decodedStrings[indexTable[45]] = decryptDes("", "");
		decodedStrings[indexTable[46]] = decryptFullDigestKey("", "");
		decodedStrings[indexTable[47]] = decryptXor("", "");
		decodedStrings[indexTable[48]] = decryptXor("", "");
		decodedStrings[indexTable[49]] = decryptXor("", "");
		decodedStrings[indexTable[50]] = decryptFullDigestKey("", "");
		decodedStrings[indexTable[51]] = decryptFullDigestKey("", "");
		
		// fileNameParts is dropped once every entry has been decrypted; calling initDecodedStrings
		// again would first need loadFileNameParts.
		fileNameParts = null;
	}
}
