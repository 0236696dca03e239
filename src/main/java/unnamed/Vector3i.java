/*
 * Immutable integer 3D position with a cross product, squared distances and an ordering by y, then
 * z, then x. equals, hashCode and compareTo all use the three coordinates, so instances can serve
 * as hash keys and sorted elements. toString takes its field labels from the nested StringTable.
 * Its static initializer builds them once, on first use, from pieces of the running source file
 * name, decoding one label by repeating-key XOR, one with Blowfish and one with DES.
 */
package unnamed;

import com.google.common.base.Objects;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Vector3i implements Comparable {
	public static final Vector3i ORIGIN = new Vector3i(0, 0, 0);
	private final int x, y, z;

	public Vector3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Each coordinate is floored rather than truncated, so -0.5 becomes -1, not 0, and a point
	 * maps to the cell that contains it.
	 */
	public Vector3i(double x, double y, double z) {
		this(FastMath.floor(x), FastMath.floor(y), FastMath.floor(z));
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	/**
	 * Right-handed cross product in int arithmetic; for example (1,0,0) crossed with (0,1,0) gives
	 * (0,0,1).
	 */
	public Vector3i cross(Vector3i other) {
		return new Vector3i(getY() * other.getZ() - getZ() * other.getY(),
							getZ() * other.getX() - getX() * other.getZ(),
							getX() * other.getY() - getY() * other.getX());
	}
	
	/**
	 * Squared Euclidean distance from the integer corner, which avoids a square root; (0,0,0) to
	 * (3,4,0) gives 25.
	 */
	public double distanceSqr(double targetX, double targetY, double targetZ) {
		double dx = getX() - targetX;
		double dy = getY() - targetY;
		double dz = getZ() - targetZ;
		return dx * dx + dy * dy + dz * dz;
	}
	
	public double distanceSqrTo(Vector3i other) {
		return distanceSqr(other.getX(), other.getY(), other.getZ());
	}
	
	/**
	 * Measures from the cell centre by adding 0.5 to each coordinate, so (0,0,0) to (0.5,0.5,0.5)
	 * gives 0.
	 */
	public double distanceSqrToCenter(double targetX, double targetY, double targetZ) {
		double dx = ((double)getX() + 0.5D) - targetX;
		double dy = ((double)getY() + 0.5D) - targetY;
		double dz = ((double)getZ() + 0.5D) - targetZ;
		return dx * dx + dy * dy + dz * dz;
	}
	
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.add(StringTable.labels[0], getX())
				.add(StringTable.labels[1], getY())
				.add(StringTable.labels[2], getZ())
				.toString();
	}
	
	/**
	 * y decides first, then z, then x; (5,1,0) against (0,2,0) returns 1 - 2 = -1, so the first
	 * sorts before.
	 */
	public int compareCoords(Vector3i other) {
		if (intEquals(getY(), other.getY())) {
			if (intEquals(getZ(), other.getZ())) {
				return getX() - other.getX();
			}

			return getZ() - other.getZ();
		}

		return getY() - other.getY();
	}
	
	@Override
	public int compareTo(Object other) {
		// Casts without a check, so a non-Vector3i argument throws ClassCastException.
		return this.compareCoords((Vector3i)other);
	}
	
	@Override
	public boolean equals(Object obj) {
		if(refEquals(this, obj)) return true;
		// null and other types fail instanceof and return false before the cast.
		if(isZero(obj instanceof Vector3i ? 1 : 0)) return false;
		
		Vector3i other = (Vector3i) obj;

		if (notEquals(getX(), other.getX())) {
			return false;
		}

		if (notEquals(getY(), other.getY())) {
			return false;
		}

		if (notEquals(getZ(), other.getZ())) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal vectors hash equally; (1,2,3) gives (2 + 93) *
		// 31 + 1 = 2946.
		return (getY() + getZ() * 31) * 31 + getX();
	}

	private static boolean refEquals(Object a, Object b) {
		return a == b;
	}

	private static boolean notEquals(int a, int b) {
		return a != b;
	}

	private static boolean intEquals(int a, int b) {
		return a == b;
	}

	private static boolean isZero(int a) {
		return a == 0;
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	// Labels for toString, decoded from data packed into the source file name
	private static final class StringTable {

	    private static int[] array;

	    private static void initArray() {
	        // Small constants read by the other methods as indexes, as the cipher mode and as the
	        // DES key length.
	        array = new int[8];

	        array[0] = 1;

	        array[1] = 0;

	        array[2] = 31;

	        array[3] = 2;

	        array[4] = 3;

	        array[5] = 4;

	        array[6] = 5;

	        array[7] = 8;
	    }
	    private static String[] labels;
	    private static String[] string;
	    private static void initLabels() {
	        // Three labels; string pieces 0 and 1 feed XOR, 2 and 3 Blowfish, 4 and 5 DES, so the
	        // file name must yield at least six pieces.
	        labels = new String[array[4]];
	        labels[array[1]] = decodeDataWith(string[array[1]], string[array[0]]);
	        labels[array[0]] = decryptDataWith(string[array[3]], string[array[4]]);
	        labels[array[3]] = decryptDesDataWith(string[array[5]], string[array[6]]);
	        string = null;
	    }
	    /**
	     * Base64-decodes, then XORs each char with the password char at the same position modulo
	     * the password length, repeating the key; an empty password throws ArithmeticException.
	     */
	    private static String decodeDataWith(String encoded, String password) {
	        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	        StringBuilder builder = new StringBuilder();
	        char[] keyChars = password.toCharArray();
	        int i = array[1];
	        char[] chars = encoded.toCharArray();
	        int j = chars.length;
	        int k = array[1];
	        while (isLess(k, j)) {
	            builder.append((char)(chars[k] ^ keyChars[i % keyChars.length]));
	            ++i;
	            ++k;
	        }
	        return String.valueOf(builder);
	    }
	    /**
	     * The 16-byte MD5 digest of the password is the Blowfish key, and array[3] (2) is
	     * Cipher.DECRYPT_MODE. Any failure prints the trace and returns null, leaving that label
	     * null.
	     */
	    private static String decryptDataWith(String encoded, String password) {
	        try {
	            SecretKey secretKey;
	            MessageDigest md5 = MessageDigest.getInstance("MD5");
	            byte[] key = md5.digest(password.getBytes(StandardCharsets.UTF_8));
	            String algorithm = "Blowfish";
	            SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
	            secretKey = secretKeySpec;
	            Cipher cipher = Cipher.getInstance("Blowfish");
	            int mode = array[3];
	            Key key2 = secretKey;
	            cipher.init(mode, key2);
	            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	        }
	        catch (Exception exception) {
	            exception.printStackTrace();
	            return null;
	        }
	    }
	    private static String decryptDesDataWith(String encoded, String password) {
	        try {
	            // DES needs an 8-byte key, so the MD5 digest is cut to array[7] bytes.
	            byte[] key = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), array[7]);
	            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");
	            Cipher cipher = Cipher.getInstance("DES");
	            cipher.init(array[3], secretKeySpec);
	            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	        }
	        catch (Exception exception) {
	            exception.printStackTrace();
	            return null;
	        }
	    }
	    static {
	        // Order matters: the other two index into array, and initLabels reads string, which
	        // initString fills.
	        Vector3i.StringTable.initArray();
	        Vector3i.StringTable.initString();
	        Vector3i.StringTable.initLabels();
	    }
	    private static void initString() {
	        // Frame 0 of a fresh exception is this method, so its file name is the one recorded
	        // for this class.
	        StackTraceElement stackTraceElement = new Exception().getStackTrace()[array[1]];
	        String fileName = stackTraceElement.getFileName();
	        int beginIndex = fileName.indexOf("\u00e4") + array[0];
	        int endIndex = fileName.lastIndexOf("\u00fc");
	        string = fileName.substring(beginIndex, endIndex).split("\u00f6");
	    }


	}

}
