/*
 * Builds a resource bundle whose single entry maps a decrypted key string to an 18-element array
 * of ICU Holiday rules. The static initializer runs in a fixed order: it fills the integer table,
 * splits encoded text out of the class's recorded source file name, and decrypts fifteen strings
 * from it. Each string comes from a consecutive (data, key) pair of encoded parts via XOR,
 * Blowfish or DES. Fourteen of the strings name the constructed holidays and the fifteenth is the
 * bundle key. getContents then hands out the prebuilt table.
 */
package com.ibm.icu.impl.data;

import com.ibm.icu.util.EasterHoliday;
import com.ibm.icu.util.Holiday;
import com.ibm.icu.util.SimpleHoliday;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HolidayBundle_en_US extends ListResourceBundle {
    private static final Object[][] fContents;
    /**
     * Fifteen decrypted strings: indices 0 to 13 are holiday names and index 14 is the bundle key.
     */
    private static String[] holidayNames;
    /**
     * Thirty parts read as consecutive (data, key) pairs, so name i comes from parts 2i and 2i+1;
     * cleared once the names are built.
     */
    private static String[] encodedParts;
    /**
     * Every index and date argument below is read from this table, so it must be filled before
     * anything else in the static block.
     */
    private static int[] intConstants;
    private static final Holiday[] fHolidays;

    static {
        // loadEncodedParts reads intConstants[1] and [2], and initHolidayNames needs both tables,
        // so these three calls cannot be reordered.
        initIntConstants();
        loadEncodedParts();

        initHolidayNames();

        // intConstants[0] is 18, and the indices assigned below are exactly 0 through 17, so every
        // slot is filled.
        Holiday[] holidays = new Holiday[intConstants[0]];
        holidays[intConstants[1]] = SimpleHoliday.NEW_YEARS_DAY;
        // The overload is picked by where the name string sits: integers before it give the date
        // rule, and integers after it give the year bounds.
        holidays[intConstants[2]] = new SimpleHoliday(intConstants[1], intConstants[3], intConstants[4], holidayNames[intConstants[1]], intConstants[5]);
        holidays[intConstants[4]] = new SimpleHoliday(intConstants[2], intConstants[3], intConstants[4], holidayNames[intConstants[2]], intConstants[6]);
        holidays[intConstants[7]] = new SimpleHoliday(intConstants[2], intConstants[8], holidayNames[intConstants[4]], intConstants[9], intConstants[10]);
        // Index 4 here, as intConstants[11] evaluates to 1 << 2.
        holidays[intConstants[11]] = EasterHoliday.GOOD_FRIDAY;
        holidays[intConstants[12]] = EasterHoliday.EASTER_SUNDAY;
        holidays[intConstants[13]] = new SimpleHoliday(intConstants[11], intConstants[14], intConstants[2], holidayNames[intConstants[7]], intConstants[15]);
        holidays[intConstants[16]] = new SimpleHoliday(intConstants[11], intConstants[17], intConstants[18], holidayNames[intConstants[11]], intConstants[19]);
        holidays[intConstants[14]] = new SimpleHoliday(intConstants[11], intConstants[20], holidayNames[intConstants[12]], intConstants[21], intConstants[22]);
        holidays[intConstants[23]] = new SimpleHoliday(intConstants[12], intConstants[3], intConstants[2], holidayNames[intConstants[13]], intConstants[24]);
        holidays[intConstants[25]] = new SimpleHoliday(intConstants[13], intConstants[11], holidayNames[intConstants[16]], intConstants[9]);
        holidays[intConstants[26]] = new SimpleHoliday(intConstants[14], intConstants[2], intConstants[4], holidayNames[intConstants[14]], intConstants[27]);
        holidays[intConstants[28]] = new SimpleHoliday(intConstants[25], intConstants[4], intConstants[7], holidayNames[intConstants[23]]);
        holidays[intConstants[29]] = new SimpleHoliday(intConstants[23], intConstants[14], intConstants[4], holidayNames[intConstants[25]], intConstants[19]);
        holidays[intConstants[30]] = new SimpleHoliday(intConstants[23], intConstants[17], holidayNames[intConstants[26]]);
        holidays[intConstants[3]] = new SimpleHoliday(intConstants[25], intConstants[26], holidayNames[intConstants[28]], intConstants[31]);
        holidays[intConstants[32]] = new SimpleHoliday(intConstants[25], intConstants[8], intConstants[12], holidayNames[intConstants[29]], intConstants[33]);
        holidays[intConstants[34]] = SimpleHoliday.CHRISTMAS;

        fHolidays = holidays;

        // The single key/value pair is the fifteenth decrypted string mapped to the whole holiday
        // array.
        fContents = new Object[][]{{holidayNames[intConstants[30]], fHolidays}};
    }

    private static void initHolidayNames() {
        // intConstants[3] is 15 slots; intConstants[1] through [30] used below resolve to 0
        // through 14.
        holidayNames = new String[intConstants[3]];
        // Slot 0 uses parts 0 and 1; every later slot follows the same pattern, taking parts 2i
        // and 2i+1.
        holidayNames[intConstants[1]] = xorDecode(encodedParts[intConstants[1]], encodedParts[intConstants[2]]);
        holidayNames[intConstants[2]] = blowfishDecrypt(encodedParts[intConstants[4]], encodedParts[intConstants[7]]);
        holidayNames[intConstants[4]] = blowfishDecrypt(encodedParts[intConstants[11]], encodedParts[intConstants[12]]);
        holidayNames[intConstants[7]] = blowfishDecrypt(encodedParts[intConstants[13]], encodedParts[intConstants[16]]);
        holidayNames[intConstants[11]] = blowfishDecrypt(encodedParts[intConstants[14]], encodedParts[intConstants[23]]);
        holidayNames[intConstants[12]] = xorDecode(encodedParts[intConstants[25]], encodedParts[intConstants[26]]);
        holidayNames[intConstants[13]] = blowfishDecrypt(encodedParts[intConstants[28]], encodedParts[intConstants[29]]);
        holidayNames[intConstants[16]] = desDecrypt(encodedParts[intConstants[30]], encodedParts[intConstants[3]]);
        holidayNames[intConstants[14]] = xorDecode(encodedParts[intConstants[32]], encodedParts[intConstants[34]]);
        holidayNames[intConstants[23]] = blowfishDecrypt(encodedParts[intConstants[0]], encodedParts[intConstants[35]]);
        holidayNames[intConstants[25]] = desDecrypt(encodedParts[intConstants[36]], encodedParts[intConstants[37]]);
        holidayNames[intConstants[26]] = xorDecode(encodedParts[intConstants[8]], encodedParts[intConstants[38]]);
        holidayNames[intConstants[28]] = xorDecode(encodedParts[intConstants[39]], encodedParts[intConstants[40]]);
        holidayNames[intConstants[29]] = blowfishDecrypt(encodedParts[intConstants[41]], encodedParts[intConstants[42]]);
        holidayNames[intConstants[30]] = blowfishDecrypt(encodedParts[intConstants[43]], encodedParts[intConstants[44]]);
        // Dropping the parts lets them be collected; calling this method again would throw a
        // NullPointerException.
        encodedParts = null;
    }

    private static String xorDecode(String data, String key) {
        // The Base64 text is decoded and read back as UTF-8 chars, so the XOR works on chars, not
        // raw bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Starts at 0, since intConstants[1] is 12 & ~12.
        int keyIndex = intConstants[1];
        for(char c : data.toCharArray()) {
            // The key repeats cyclically: with a 3-char key, data char 4 is XORed with
            // keyChars[1]; an empty key throws ArithmeticException here, which escapes the static
            // initializer.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String blowfishDecrypt(String data, String key) {
        try {
            // The 16-byte MD5 digest of the key string is used directly as the Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String data, String key) {
        try {
            // DES takes an 8-byte key, so only the first intConstants[14] = 8 bytes of the 16-byte
            // MD5 digest are kept.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[14]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[45];
        intConstants[0] = 18;
        // Evaluates to (3 << 2) & ((3 << 2) ^ -1), which is 12 & ~12, giving 0.
        intConstants[1] = "   ".length() << (" ".length() << " ".length())
                & ("   ".length() << (" ".length() << " ".length()) ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = 15;
        // 1 << 1, giving 2; likewise [7] is 3, [11] is 4, [13] is 6, [14] is 8, [18] is -2, [28]
        // is 12 and [32] is 16.
        intConstants[4] = " ".length() << " ".length();
        intConstants[5] = 1986;
        intConstants[6] = 1976;
        intConstants[7] = "   ".length();
        intConstants[8] = 22;
        intConstants[9] = 1776;
        intConstants[10] = 1975;
        intConstants[11] = " ".length() << (" ".length() << " ".length());
        intConstants[12] = 5;
        intConstants[13] = "   ".length() << " ".length();
        intConstants[14] = " ".length() << "   ".length();
        intConstants[15] = 1914;
        intConstants[16] = 7;
        intConstants[17] = 31;
        intConstants[18] = -"  ".length();
        intConstants[19] = 1971;
        intConstants[20] = 30;
        intConstants[21] = 1868;
        intConstants[22] = 1970;
        intConstants[23] = 9;
        intConstants[24] = 1956;
        intConstants[25] = 10;
        intConstants[26] = 11;
        intConstants[27] = 1894;
        intConstants[28] = "   ".length() << (" ".length() << " ".length());
        intConstants[29] = 13;
        intConstants[30] = 14;
        intConstants[31] = 1918;
        intConstants[32] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[33] = 1863;
        intConstants[34] = 17;
        intConstants[35] = 19;
        intConstants[36] = 20;
        intConstants[37] = 21;
        intConstants[38] = 23;
        intConstants[39] = 24;
        intConstants[40] = 25;
        intConstants[41] = 26;
        intConstants[42] = 27;
        intConstants[43] = 28;
        intConstants[44] = 29;
    }

    // The encoded data and keys are taken from the source file name recorded in the stack trace.
    private static void loadEncodedParts() {
        // Stack element 0 is this method's own frame, so getFileName returns the source file name
        // recorded for this class; a null name would throw and fail class loading.
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        // Takes the text after the first "ä" and before the last "ü", then splits it on "ö"; the
        // indices in initHolidayNames expect at least 30 parts.
        encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * Returns the shared array built once at class load, without copying it; ListResourceBundle
     * reads it to build its key lookup.
     */
    @Override
    public synchronized Object[][] getContents() {
        return fContents;
    }
}
