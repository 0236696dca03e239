/*
 * Carries a channel name and a raw byte buffer: the channel is written as a string and the
 * buffer's bytes follow it. Read takes the channel with a length cap and turns all remaining bytes
 * into a new buffer. Both the constructor and read reject payloads longer than intConstants[0].
 * Their error messages come from decryptedStrings, which the static initializer builds from parts
 * of the source file name.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PluginMessagePacket implements PacketSerializer<PacketVisitor> {
	/**
	 * Holds the pieces split out of the file name only until initDecryptedStrings has used them.
	 */
	private static String[] fileNameParts;
	private static String[] decryptedStrings;
	private PacketBuffer buffer;
	private String channel;
	private static int[] intConstants;

	private static boolean isNonNegative(int number) {
		return number >= 0;
	}

	public PluginMessagePacket() {
	}

	/**
	 * The check uses writerIndex, the number of bytes written so far, so the buffer must already
	 * be filled when it is passed in.
	 */
	public PluginMessagePacket(String channel, PacketBuffer buffer) {
		this.channel = channel;
		this.buffer = buffer;
		if (isGreaterThan(buffer.writerIndex(), intConstants[0])) {
			throw new IllegalArgumentException(decryptedStrings[intConstants[1]]);
		}
	}

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.visit(this);
	}

	public String getChannel() {
		return channel;
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeString(channel);
		"".length();
		buffer.writeBytes(this.buffer);
		"".length();
	}

	public PacketBuffer getBuffer() {
		return buffer;
	}

	private static boolean isGreaterThan(int left, int right) {
		return left > right;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		channel = buffer.readString(intConstants[2]);
		// Everything left after the channel is payload; with 10 bytes remaining, all 10 are taken.
		int length = buffer.readableBytes();
		if (isNonNegative(length)) {
			if (isGreaterThan(length, intConstants[0])) {
				throw new IOException(decryptedStrings[intConstants[3]]);
			}

			// The payload becomes its own PacketBuffer built from the bytes read here.
			this.buffer = new PacketBuffer(buffer.readBytes(length));
		} else {
			throw new IOException(decryptedStrings[intConstants[3]]);
		}
	}

	static {
		// Order matters: both later steps index into intConstants, and decryption needs the
		// file-name parts.
		initIntConstants();
		initFileNameParts();
		initDecryptedStrings();
	}

	private static void initDecryptedStrings() {
		// Two slots: index 0 holds the constructor's message, built from parts 0 and 1, and index
		// 1 holds read's message, built from parts 2 and 3.
		decryptedStrings = new String[intConstants[4]];
		decryptedStrings[intConstants[1]] = decryptDes(fileNameParts[intConstants[1]], fileNameParts[intConstants[3]]);
		decryptedStrings[intConstants[3]] = decryptBlowfish(fileNameParts[intConstants[4]],
				fileNameParts[intConstants[5]]);
		fileNameParts = null;
	}

	/**
	 * Uses the full 16-byte MD5 digest of the key text as the Blowfish key and Base64-decodes the
	 * input before decrypting. Any failure prints the stack trace and yields null.
	 */
	private static String decryptBlowfish(String encoded, String keyText) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			// Mode two is Cipher.DECRYPT_MODE.
			cipher.init(intConstants[4], keySpec);
			String decrypted = new String(
					cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
			return decrypted;
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants() {
		int maxPayloadSize = " ".length()
				<< ((0xac ^ 0xc7 ^ (0x4c ^ 0x7b) << " ".length()) << (" ".length() << " ".length()));
		int zero = (75 ^ 75) << " ".length() & ~((127 ^ 124) << " ".length());
		int maxChannelLength = ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x45 ^ 0x70))
				<< (" ".length() << " ".length());
		int one = " ".length();
		int two = " ".length() << " ".length();
		int three = "   ".length();
		int eight = " ".length() << "   ".length();
		intConstants = new int[] { maxPayloadSize, zero, maxChannelLength, one, two, three, eight };
	}

	// ciphertexts and keys are embedded in the source file name
	private static void initFileNameParts() {
		// Frame zero is this method itself, so the name is this class's own source file. The
		// substring starts one character past the first "ä", ends at the last "ü", and is split on
		// "ö".
		String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
		fileNameParts = fileName.substring(fileName.indexOf("ä") + intConstants[3], fileName.lastIndexOf("ü")).split("ö");
	}

	/**
	 * Same scheme as decryptBlowfish but with DES, which takes an 8-byte key, so the MD5 digest is
	 * cut to its first eight bytes.
	 */
	private static String decryptDes(String encoded, String keyText) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)),
							intConstants[6]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[4], keySpec);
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
