/*
 * Rewrites method access flags while classes pass through an ASM visitor chain: any method whose
 * name is in a five-entry list has its access bits masked by a fixed constant before it goes
 * downstream. The names are not literals. The static initializer fills an integer table, cuts a
 * segment out of a stack frame's source file name and splits it into parts, then decodes pairs of
 * those parts with a Base64 XOR routine, Blowfish or DES. Each static step indexes arrays the
 * previous one filled, so their order is required.
 */
package org.lwjgl.util.mapped;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;

/**
 * Adapter instance whose constructor snapshots the decoded names into its own list.
 */
final class MappedObjectTransformer$1 extends ClassAdapter {
    private final String[] definalizeList;
	private static int[] intConstants;
	private static String[] decodedStrings;
	private static String[] encryptedParts;
static {
	// Must run first, since every later array index and cipher mode comes from this table.
	MappedObjectTransformer$1.initIntConstants();
	MappedObjectTransformer$1.loadFileNameParts();
	MappedObjectTransformer$1.initStringTable();
}

	// Obfuscation helper methods
	private static boolean isNonZero(int n) {
		return n != 0;
	}

private static void loadFileNameParts() {
	final Exception ex = new Exception();
	StackTraceElement[] trace = ex.getStackTrace();
	// A frame whose file name is null, or lacks the marker characters, makes this throw and class
	// initialization fails.
	final String fileName = trace[intConstants[1]].getFileName();
	final int start = fileName.indexOf("\u00e4") + intConstants[2];
	final int end = fileName.lastIndexOf("\u00fc");
	final String segment = fileName.substring(start, end);
	// The resulting parts are consumed pairwise as data and key by the decoders below.
	encryptedParts = segment.split("\u00f6");
}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

private static void initIntConstants() {
	// Every entry is a constant expression built from XOR, shifts and string lengths, and none
	// depends on outside state.
	intConstants = new int[0xB];
	intConstants[0x0] = 0x98 ^ 0x81 ^ (0x69 ^ 0x6E) << (" ".length() << " ".length());
	intConstants[0x1] = (0x5A ^ 0x7F) & ~(0x14 ^ 0x31);
	intConstants[0x2] = " ".length();
	intConstants[0x3] = " ".length() << " ".length();
	intConstants[0x4] = "   ".length();
	intConstants[0x5] = " ".length() << (" ".length() << " ".length());
	intConstants[0x6] = -(0x6C ^ 0x7D);
	intConstants[0x7] = "   ".length() << " ".length();
	intConstants[0x8] = 0x33 ^ 0x34;
	intConstants[0x9] = " ".length() << "   ".length();
	intConstants[0xA] = 7 ^ 14;
}

private static void initStringTable() {
	// Only five slots are written below, each from two parts.
	decodedStrings = new String[intConstants[0x0]];
	decodedStrings[intConstants[0x1]] = blowfishDecrypt(encryptedParts[intConstants[0x1]], encryptedParts[intConstants[0x2]]);
	decodedStrings[intConstants[0x2]] = xorDecodeBase64(encryptedParts[intConstants[0x3]], encryptedParts[intConstants[0x4]]);
	decodedStrings[intConstants[0x3]] = blowfishDecrypt(encryptedParts[intConstants[0x5]], encryptedParts[intConstants[0x0]]);
	decodedStrings[intConstants[0x4]] = desDecrypt(encryptedParts[intConstants[0x7]], encryptedParts[intConstants[0x8]]);
	decodedStrings[intConstants[0x5]] = xorDecodeBase64(encryptedParts[intConstants[0x9]], encryptedParts[intConstants[0xA]]);
	// Parts are dropped after decoding, so this method can only run once.
	encryptedParts = null;
}

private static String xorDecodeBase64(String s, final String s2) {
	final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	final StringBuilder sb = new StringBuilder();
	final char[] charArray = s2.toCharArray();
	int n = intConstants[0x1];
	final char[] charArray2 = s3.toCharArray();
	for (int length = charArray2.length, i = intConstants[0x1]; isLessThan(i, length); ++i) {
		// The key repeats through the modulo. For example, with a three-character key, characters
		// 0 to 4 use key positions 0, 1, 2, 0, 1. An empty key divides by zero and throws.
		sb.append((char)(charArray2[i] ^ charArray[n++ % charArray.length]));
	}
	return String.valueOf(sb);
}

	// Clears the final flag on methods whose name is in the list
	@Override
	public MethodVisitor visitMethod(int i, final String s, final String s2, final String s3, final String[] array) {
		final String[] array2 = this.definalizeList;
		for (int length = array2.length, j = intConstants[0x1]; isLessThan(j, length); ++j) {
			// Match is exact and case-sensitive, and the loop stops at the first hit.
			if (isNonZero(s.equals(array2[j]) ? 1 : 0)) {
				// Only the access bits change; the name, descriptor, signature and exceptions
				// reach the next visitor untouched.
				i &= intConstants[0x6];
				break;
			}
		}
		return super.visitMethod(i, s, s2, s3, array);
	}

	private static String blowfishDecrypt(final String data, final String keyPhrase) {
		try {
			// Create MD5 hash of the key
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The full MD5 digest becomes the Blowfish key.
			byte[] key = md.digest(keyPhrase.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec keySpec = new SecretKeySpec(key, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[0x3], keySpec);

			// Decode base64 first
			byte[] encrypted = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
			byte[] decrypted = cipher.doFinal(encrypted);
			return new String(decrypted, StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Failure yields null, and a null list entry never equals a method name, so that entry
			// never matches.
			e.printStackTrace();
			return null;
		}
}

private static String desDecrypt(final String data, final String keyPhrase) {
	try {
		// Create MD5 hash of key, take first 8 bytes for DES
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] keyBytes = md.digest(keyPhrase.getBytes(StandardCharsets.UTF_8));
		// The digest is cut to the length from the constant table because DES takes a shorter key
		// than MD5 produces.
		byte[] desKey = Arrays.copyOf(keyBytes, intConstants[0x9]);

		SecretKeySpec keySpec = new SecretKeySpec(desKey, "DES");
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(intConstants[0x3], keySpec);

		// Decode base64 first
		byte[] encrypted = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
		byte[] decrypted = cipher.doFinal(encrypted);
		return new String(decrypted, StandardCharsets.UTF_8);
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
}

MappedObjectTransformer$1(final ClassVisitor classVisitor) {
		super(classVisitor);
		// Copies the decoded names so visitMethod reads only this instance's array.
		final String[] list = new String[intConstants[0x0]];
		list[intConstants[0x1]] = decodedStrings[intConstants[0x1]];
		list[intConstants[0x2]] = decodedStrings[intConstants[0x2]];
		list[intConstants[0x3]] = decodedStrings[intConstants[0x3]];
		list[intConstants[0x4]] = decodedStrings[intConstants[0x4]];
		list[intConstants[0x5]] = decodedStrings[intConstants[0x5]];
		this.definalizeList = list;
	}
}
