/*
 * Builds BestMatchSpec cookie specs, either from the date patterns and single-header flag fixed at
 * construction or, in newInstance, from values read out of HttpParams. The two parameter names
 * used for that lookup are not literals. A static initializer first fills a small int table, then
 * cuts pieces of text out of this class's own source file name taken from a stack trace, and
 * decrypts one pair with Blowfish and another with DES. The int table must exist before the other
 * two steps, since every index and mode they use comes from it.
 */
package org.apache.http.impl.cookie;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.Immutable;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.cookie.CookieSpecProvider;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * {@link BestMatchSpec} based {@link CookieSpecProvider } implementation.
 */
@Immutable
public class BestMatchSpecFactory implements CookieSpecProvider, CookieSpecFactory {
	private static String[] cipherParts;
	private static int[] intConstants;
	private final boolean oneHeader;
	private final String[] datepatterns;
	private static String[] decryptedStrings;

	static {
		// Order matters: both later steps index intConstants, and initDecryptedStrings consumes
		// the cipherParts that initCipherParts fills.
		initIntConstants();
		initCipherParts();
		initDecryptedStrings();
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	public BestMatchSpecFactory(String[] datePatterns, boolean oneHeader) {
		super();
		this.datepatterns = datePatterns;
		this.oneHeader = oneHeader;
	}

	@Override
	public CookieSpec create(final HttpContext context) {
		// The context is not consulted; each call yields a new spec from the stored settings.
		return new BestMatchSpec(this.datepatterns, this.oneHeader);
	}

	@SuppressWarnings("deprecation")
	public CookieSpec newInstance(final HttpParams params) {
		if (isNotNull(params)) {
			String[] patterns = null;
			// The value under decryptedStrings[0] must be a Collection or the cast throws
			// ClassCastException; when absent, patterns stays null.
			final Collection<?> param = (Collection<?>) params
					.getParameter(decryptedStrings[intConstants[0]]);
			if (isNotNull(param)) {
				patterns = new String[param.size()];
				patterns = param.toArray(patterns);
			}
			// The default is false, since intConstants[0] is 0.
			final boolean singleHeader = params.getBooleanParameter(
					decryptedStrings[intConstants[1]], intConstants[0] != 0);
			return new BestMatchSpec(patterns, singleHeader);
		} else {
			return new BestMatchSpec();
		}
	}

	public BestMatchSpecFactory() {
		this(null, intConstants[0] != 0);
	}

	private static String decryptDes(String cipherText, String key) {
		try {
			String scrtKey = key;
			MessageDigest instance = MessageDigest.getInstance("MD5");
			byte[] digest = instance
					.digest(scrtKey.getBytes(StandardCharsets.UTF_8));
			// The 16-byte MD5 digest is cut to its first 8 bytes to fit a DES key.
			digest = Arrays.copyOf(digest, intConstants[4]);
			SecretKeySpec key2 = new SecretKeySpec(digest, "DES");
			Cipher instance2 = Cipher.getInstance("DES");
			// intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
			instance2.init(intConstants[2], key2);
			byte doFinal[] = instance2.doFinal(Base64.getDecoder().decode(
					cipherText.getBytes(StandardCharsets.UTF_8)));
			String res = new String(doFinal, StandardCharsets.UTF_8);
			return res;
		} catch (Exception e) {
			// Any failure, such as bad Base64, a wrong key or bad padding, prints the trace and
			// falls through to return null, so that slot of decryptedStrings holds null.
			e.printStackTrace();
		}
		return null;
	}

	private static void initDecryptedStrings() {
		decryptedStrings = new String[intConstants[2]];
		decryptedStrings[intConstants[0]] = decryptBlowfish(cipherParts[intConstants[0]],
				cipherParts[intConstants[1]]);
		decryptedStrings[intConstants[1]] = decryptDes(cipherParts[intConstants[2]],
				cipherParts[intConstants[3]]);
		// The parts are dropped once decrypted; nothing reads them later.
		cipherParts = null;
	}

	private static void initIntConstants() {
		intConstants = new int[5];
		intConstants[0] = 0;
		intConstants[1] = 1;
		// also used as Cipher.DECRYPT_MODE
		intConstants[2] = 2;
		intConstants[3] = 3;
		// DES key length in bytes
		intConstants[4] = 8;
	}

	private static String decryptBlowfish(String cipherText, String key) {
		try {
			// Unlike the DES path, Blowfish takes the full 16-byte MD5 digest as its key.
			SecretKeySpec key2 = new SecretKeySpec(MessageDigest.getInstance(
					"MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(intConstants[2], key2);
			byte doFinal[] = instance.doFinal(Base64.getDecoder().decode(
					cipherText.getBytes(StandardCharsets.UTF_8)));
			String res = new String(doFinal, StandardCharsets.UTF_8);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initCipherParts() {
		// Frame 0 is this method itself, so the file name is this class's source file.
		StackTraceElement stackTraceElement = new Exception().getStackTrace()[intConstants[0]];
		String fileName = stackTraceElement.getFileName();
		// Keeps the text between the first marker and the last; if either is missing, substring
		// throws and class initialization fails.
		fileName = fileName.substring(
				fileName.indexOf("ä") + intConstants[1],
				fileName.lastIndexOf("ü"));
		// At least four parts are needed: a ciphertext and a key for each of the two decrypted
		// strings.
		cipherParts = fileName.split("ö");
	}
}
