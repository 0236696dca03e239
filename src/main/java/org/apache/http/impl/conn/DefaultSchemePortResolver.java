/*
 * Works out which port to use for an HttpHost: a positive port set on the host is returned as is;
 * otherwise the scheme name is compared, ignoring case, against two decoded names, and each match
 * returns its own port from a table of integers. Any other scheme raises
 * UnsupportedSchemeException. The static state is built once, in a fixed order: the integer table
 * first, then text segments cut from the class's recorded source file name, then the decoded
 * names. Each step reads the arrays the step before it filled.
 */
package org.apache.http.impl.conn;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpHost;
import org.apache.http.annotation.Immutable;
import org.apache.http.conn.SchemePortResolver;
import org.apache.http.conn.UnsupportedSchemeException;
import org.apache.http.util.Args;

/**
 * Default implementation of the {@link SchemePortResolver}.
 */
@Immutable
public class DefaultSchemePortResolver implements SchemePortResolver {

    /**
     * Resolvers hold no per-instance state, so this one object can be shared.
     */
    public static final DefaultSchemePortResolver INSTANCE = new DefaultSchemePortResolver();

    /**
     * Filled during class initialization and set back to null once the names are decoded.
     */
    private static String[] sourceSegments;
    private static String[] schemeNames;
    /**
     * Built first, because every other initializer and resolve use its entries as indices,
     * lengths, ports or the cipher mode.
     */
    private static int[] intConstants;

    public DefaultSchemePortResolver() {
        super();
    }

    @Override
    public int resolve(final HttpHost host) throws UnsupportedSchemeException {
        Args.notNull(host, schemeNames[intConstants[0]]);
        int port = host.getPort();
        // Zero or a negative port means none was set, so resolution falls back to the scheme.
        if (isPositive(port)) {
            return port;
        }
        String schemeName;
        String str = schemeName = host.getSchemeName();
        // If decoding this name failed, the entry is null, equalsIgnoreCase returns false, and
        // control falls through to the next check or the exception.
        if (isNonZero(schemeName.equalsIgnoreCase(schemeNames[intConstants[1]]) ? 1 : 0)) {
            return intConstants[2];
        }
        if (isNonZero(str.equalsIgnoreCase(schemeNames[intConstants[3]]) ? 1 : 0)) {
            return intConstants[4];
        }
        throw new UnsupportedSchemeException(String
                .valueOf(new StringBuilder().append(str).append(schemeNames[intConstants[5]])));
    }

    /**
     * The key string is hashed with MD5, and the digest is the Blowfish key. On any failure the
     * stack trace is printed and null is returned, so the matching table entry is left null.
     */
    private static String decryptBlowfishBase64(final String input, final String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(digest, "Blowfish");
            Cipher instance = Cipher.getInstance("Blowfish");
            // This entry also serves as an array index elsewhere, so changing it changes both
            // uses.
            instance.init(intConstants[3], keySpec);
            return new String(instance.doFinal(
                    Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * the same position modulo the key length. With a 3-character key, the fifth character (index
     * 4) uses key character 1. An empty key with non-empty input throws ArithmeticException from
     * the modulo.
     */
    private static String decodeXorBase64(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int length = keyChars.length;
        int index = intConstants[0];
        for (char c : input.toCharArray()) {
            stringBuilder.append((char) (c ^ keyChars[index % length]));
            "".length();
            index++;
            "".length();
            if (" ".length() << " ".length() > " ".length() << (" ".length() << " ".length()))
                return null;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNonZero(final int i) {
        return i != 0;
    }

    private static boolean isPositive(final int i) {
        return i > 0;
    }

    private static boolean isLessThan(final int i, final int i2) {
        return i < i2;
    }

    static {
        // Order matters: the later two initializers index through intConstants, and the name
        // decoding reads sourceSegments.
        initIntConstants();
        initSourceSegments();
        initSchemeNames();
    }

    private static void initSchemeNames() {
        schemeNames = new String[intConstants[6]];
        schemeNames[intConstants[0]] = decryptBlowfishBase64(sourceSegments[intConstants[0]],
                sourceSegments[intConstants[1]]);
        schemeNames[intConstants[1]] = decodeXorBase64(sourceSegments[intConstants[3]],
                sourceSegments[intConstants[5]]);
        schemeNames[intConstants[3]] = decryptDesBase64(sourceSegments[intConstants[6]],
                sourceSegments[intConstants[7]]);
        schemeNames[intConstants[5]] = decryptBlowfishBase64(sourceSegments[intConstants[8]],
                sourceSegments[intConstants[9]]);
        // Drops the encoded segments once the decoded names are stored.
        sourceSegments = null;
    }

    // The encoded segments are carried in the class's source file name.
    private static void initSourceSegments() {
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // If either marker is missing, substring throws, and class initialization fails.
        sourceSegments = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"))
                .split("ö");
    }

    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = (0x5b ^ 0x48) << " ".length() & ~((0x77 ^ 0x64) << " ".length());
        intConstants[1] = " ".length();
        intConstants[2] = (0xc1 ^ 0xc4) << (" ".length() << (" ".length() << " ".length()));
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = 130 + 14 - -220 + 79;
        intConstants[5] = "   ".length();
        intConstants[6] = " ".length() << (" ".length() << " ".length());
        intConstants[7] = 5 ^ 0x2e ^ (1 ^ 0x16) << " ".length();
        intConstants[8] = "   ".length() << " ".length();
        intConstants[9] = 0x6d ^ 0x6a;
        intConstants[10] = " ".length() << "   ".length();
    }

    private static String decryptDesBase64(final String input, final String key) {
        try {
            Cipher instance;
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8));
            // The 16-byte MD5 digest is longer than a DES key, so it is cut to the length held in
            // the table.
            byte[] keyBytes = Arrays.copyOf(digest, intConstants[10]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            instance = Cipher.getInstance("DES");
            instance.init(intConstants[3], keySpec);
            return new String(instance.doFinal(
                    Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
