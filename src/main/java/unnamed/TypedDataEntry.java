/*
 * Serializes an entry of flags, a name, a Term payload and a kind byte, followed by an int value
 * only when the name matches a decrypted string. Those strings are DES-decrypted in the static
 * initializer from parts of the source file name. The constructors chain down to the four-argument
 * one: the three-argument form defaults kind to zero, and the five-argument form also sets value.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TypedDataEntry implements PacketSerializer<PacketVisitor> {
	private static int[] intConstants;
	/**
	 * Written with writeByte and read unsigned, as is kind.
	 */
	private int flags;
	private int kind;
	private String name;
	private int value;
	private Term payload;
	private static String[] fileNameParts;
	private static String[] decryptedStrings;

	/**
	 * Delegates first so that flags, name, payload and kind are set before value.
	 */
	public TypedDataEntry(int flags, String name, Term payload, int kind, int value) {
		this(flags, name, payload, kind);
		this.value = value;
	}

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.visit(this);
	}

	public int getKind() {
		return kind;
	}

	private static void initIntConstants() {
		int zero = (0x8f ^ 0x96) & ~(0x6a ^ 0x73);
		int maxNameLength = " ".length() << (6 + 17 - -147 + 21 ^ (0x7a ^ 0x27) << " ".length());
		int one = " ".length();
		int two = one << " ".length();
		int three = "   ".length();
		int eight = one << three;
		intConstants = new int[] { zero, maxNameLength, one, two, three, eight };
	}

	public TypedDataEntry() {
	}

	public int getFlags() {
		return flags;
	}

	public TypedDataEntry(int flags, String name, Term payload) {
		// Defaults kind to intConstants[0], which is zero, so hasKind reports false.
		this(flags, name, payload, intConstants[0]);
	}

	private static boolean isNonZero(int number) {
		return number != 0;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public Term getPayload() {
		return payload;
	}

	/**
	 * True only for a kind above zero. The result becomes one or zero and its low bit decides the
	 * answer, so kind 5 gives true and kind 0 gives false.
	 */
	public boolean hasKind() {
		int result;
		if (isPositive(kind)) {
			result = intConstants[2];

			"".length();
			// never taken
			if ("   ".length() <= 0) {
				return (((0x71 ^ 0x76) << "   ".length() ^ (0x69 ^ 0x44)) << (" ".length() << " ".length())
						& (("   ".length() << " ".length() ^ (0xa6 ^ 0xb5)) << (" ".length() << " ".length())
								^ -" ".length())
						& 1) != 0;
			}
		} else {
			result = intConstants[0];
		}

		return (result & " ".length()) != 0;
	}

	public TypedDataEntry(int flags, String name, Term payload, int kind) {
		this.flags = flags;
		this.name = name;
		this.payload = payload;
		this.kind = kind;
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeByte(flags);
		"".length();
		buffer.writeString(name);
		"".length();
		buffer.writeTerm(payload);
		buffer.writeByte(kind);
		"".length();
		// The trailing int is written only when name equals decryptedStrings[1]. If that
		// decryption returned null, equals is false and no value is written.
		if (isNonZero(name.equals(decryptedStrings[intConstants[2]]) ? intConstants[2] : intConstants[0])) {
			buffer.writeInt(value);
			"".length();
		}

	}

	private static boolean isPositive(int number) {
		return number > 0;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		flags = buffer.readUnsignedByte();
		// The name is read with a length cap of intConstants[1].
		name = buffer.readString(intConstants[1]);
		payload = buffer.readTerm();
		kind = buffer.readUnsignedByte();
		// The trailing int is read only when name equals decryptedStrings[0]; otherwise value
		// keeps whatever it already held.
		if (isNonZero(name.equals(decryptedStrings[intConstants[0]]) ? intConstants[2] : intConstants[0])) {
			value = buffer.readInt();
		}

	}

	static {
		// intConstants must be set first because both later steps index into it, and decryption
		// needs the file-name parts.
		initIntConstants();
		initFileNameParts();
		initDecryptedStrings();
	}

	private static void initDecryptedStrings() {
		// Sized by intConstants[3], which is two, giving one slot for each name compared in read
		// and write. Parts 0 and 1, then parts 2 and 3, serve as ciphertext and key pairs.
		decryptedStrings = new String[intConstants[3]];
		decryptedStrings[intConstants[0]] = decryptDes(fileNameParts[intConstants[0]], fileNameParts[intConstants[2]]);
		decryptedStrings[intConstants[2]] = decryptDes(fileNameParts[intConstants[3]], fileNameParts[intConstants[4]]);
		fileNameParts = null;
	}

	// ciphertexts and keys are embedded in the source file name
	private static void initFileNameParts() {
		String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
		// Frame zero is this method, so the name is this class's source file. The text runs from
		// one character past the first "ä" to the last "ü" and is split on "ö".
		fileNameParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
	}

	/**
	 * The DES key is the MD5 digest of the key text cut to eight bytes, and the input is
	 * Base64-decoded. Mode two is Cipher.DECRYPT_MODE, and any failure prints the stack trace and
	 * returns null.
	 */
	private static String decryptDes(String encoded, String keyText) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)),
							intConstants[5]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], keySpec);
			String decrypted = new String(
					cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
			return decrypted;
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
}
