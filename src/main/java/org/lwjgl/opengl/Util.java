/*
 * Checks the OpenGL error flag and maps OpenGL error codes to messages. A static initializer first
 * fills an index table, then splits encoded text taken from the source file name, then decodes
 * nine messages with DES, Blowfish or a Base64 XOR scheme into a fixed array.
 * translateGLErrorString looks up that array through the index table, and checkGLError turns any
 * non-zero glGetError result into an OpenGLException.
 */
package org.lwjgl.opengl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Util {

    /**
     * Nine decoded messages, filled once at class load; a slot holds null if its decryption
     * failed.
     */
    private static String[] errorStrings;
    private static int[] intConstants;
    /**
     * Pieces split from the file name, an encoded text followed by its key; dropped once
     * initErrorStrings has used them.
     */
    private static String[] encodedStrings;

    static{
        // Order matters: the other two initializers index through intConstants, and
        // initErrorStrings reads encodedStrings.
        initIntConstants();
        initEncodedStrings();
        initErrorStrings();
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    /**
     * Returns null for any code without a case. Codes 1280 to 1285 map to slots 1 to 6, while 1286
     * takes slot 8 and 32817 takes slot 7.
     */
    public static String translateGLErrorString(int errorCode) {
        switch (errorCode) {
            case 0 ->{
                return errorStrings[intConstants[0]];
            }
            case 1280 ->{
                return errorStrings[intConstants[1]];
            }
            case 1281 ->{
                return errorStrings[intConstants[2]];
            }
            case 1282 ->{
                return errorStrings[intConstants[3]];
            }
            case 1283 ->{
                return errorStrings[intConstants[4]];
            }
            case 1284 ->{
                return errorStrings[intConstants[5]];
            }
            case 1285 ->{
                return errorStrings[intConstants[6]];
            }
            case 1286 ->{
                return errorStrings[intConstants[8]];
            }
            case 32817 ->{
                return errorStrings[intConstants[7]];
            }
        }
        return null;
    }

    private static boolean isNonZero(int value) {
        return (value ^ 0) != 0;
    }

    private static void initErrorStrings() {
        // Nine slots; slot k is decoded from encodedStrings 2k with its key at 2k+1, each by one
        // of three decoders.
        errorStrings = new String[intConstants[9]];
        Util.errorStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        Util.errorStrings[intConstants[1]] = decodeXor(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
        Util.errorStrings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        Util.errorStrings[intConstants[3]] = decryptDes(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
        Util.errorStrings[intConstants[4]] = decodeXor(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        Util.errorStrings[intConstants[5]] = decryptDes(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
        Util.errorStrings[intConstants[6]] = decryptDes(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
        Util.errorStrings[intConstants[7]] = decodeXor(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
        Util.errorStrings[intConstants[8]] = decodeXor(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
        encodedStrings = null;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Blowfish takes the whole 16-byte MD5 digest of the key string as its key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        // Every entry computes to its own index, e.g. entry 11: 165 + 77 - 73 + 34 = 203, and 203
        // ^ (3 << 6) = 203 ^ 192 = 11; entry 0 is 86 & ~86 = 0.
        intConstants = new int[18];
        Util.intConstants[0] = (0x76 ^ 0x5D) << " ".length() & ~((0x13 ^ 0x38) << " ".length());
        Util.intConstants[1] = " ".length();
        Util.intConstants[2] = " ".length() << " ".length();
        Util.intConstants[3] = "   ".length();
        Util.intConstants[4] = " ".length() << (" ".length() << " ".length());
        Util.intConstants[5] = 0x73 ^ 0x76;
        Util.intConstants[6] = "   ".length() << " ".length();
        Util.intConstants[7] = 0x5C ^ 0x5B;
        Util.intConstants[8] = " ".length() << "   ".length();
        Util.intConstants[9] = 0xB9 ^ 0xB0;
        Util.intConstants[10] = (0x61 ^ 0x64) << " ".length();
        Util.intConstants[11] = 165 + 77 - 73 + 34 ^ "   ".length() << ("   ".length() << " ".length());
        Util.intConstants[12] = "   ".length() << (" ".length() << " ".length());
        Util.intConstants[13] = 0x77 ^ 0x7A;
        Util.intConstants[14] = (0x1B ^ 0x1C) << " ".length();
        Util.intConstants[15] = 0x8B ^ 0x84;
        Util.intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        Util.intConstants[17] = (0xA1 ^ 0x86) << (" ".length() << " ".length()) ^ 40 + 33 - -18 + 50;
    }

    // The encoded strings and their keys are stored in the source file name between marker characters.
    private static void initEncodedStrings() {
        // Stack frame 0 is this method, so the name read is that of the source file holding Util.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text from one character past the first ä up to the last ü and splits it on ö;
        // fewer than 18 pieces makes initErrorStrings throw an index error during class loading.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    public static void checkGLError() throws OpenGLException {
        final int errorCode = GL11.glGetError();
        // Any non-zero code throws, including codes translateGLErrorString has no case for.
        if (isNonZero(errorCode)) {
            throw new OpenGLException(errorCode);
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Failures are printed and yield null, so the matching message slot stays null instead
            // of class loading stopping.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        // The Base64 payload is turned back into UTF-8 text first, so the XOR below works on
        // chars, not on raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] encodedChars = encoded.toCharArray();
        for (int length = encodedChars.length, i = intConstants[0]; isLessThan(i, length); ++i) {
            final char c = encodedChars[i];
            // The key repeats: with a 3-char key, char 5 uses key char 5 % 3 = 2. An empty key
            // makes the modulo throw ArithmeticException.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (" ".length() > "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private Util() {
    }
}
