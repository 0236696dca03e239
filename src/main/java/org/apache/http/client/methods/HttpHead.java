/*
 * Represents an HTTP request whose method name is built at class load. Static initialization runs
 * in a fixed order: integer constants, then encoded strings split from the source file name, then
 * two strings decrypted with Blowfish and DES. getMethod returns the first string and METHOD_NAME
 * holds the second. The constructors only optionally set the target URI, from a URI or a string.
 */
package org.apache.http.client.methods;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.NotThreadSafe;

/**
 * HTTP HEAD method.
 */
@NotThreadSafe
public class HttpHead extends HttpRequestBase {

    /**
     * Indexes 0 and 1 pick strings, 2 is both the array size and the cipher mode, 3 is a key
     * index, and 4 is the DES key length of 8.
     */
    private static int[] constants;
    public static final String METHOD_NAME;
    private static String[] strings;
    private static String[] encodedStrings;

    static {
        initConstants();
        initEncodedStrings();
        initStrings();
        // Assigned last because it reads strings, which initStrings fills.
        METHOD_NAME = strings[constants[1]];
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = decryptBlowfish(
                encodedStrings[constants[0]], encodedStrings[constants[1]]);
        strings[constants[1]] = decryptDes(
                encodedStrings[constants[2]], encodedStrings[constants[3]]);
        // Cleared after use; strings is the only result kept.
        encodedStrings = null;
    }

    public HttpHead(final URI uri) {
        super();
        setURI(uri);
    }

    public HttpHead() {
        super();
    }

    private static String decryptDes(String encoded, String key) {
        String result = null;
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to constants[4], which is
            // 8 bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(
                            key.getBytes(StandardCharsets.UTF_8)), constants[4]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(
                    encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as malformed Base64 or bad padding, leaves the result null.
            e.printStackTrace();
        }
        return result;
    }

    private static void initConstants() {
        constants = new int[5];
        // 0x6d ^ 0x36 and 0x10 ^ 0x4b both give 0x5b, so the value is 0x5b & ~0x5b, which is 0.
        constants[0] = (0x6d ^ 0x36) & ~(0x10 ^ 0x4b);
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << "   ".length();
    }

    public HttpHead(final String uri) {
        super();
        // URI.create throws IllegalArgumentException if the string is not a valid URI.
        setURI(URI.create(uri));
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

    @Override
    public String getMethod() {
        // constants[0] is 0, so this returns the Blowfish-decrypted string.
        return strings[constants[0]];
    }

    private static String decryptBlowfish(String encoded, String key) {
        String result = null;
        try {
            // All 16 bytes of the key's MD5 digest serve as the Blowfish key; constants[2], which
            // is 2, selects decrypt mode below.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance(
                    "MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(
                    encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
