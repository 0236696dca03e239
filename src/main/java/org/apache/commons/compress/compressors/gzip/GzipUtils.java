/*
 * Maps file names between their compressed and uncompressed forms by passing every public call to
 * one shared FileNameUtil built during class initialization. Setup runs in a fixed order.
 * initConstants fills an integer index table, loadEncodedStrings cuts Base64 segments out of the
 * class's source file name, and decodeStrings turns pairs of those segments into plain strings
 * with Blowfish, DES or a repeating-key XOR. The static block then pairs the decoded strings into
 * an insertion-ordered map, which goes to FileNameUtil's constructor together with one more
 * decoded string.
 */
package org.apache.commons.compress.compressors.gzip;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.compress.compressors.FileNameUtil;

/**
 * Non-instantiable holder whose state is all static and settled once class initialization
 * completes.
 */
public class GzipUtils {
    /**
     * Assigned only as the last step of the static block; any exception thrown earlier in that
     * block leaves the class failing to initialize, so the public methods become unreachable.
     */
    private static final FileNameUtil fileNameUtil;
    /**
     * Index table read by every other step, including the decrypt helpers, so it must be filled
     * before anything else runs.
     */
    private static int[] constants;
    /**
     * Segments read in adjacent pairs of ciphertext and key by decodeStrings, then set to null.
     */
    private static String[] encodedStrings;
    /**
     * Decoded plain strings, sized from constants[23] and addressed everywhere through the
     * constants table.
     */
    private static String[] strings;

    static {
        // The order of these three calls is required: the later two index through constants, and
        // decodeStrings reads encodedStrings, so swapping any two of them hits a null array.
        initConstants();
        loadEncodedStrings();
        decodeStrings();
        // LinkedHashMap keeps entries in put order, and a repeated key would replace the earlier
        // value instead of adding an entry.
        final Map<String, String> map = new LinkedHashMap<String, String>();
        // Each put takes the string at constants[2k] as key and the one at constants[2k+1] as
        // value, for k running through the eleven calls below.
        map.put(GzipUtils.strings[GzipUtils.constants[0]], GzipUtils.strings[GzipUtils.constants[1]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[2]], GzipUtils.strings[GzipUtils.constants[3]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[4]], GzipUtils.strings[GzipUtils.constants[5]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[6]], GzipUtils.strings[GzipUtils.constants[7]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[8]], GzipUtils.strings[GzipUtils.constants[9]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[10]], GzipUtils.strings[GzipUtils.constants[11]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[12]], GzipUtils.strings[GzipUtils.constants[13]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[14]], GzipUtils.strings[GzipUtils.constants[15]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[16]], GzipUtils.strings[GzipUtils.constants[17]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[18]], GzipUtils.strings[GzipUtils.constants[19]]);
        "".length();
        map.put(GzipUtils.strings[GzipUtils.constants[20]], GzipUtils.strings[GzipUtils.constants[21]]);
        "".length();
        // The string at constants[22] is the second constructor argument, next to the completed
        // map.
        fileNameUtil = new FileNameUtil(map, GzipUtils.strings[GzipUtils.constants[22]]);
    }

