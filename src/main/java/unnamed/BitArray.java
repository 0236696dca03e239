/*
 * Packs 4096 four-bit values into 2048 bytes, two per byte, reached either by a flat index or by
 * x, y, z coordinates from 0 to 15. The coordinate methods build the flat index, getByteIndex
 * halves it to find the byte, and isLowerNibble picks which half of that byte holds the value. A
 * static initializer fills the shared constant table first, then reads and decrypts the text used
 * in the constructor's length error.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BitArray {
	
	private static int[] numbers;
	private final byte[] data;
	
	// index layout: y << 8 | z << 4 | x
	private int getCoordinateIndex(int x, int y, int z) {
		// Example: x=3, y=2, z=1 gives 512 | 16 | 3 = 531, which is the high nibble of byte 265.
		return y << numbers[2] | z << numbers[3] | x;
	}
	
	public BitArray(byte[] data) {
		// The caller's array becomes the backing store without a copy, and getData returns that
		// same array, so writes through either reference show in both.
		this.data = data;
		if (data.length != numbers[0]) {
			// The message is the decrypted text at index 0 followed by the wrong length, or "null"
			// if decryption failed.
			throw new IllegalArgumentException(strings[numbers[1]] + data.length);
		}
	}
	
	public byte[] getData() {
		return this.data;
	}
	
	public BitArray() {
		this.data = new byte[numbers[0]];
	}
	
	private int getByteIndex(int index) {
		// Shifting right by one halves the index, so entries 530 and 531 share byte 265.
		return index >> numbers[6];
	}
	
	private static String[] encodedStrings;
	
	static {
		// The order matters: the other two steps read the numbers table, and decodeStrings needs
		// the parts that loadEncodedStrings splits out.
		initNumbers();
		loadEncodedStrings();
		decodeStrings();
	}
	
	private static void decodeStrings() {
		strings = new String[numbers[6]];
		// Part 0 is the ciphertext and part 1 the key; the parts array is dropped afterwards
		// because nothing else reads it.
		strings[numbers[1]] = decrypt(encodedStrings[numbers[1]], encodedStrings[numbers[6]]);
		encodedStrings = null;
	}
	
	private static void initNumbers() {
		numbers = new int[8];
		numbers[0] = 2048;
		numbers[1] = (" ".length() & ~" ".length()) & (" ".length() & ~" ".length() ^ -" ".length());
		numbers[2] = 8;
		numbers[3] = 4;
		numbers[4] = 15;
		numbers[5] = 240;
		numbers[6] = " ".length();
		numbers[7] = 2;
	}
	
	// the encrypted string parts are stored in the class's source file name
	private static void loadEncodedStrings() {
		// Frame 0 of a new stack trace is this method, so this yields the source file name
		// recorded for this class.
		String fileName = new Exception().getStackTrace()[numbers[1]].getFileName();
		// Keeps the text after the first ä and before the last ü, then splits it on ö.
		encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + numbers[6], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	public int get(int x, int y, int z) {
		return this.getFromIndex(this.getCoordinateIndex(x, y, z));
	}
	
	private static String[] strings;
	
	// even indices use the low nibble of a byte, odd ones the high nibble
	private boolean isLowerNibble(int index) {
		return (index & numbers[6]) == 0;
	}
	
	private static String decrypt(String encoded, String key) {
		try {
			// The DES key is the first eight bytes of the MD5 digest of the key string.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[2]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(numbers[7], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public void set(int x, int y, int z, int value) {
		this.setIndex(this.getCoordinateIndex(x, y, z), value);
	}
	
	public int getFromIndex(int index) {
		int byteIndex = this.getByteIndex(index);
		// Shifting a negative byte right sign-extends it, so the mask is needed: for byte 0xA3 the
		// low nibble is 3, and -93 >> 4 = -6 masks to 10.
		return this.isLowerNibble(index) ? this.data[byteIndex] & numbers[4] : this.data[byteIndex] >> numbers[3] & numbers[4];
	}
	
	public void setIndex(int index, int value) {
		int byteIndex = this.getByteIndex(index);
		if (this.isLowerNibble(index)) {
			// Mask 240 keeps the high nibble, and only the low four bits of value are stored, so
			// 0x1F writes 15.
			this.data[byteIndex] = (byte) (this.data[byteIndex] & numbers[5] | value & numbers[4]);
		} else {
			// Mask 15 keeps the low nibble while the new value moves into bits 4 to 7.
			this.data[byteIndex] = (byte) (this.data[byteIndex] & numbers[4] | (value & numbers[4]) << numbers[3]);
		}
	}
}
