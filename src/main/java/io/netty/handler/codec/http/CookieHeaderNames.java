package io.netty.handler.codec.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds the cookie attribute names as constants, each decoded once when the class is initialized.
 */
final class CookieHeaderNames {

    static final String COMMENT;

    static final String COMMENTURL;

    static final String DISCARD;

    static final String DOMAIN;

    static final String EXPIRES;

    static final String HTTPONLY;

    static final String MAX_AGE;

    static final String PATH;

    static final String PORT;

    static final String SECURE;

    static final String VERSION;
    private static int[] intConstants;
    private static String[] encodedParts;
    private static String[] decodedNames;

    static {
        // Must run first because every later step indexes intConstants. The parts must be loaded
        // before decoding, and decoding must finish before the fields read decodedNames.
        initIntConstants();
        loadEncodedParts();
        initHeaderNames();
        // intConstants[i] equals i here, so each field reads decodedNames at that position. A part
        // that failed to decode leaves its field null.
        COMMENT = decodedNames[intConstants[0]];
        VERSION = decodedNames[intConstants[1]];
        EXPIRES = decodedNames[intConstants[2]];
        DISCARD = decodedNames[intConstants[3]];
        PATH = decodedNames[intConstants[4]];
        SECURE = decodedNames[intConstants[5]];
        MAX_AGE = decodedNames[intConstants[6]];
        COMMENTURL = decodedNames[intConstants[7]];
        PORT = decodedNames[intConstants[8]];
        DOMAIN = decodedNames[intConstants[9]];
        HTTPONLY = decodedNames[intConstants[10]];
    }

    /**
     * Reads the encoded strings and their keys from the file name recorded in the stack trace.
     */
    private static void loadEncodedParts() {
        // Frame 0 is this method, so this is the class's recorded source file name. If it lacks
        // the markers, substring throws and class initialization fails.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first "ä" and before the last "ü", then splits it on "ö". The
        // parts alternate between encrypted text and key.
        String content = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"));
        encodedParts = content.split("ö");

    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static String decryptDes(String encrypted, String encoded) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] decoded1 = digest.digest(encoded.getBytes(StandardCharsets.UTF_8));
            // DES needs an 8-byte key, so only the first 8 of the 16 MD5 bytes are used.
            byte[] key = Arrays.copyOf(decoded1, intConstants[8]);
            SecretKeySpec skeySpec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], skeySpec);
            byte[] result = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            String decrypted = new String(result, StandardCharsets.UTF_8);
            return decrypted;
        } catch (Exception fail) {
            fail.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(String encrypted, String encoded) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] decodedKey = encoded.toCharArray();
        int keyCounter = intConstants[0];
        char[] encryptedCharArray = encrypted.toCharArray();
        int i = intConstants[0];
        int length = encryptedCharArray.length;
        while (isLessThan(i, length)) {
            char currentChar = encryptedCharArray[i];
            // The key repeats cyclically: with a 3-character key, character 4 uses key index 1. An
            // empty key throws ArithmeticException.
            builder.append((char) (currentChar ^ decodedKey[keyCounter % decodedKey.length]));
            keyCounter++;
            i++;
        }
        return String.valueOf(builder);
    }

    private static String decryptBlowfish(String encrypted, String encoded) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Blowfish takes the full 16-byte MD5 digest as its key.
            byte[] key = digest.digest(encoded.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], skeySpec);
            byte[] result = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
            String decrypted = new String(result, StandardCharsets.UTF_8);
            return decrypted;
        } catch (Exception fail) {
            fail.printStackTrace();
        }
        return null;
    }

    private static void initHeaderNames() {
        // Needs at least 22 parts, where part 2n is an encrypted name and part 2n+1 is its key. A
        // shorter split throws ArrayIndexOutOfBoundsException.
        decodedNames = new String[intConstants[11]];
        decodedNames[intConstants[0]] = decryptDes(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        decodedNames[intConstants[1]] = decodeXor(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
        decodedNames[intConstants[2]] = decodeXor(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
        decodedNames[intConstants[3]] = decryptBlowfish(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);
        decodedNames[intConstants[4]] = decryptDes(encodedParts[intConstants[8]], encodedParts[intConstants[9]]);
        decodedNames[intConstants[5]] = decryptBlowfish(encodedParts[intConstants[10]], encodedParts[intConstants[11]]);
        decodedNames[intConstants[6]] = decryptBlowfish(encodedParts[intConstants[12]], encodedParts[intConstants[13]]);
        decodedNames[intConstants[7]] = decryptBlowfish(encodedParts[intConstants[14]], encodedParts[intConstants[15]]);
        decodedNames[intConstants[8]] = decryptDes(encodedParts[intConstants[16]], encodedParts[intConstants[17]]);
        decodedNames[intConstants[9]] = decryptBlowfish(encodedParts[intConstants[18]], encodedParts[intConstants[19]]);
        decodedNames[intConstants[10]] = decryptBlowfish(encodedParts[intConstants[20]], encodedParts[intConstants[21]]);
        // Dropped after use, so a second call would throw NullPointerException.
        encodedParts = null;
    }

    private CookieHeaderNames() {
    }

    private static void initIntConstants() {
        intConstants = new int[22];
        // Evaluates to 0: both XORs give 5, and 5 & ~5 is 0.
        intConstants[0] = (155 ^ 158) & ~(187 ^ 190);
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 7;
        intConstants[8] = 8;
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 11;
        intConstants[12] = 12;
        intConstants[13] = 13;
        intConstants[14] = 14;
        intConstants[15] = 15;
        // Evaluates to 16.
        intConstants[16] = 1 << (2 << 1);
        intConstants[17] = 17;
        intConstants[18] = 18;
        intConstants[19] = 19;
        intConstants[20] = 20;
        intConstants[21] = 21;
    }
}
