package com.ibm.icu.impl.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HolidayBundle_el extends ListResourceBundle {
    private static final Object[][] fContents;
    private static int[] indices;
    private static String[] encodedParts;
    private static String[] decodedStrings;

    static {
        initIndices();
        readSourceFileParts();
        initStrings();

        final Object[][] objArray = new Object[indices[0]][];

        objArray[indices[1]] = new Object[] { decodedStrings[indices[1]], decodedStrings[indices[3]] };
        objArray[indices[3]] = new Object[] { decodedStrings[indices[2]], decodedStrings[indices[4]] };
        objArray[indices[2]] = new Object[] { decodedStrings[indices[5]], decodedStrings[indices[6]] };
        objArray[indices[4]] = new Object[] { decodedStrings[indices[7]], decodedStrings[indices[8]] };
        objArray[indices[5]] = new Object[] { decodedStrings[indices[9]], decodedStrings[indices[10]] };
        objArray[indices[6]] = new Object[] { decodedStrings[indices[11]], decodedStrings[indices[0]] };
        objArray[indices[7]] = new Object[] { decodedStrings[indices[12]], decodedStrings[indices[13]] };
        objArray[indices[8]] = new Object[] { decodedStrings[indices[14]], decodedStrings[indices[15]] };
        objArray[indices[9]] = new Object[] { decodedStrings[indices[16]], decodedStrings[indices[17]] };
        objArray[indices[10]] = new Object[] { decodedStrings[indices[18]], decodedStrings[indices[19]] };
        objArray[indices[11]] = new Object[] { decodedStrings[indices[20]], decodedStrings[indices[21]] };

        fContents = objArray;
    }

    @Override
    public synchronized Object[][] getContents() {
        return fContents;
    }

    private static void initIndices() {
        indices = new int[23];
        indices[0] = (0x98 ^ 0xb5) << (1 << 1) ^ 123 + 26 - 14 + 56;
        indices[1] = (121 + 145 - 113 + 2 ^ (0x88 ^ 0xaf) << (1 << 1)) << (1 << 1)
                & (((0xe ^ 0x23) << 1 ^ (0xe5 ^ 0xb8)) << (1 << 1) ^ -1);
        indices[2] = 1 << 1;
        indices[3] = 1;
        indices[4] = 1 << 1 ^ 1;
        indices[5] = 1 << (1 << 1);
        indices[6] = 3 << (0x9a ^ 0x9f) ^ (0x46 ^ 0x23);
        indices[7] = 3 << 1;
        indices[8] = 0x68 ^ 0x6f;
        indices[9] = 1 << 3;
        indices[10] = (0xbb ^ 0xa8) << 1 ^ (6 ^ 0x29);
        indices[11] = (15 ^ 10) << 1;
        indices[12] = 3 << (1 << 1);
        indices[13] = (0xac ^ 0xab) << (1 << 1) ^ (0x39 ^ 0x28);
        indices[14] = (0x2e ^ 0x29 ^ (0xa8 ^ 0xa7) << (1 << 1) & ~((0x8b ^ 0x84) << (1 << 1))) << 1;
        indices[15] = 0x73 ^ 0x68 ^ (7 ^ 2) << (1 << 1);
        indices[16] = 1 << (1 << (1 << 1));
        indices[17] = (0x1e ^ 0x1b) << 1 ^ (0x58 ^ 0x43);
        indices[18] = (0x7b ^ 0x72) << 1;
        indices[19] = 49 + 98 - 88 + 70 ^ (0xf1 ^ 0xb8) << 1;
        indices[20] = ((0x6e ^ 0x69) << 3 ^ (0x5f ^ 0x62)) << (1 << 1);
        indices[21] = 0x9a ^ 0x8f;
        indices[22] = (18 + 104 - 3 + 14 ^ (0xde ^ 0x99) << 1) << 1;
    }
private static String decryptWithHashedKey(String encryptedBase64, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(indices[2], secretKey);
            final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encodedBase64, String key) {
        final String decodedBase64 = new String(Base64.getDecoder().decode(encodedBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = indices[1];
        for (final char ch : decodedBase64.toCharArray()) {
            result.append((char)(ch ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            "".length();
            if (-" ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    // Splits the caller's source file name into the encoded string parts
    private static void readSourceFileParts() {
        final String fileName = new Exception().getStackTrace()[indices[1]].getFileName();

        final String startMarker = "";
        final String sourcePart = fileName.substring(fileName.indexOf(startMarker) + indices[3], fileName.lastIndexOf(""));
        encodedParts = sourcePart.split("");
    }

private static String decryptDes(String encryptedBase64, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), indices[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indices[2], secretKey);
            final byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        decodedStrings = new String[indices[22]];
        decodedStrings[indices[1]] = decryptDes(encodedParts[indices[1]], encodedParts[indices[3]]);
        decodedStrings[indices[3]] = decryptWithHashedKey(encodedParts[indices[2]], encodedParts[indices[4]]);
        decodedStrings[indices[2]] = xorDecode(encodedParts[indices[5]], encodedParts[indices[6]]);
        decodedStrings[indices[4]] = decryptWithHashedKey(encodedParts[indices[7]], encodedParts[indices[8]]);
        decodedStrings[indices[5]] = decryptWithHashedKey(encodedParts[indices[9]], encodedParts[indices[10]]);
        decodedStrings[indices[6]] = decryptDes(encodedParts[indices[11]], encodedParts[indices[0]]);
        decodedStrings[indices[7]] = decryptWithHashedKey(encodedParts[indices[12]], encodedParts[indices[13]]);
        decodedStrings[indices[8]] = decryptDes(encodedParts[indices[14]], encodedParts[indices[15]]);
        decodedStrings[indices[9]] = decryptWithHashedKey(encodedParts[indices[16]], encodedParts[indices[17]]);
        decodedStrings[indices[10]] = decryptWithHashedKey(encodedParts[indices[18]], encodedParts[indices[19]]);
        decodedStrings[indices[11]] = decryptDes(encodedParts[indices[20]], encodedParts[indices[21]]);
        decodedStrings[indices[0]] = xorDecode("", "");
        decodedStrings[indices[12]] = decryptDes("", "");
        decodedStrings[indices[13]] = decryptWithHashedKey("", "");
        decodedStrings[indices[14]] = decryptWithHashedKey("", "");
        decodedStrings[indices[15]] = decryptWithHashedKey("", "");
        decodedStrings[indices[16]] = decryptDes("", "");
        decodedStrings[indices[17]] = decryptDes("", "");
        decodedStrings[indices[18]] = decryptWithHashedKey("", "");
        decodedStrings[indices[19]] = xorDecode("", "");
        decodedStrings[indices[20]] = decryptWithHashedKey("", "");
        decodedStrings[indices[21]] = decryptWithHashedKey("", "");
        encodedParts = null;
    }
}
