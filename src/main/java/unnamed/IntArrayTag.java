/*
 * Stores a sequence of ints as one tag, written as an int count followed by each element as a
 * four-byte int. readFrom reads the same layout back after charging the limiter for it. The array
 * passed to the constructor is stored as is, and getValues returns that same array, so outside
 * changes show through; only copy makes a separate array. toString draws on a static table of
 * three strings, which the static initializer builds by setting up constants, then splitting out
 * encoded pieces, then decrypting them.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IntArrayTag extends Tag {
	private int[] values;

	IntArrayTag() {
	}

	public IntArrayTag(int[] values) {
		this.values = values;
	}

	@Override
	void writeTo(DataOutput output) throws IOException {
		// The count goes first so that readFrom knows how many ints follow before reading them.
		output.writeInt(this.values.length);
		int index = constants[0];

		while (isLessThan(index, this.values.length)) {
			output.writeInt(this.values[index]);
			++index;
			"".length();
			if (null != null) {
				return;
			}
		}

	}

	@Override
	void readFrom(DataInput input, int depth, ReadLimiter accounter) throws IOException {
		// Charges a fixed cost, then constants[1] per declared element, both before the array is
		// allocated, so the limiter sees the full size the stream claims before memory is reserved
		// for it.
		accounter.consume(192L);
		int length = input.readInt();
		// Casting length to long keeps the product from overflowing int when the stream declares a
		// large length.
		accounter.consume(constants[1] * (long) length);
		// A negative length from the stream makes this allocation throw
		// NegativeArraySizeException, provided consume returned normally.
		this.values = new int[length];

		for (int index = constants[0]; isLessThan(index, length); ++index) {
			this.values[index] = input.readInt();
			"".length();
			if ("   ".length() >= " ".length() << (" ".length() << " ".length())) {
				return;
			}
		}

	}

	private static boolean isLessThan(int first, int second) {
		return first < second;
	}

	@Override
	public byte typeId() {
		return (byte) constants[2];
	}

	@Override
	public String toString() {
		// Starts with the opening table string, appends each element followed by the separator
		// string, then the closing string, so {1, 2} yields opening + "1" + separator + "2" +
		// separator + closing, with a separator after the last element too.
		String result = strings[constants[0]];
		int[] array = this.values;
		int count = array.length;
		int i = constants[0];

		while (isLessThan(i, count)) {
			int element = array[i];
			result = "" + result + element + strings[constants[3]];
			++i;
			"".length();
			if (((0xfa ^ 0xb7 ^ " ".length() << ("   ".length() << " ".length())) & ((0xf1 ^ 0xa6) << " ".length() ^ 4 + 25 - -61 + 73 ^ -" ".length())) >= " ".length() << (" ".length() << " ".length())) {
				return null;
			}
		}

		return "" + result + strings[constants[4]];
	}

	@Override
	public Tag copy() {
		// Allocates a new array of the same length and copies every element, so later writes to
		// either tag's array don't affect the other.
		int[] copied = new int[this.values.length];
		System.arraycopy(this.values, constants[0], copied, constants[0], this.values.length);
		return new IntArrayTag(copied);
	}

	@Override
	public boolean equals(Object object) {
		// When super.equals holds, the cast assumes object is an IntArrayTag; Arrays.equals then
		// compares lengths and elements in order, and treats two null arrays as equal.
		return isNonZero(super.equals(object) ? 1 : 0) ? Arrays.equals(this.values, ((IntArrayTag) object).values) : constants[0] != 0;
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode depends on element values and order, so arrays that Arrays.equals
		// accepts give the same hash, matching equals.
		return super.hashCode() ^ Arrays.hashCode(this.values);
	}

	/**
	 * Returns the internal array, not a copy; writing into it changes this tag.
	 */
	public int[] getValues() {
		return this.values;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	// Decrypts the string table from the encoded entries
	private static void initStrings() {
		strings = new String[constants[5]];
		// Each entry is decrypted from an encoded data piece and the key piece right after it,
		// pieces 0 and 1, 2 and 3, 4 and 5; the first and last use DES, the middle one Blowfish.
		strings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[3]]);
		strings[constants[3]] = decryptBlowfish31(encodedStrings[constants[4]], encodedStrings[constants[5]]);
		strings[constants[4]] = decryptDes(encodedStrings[constants[6]], encodedStrings[constants[7]]);
		encodedStrings = null;
	}

	private static void initConstants() {
		constants = new int[9];
		constants[0] = (0x47 ^ 0x66) & ~(0x2d ^ 0xc);
		constants[1] = " ".length() << (0x2e ^ 0x2b);
		constants[2] = 2 ^ 9;
		constants[3] = " ".length();
		constants[4] = " ".length() << " ".length();
		constants[5] = "   ".length();
		constants[6] = " ".length() << (" ".length() << " ".length());
		constants[7] = 79 + 28 - 43 + 81 ^ (0x16 ^ 0x33) << (" ".length() << " ".length());
		constants[8] = " ".length() << "   ".length();
	}

	// The encoded string table is taken from the class's source file name
	private static void loadEncodedStrings() {
		String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
		encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static String decryptDes(String data, String key) {
		try {
			// A DES key is 8 bytes, so the 16-byte MD5 digest of the key text is cut to its first
			// constants[8] bytes.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// On any failure the stack trace is printed and null returned, so that string shows as
			// "null" when toString concatenates it.
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish31(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String[] strings;
	private static String[] encodedStrings;
	private static int[] constants;

	static {
		initConstants();
		loadEncodedStrings();
		initStrings();
	}
}
