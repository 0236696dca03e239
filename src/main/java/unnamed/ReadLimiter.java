/*
 * Keeps a running total of amounts charged during reads and throws a RuntimeException once it
 * passes a fixed maximum. Callers pass an amount to consume, which divides it by 8 before adding
 * it to the total. UNLIMITED overrides consume to do nothing. The parts of the exception message
 * are decrypted at class load from the source file name.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReadLimiter {
	private final long maxBytes;
	/**
	 * Never reset, so the total keeps growing across every call on one instance.
	 */
	private long readBytes;
	private static String[] encryptedParts;
	private static String[] strings;
	public static final ReadLimiter UNLIMITED;
	
	static {
		loadEncryptedParts();
		decryptStrings();
		// Built after strings is filled; its maximum of 0 is never checked because consume is
		// overridden.
		UNLIMITED = new ReadLimiter(0L) {
			@Override
			public void consume(long bits) {}
		};
	}
	
	private static String decryptBlowfish(String data,String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes,"Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE,keySpec);
			byte[] plain = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
			return new String(plain,StandardCharsets.UTF_8);
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void decryptStrings() {
		strings = new String[2];
		strings[0] = decryptBlowfish(encryptedParts[0],encryptedParts[1]);
		strings[1] = decryptBlowfish(encryptedParts[2],encryptedParts[3]);
		encryptedParts = null;
	}

	// The encrypted strings and their keys are embedded in the source file name
	private static void loadEncryptedParts() {
		StackTraceElement element = new Exception().getStackTrace()[0];
		String fileName = element.getFileName();
		fileName = fileName.substring(fileName.indexOf('ä')+1,fileName.lastIndexOf('ü'));
		encryptedParts = fileName.split("ö");
	}

	public ReadLimiter(long maxBytes) {
		this.maxBytes = maxBytes;
	}
	
	public void consume(long bits) {
		// Integer division drops remainders, so consuming 7 adds 0 and consuming 128 adds 16.
		this.readBytes+=bits/8L;
		
		// A total equal to the maximum is still allowed; only going past it throws, and the raised
		// total stays.
		if(this.readBytes>this.maxBytes) {
			throw new RuntimeException(strings[0]+this.readBytes+strings[1]+this.maxBytes);
		}
	}
}