    /**
     * Base64-decodes the text and decrypts it with Blowfish, keyed by the MD5 digest of the
     * password's UTF-8 bytes, using the provider's default mode and padding for "Blowfish". On any
     * exception it prints the stack trace and returns null, so the caller receives null instead of
     * an error.
     */
    private static String decryptBlowfish(final String encoded, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is passed as the cipher's operation mode.
            cipher.init(GzipUtils.constants[2], key);
            // The steps run in order: UTF-8 bytes, then Base64 decoding, then decryption, then
            // reading the result as UTF-8. A wrong key or corrupted input ends up in the catch
            // block.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Answers through the shared FileNameUtil, so the result depends entirely on the map and
     * default string built at initialization.
     */
    public static boolean isCompressedFilename(final String fileName) {
        return GzipUtils.fileNameUtil.isCompressedFilename(fileName);
    }

    private GzipUtils() {
        super();
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

    /**
     * Works like decryptBlowfish but uses DES. Arrays.copyOf cuts the MD5 digest to constants[8]
     * bytes to form the key, and a failure likewise prints the trace and returns null.
     */
    private static String decryptDes(final String input, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), GzipUtils.constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(GzipUtils.constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Passes straight through to the FileNameUtil built in the static block.
     */
    public static String getUncompressedFilename(final String fileName) {
        return GzipUtils.fileNameUtil.getUncompressedFilename(fileName);
    }

    /**
     * Fills each slot of strings from one ciphertext and key pair, with the cipher fixed per slot.
     * Because encodedStrings is cleared at the end, this can run only once, and a second call
     * would throw NullPointerException.
     */
    private static void decodeStrings() {
        GzipUtils.strings = new String[GzipUtils.constants[23]];
        GzipUtils.strings[GzipUtils.constants[0]] = decryptBlowfish(GzipUtils.encodedStrings[GzipUtils.constants[0]], GzipUtils.encodedStrings[GzipUtils.constants[1]]);
        GzipUtils.strings[GzipUtils.constants[1]] = decryptDes(GzipUtils.encodedStrings[GzipUtils.constants[2]], GzipUtils.encodedStrings[GzipUtils.constants[3]]);
        GzipUtils.strings[GzipUtils.constants[2]] = decryptBlowfish(GzipUtils.encodedStrings[GzipUtils.constants[4]], GzipUtils.encodedStrings[GzipUtils.constants[5]]);
        GzipUtils.strings[GzipUtils.constants[3]] = decryptDes(GzipUtils.encodedStrings[GzipUtils.constants[6]], GzipUtils.encodedStrings[GzipUtils.constants[7]]);
        GzipUtils.strings[GzipUtils.constants[4]] = decryptBlowfish(GzipUtils.encodedStrings[GzipUtils.constants[8]], GzipUtils.encodedStrings[GzipUtils.constants[9]]);
        GzipUtils.strings[GzipUtils.constants[5]] = decryptXor(GzipUtils.encodedStrings[GzipUtils.constants[10]], GzipUtils.encodedStrings[GzipUtils.constants[11]]);
        GzipUtils.strings[GzipUtils.constants[6]] = decryptDes(GzipUtils.encodedStrings[GzipUtils.constants[12]], GzipUtils.encodedStrings[GzipUtils.constants[13]]);
        GzipUtils.strings[GzipUtils.constants[7]] = decryptXor(GzipUtils.encodedStrings[GzipUtils.constants[14]], GzipUtils.encodedStrings[GzipUtils.constants[15]]);
        GzipUtils.strings[GzipUtils.constants[8]] = decryptBlowfish(GzipUtils.encodedStrings[GzipUtils.constants[16]], GzipUtils.encodedStrings[GzipUtils.constants[17]]);
        GzipUtils.strings[GzipUtils.constants[9]] = decryptDes(GzipUtils.encodedStrings[GzipUtils.constants[18]], GzipUtils.encodedStrings[GzipUtils.constants[19]]);
        GzipUtils.strings[GzipUtils.constants[10]] = decryptBlowfish(GzipUtils.encodedStrings[GzipUtils.constants[20]], GzipUtils.encodedStrings[GzipUtils.constants[21]]);
        GzipUtils.strings[GzipUtils.constants[11]] = decryptDes(GzipUtils.encodedStrings[GzipUtils.constants[22]], GzipUtils.encodedStrings[GzipUtils.constants[23]]);
        GzipUtils.strings[GzipUtils.constants[12]] = decryptDes(GzipUtils.encodedStrings[GzipUtils.constants[24]], GzipUtils.encodedStrings[GzipUtils.constants[25]]);
        GzipUtils.strings[GzipUtils.constants[13]] = decryptDes(GzipUtils.encodedStrings[GzipUtils.constants[26]], GzipUtils.encodedStrings[GzipUtils.constants[27]]);
        GzipUtils.strings[GzipUtils.constants[14]] = decryptXor(GzipUtils.encodedStrings[GzipUtils.constants[28]], GzipUtils.encodedStrings[GzipUtils.constants[29]]);
        GzipUtils.strings[GzipUtils.constants[15]] = decryptBlowfish(GzipUtils.encodedStrings[GzipUtils.constants[30]], GzipUtils.encodedStrings[GzipUtils.constants[31]]);
        GzipUtils.strings[GzipUtils.constants[16]] = decryptDes(GzipUtils.encodedStrings[GzipUtils.constants[32]], GzipUtils.encodedStrings[GzipUtils.constants[33]]);
        GzipUtils.strings[GzipUtils.constants[17]] = decryptBlowfish(GzipUtils.encodedStrings[GzipUtils.constants[34]], GzipUtils.encodedStrings[GzipUtils.constants[35]]);
        GzipUtils.strings[GzipUtils.constants[18]] = decryptDes(GzipUtils.encodedStrings[GzipUtils.constants[36]], GzipUtils.encodedStrings[GzipUtils.constants[37]]);
        GzipUtils.strings[GzipUtils.constants[19]] = decryptBlowfish(GzipUtils.encodedStrings[GzipUtils.constants[38]], GzipUtils.encodedStrings[GzipUtils.constants[39]]);
        GzipUtils.strings[GzipUtils.constants[20]] = decryptXor(GzipUtils.encodedStrings[GzipUtils.constants[40]], GzipUtils.encodedStrings[GzipUtils.constants[41]]);
        GzipUtils.strings[GzipUtils.constants[21]] = decryptBlowfish(GzipUtils.encodedStrings[GzipUtils.constants[42]], GzipUtils.encodedStrings[GzipUtils.constants[43]]);
        GzipUtils.strings[GzipUtils.constants[22]] = decryptXor(GzipUtils.encodedStrings[GzipUtils.constants[44]], GzipUtils.encodedStrings[GzipUtils.constants[45]]);
        // Drops the segments once every slot is filled. Only strings is kept after this.
        GzipUtils.encodedStrings = null;
    }

    /**
     * Every entry is a constant expression built from string lengths, XOR, shifts and arithmetic,
     * where " ".length() is 1 and "   ".length() is 3. Java precedence matters when editing: + and
     * - bind before <<, which binds before & and ^. So a << b ^ c shifts first and then XORs, and
     * x + y ^ z adds first.
     */
    private static void initConstants() {
        (GzipUtils.constants = new int[46])[0] = (0xF2 ^ 0xB1 ^ (0x53 ^ 0x5E) << " ".length()) & ((0xA9 ^ 0xB8) << " ".length() ^ (0xCE ^ 0xB5) ^ -" ".length());
        GzipUtils.constants[1] = " ".length();
        GzipUtils.constants[2] = " ".length() << " ".length();
        GzipUtils.constants[3] = "   ".length();
        GzipUtils.constants[4] = " ".length() << (" ".length() << " ".length());
        GzipUtils.constants[5] = 0x91 ^ 0x94;
        GzipUtils.constants[6] = "   ".length() << " ".length();
        GzipUtils.constants[7] = (0xAE ^ 0xB9) << "   ".length() ^ 137 + 94 - 55 + 15;
        GzipUtils.constants[8] = " ".length() << "   ".length();
        GzipUtils.constants[9] = 0x28 ^ 0x21;
        GzipUtils.constants[10] = (41 + 5 - -86 + 1 ^ " ".length() << (6 ^ 1)) << " ".length();
        GzipUtils.constants[11] = 0x11 ^ 0x1A;
        GzipUtils.constants[12] = "   ".length() << (" ".length() << " ".length());
        GzipUtils.constants[13] = 0x5D ^ 0x62 ^ (0x7C ^ 0x65) << " ".length();
        GzipUtils.constants[14] = (0x63 ^ 0x64) << " ".length();
        GzipUtils.constants[15] = 0x30 ^ 0x29 ^ (0x7A ^ 0x71) << " ".length();
        GzipUtils.constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        GzipUtils.constants[17] = 0x48 ^ 0x59;
        GzipUtils.constants[18] = (0x64 ^ 0x6D) << " ".length();
        GzipUtils.constants[19] = 0x7E ^ 0x6D;
        GzipUtils.constants[20] = (0x6F ^ 0x6A) << (" ".length() << " ".length());
        GzipUtils.constants[21] = (0x4A ^ 0x13) << " ".length() ^ 107 + 54 - 25 + 31;
        GzipUtils.constants[22] = (0x6F ^ 0x64) << " ".length();
        GzipUtils.constants[23] = " ".length() << ("   ".length() << " ".length()) ^ (0x65 ^ 0x32);
        GzipUtils.constants[24] = "   ".length() << "   ".length();
        GzipUtils.constants[25] = 0x37 ^ 0x2E;
        GzipUtils.constants[26] = (0x42 ^ 0x4F) << " ".length();
        GzipUtils.constants[27] = (0x1E ^ 0x25) << " ".length() ^ (0x14 ^ 0x79);
        GzipUtils.constants[28] = (0x4B ^ 0x4C) << (" ".length() << " ".length());
        GzipUtils.constants[29] = (0xE1 ^ 0xBC) << " ".length() ^ 156 + 85 - 104 + 30;
        GzipUtils.constants[30] = (0xBF ^ 0xB0) << " ".length();
        GzipUtils.constants[31] = 45 + 19 - -13 + 92 ^ (0xF0 ^ 0xAB) << " ".length();
        GzipUtils.constants[32] = " ".length() << (15 + 115 - 98 + 145 ^ (0x2D ^ 0) << (" ".length() << " ".length()));
        GzipUtils.constants[33] = (0x91 ^ 0x8E) << (" ".length() << " ".length()) ^ (0x20 ^ 0x7D);
        GzipUtils.constants[34] = (0x9E ^ 0x8F) << " ".length();
        GzipUtils.constants[35] = 0xBD ^ 0x9E;
        GzipUtils.constants[36] = ((0x4C ^ 0x5B) << "   ".length() ^ 161 + 146 - 260 + 130) << (" ".length() << " ".length());
        GzipUtils.constants[37] = (0x6C ^ 0x69) << " ".length() ^ (0x2A ^ 5);
        GzipUtils.constants[38] = (0xAD ^ 0xBE) << " ".length();
        GzipUtils.constants[39] = 0x27 ^ 0x52 ^ (0x7C ^ 0x55) << " ".length();
        GzipUtils.constants[40] = ((0xBE ^ 0xB5) << (" ".length() << " ".length()) ^ (0x42 ^ 0x6B)) << "   ".length();
        GzipUtils.constants[41] = (0x3E ^ 9) << " ".length() ^ (0xF8 ^ 0xBF);
        GzipUtils.constants[42] = (0xA2 ^ 0xB7) << " ".length();
        GzipUtils.constants[43] = 0x5F ^ 0x74;
        GzipUtils.constants[44] = (0x7C ^ 1 ^ (0xB2 ^ 0x89) << " ".length()) << (" ".length() << " ".length());
        GzipUtils.constants[45] = 162 + 74 - 218 + 165 ^ (0x7D ^ 0x30) << " ".length();
    }

    /**
     * Base64-decodes the text, reads it as UTF-8, then XORs each character with a key character
     * chosen by keyIndex modulo the key length. Empty encoded text gives an empty result. An empty
     * key makes the modulo divide by zero and throw ArithmeticException, which is not caught here.
     */
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = GzipUtils.constants[0];
        for (final char c : encoded.toCharArray()) {
            // Successive characters use successive key characters and wrap around, so with a
            // three-character key the fourth character reuses the key character of the first.
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (-" ".length() != -" ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // The encoded strings are carried in this class's source file name, between marker characters.
    private static void loadEncodedStrings() {
        // A fresh exception's stack trace gives the frame at index constants[0], whose getFileName
        // result supplies the text. StackTraceElement returns null when no file name is recorded,
        // which would make the next line throw.
        final String fileName = new Exception().getStackTrace()[GzipUtils.constants[0]].getFileName();
        GzipUtils.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + GzipUtils.constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Delegates to the shared FileNameUtil, the counterpart of getUncompressedFilename.
     */
    public static String getCompressedFilename(final String fileName) {
        return GzipUtils.fileNameUtil.getCompressedFilename(fileName);
    }
}
