/*
 * Maps URI patterns to request handlers: register, unregister, setHandlers, getHandlers and lookup
 * all forward to one UriPatternMatcher per instance. A static block runs once when the class
 * loads, in a fixed order. It fills the integer table, then cuts this class's recorded source file
 * name into encoded parts, then decodes those parts into the message table that register passes to
 * its null checks.
 */
package org.apache.http.protocol;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.ThreadSafe;
import org.apache.http.util.Args;

@Deprecated
@ThreadSafe
public class HttpRequestHandlerRegistry implements HttpRequestHandlerResolver {
    /**
     * Set once in the constructor and never reassigned, so every instance method works on the same
     * entries.
     */
    private final UriPatternMatcher<HttpRequestHandler> matcher;
    /**
     * Holds the decoded messages. The slots at intConstants[0] and intConstants[1] are the
     * messages for register's pattern and handler checks.
     */
    private static String[] strings;
    /**
     * Holds the encoded parts only between loadEncodedParts and the end of initStringTable, which
     * sets it back to null.
     */
    private static String[] encodedParts;
    private static int[] intConstants;

    public HttpRequestHandlerRegistry() {
        super();
        this.matcher = new UriPatternMatcher<HttpRequestHandler>();
    }

    static {
        // The order matters. The two later calls index through intConstants, and initStringTable
        // reads encodedParts, so swapping any two calls would read a null array.
        initIntConstants();
        loadEncodedParts();
        initStringTable();
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    public void register(final String s, final HttpRequestHandler httpRequestHandler) {
        // Rejects a null pattern before the matcher sees it, using the decoded message from the
        // table.
        Args.notNull(s, HttpRequestHandlerRegistry.strings[HttpRequestHandlerRegistry.intConstants[0]]);
        "".length();
        Args.notNull(httpRequestHandler, HttpRequestHandlerRegistry.strings[HttpRequestHandlerRegistry.intConstants[1]]);
        "".length();
        this.matcher.register(s, httpRequestHandler);
    }

    public Map<String, HttpRequestHandler> getHandlers() {
        return this.matcher.getObjects();
    }

    private static void initStringTable() {
        HttpRequestHandlerRegistry.strings = new String[HttpRequestHandlerRegistry.intConstants[2]];
        // The part at intConstants[0] is the ciphertext and part 1 is its key. Parts 2 and 3 are
        // the text and key for the XOR decode below.
        HttpRequestHandlerRegistry.strings[HttpRequestHandlerRegistry.intConstants[0]] = decryptBlowfishString(HttpRequestHandlerRegistry.encodedParts[HttpRequestHandlerRegistry.intConstants[0]], HttpRequestHandlerRegistry.encodedParts[HttpRequestHandlerRegistry.intConstants[1]]);
        HttpRequestHandlerRegistry.strings[HttpRequestHandlerRegistry.intConstants[1]] = decodeXorString(HttpRequestHandlerRegistry.encodedParts[HttpRequestHandlerRegistry.intConstants[2]], HttpRequestHandlerRegistry.encodedParts[HttpRequestHandlerRegistry.intConstants[3]]);
        // Released once decoded, so this method cannot be run a second time.
        HttpRequestHandlerRegistry.encodedParts = null;
    }

    // The encoded parts are taken from the source file name recorded in the stack trace.
    private static void loadEncodedParts() {
        final String fileName = new Exception().getStackTrace()[HttpRequestHandlerRegistry.intConstants[0]].getFileName();
        // Keeps the text after the first marker character and before the last occurrence of a
        // second marker, then splits it on a third marker.
        HttpRequestHandlerRegistry.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + HttpRequestHandlerRegistry.intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initIntConstants() {
        (HttpRequestHandlerRegistry.intConstants = new int[4])[0] = (0xA6 ^ 0x93 ^ (0x5D ^ 0x54) << " ".length()) << " ".length() & ((0x69 ^ 0xE ^ " ".length() << ("   ".length() << " ".length())) << " ".length() ^ -" ".length());
        // The next three slots hold 1, 2 and 3, each taken from the length of a literal.
        HttpRequestHandlerRegistry.intConstants[1] = " ".length();
        HttpRequestHandlerRegistry.intConstants[2] = " ".length() << " ".length();
        HttpRequestHandlerRegistry.intConstants[3] = "   ".length();
    }

    /**
     * Base64-decodes s into UTF-8 text, then XORs each char with the key char at its position
     * modulo the key length. With the 3-char key "abc", the fourth char is XORed with 'a' again.
     */
    private static String decodeXorString(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = HttpRequestHandlerRegistry.intConstants[0];
        for (char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    public void setHandlers(final Map<String, HttpRequestHandler> objects) {
        this.matcher.setObjects(objects);
    }

    @Override
    public HttpRequestHandler lookup(final String s) {
        return this.matcher.lookup(s);
    }

    /**
     * The key is the 16-byte MD5 digest of s2. Mode intConstants[2] is 2, which Cipher treats as
     * DECRYPT_MODE. On any failure, such as bad Base64 or bad padding, it prints the stack trace
     * and returns null.
     */
    private static String decryptBlowfishString(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(HttpRequestHandlerRegistry.intConstants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void unregister(final String s) {
        this.matcher.unregister(s);
    }
}
