/*
 * Sets a date header on requests that carry an entity and lack a given header, taking the value
 * from one shared HttpDateGenerator. The header names, and the argument name given to
 * Args.notNull, come from decodedStrings. The static initializer fills that array: it computes
 * index constants, reads this class's recorded source file name, splits it into cipher-text and
 * key pieces, and decodes them. Those steps must run in that order, since each reads what the
 * previous one stored.
 */
package org.apache.http.protocol;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.annotation.ThreadSafe;
import org.apache.http.util.Args;

/**
 * A request interceptor that adds the current date as a header
 * to entity enclosing requests.
 */
@ThreadSafe
public class RequestDate implements HttpRequestInterceptor {

    private static final HttpDateGenerator DATE_GENERATOR;

private static String[] fileNameParts;
private static int[] intConstants;
private static String[] decodedStrings;

static {
	initIntConstants();
	initFileNameParts();
	initDecodedStrings();
    DATE_GENERATOR = new HttpDateGenerator();
}

/**
 * Default constructor
 */
public RequestDate() {
    super();
}

@Override
public void process(final HttpRequest request, final HttpContext context)
        throws IOException, HttpException {
    // decodedStrings[0] is the name Args.notNull reports when request is null.
    Args.notNull(request, decodedStrings[intConstants[0]]);
    // Only entity-carrying requests that lack the header named by decodedStrings[1] are changed.
    if (isNonZero(request instanceof HttpEntityEnclosingRequest ? 1 : 0) && isZero(request.containsHeader(decodedStrings[intConstants[1]]) ? 1 : 0)) {
        // Set the date header if entity enclosing request is used
        final String httpdate = DATE_GENERATOR.getCurrentDate();
        request.setHeader(decodedStrings[intConstants[2]], httpdate);
    }
}

private static boolean isNonZero(int value) {
	return value != 0;
}

private static boolean isZero(int value) {
	return value == 0;
}

/**
 * Base64-decodes str, reads the bytes as UTF-8, then XORs each character with the key's characters
 * in turn, wrapping around; a 3-character key is applied at positions 0, 1, 2, 0, 1 and so on.
 */
private static String xorDecode(String str, String key) {
	str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	StringBuilder sb = new StringBuilder();
	char[] keyChars = key.toCharArray();
	int i = intConstants[0];
	for (char ch: str.toCharArray()) {
		sb.append((char) ((ch ^ keyChars[i++ % keyChars.length])));
	} 
	return String.valueOf(sb);
}

/**
 * Entries 0 to 5 evaluate to 0 to 5 and entry 6 to 1<<3 = 8; for entry 0, 154^133 and 189^162 both
 * equal 31, giving 62 & ~62 = 0.
 */
private static void initIntConstants() {
	intConstants = new int[7];
	intConstants[0] = (154 ^ 133) << " ".length() & ~((189 ^ 162) << " ".length());
	intConstants[1] = " ".length();
	intConstants[2] = " ".length() << " ".length();
	intConstants[3] = "   ".length();
	intConstants[4] = " ".length() << (" ".length() << " ".length());
	intConstants[5] = (102 ^ 99);
	intConstants[6] = " ".length() << "   ".length();
}

/**
 * The first intConstants[6] = 8 bytes of the key's MD5 digest form the DES key, and mode 2 is
 * Cipher.DECRYPT_MODE. Any exception is printed and null is returned.
 */
private static String decryptDes(String str, String secretKey) {
	try {
		SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
		Cipher desCipher = Cipher.getInstance("DES");
		desCipher.init(intConstants[2], key);
		return new String(desCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
}

private static void initFileNameParts() {
	// Frame 0 of a new stack trace is this method, so getFileName gives the source file name
	// recorded for this class.
	String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
	// Keeps the text after the first ä and before the last ü, then splits it on ö into pieces that
	// pair up as cipher text and key.
	fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
}

private static void initDecodedStrings() {
	decodedStrings = new String[intConstants[3]];
	decodedStrings[intConstants[0]] = decryptDes(fileNameParts[intConstants[0]],fileNameParts[intConstants[1]]);
	decodedStrings[intConstants[1]] = xorDecode(fileNameParts[intConstants[2]],fileNameParts[intConstants[3]]);
	decodedStrings[intConstants[2]] = xorDecode(fileNameParts[intConstants[4]],fileNameParts[intConstants[5]]);
	// Released once decoding is done, so a second call would fail on the null array.
	fileNameParts = null;
}

}
