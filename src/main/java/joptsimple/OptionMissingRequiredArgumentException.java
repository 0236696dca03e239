package joptsimple;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Thrown when an option requires an argument, but is not followed by one in
 * the argument list.
 */
class OptionMissingRequiredArgumentException extends OptionException {
	private static final long serialVersionUID = -1L;
	
	private static String[] messages;
	private static int[] constants;
	private static String[] encodedParts;

	static {
		initConstants();
		initEncodedParts();
		initMessages();
	}


	/**
	 * Decode an obfuscated string by XORing it with the given secret key.
	 * 
	 * @param data the Base64-encoded string to decode
	 * @param k a string containing the secret key used for decoding
	 * @return the decoded string
	 */
	private static String xorDecode(String data, String k)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
		                  StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		final char[] key = k.toCharArray();
		// constants[0] is 0, so the key starts at its first character and repeats every key.length
		// characters; an empty key fails on % 0.
		int keypos = constants[0];
		for (char data2 : data.toCharArray())
		{
			result.append((char) (data2 ^ key[keypos++ % key.length]));
		}
		return String.valueOf(result);
	}

	/**
	 * Extract the encoded string parts used by the {@code getMessage()} method.
	 * 
	 * <p> This method reads the file name recorded in the stack trace and splits
	 * the text between its marker characters into the encoded parts.
	 */
	private static void initEncodedParts()
	{
		// Frame 0 is this method, so this reads this class's source file name; a null name or
		// missing markers fail class initialization.
		String FILE_NAME = new Exception().getStackTrace()[constants[0]].getFileName();
		// Skips the first "ä" itself and stops before the last "ü"; at least four "ö"-separated
		// parts must follow.
		FILE_NAME = FILE_NAME.substring(FILE_NAME.indexOf("ä") + constants[1], FILE_NAME.lastIndexOf("ü"));
		encodedParts = FILE_NAME.split("ö");
	}
	
	/**
	 * @param a first number
	 * @param b second number
	 * @return true if a is smaller than b
	 */
	private static boolean isLessThan(int a, int b)
	{
		return a < b;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getMessage() {
		// If the DES step failed, messages[1] is null and the message ends in "null".
		return messages[constants[0]] + multipleOptionMessage() + messages[constants[1]];
	}

	/**
	 * Decode and decrypt an obfuscated string using the DES encryption algorithm.
	 * 
	 * @param data the Base64-encoded string to decrypt
	 * @param secretKey a string containing the secret key used for decryption
	 * 
	 * @return the decrypted string
	 */
	private static String desDecrypt(String data, String secretKey)
	{
		String result = null;
		try
		{
			// The 16-byte MD5 digest is cut to 8 bytes (constants[4]), the DES key length.
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// constants[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[2], key);
			result = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
			                    StandardCharsets.UTF_8);
		}
		catch (Exception ignored) { ignored.printStackTrace(); }
		// Null on any failure; the stack trace is only printed.
		return result;
	}

	/**
	 * Create a new exception exhibiting the given collection of options as
	 * being responsible for the exception.
	 * 
	 * @param options options explaining this exception
	 */
	OptionMissingRequiredArgumentException(Collection<String> options) {
		super(options);
	}

	/**
	 * Initialize constants used by this class.
	 */
	private static void initConstants()
	{
		constants = new int[5];
		constants[0] = ((0x86 ^ 0xa7) << (" ".length() << " ".length()) ^ 55 + 13 - -73 + 6) << " ".length()
				& ((161 + 111 - 185 + 94 ^ (0x17 ^ 0x46) << " ".length()) << " ".length() ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		constants[3] = " ".length() + " ".length() + " ".length();
		constants[4] = " ".length() << "   ".length();
	}

	/**
	 * Decode and decrypt the additional strings used by the {@code getMessage()} method.
	 */
	private static void initMessages()
	{
		messages = new String[constants[2]];
		messages[constants[0]] = xorDecode(encodedParts[constants[0]],
		                                   encodedParts[constants[1]]);
		messages[constants[1]] = desDecrypt(encodedParts[constants[2]],
		                                    encodedParts[constants[3]]);
		// Dropped after decoding; only messages is kept.
		encodedParts = null;
	}
}
