/*
 * Builds a resource bundle that lists public holidays, using ICU's fixed SimpleHoliday and
 * EasterHoliday entries plus three SimpleHoliday entries created here, all stored under one key. A
 * static initializer first computes an integer table, then reads cipher texts and keys from the
 * source file name in a stack trace. It decodes those with XOR or Blowfish and uses the results as
 * holiday names and as the bundle key. The steps must run in this order, because each one reads
 * what the one before it produced.
 */
package com.ibm.icu.impl.data;

import com.ibm.icu.util.EasterHoliday;
import com.ibm.icu.util.Holiday;
import com.ibm.icu.util.SimpleHoliday;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HolidayBundle_de_DE extends ListResourceBundle {

    /**
     * Single-row table that pairs the decoded key with the holiday array; getContents returns it.
     */
    private static final Object[][] fContents;

    /**
     * Each slot is filled once during class initialization, at an index taken from constants.
     */
    private static final Holiday[] fHolidays;
    /**
     * Decoded text that names the three custom holidays and serves as the bundle key.
     */
    private static String[] decodedStrings;
    /**
     * Array sizes, indices and SimpleHoliday arguments; every other step reads this table.
     */
    private static int[] constants;

    /**
     * Fragments split out of the file name; they are dropped after decoding.
     */
    private static String[] encodedStrings;

    static {
     
        // Must run first, since loading, decoding and array building all index constants.
        initConstants();

        loadEncodedStrings();
        initDecodedStrings();

        // If any later index reaches this length, class initialization fails with
        // ArrayIndexOutOfBoundsException.
        fHolidays = new Holiday[constants[0]];
        fHolidays[constants[1]] = SimpleHoliday.NEW_YEARS_DAY;
        fHolidays[constants[2]] = SimpleHoliday.MAY_DAY;

        // The names come from decodedStrings, so initDecodedStrings must already have run.
        fHolidays[constants[3]] = new SimpleHoliday(constants[4], constants[5], constants[6], decodedStrings[constants[1]]);
        fHolidays[constants[7]] = new SimpleHoliday(constants[8], constants[7], constants[1], decodedStrings[constants[2]]);
        fHolidays[constants[6]] = SimpleHoliday.ALL_SAINTS_DAY;

        fHolidays[constants[4]] = new SimpleHoliday(constants[9], constants[10], constants[1], decodedStrings[constants[3]]);
        fHolidays[constants[11]] = SimpleHoliday.CHRISTMAS;
        fHolidays[constants[12]] = SimpleHoliday.BOXING_DAY;
 
        fHolidays[constants[13]] = EasterHoliday.GOOD_FRIDAY;
        fHolidays[constants[8]] = EasterHoliday.EASTER_SUNDAY;
        fHolidays[constants[9]] = EasterHoliday.EASTER_MONDAY;
        fHolidays[constants[14]] = EasterHoliday.ASCENSION;
        fHolidays[constants[15]] = EasterHoliday.WHIT_SUNDAY;
        fHolidays[constants[16]] = EasterHoliday.WHIT_MONDAY;

        // The decoded key maps to the whole holiday array as one value.
        fContents = new Object[][] {
            { decodedStrings[constants[7]], fHolidays }
        };
    }

    /**
     * Each value is computed from literals and from the lengths of " " (1) and "   " (3), so the
     * table is the same on every load.
     */
    private static void initConstants() {
        constants = new int[17];

        constants[0] = ((0x4c ^ 0x45) << (" ".length() << (" ".length() << " ".length())) ^ 69 + 137 - 179 + 124)
                << " ".length();
        constants[1] = (0x68 ^ 0xd ^ (0x1a ^ 7) << (" ".length() << " ".length())) << " ".length() & (((0xe0 ^ 0xc1)
                << (" ".length() << " ".length()) ^ 80 + 91 - 63 + 41) << " ".length() ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = (0xb6^0xbb)<< " ".length()^(0xab^0xb4);
        constants[5] = 0x11^0x3e^" ".length()<<(0x72^0x77);
        constants[6] = " ".length() << (" ".length() << " ".length());
        constants[7] = "   ".length();
        constants[8] = 0x9d^0x94;
        constants[9] = (0x19^0x26^(0x24^0x39)<<" ".length())<< " ".length();
        constants[10] = ((0x48 ^ 5) << " ".length() ^ 117 + 48 - 35 + 17) << " ".length();
        constants[11] = "   ".length() << " ".length();
        constants[12] = (0xf4^0xc5)<<(" ".length()<<" ".length())^0x17+0x4e-0xa+0x68;
        constants[13] = " ".length() << "   ".length();
        constants[14] = (0x9d ^ 0x98) << (" ".length() << " ".length()) ^ (0xc ^ 0x13);
        constants[15] = "   ".length() << (" ".length() << " ".length());
        constants[16] = (0x59^0x52)<<(" ".length()<<(" ".length()<<" ".length()))^0x20+0xba-0x24+0x7;
    }

    // The encoded strings are taken from this class's own source file name.
    private static void loadEncodedStrings() {
        // Reads the source file name from a stack frame, which needs the class to be compiled with
        // source file information.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        // -~x equals x+1; the text between the first "ä" (plus that offset) and the last "ü" is
        // split on "ö".
        encodedStrings = fileName.substring(fileName.indexOf("ä") + -~constants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    
    /**
     * Reads encodedStrings in pairs of cipher text and key; the first pair is XOR-decoded and the
     * other three use Blowfish.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[constants[6]];
        decodedStrings[constants[1]] = decodeXor(encodedStrings[constants[1]], encodedStrings[constants[2]]);
        decodedStrings[constants[2]] = decryptBlowfish(encodedStrings[constants[3]], encodedStrings[constants[7]]);
        decodedStrings[constants[3]] = decryptBlowfish(encodedStrings[constants[6]], encodedStrings[constants[4]]);
        decodedStrings[constants[7]] = decryptBlowfish(encodedStrings[constants[11]], encodedStrings[constants[12]]);
        encodedStrings = null;
    }
    
    /**
     * Base64-decodes the input, then XORs each character with a key character; the index rises by
     * one per character and wraps with modulo, so a three-char key repeats every three characters.
     */
    private static String decodeXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        for (char c : encrypted.toCharArray()) {
            decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
        }
        return String.valueOf(decrypted);
    }
    
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            // The MD5 digest gives a 16-byte Blowfish key from the key string's UTF-8 bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // The cipher mode comes from constants[3].
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
    
    /**
     * Returns the shared array itself, so every caller sees the same table.
     */
    @Override
    public synchronized Object[][] getContents() {
        return fContents;
    }
}
