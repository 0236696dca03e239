package org.apache.http.client.params;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.Immutable;

/**
 * Standard authentication scheme names.
 */
@Deprecated
@Immutable
public final class AuthPolicy {
    private static String[] encodedParts;

    public static final String SPNEGO;

    private static int[] intConstants;

    public static final String KERBEROS;

    public static final String BASIC;

    public static final String NTLM;

    private static String[] schemeNames;

    public static final String DIGEST;

    static {
        // Order matters: every later step indexes intConstants, and initSchemeNames reads
        // encodedParts, which loadEncodedParts must fill first.
        AuthPolicy.initIntConstants();
        AuthPolicy.loadEncodedParts();
        AuthPolicy.initSchemeNames();
        NTLM = AuthPolicy.schemeNames[AuthPolicy.intConstants[0]];
        SPNEGO = AuthPolicy.schemeNames[AuthPolicy.intConstants[1]];
        KERBEROS = AuthPolicy.schemeNames[AuthPolicy.intConstants[2]];
        BASIC = AuthPolicy.schemeNames[AuthPolicy.intConstants[3]];
        DIGEST = AuthPolicy.schemeNames[AuthPolicy.intConstants[4]];

    }

    private static void initSchemeNames() {
        schemeNames = new String[intConstants[5]];

        schemeNames[intConstants[0]] = AuthPolicy.xorDecode(encodedParts[intConstants[0]],
                encodedParts[intConstants[1]]);
        schemeNames[intConstants[1]] = decryptBlowfish(encodedParts[intConstants[2]],
                encodedParts[intConstants[3]]);
        schemeNames[intConstants[2]] = decryptDes(encodedParts[intConstants[4]],
                encodedParts[intConstants[5]]);
        schemeNames[intConstants[3]] = decryptBlowfish(encodedParts[intConstants[6]],
                encodedParts[intConstants[7]]);
        schemeNames[intConstants[4]] = AuthPolicy.xorDecode(encodedParts[intConstants[8]],
                encodedParts[intConstants[9]]);
        // Dropped after use, so initSchemeNames cannot run a second time.
        encodedParts = null;
    }

    private static void initIntConstants() {
        intConstants = new int[10];
        AuthPolicy.intConstants[0] = ((0x6e ^ 0x65) << "   ".length() ^ (0x1a ^ 0x6b)) << " "
                .length() & ((0x7d ^ 0x34 ^ "   ".length() << (0x7e ^ 0x7b)) << " ".length() ^ -" "
                        .length());
        AuthPolicy.intConstants[1] = " ".length();
        AuthPolicy.intConstants[2] = " ".length() << " ".length();
        AuthPolicy.intConstants[3] = "   ".length();
        AuthPolicy.intConstants[4] = " ".length() << (" ".length() << " ".length());
        AuthPolicy.intConstants[5] = (0xbf ^ 0xb6) << (" ".length() << (" ".length() << " "
                .length())) ^ 142 + 105 - 246 + 148;
        AuthPolicy.intConstants[6] = "   ".length() << " ".length();
        AuthPolicy.intConstants[7] = 0x5f ^ 0x58;
        AuthPolicy.intConstants[8] = " ".length() << "   ".length();
        AuthPolicy.intConstants[9] = 69 + 77 - -3 + 36 ^ (0x27 ^ 0x2c) << (" ".length() << (" "
                .length() << " ".length()));
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Not instantiable; only the constants are used.
     */
    private AuthPolicy() {
    }

    /**
     * Base64-decodes s, then XORs each char with the key chars in turn. With the key "ab" the
     * chars are XORed with a, b, a, b and so on. An empty key fails on n % 0.
     */
    private static String xorDecode(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = intConstants[0];
        final char[] charArray2 = s3.toCharArray();
        for (int length = charArray2.length, i = intConstants[0]; isLessThan(i, length); ++i) {
            sb.append((char) (charArray2[i] ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    // The encoded parts are taken from the source file name recorded in the stack trace.
    private static void loadEncodedParts() {
        // Needs the class file's recorded source file name; if that debug attribute is stripped,
        // getFileName returns null and class initialization fails.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first "ä" and before the last "ü" and splits it on "ö", so
        // renaming the source file changes every decoded name.
        encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1],
                fileName.lastIndexOf("ü")).split("ö");
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // A mode value of 2 is Cipher.DECRYPT_MODE.
            instance.init(intConstants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // MD5 gives 16 bytes, and DES takes only the first 8 of them as its key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[8]),
                    "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
