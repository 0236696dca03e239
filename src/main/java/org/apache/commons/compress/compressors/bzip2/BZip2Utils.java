/*
 * Builds the bzip2 file-name suffix rules at class load and exposes them through three static
 * methods that forward to one shared FileNameUtil. The static initializer fills a lookup table of
 * small integers, takes the encoded parts from the source file name reported by the stack trace,
 * and turns each (data, key) pair into a string using Blowfish, DES or a repeating-key XOR. Five
 * pairs of those strings become a compressed-to-uncompressed suffix map, and an eleventh string is
 * passed in with it. The steps must run in that order, because each one reads state that the one
 * before it set.
 */
package org.apache.commons.compress.compressors.bzip2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.compress.compressors.FileNameUtil;

public abstract class BZip2Utils
{
    /**
     * Holds 0 to 21, so indexTable[k] == k; for example, [7] is (1 << 7) ^ 135 = 128 ^ 135 = 7.
     * The cipher mode, DES key length and every array position below read from it.
     */
    private static int[] indexTable;
    /**
     * Assigned once, as the last step of the static initializer; all public methods read it.
     */
    private static final FileNameUtil fileNameUtil;
    /**
     * Twenty-two entries in (data, key) order; part 2k is decoded with key part 2k+1. It is set to
     * null once decoding is finished.
     */
    private static String[] encodedParts;
    /**
     * Eleven decoded strings; entries 0 to 9 form the suffix pairs and entry 10 is the extra
     * FileNameUtil argument.
     */
    private static String[] decodedStrings;

    /**
     * The JVM runs the static initializer before this first call, so the delegate is always set
     * here.
     */
    public static boolean isCompressedFilename(final String name) {
        return BZip2Utils.fileNameUtil.isCompressedFilename(name);
    }

    public static String getCompressedFilename(final String s) {
        return BZip2Utils.fileNameUtil.getCompressedFilename(s);
    }

    private BZip2Utils() {
        super();
    }

