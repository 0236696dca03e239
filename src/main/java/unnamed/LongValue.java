/*
 * Wraps one 64-bit integer as a numeric tag with type id 4, read and written as eight big-endian
 * bytes through DataInput and DataOutput. Each read first charges the shared ReadLimiter, and the
 * as* methods narrow or widen the value with plain Java casts. The static block runs once at class
 * load: it cuts four parts out of the class's source file name, then decrypts two strings that
 * toString places around the value.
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

public class LongValue extends Tag.NumericTag {
	/**
	 * Holds ciphertext and key in alternating order, indexes 0 to 3; it is set to null once
	 * strings is filled.
	 */
	private static String[] encryptedParts;
	private long longValue;
	/**
	 * Prefix and suffix for toString; an entry is null if its decryption failed, and concatenation
	 * then prints the text null.
	 */
	private static String[] strings;

	public LongValue(long value) {
		this.longValue = value;
	}

	LongValue() {}

	@Override
	void readFrom(DataInput input,int depth,ReadLimiter limiter) throws IOException {
		// ReadLimiter.consume divides this by 8 and adds 16, so a read over budget throws before
		// any bytes are taken.
		limiter.consume(128L);
		this.longValue = input.readLong();
	}
	
	@Override
	void writeTo(DataOutput output) throws IOException {
		output.writeLong(this.longValue);
	}
	
	@Override
	public byte typeId() {
		return (byte) 4;
	}
	
	@Override
	public String toString() {
		return strings[0]+this.longValue+strings[1];
	}

	@Override
	public Tag copy() {
		return new LongValue(this.longValue);
	}

	@Override
	public boolean equals(Object other) {
		// The cast runs only after super.equals returns true, and the values must then match
		// exactly.
		return super.equals(other)
				?((LongValue) other).longValue==this.longValue:false;
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits onto the low ones, the same mix as Long.hashCode, then XORs in
		// the superclass hash.
		return super.hashCode()^(int) (this.longValue^(this.longValue>>>32));
	}

	@Override
	public long asLong() {
		return this.longValue;
	}

	@Override
	public int asInt() {
		return (int) this.longValue;
	}

	@Override
	public short asShort() {
		// Keeps only the low 16 bits, so 0x12345 becomes 0x2345; large values wrap rather than
		// saturate.
		return (short) (this.longValue&0xffffL);
	}

	@Override
	public byte asByte() {
		// Keeps the low 8 bits, so 0x1FF gives (byte) 0xFF, which is -1.
		return (byte) (this.longValue&0xffL);
	}

	@Override
	public double asDouble() {
		return (double) this.longValue;
	}

	@Override
	public float asFloat() {
		return (float) this.longValue;
	}

	static {
		// Must run before decryptStrings, which reads encryptedParts and then clears it.
		loadEncryptedParts();
		decryptStrings();
	}

	private static String decryptBlowfish(String data,String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// The whole 16-byte MD5 digest serves as the Blowfish key.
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

	private static String decryptDes(String data,String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] fullKey = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			// MD5 yields 16 bytes but DES takes an 8-byte key, so only the first half is kept.
			byte[] keyBytes = Arrays.copyOf(fullKey,8);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes,"DES");
			Cipher cipher = Cipher.getInstance("DES");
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
		strings[0] = decryptDes(encryptedParts[0],encryptedParts[1]);
		strings[1] = decryptBlowfish(encryptedParts[2],encryptedParts[3]);
		encryptedParts = null;
	}

	// The encrypted strings and their keys are embedded in the source file name
	private static void loadEncryptedParts() {
		// Frame 0 is this method, so the file name is the one recorded for this class.
		StackTraceElement element = new Exception().getStackTrace()[0];
		String fileName = element.getFileName();
		// The split must give at least four parts, or decryptStrings fails on an index past the
		// end.
		fileName = fileName.substring(fileName.indexOf('ä')+1,fileName.lastIndexOf('ü'));
		encryptedParts = fileName.split("ö");
	}
}
