/*
 * Unchecked exceptions for texture checks: a base type with a plain message, plus three nested
 * subtypes whose messages are built from text fragments restored when each class initializes. Each
 * nested class keeps its own static state and runs the same static sequence. It computes small
 * index constants, cuts cipher-text and key pieces out of the source file name recorded for the
 * class, decrypts each pair into decodedStrings, then drops the encoded array. Constructors only
 * read decodedStrings, which the static block has filled before any instance can be built.
 */
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class InsecureTextureException
        extends RuntimeException {
    public InsecureTextureException(String message) {
        super(message);
    }

    public static class WrongTextureOwnerException
            extends InsecureTextureException {
        private final GameProfile expected;
        private final UUID resultId;
        private final String resultName;

        public WrongTextureOwnerException(GameProfile expected,
                                          UUID resultId, String resultName) {
            // The message interleaves all five decoded fragments with the expected profile's id
            // and name and the result id and name. A null expected throws NullPointerException
            // from getId, while a null resultId or resultName prints as "null".
            super(decodedStrings[0] + expected.getId() +
                            decodedStrings[1] + expected.getName() +
                            decodedStrings[2] + resultId +
                            decodedStrings[3] + resultName +
                            decodedStrings[4]);
            this.expected = expected;
            this.resultId = resultId;
            this.resultName = resultName;
        }

        private static String[] encodedStrings;
        private static String[] decodedStrings;

        static {
            // Order matters: the two later steps index intConstants, and initStrings reads the
            // array that loadSourceStrings fills.
            initIntConstants();
            loadSourceStrings();
            initStrings();
        }

        /**
         * Hashes the key's UTF-8 bytes with MD5 into a 16-byte Blowfish key and inits the cipher
         * with intConstants[2] = 2, Cipher.DECRYPT_MODE. It Base64-decodes the text before
         * decrypting. Any failure prints the trace and returns null, which later concatenates into
         * the message as "null".
         */
        private static String decryptBlowfish(String text, String key) {
            try {
                final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                final Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(intConstants[2], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private static String decryptDes(String text, String key) {
            try {
                // Same steps as decryptBlowfish, except the 16-byte MD5 digest is cut to its first
                // intConstants[8] = 8 bytes, the key length DES takes.
                final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
                final Cipher cipher = Cipher.getInstance("DES");
                cipher.init(intConstants[2], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private static void initStrings() {
            decodedStrings = new String[intConstants[5]];
            // Entry i comes from encodedStrings[2i] decrypted with encodedStrings[2i+1] as key, so
            // ten pieces yield five strings. Fewer than ten pieces throw
            // ArrayIndexOutOfBoundsException and fail class initialization.
            decodedStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
            decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
            decodedStrings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
            // Entry 3 is the only one decrypted with DES instead of Blowfish.
            decodedStrings[intConstants[3]] = decryptDes(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
            decodedStrings[intConstants[4]] = decryptBlowfish(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
            encodedStrings = null;
        }

        // The encoded strings and their keys are carried in the source file name, between marker characters.
        private static void loadSourceStrings() {
            // Frame 0 of a freshly created exception is this method, so getFileName gives the
            // source file recorded for this class. Without the closing marker, lastIndexOf gives
            // -1 and substring throws, failing class initialization.
            final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
            encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
        }

        /**
         * Must stay without an initializer: static initializers run in text order, so one here
         * would overwrite the array the earlier static block already filled.
         */
        private static int[] intConstants;

        private static void initIntConstants() {
            intConstants = new int[10];
            // The ten slots evaluate to the indexes 0 through 9 in order. For example, slot 0 is
            // 0x21 & ~0x21 = 0, slot 5 is 0x35 ^ 0x30 = 5, and slot 9 is 0x26 ^ 0x2F = 9.
            intConstants[0] = (0x48 ^ 0x69) & ~(0x7D ^ 0x5C);
            intConstants[1] = " ".length();
            intConstants[2] = " ".length() << " ".length();
            intConstants[3] = "   ".length();
            intConstants[4] = " ".length() << (" ".length() << " ".length());
            intConstants[5] = 0x35 ^ 0x30;
            intConstants[6] = "   ".length() << " ".length();
            intConstants[7] = 0x49 ^ 0x4E;
            intConstants[8] = " ".length() << "   ".length();
            intConstants[9] = 0x26 ^ 0x2F;
        }
    }

    public static class MissingTextureException
            extends InsecureTextureException {
        public MissingTextureException() {
            // intConstants[0] is 0, so this reads the single decoded entry.
            super(decodedStrings[intConstants[0]]);
        }

        private static String[] encodedStrings;
        private static String[] decodedStrings;

        static {
            initIntConstants();
            loadSourceStrings();
            initStrings();
        }

        private static int[] intConstants;

        private static void initIntConstants() {
            intConstants = new int[4];
            // Slot 0 is 0x2E & ~0x2E = 0, since both XORs give 0x17 before the shift. Slot 2 is 8,
            // the DES key length, and slot 3 is 2, the decrypt mode.
            intConstants[0] = (0x15 ^ 0x2) << " ".length() & ~((0xA6 ^ 0xB1) << " ".length());
            intConstants[1] = " ".length();
            intConstants[2] = " ".length() << "   ".length();
            intConstants[3] = " ".length() << " ".length();
        }

        // The encoded strings and their keys are carried in the source file name, between marker characters.
        private static void loadSourceStrings() {
            // Same extraction as in WrongTextureOwnerException; initStrings needs at least two
            // pieces, cipher text then key.
            final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
            encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
        }

        private static String decryptDes(String text, String key) {
            try {
                // The key is the MD5 digest truncated to 8 bytes; any failure prints the trace and
                // yields null.
                final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[2]), "DES");
                final Cipher cipher = Cipher.getInstance("DES");
                cipher.init(intConstants[3], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private static void initStrings() {
            decodedStrings = new String[intConstants[1]];
            // Piece 0 is decrypted with piece 1 as its key, filling the array's only slot.
            decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
            encodedStrings = null;
        }
    }

    public static class OutdatedTextureException
            extends InsecureTextureException {
        private final Date validFrom;
        private final Calendar limit;

        public OutdatedTextureException(Date validFrom, Calendar limit) {
            // The message joins three decoded fragments around validFrom and limit, both rendered
            // through string concatenation; null arguments print as "null".
            super(decodedStrings[intConstants[0]] +
                    validFrom +
                    decodedStrings[intConstants[1]] +
                    limit +
                    decodedStrings[intConstants[2]]);
            this.validFrom = validFrom;
            this.limit = limit;
        }

        private static String[] encodedStrings;
        private static String[] decodedStrings;

        static {
            initIntConstants();
            loadSourceStrings();
            initStrings();
        }

        private static String decryptBlowfish(String text, String key) {
            try {
                final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                final Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(intConstants[2], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private static String decryptDes(String text, String key) {
            try {
                // The DES key is the MD5 digest cut to intConstants[6] = 8 bytes. Both decrypt
                // methods init with intConstants[2] = 2, the decrypt mode.
                final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
                final Cipher cipher = Cipher.getInstance("DES");
                cipher.init(intConstants[2], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (final Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private static void initStrings() {
            decodedStrings = new String[intConstants[3]];
            // Three pairs use three decoders: DES for pieces 0 and 1, Blowfish for 2 and 3, and
            // the XOR decoder for 4 and 5.
            decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
            decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
            decodedStrings[intConstants[2]] = decodeXor(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
            encodedStrings = null;
        }

        // The encoded strings and their keys are carried in the source file name, between marker characters.
        private static void loadSourceStrings() {
            final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
            encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
        }

        private static String decodeXor(String encoded, String key) {
            // Base64-decodes the text and reads the bytes as UTF-8. It then XORs each char with
            // the key char at keyIndex modulo the key length, cycling through the key. With a
            // 3-char key, char 4 uses key char 1. An empty key throws ArithmeticException from the
            // modulo.
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            final StringBuilder sb = new StringBuilder();
            final char[] keyChars = key.toCharArray();
            int keyIndex = intConstants[0];
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int i = intConstants[0];
            while (lessThan(i, length)) {
                final char c = chars[i];
                sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                keyIndex++;
                i++;
                if ("   ".length() <= " ".length()) {
                    return null;
                }
            }
            return String.valueOf(sb);
        }

        private static int[] intConstants;

        private static void initIntConstants() {
            intConstants = new int[7];
            // Slot 0 works out to 0: the left side is 0x09 ^ 0x4A = 0x43, and the right side is
            // 245 ^ 0xB6 ^ -1 = ~0x43. Slot 5 is 0x5B ^ 0x5E = 5, and slot 6 is 8.
            intConstants[0] = (0xBE ^ 0xB7 ^ (0x95 ^ 0xB0) << " ".length()) & (105 + 157 - 212 + 195 ^ (0xCD ^ 0x96) << " ".length() ^ -" ".length());
            intConstants[1] = " ".length();
            intConstants[2] = " ".length() << " ".length();
            intConstants[3] = "   ".length();
            intConstants[4] = " ".length() << (" ".length() << " ".length());
            intConstants[5] = 0x79 ^ 0x22 ^ (0x16 ^ 0x39) << " ".length();
            intConstants[6] = " ".length() << "   ".length();
        }

        private static boolean lessThan(int left, int right) {
            return left < right;
        }
    }
}
