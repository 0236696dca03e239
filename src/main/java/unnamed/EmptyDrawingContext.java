/*
 * A uniform binding whose every setter ignores its arguments. Its only work is static setup: the
 * constant table is built first, then two string parts are read from the source file name, and the
 * first is Blowfish-decrypted with the second as its secret. The result is the name passed to the
 * superclass constructor.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.util.vector.Matrix4f;

public class EmptyDrawingContext extends UniformBinding {
	
	
	@Override
	public void setFloat(float value) {
	
	}
	
	@Override
	public void setComponents(float x, float y, float z, float w) {
	
	}
	
	@Override
	public void setMatrix4f(Matrix4f matrix) {
	
	}
	
	@Override
	public void setFloatArray(float[] values) {
	
	}
	
	@Override
	public void setVec4(float x, float y, float z, float w) {
	
	}
	
	@Override
	public void setIntVec4(int x, int y, int z, int w) {
	
	}
	
	@Override
	public void setVec2(float x, float y) {
	
	}
	
	@Override
	public void setComponents(float xOffset, float yOffset, float zOffset) {
	
	}
	
	@Override
	public void setMatrixValues(float m00, float m01, float m02,
			float m03, float m10, float m11, float m12,
			float m13, float m20, float m21, float m22,
			float m23, float m30, float m31, float m32,
			float m33) {
	
	}
	
	/**
	 * Uses the MD5 digest of the secret as a 16-byte Blowfish key and decrypts the Base64 input in
	 * mode 2, which is Cipher.DECRYPT_MODE, with the provider's default mode and padding. Any
	 * exception prints its trace and returns null, and that null then reaches the constructor's
	 * super call.
	 */
	private static String decryptBlowfish(String str, String secret) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			SecretKeySpec key = new SecretKeySpec(md.digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[3], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	
	// The encoded string parts are carried in the source file name.
	private static void initSplitStrings() {
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	private static void initConstants() {
		constants = new int[4];
		// The left side is 47 and the right side is its complement, so the AND gives 0; the table
		// is {0, 4, 1, 2}.
		constants[0] = (27 + 131 - 128 + 137 ^ (0x5b ^ 0x4a) << "   ".length()) & (0x42 ^ 0x53 ^ (0xa ^ 0x15) << " ".length() ^ -" ".length());
		constants[1] = " ".length() << (" ".length() << " ".length());
		constants[2] = " ".length();
		constants[3] = " ".length() << " ".length();
	}
	
	private static void initDecodedStrings() {
		decodedStrings = new String[constants[2]];
		decodedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[2]]);
		encodedParts = null;
	}
	
	public EmptyDrawingContext() {
		// Passes the decrypted name, 4 and 1 from the constant table, and null.
		super(decodedStrings[constants[0]], constants[1], constants[2], null);
	}
	
	static {
		// Must run in this order, because each step reads what the previous one set.
		initConstants();
		initSplitStrings();
		initDecodedStrings();
	}
	
	private static String[] decodedStrings;
	private static String[] encodedParts;
	private static int[] constants;
	
}
