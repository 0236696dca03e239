/*
 * Builds a named Integer property whose values are every integer from min to max inclusive.
 * ofRange forwards to the constructor, which requires a non-negative min and a max above min and
 * then fills an immutable set. equals and hashCode combine that set with the superclass's own
 * comparison. Validation messages come from strings decrypted in the static initializer, which
 * fills messages before any constructor can run.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IntRange extends AbstractProperty<Integer> {
	
	// Encrypted message parts, taken from the source file name reported in the stack trace
	private static String[] encryptedParts;
	/**
	 * Five pieces that surround the name and min in the constructor's two exception texts.
	 */
	private static String[] messages;
	
	static {
		// Must precede decryptMessages, which consumes encryptedParts.
		loadEncryptedParts();
		decryptMessages();
	}
	
	public static IntRange ofRange(String name, int min, int max) {
		return new IntRange(name, min, max);
	}
	
	private final ImmutableSet<Integer> values;
	
	@Override
	public Collection<Integer> getValues() {
		return values;
	}
	
	@Override
	public String valueToString(Integer value) {
		return value.toString();
	}
	
	protected IntRange(String name, int min, int max) {
		super(name, Integer.class);
		// Zero passes: ofRange(n, 0, 15) is accepted and yields 16 values.
		if(min < 0) {
			throw new IllegalArgumentException(messages[0] + name + messages[1]);
		}
		// Equal bounds are rejected as well, so every range holds at least two values; ofRange(n,
		// 3, 3) throws here.
		if(max <= min) {
			throw new IllegalArgumentException(messages[2] + name + messages[3] + min + messages[4]);
		}
		Set<Integer> set = Sets.newHashSet();
		for(int i = min; i <= max; i++) {
			set.add(i);
		}
		values = ImmutableSet.copyOf(set);
	}
	
	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		// An exact class match is required, so an instance of a subclass never equals an IntRange.
		if(o == null || this.getClass() != o.getClass()) {
			return false;
		}
		// The superclass's notion of equality must also hold before the value sets are compared.
		if(!super.equals(o)) {
			return false;
		}
		final IntRange that = (IntRange)o;
		return this.values.equals(that.values);
	}
	
	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Combines the superclass hash with the value set's hash using the 31 multiplier, matching
		// the fields equals compares.
		result = 31 * result + this.values.hashCode();
		return result;
	}
	
	private static void loadEncryptedParts() {
		String fileName = new Exception().getStackTrace()[0].getFileName();
		encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + 1,
				fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	private static void decryptMessages() {
		messages = new String[5];
		// Parts pair up as ciphertext then password: pairs from 0 to 3 use DES, 4 to 7 Blowfish,
		// and 8 and 9 XOR.
		messages[0] = decryptDes(encryptedParts[0], encryptedParts[1]);
		messages[1] = decryptDes(encryptedParts[2], encryptedParts[3]);
		messages[2] = decryptBlowfish(encryptedParts[4], encryptedParts[5]);
		messages[3] = decryptBlowfish(encryptedParts[6], encryptedParts[7]);
		messages[4] = decryptXor(encryptedParts[8], encryptedParts[9]);
		encryptedParts = null;
	}
	
	private static String decryptXor(String data, String password) {
		// Base64-decoded bytes are read as UTF-8; each resulting character is then XORed with the
		// password character at its position modulo the password length.
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = password.toCharArray();
		int keyIndex = 0;
		for(char c : data.toCharArray()) {
			// Example: with a three-character password, the fourth data character uses
			// keyChars[0]; an empty password makes the modulo throw ArithmeticException.
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return result.toString();
	}
	
	private static String decryptDes(String data, String password) {
		try {
			// Only the first 8 digest bytes are kept, as DES requires.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
					.digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static String decryptBlowfish(String data, String password) {
		try {
			// Blowfish accepts the full 16-byte MD5 digest as its key.
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch(Exception ex) {
			// Returns null on any failure, leaving that message entry null.
			ex.printStackTrace();
			return null;
		}
	}
}
