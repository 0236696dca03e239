/*
 * Holds one int as a numeric tag. readFrom charges the limiter and reads a four-byte int, writeTo
 * writes it back, and the as* methods widen or narrow it to other number types. toString prefixes
 * the value with one string that the static initializer decrypts when the class loads. The
 * initializer first builds the constants, then splits the encoded pieces out of the source file
 * name, and only then decrypts.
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

public class IntTag extends Tag.NumericTag {
	private int value;

	/**
	 * Leaves value at 0 so that readFrom can set it after construction.
	 */
	IntTag() {
	}

	public IntTag(int value) {
		this.value = value;
	}

	@Override
	void writeTo(DataOutput output) throws IOException {
		output.writeInt(this.value);
	}

	@Override
	void readFrom(DataInput input, int depth, ReadLimiter accounter) throws IOException {
		// Charges the limiter first, so the cost counts against it even if readInt then fails.
		accounter.consume(96L);
		this.value = input.readInt();
	}

	@Override
	public byte typeId() {
		return (byte) constants[0];
	}

	@Override
	public String toString() {
		// Prefixes the value with the single table string; a failed decryption makes that prefix
		// the text "null".
		return "" + strings[constants[1]] + this.value;
	}

	@Override
	public Tag copy() {
		return new IntTag(this.value);
	}

	@Override
	public boolean equals(Object object) {
		// Only a true result from super.equals leads to the cast below, which would throw
		// ClassCastException if an object of another class got through.
		if (isNonZero(super.equals(object) ? 1 : 0)) {
			IntTag other = (IntTag) object;
			int result;
			if (isEqual(this.value, other.value)) {
				result = constants[2];
				"".length();
				if (((0x55 ^ 2 ^ (0x9d ^ 0xb2) << " ".length()) << "   ".length() & (((0xb7 ^ 0xa4) << (" ".length() << " ".length()) ^ (0x17 ^ 0x52)) << "   ".length() ^ -" ".length())) > (" ".length() << (" ".length() << " ".length()) & (" ".length() << (" ".length() << " ".length()) ^ -" ".length()))) {
					return ((0x34 ^ 0x75 ^ (0x11 ^ 0x18) << "   ".length()) << "   ".length() & ((0x83 ^ 0xac ^ (0x85 ^ 0x96) << " ".length()) << "   ".length() ^ -" ".length()) & 1) != 0;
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
		// Equal values XOR the same bits into the superclass hash, so tags that equals accepts
		// hash alike.
		return super.hashCode() ^ this.value;
	}

	@Override
	public long asLong() {
		return (long) this.value;
	}

	@Override
	public int asInt() {
		return this.value;
	}

	@Override
	public short asShort() {
		// Masks with constants[3], then the short cast keeps only the low 16 bits of what remains,
		// so values outside the short range wrap around rather than clamp.
		return (short) (this.value & constants[3]);
	}

	@Override
	public byte asByte() {
		// Masks with constants[4], then the byte cast keeps only the low 8 bits.
		return (byte) (this.value & constants[4]);
	}

	@Override
	public double asDouble() {
		return (double) this.value;
	}

	@Override
	public float asFloat() {
		// Ints whose magnitude exceeds 2^24 can lose precision here, since a float has a 24-bit
		// significand; asDouble is exact for every int.
		return (float) this.value;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isEqual(int first, int second) {
		return first == second;
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = "   ".length();
		constants[1] = ("   ".length() << (" ".length() << " ".length()) ^ " ".length()) << (" ".length() << " ".length()) & ((0x84 ^ 0x97 ^ (0x47 ^ 0x48) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length());
		constants[2] = " ".length();
		constants[3] = (3533 + 6350 - 2380 + 172 << (" ".length() << " ".length()))
				+ (4392 + 5810 - 8496 + 14261)
				- -(9745 + 199 - 4910 + 11441)
				+ (665 + 1394 - 221 + 555);
		constants[4] = 149 + 49 - -15 + 42;
		constants[5] = " ".length() << " ".length();
	}

	// The encoded string table is taken from the class's source file name
	private static void loadEncodedStrings() {
		String fileName = (new Exception()).getStackTrace()[constants[1]].getFileName();
		encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	// Decrypts the string table from the encoded entries
	private static void initStrings() {
		// The table holds one entry, decrypted from the pieces at constants[1] and constants[2].
		strings = new String[constants[2]];
		strings[constants[1]] = decryptBlowfish(encodedStrings[constants[1]], encodedStrings[constants[2]]);
		encodedStrings = null;
	}

	private static String decryptBlowfish(String data, String key) {
		try {
			// The MD5 digest of the key text serves as the full 16-byte Blowfish key.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[5], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// A decryption failure prints the stack trace and returns null instead of throwing, so
			// class loading carries on with a null entry.
			e.printStackTrace();
			return null;
		}
	}

	private static String[] strings;
	private static int[] constants;
	private static String[] encodedStrings;

	static {
		initConstants();
		loadEncodedStrings();
		initStrings();
	}
}
