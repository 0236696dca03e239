/*
 * Holds one float value as a numeric tag. readFrom charges the limiter and then reads four bytes
 * with DataInput.readFloat, and writeTo writes them back the same way. The as* methods convert the
 * value to other number types. Display text comes from a static string table that the static
 * initializer builds when the class loads. It runs initConstants, then loadEncodedStrings, then
 * initStrings, in that fixed order, because each step reads arrays the previous one filled.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FloatTag extends Tag.NumericTag {
	private float value;

	/**
	 * Leaves value at 0.0f so that readFrom can set it after construction.
	 */
	FloatTag() {
	}

	public FloatTag(float value) {
		this.value = value;
	}

	@Override
	void readFrom(DataInput input, int depth, ReadLimiter accounter) throws IOException {
		// Charges the limiter before reading, so the cost is recorded even if readFloat then fails
		// at end of stream.
		accounter.consume(96L);
		this.value = input.readFloat();
	}

	@Override
	void writeTo(DataOutput output) throws IOException {
		output.writeFloat(this.value);
	}

	@Override
	public byte typeId() {
		return (byte) constants[0];
	}

	@Override
	public String toString() {
		// Places the value between the first and second table strings; if either decrypted to
		// null, Java string concatenation inserts the text "null" there.
		return "" + strings[constants[1]] + this.value + strings[constants[2]];
	}

	@Override
	public Tag copy() {
		return new FloatTag(this.value);
	}

	@Override
	public boolean equals(Object object) {
		// Relies on super.equals returning true only for another FloatTag, since the cast below
		// would otherwise throw ClassCastException.
		if (isNonZero(super.equals(object) ? 1 : 0)) {
			FloatTag other = (FloatTag) object;
			int result;
			// compareFloat yields 0 only when the two floats compare ==, so 0.0f matches -0.0f and
			// a NaN value matches nothing.
			if (isZero112(compareFloat(this.value, other.value))) {
				result = constants[2];
				"".length();
				if (((0xfe ^ 0xc3) & ~(0x5f ^ 0x62)) != 0) {
					return ((0x69 ^ 0x4c) & ~(0x16 ^ 0x33) & 1) != 0;
				}
			} else {
				result = constants[1];
			}
			return (result & 1) != 0;
		} else {
			return constants[1] != 0;
		}
	}

	@Override
	public int hashCode() {
		return super.hashCode() ^ Float.floatToIntBits(this.value);
	}

	@Override
	public long asLong() {
		// The cast truncates toward zero, so -1.5f gives -1 here while asInt floors it to -2.
		return (long) this.value;
	}

	@Override
	public int asInt() {
		return FastMath.floor(this.value);
	}

	@Override
	public short asShort() {
		// Floors first, then masks with constants[3]; the short cast then keeps only the low 16
		// bits of what remains.
		return (short) (FastMath.floor(this.value) & constants[3]);
	}

	@Override
	public byte asByte() {
		return (byte) (FastMath.floor(this.value) & constants[4]);
	}

	@Override
	public double asDouble() {
		return this.value;
	}

	@Override
	public float asFloat() {
		return this.value;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isZero112(int value) {
		return value == 0;
	}

	private static int compareFloat(float first, float second) {
		return first > second ? 1 : (first == second ? 0 : -1);
	}

	// The encoded string table is taken from the class's source file name
	private static void loadEncodedStrings() {
		String fileName = (new Exception()).getStackTrace()[constants[1]].getFileName();
		encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static void initConstants() {
		constants = new int[7];
		constants[0] = 42 + 60 - 63 + 118 ^ (0x2f ^ 0x3c) << "   ".length();
		constants[1] = ((0xc8 ^ 0x85) << " ".length() ^ 101 + 42 - 137 + 153) << (" ".length() << " ".length()) & ((70 + 0 - 13 + 86 ^ (0x33 ^ 0x76) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length());
		constants[2] = " ".length();
		constants[3] = 41706 + 47786 - 87771 + 63814;
		constants[4] = 30 + 244 - 204 + 185;
		constants[5] = " ".length() << " ".length();
		constants[6] = "   ".length();
	}

	// Decrypts the string table from the encoded entries
	private static void initStrings() {
		strings = new String[constants[5]];
		strings[constants[1]] = decryptBlowfish30(encodedStrings[constants[1]], encodedStrings[constants[2]]);
		strings[constants[2]] = decryptBlowfish30(encodedStrings[constants[5]], encodedStrings[constants[6]]);
		// Drops the encoded pieces once decrypted, so they are not held for the life of the class.
		encodedStrings = null;
	}

	private static String decryptBlowfish30(String data, String key) {
		try {
			// Hashes the key text with MD5 and uses the whole 16-byte digest as the Blowfish key.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[5], keySpec);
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
