/*
 * An immutable 3D vector with double components, in which every arithmetic and rotation method
 * returns a new instance. The constructor turns negative zero into plain zero. The static
 * initializer runs initConstants, loadEncodedParts and decodeStrings in that order, which fills
 * the strings table that toString puts around the components.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Vector3
{
	/**
	 * Filled by loadEncodedParts and set to null by decodeStrings, so it only holds data during
	 * class initialization.
	 */
	private static String[] encodedParts;
	public final double x, y, z;
	/**
	 * Index and size table built by initConstants, which every static helper below reads.
	 */
	private static int[] constants;
	/**
	 * Four pieces of text that toString places before x, between the components and after z.
	 */
	private static String[] strings;
	
	/**
	 * Skips the square root, so it ranks points in the same order as distance does at lower cost.
	 */
	public double distanceSquared(final Vector3 vec) {
		final double difX = vec.x - this.x, difY = vec.y - this.y, difZ = vec.z - this.z;
		return difX * difX + difY * difY + difZ * difZ;
	}
	
	// Point where the segment from this to vec crosses the given y, or null if it doesn't
	public Vector3 intersectY(final Vector3 vec, double y) {
		double dx = vec.x - x;
		double dy = vec.y - this.y;
		double dz = vec.z - z;
		// A segment with almost no change in y (squared change under 1e-7) gives no crossing,
		// which avoids dividing by a near-zero dy.
		if(dy * dy < 1.0E-7F) return null;
		// y is reused as the fraction t along the segment. For example, from y=0 to y=10 with
		// target 4, t=0.4, and the point is this plus 0.4 of each difference.
		y = (y - this.y) / dy;
		// Only t from 0 to 1 inclusive gives a point, so a crossing exactly at either end counts.
		return !(y < 0) && !(y > 1) ? new Vector3(this.x + dx * y, this.y + dy * y, z + dz * y) : null;
	}
	
	public Vector3(final Vector3i star) {
		this(star.getX(), star.getY(), star.getZ());
	}
	
	public Vector3 minus(final Vector3 vec) {
		return minus(vec.x, vec.y, vec.z);
	}
	
	// Decodes the toString separators from the parts read out of the source file name
	private static void decodeStrings() {
		(Vector3.strings = new String[Vector3.constants[4]])[Vector3.constants[0]] = decryptDes(Vector3.encodedParts[Vector3.constants[0]], Vector3.encodedParts[Vector3.constants[1]]);
		Vector3.strings[Vector3.constants[1]] = decryptBlowfish(Vector3.encodedParts[Vector3.constants[2]], Vector3.encodedParts[Vector3.constants[3]]);
		Vector3.strings[Vector3.constants[2]] = decryptXor(Vector3.encodedParts[Vector3.constants[4]], Vector3.encodedParts[Vector3.constants[5]]);
		Vector3.strings[Vector3.constants[3]] = decryptDes(Vector3.encodedParts[Vector3.constants[6]], Vector3.encodedParts[Vector3.constants[7]]);
		Vector3.encodedParts = null;
	}
	
	/**
	 * Keys the cipher with the MD5 digest of key, cut to the length in constants[8]. It
	 * Base64-decodes source and runs it through the cipher in the mode from constants[2]. On any
	 * exception it prints the stack trace and returns null, which toString would then append as
	 * the text "null".
	 */
	private static String decryptDes(final String source, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), Vector3.constants[8]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(Vector3.constants[2], keySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Uses x' = x cos + z sin and z' = z cos − x sin. For example, a quarter turn (π/2) takes
	 * (1,0,0) to (0,0,−1), up to rounding.
	 */
	public Vector3 rotateY(final float radians) {
		final float cos = FastMath.cos(radians);
		final float sin = FastMath.sin(radians);
		return new Vector3(this.x * cos + this.z * sin, y, this.z * cos - this.x * sin);
	}
	
	/**
	 * For example, (1,0,0) crossed with (0,1,0) gives (0,0,1).
	 */
	public Vector3 cross(final Vector3 vec) {
		return new Vector3(y * vec.z - z * vec.y, z * vec.x - x * vec.z, x * vec.y - y * vec.x);
	}
	/**
	 * Must run before the other static helpers, since they take array sizes, indices and the stack
	 * frame position from this table.
	 */
	private static void initConstants() {
		(Vector3.constants = new int[9])[0] = (3 ^ 0x22) << " ".length() & ~((0x4d ^ 0x6c) << " ".length());
		Vector3.constants[1] = " ".length();
		Vector3.constants[2] = " ".length() << " ".length();
		Vector3.constants[3] = "   ".length();
		Vector3.constants[4] = " ".length() << " ".length() + " ".length();
		Vector3.constants[5] = 0x1a ^ 0x1f;
		Vector3.constants[6] = "   ".length() << " ".length();
		Vector3.constants[7] = 0xa9 ^ 0xae;
		Vector3.constants[8] = " ".length() << "   ".length();
	}
	
	/**
	 * Leaves x unchanged. For example, a quarter turn takes (0,1,0) to (0,0,−1).
	 */
	public Vector3 rotateX(final float radians) {
		final float cos = FastMath.cos(radians);
		final float sin = FastMath.sin(radians);
		return new Vector3(this.x, this.y * cos + this.z * sin, this.z * cos - this.y * sin);
	}
	
	public double dot(final Vector3 other) {
		return this.x * other.x + this.y * other.y + this.z * other.z;
	}
	
	/**
	 * Any length below 0.0001 returns the zero vector rather than dividing by a tiny number.
	 */
	public Vector3 normalized() {
		final double len = FastMath.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
		if (len < 0.0001) return new Vector3(0, 0, 0);
		return new Vector3(this.x / len, y / len, z / len);
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append(Vector3.strings[Vector3.constants[0]]).append(this.x).append(Vector3.strings[Vector3.constants[1]]).append(y).append(Vector3.strings[Vector3.constants[2]]).append(this.z).append(Vector3.strings[Vector3.constants[3]]).toString();
	}
	
	/**
	 * Works the same way as decryptDes, but uses the full MD5 digest as a Blowfish key.
	 */
	private static String decryptBlowfish(final String source, final String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(Vector3.constants[2], keySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public double distance(final Vector3 vec) {
		final double difX = vec.x - this.x, difY = vec.y - this.y, difZ = vec.z - this.z;
		return FastMath.sqrt(difX * difX + difY * difY + difZ * difZ);
	}
	
	/**
	 * Returns the length itself, not the squared length.
	 */
	public double length2() {
		return FastMath.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
	}
	
	static {
		// The order matters: the two later calls index through constants, and decodeStrings reads
		// the parts that loadEncodedParts stored.
		initConstants();
		loadEncodedParts();
		decodeStrings();
	}
	private static boolean isZero(final int i) {
		return i == 0;
	}
	
	/**
	 * Double.compare is 0 only for an exact -0.0, so a positive zero or any other value passes
	 * through unchanged.
	 */
	public Vector3(double x, double y, double z) {
		// Turn negative zero into plain zero
		if (isZero(Double.compare(x, -0.0f))) x = 0.0f;
		if (isZero(Double.compare(y, -0.0f))) y = 0.0f;
		if (isZero(Double.compare(z, -0.0f))) z = 0.0f;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	// Point where the segment from this to vec crosses the given z, or null if it doesn't
	public Vector3 intersectZ(final Vector3 vec, double z) {
		double dx = vec.x - x;
		double dy = vec.y - this.y;
		double dz = vec.z - this.z;
		// dz is near zero when the segment runs parallel to the plane.
		if (dz * dz < 1.0E-7F) return null;
		z = (z - this.z) / dz;
		return !(z < 0) && !(z > 1) ? new Vector3(this.x + dx * z, this.y + dy * z, this.z + dz * z) : null;
	}
	
	public Vector3 plus(final double x, final double y, final double z) {
		return new Vector3(this.x + x, this.y + y, this.z + z);
	}
	
	public Vector3 plus(final Vector3 vec) {
		return plus(vec.x, vec.y, vec.z);
	}
	
	public Vector3 minus(final double x, final double y, final double z) {
		// Subtracts by adding the negated components, so it shares plus's construction and
		// negative-zero handling.
		return plus(-x, -y, -z);
	}
	
	private static boolean isLess(final int i, final int j) {
		return i < j;
	}
	
	// Splits the part of the source file name between the markers into key and cipher text parts
	private static void loadEncodedParts() {
		// Takes the file name recorded in a stack frame chosen by constants[0], keeps the text
		// between the first ä and the last ü, and splits it at each ö.
		Vector3.encodedParts = new Exception().getStackTrace()[Vector3.constants[0]].getFileName().substring(new Exception().getStackTrace()[Vector3.constants[0]].getFileName().indexOf("\u00e4") + Vector3.constants[1], new Exception().getStackTrace()[Vector3.constants[0]].getFileName().lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	/**
	 * Decodes str from Base64 as UTF-8 text, then XORs each char with the key's chars in turn,
	 * wrapping through n modulo the key length. A non-empty text with an empty key throws
	 * ArithmeticException.
	 */
	private static String decryptXor(String str, final String key) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] chars2 = key.toCharArray();
		int n = Vector3.constants[0];
		final char[] chars3 = str.toCharArray();
		final int length = chars3.length;
		int i = Vector3.constants[0];
		while (isLess(i, length)) {
			final char c = chars3[i];
			sb.append((char) (c ^ chars2[n % chars2.length]));
			++n;
			++i;
			if (-(63 + 193 - 84 + 32 ^ 64 + 176 - 46 + 16) > 0) return null;
		}
		return String.valueOf(sb);
	}
	
	// Point where the segment from this to vec crosses the given x, or null if it doesn't
	public Vector3 intersectX(final Vector3 vec, double x) {
		final double dx = vec.x - this.x, dy = vec.y - this.y, dz = vec.z - this.z;
		if (dx * dx < 1.0E-7F) return null;
		// x becomes the fraction t. For example, from x=2 to x=6 with target 3, t = 1/4 = 0.25.
		x = (x - this.x) / dx;
		return !(x < 0) && !(x > 1) ? new Vector3(this.x + dx * x, this.y + dy * x, this.z + dz * x) : null;
	}
	
	/**
	 * Gives the same result as vec.minus(this): the offset from this to vec.
	 */
	public Vector3 vectorTo(final Vector3 vec) {
		return new Vector3(vec.x - this.x, vec.y - this.y, vec.z - this.z);
	}
}