    /**
     * Uses the 16-byte MD5 digest of the key as the Blowfish key and mode 2, which is
     * Cipher.DECRYPT_MODE. On any exception it prints the trace and returns null, and that null
     * then goes into decodedStrings and the suffix map.
     */
    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(BZip2Utils.indexTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // The encoded parts are carried in the source file name between the marker characters
    private static void loadEncodedParts() {
        // Frame 0 is this method itself, so the file name is this class's source file.
        final String fileName = new Exception().getStackTrace()[BZip2Utils.indexTable[0]].getFileName();
        final int i = fileName.indexOf("ä");
        final int j = fileName.lastIndexOf("ü");
        // The added 1 skips the marker character itself; the text up to the last closing marker is
        // split on the separator.
        BZip2Utils.encodedParts = fileName.substring(i + BZip2Utils.indexTable[1], j).split("ö");
    }

    /**
     * Cuts the MD5 digest to 8 bytes with copyOf(..., 8), the DES key size, then decrypts (mode 2)
     * like decryptBlowfish, with the same null result on failure.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), BZip2Utils.indexTable[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BZip2Utils.indexTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String getUncompressedFilename(final String s) {
        return BZip2Utils.fileNameUtil.getUncompressedFilename(s);
    }

    private static boolean isLessThan(final int i, final int j) {
        return i < j;
    }

    // Each entry ends up holding its own index
    private static void initIndexTable() {
        (indexTable = new int[22])[0] = ((0x50 ^ 0x5F) << BZip2Utils.indexTable[1] & ~((0x18 ^ 0x17) << BZip2Utils.indexTable[1]));
        // Entry 1 must be set before the later lines, because they shift by it.
        BZip2Utils.indexTable[1] = " ".length();
        BZip2Utils.indexTable[2] = BZip2Utils.indexTable[1] << BZip2Utils.indexTable[1];
        BZip2Utils.indexTable[3] = (BZip2Utils.indexTable[1] + BZip2Utils.indexTable[1]) + BZip2Utils.indexTable[1];
        BZip2Utils.indexTable[4] = BZip2Utils.indexTable[1] << (BZip2Utils.indexTable[1] << BZip2Utils.indexTable[1]);
        BZip2Utils.indexTable[5] = (0x97 ^ 0x92);
        BZip2Utils.indexTable[6] = (BZip2Utils.indexTable[1] + BZip2Utils.indexTable[1]) + BZip2Utils.indexTable[1] << BZip2Utils.indexTable[1];
        BZip2Utils.indexTable[7] = BZip2Utils.indexTable[1] << (0x38 ^ 0x3F) ^ 92 + 118 - 131 + 56;
        BZip2Utils.indexTable[8] = BZip2Utils.indexTable[1] << ((BZip2Utils.indexTable[1] + BZip2Utils.indexTable[1]) + BZip2Utils.indexTable[1]);
        BZip2Utils.indexTable[9] = (0xA0 ^ 0xA9);
        BZip2Utils.indexTable[10] = (0x30 ^ 0x35) << BZip2Utils.indexTable[1];
        BZip2Utils.indexTable[11] = (0x8E ^ 0x85);
        BZip2Utils.indexTable[12] = (BZip2Utils.indexTable[1] + BZip2Utils.indexTable[1]) + BZip2Utils.indexTable[1] << (BZip2Utils.indexTable[1] << BZip2Utils.indexTable[1]);
        BZip2Utils.indexTable[13] = (0x8D ^ 0x80);
        BZip2Utils.indexTable[14] = (0xB4 ^ 0xB3) << BZip2Utils.indexTable[1];
        BZip2Utils.indexTable[15] = (0xF5 ^ 0xA8) ^ (0x83 ^ 0xAA) << BZip2Utils.indexTable[1];
        BZip2Utils.indexTable[16] = BZip2Utils.indexTable[1] << (BZip2Utils.indexTable[1] << (BZip2Utils.indexTable[1] << BZip2Utils.indexTable[1]));
        BZip2Utils.indexTable[17] = (0x2F ^ 0x3E);
        BZip2Utils.indexTable[19] = (0x2F ^ 0x3C);
        BZip2Utils.indexTable[21] = (0x3A ^ 0x2F);
        BZip2Utils.indexTable[18] = ((0x47 ^ 0x2C) ^ (0x2A ^ 0x1B) << BZip2Utils.indexTable[1]) << BZip2Utils.indexTable[1];
        // 17 << 3 = 136, 136 ^ 141 = 5, 5 << 2 = 20.
        BZip2Utils.indexTable[20] = (((0xD4 ^ 0xC5) << BZip2Utils.indexTable[3]) ^ 48 + 65 - 19 + 47) << (BZip2Utils.indexTable[1] << BZip2Utils.indexTable[1]);
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String encoded, final String s) {
        // The decoded bytes are read as UTF-8 before the XOR, so it works on chars, not bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = s.toCharArray();
        int keyIndex = BZip2Utils.indexTable[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int n = BZip2Utils.indexTable[0];
        while (isLessThan(n, length)) {
            final char c = chars[n];
            // The key repeats: with a 3-char key, data char 4 uses key char 4 % 3 = 1. An empty
            // key makes the modulo divide by zero and throw ArithmeticException if the data is not
            // empty.
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++n;
        }
        return String.valueOf(stringBuilder);
    }

    static {
        // Must come first, since every later index and the cipher mode come from the table.
        initIndexTable();
        loadEncodedParts();
        // 11 slots: five suffix pairs plus one extra string.
        BZip2Utils.decodedStrings = new String[BZip2Utils.indexTable[11]];
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[0]] = decryptBlowfish(BZip2Utils.encodedParts[BZip2Utils.indexTable[0]], BZip2Utils.encodedParts[BZip2Utils.indexTable[1]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[1]] = decodeXor(BZip2Utils.encodedParts[BZip2Utils.indexTable[2]], BZip2Utils.encodedParts[BZip2Utils.indexTable[3]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[2]] = decodeXor(BZip2Utils.encodedParts[BZip2Utils.indexTable[4]], BZip2Utils.encodedParts[BZip2Utils.indexTable[5]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[3]] = decodeXor(BZip2Utils.encodedParts[BZip2Utils.indexTable[6]], BZip2Utils.encodedParts[BZip2Utils.indexTable[7]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[4]] = decryptBlowfish(BZip2Utils.encodedParts[BZip2Utils.indexTable[8]], BZip2Utils.encodedParts[BZip2Utils.indexTable[9]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[5]] = decryptDes(BZip2Utils.encodedParts[BZip2Utils.indexTable[10]], BZip2Utils.encodedParts[BZip2Utils.indexTable[11]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[6]] = decodeXor(BZip2Utils.encodedParts[BZip2Utils.indexTable[12]], BZip2Utils.encodedParts[BZip2Utils.indexTable[13]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[7]] = decryptDes(BZip2Utils.encodedParts[BZip2Utils.indexTable[14]], BZip2Utils.encodedParts[BZip2Utils.indexTable[15]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[8]] = decryptBlowfish(BZip2Utils.encodedParts[BZip2Utils.indexTable[16]], BZip2Utils.encodedParts[BZip2Utils.indexTable[17]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[9]] = decryptBlowfish(BZip2Utils.encodedParts[BZip2Utils.indexTable[18]], BZip2Utils.encodedParts[BZip2Utils.indexTable[19]]);
        BZip2Utils.decodedStrings[BZip2Utils.indexTable[10]] = decryptBlowfish(BZip2Utils.encodedParts[BZip2Utils.indexTable[20]], BZip2Utils.encodedParts[BZip2Utils.indexTable[21]]);
        // After this line the encoded parts are no longer reachable from the class.
        BZip2Utils.encodedParts = null;
        // LinkedHashMap keeps the pairs in the order they are put; a repeated key would take the
        // later value.
        final Map<String, String> suffixes = new LinkedHashMap<>();
        suffixes.put(BZip2Utils.decodedStrings[BZip2Utils.indexTable[0]], BZip2Utils.decodedStrings[BZip2Utils.indexTable[1]]);
        suffixes.put(BZip2Utils.decodedStrings[BZip2Utils.indexTable[2]], BZip2Utils.decodedStrings[BZip2Utils.indexTable[3]]);
        suffixes.put(BZip2Utils.decodedStrings[BZip2Utils.indexTable[4]], BZip2Utils.decodedStrings[BZip2Utils.indexTable[5]]);
        suffixes.put(BZip2Utils.decodedStrings[BZip2Utils.indexTable[6]], BZip2Utils.decodedStrings[BZip2Utils.indexTable[7]]);
        suffixes.put(BZip2Utils.decodedStrings[BZip2Utils.indexTable[8]], BZip2Utils.decodedStrings[BZip2Utils.indexTable[9]]);
        // Assigning the final field last means it is built only from the finished map.
        fileNameUtil = new FileNameUtil(suffixes, BZip2Utils.decodedStrings[BZip2Utils.indexTable[10]]);
    }
}
