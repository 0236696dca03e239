/*
 * Represents an HTTP request whose method name is produced at class load rather than written out.
 * The static initializer fills integer constants, splits encoded strings out of the source file
 * name, and decrypts two strings, one with Blowfish and one with a repeating-key XOR. getMethod
 * returns the first string and METHOD_NAME holds the second. The three constructors differ only in
 * whether and how they set the target URI.
 */
package org.apache.http.client.methods;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.NotThreadSafe;

/**
 * HTTP GET method.
 */
@NotThreadSafe
public class HttpGet extends HttpRequestBase {

    /**
     * Set from strings[1] after initStrings, so it has a value only once the static block has
     * finished.
     */
    public static final String METHOD_NAME;
    private static String[] strings;
    private static String[] encodedStrings;
    private static int[] constants;

    static {
        // initConstants must run first because the other steps and every decrypt helper index
        // constants.
        initConstants();
        initEncodedStrings();
        initStrings();
        METHOD_NAME = strings[constants[1]];
    }

    private static String decryptBlowfish(String encoded, String key) {
        String result = null;
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance(
                    "MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, the Cipher decrypt-mode value; the 16-byte MD5 digest of the key
            // is the Blowfish key, and failures print a stack trace and yield null.
            cipher.init(constants[2], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(
                    encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpGet(final URI uri) {
        super();
        setURI(uri);
    }

    public HttpGet() {
        super();
    }

    public HttpGet(final String uri) {
        super();
        // URI.create throws IllegalArgumentException for a string that is not a valid URI.
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        // constants[0] is 0, so this is the string decrypted with Blowfish.
        return strings[constants[0]];
    }

    // The encoded strings are read from the source file name, between the delimiters.
    private static void initEncodedStrings() {
        final StackTraceElement stackTraceElement =
                new Exception().getStackTrace()[constants[0]];
        final String fileName = stackTraceElement.getFileName();
        final int firstDelimiter = fileName.indexOf("ä");
        final int lastDelimiter = fileName.lastIndexOf("ü");
        final String[] split = fileName
                .substring(firstDelimiter + constants[1], lastDelimiter)
                .split("ö");
        encodedStrings = split;
    }

    private static String decryptXor(String encoded, String key) {
        // The Base64 text is decoded and read as UTF-8 before the XOR, so each char is XORed, not
        // each byte.
        encoded = new String(Base64.getDecoder().decode(
                encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (isLessThan(index, length)) {
            final char c = chars[index];
            // The key repeats: with a 3-char key, index 4 uses keyChars[4 % 3], that is
            // keyChars[1]; an empty key makes the modulo throw ArithmeticException.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if ("   ".length() < 0)
                return null;
        }
        final String result = String.valueOf(builder);
        return result;
    }

    private static void initConstants() {
        constants = new int[4];
        // Both sides evaluate to 0x4b, so the result is 0x4b & ~0x4b, which is 0.
        constants[0] = (0x75 ^ 0x68 ^ (0xec ^ 0xc7) << " ".length())
                & ((0x80 ^ 0x97)
                << " ".length() ^ (0xdc ^ 0xb9) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
    }

    private static void initStrings() {
        // Two slots, since constants[2] is 2 (1 << 1).
        strings = new String[constants[2]];
        strings[constants[0]] = decryptBlowfish(
                encodedStrings[constants[0]], encodedStrings[constants[1]]);
        // Uses parts 2 and 3 of the split file name as ciphertext and key.
        strings[constants[1]] = decryptXor(
                encodedStrings[constants[2]], encodedStrings[constants[3]]);
        encodedStrings = null;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

}
