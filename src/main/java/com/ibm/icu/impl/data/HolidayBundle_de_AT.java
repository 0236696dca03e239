/*
 * Builds the Austrian holiday resource bundle from strings stored in this class's own recorded
 * source file name. The static initializer fills index constants, then splits the file name into
 * parts. It decodes seven strings from fourteen of those parts using DES, Blowfish or XOR. Two
 * decoded strings name custom holidays, one keys a 16-entry Holiday array, and four form two more
 * key/value rows. Each step reads state set by the one before, so the order in the static block
 * must stay as it is.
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

public class HolidayBundle_de_AT extends ListResourceBundle
{
  private static String[] encodedParts;
  private static int[] intConstants;
  private static final Holiday[] fHolidays;
  private static final Object[][] fContents;
  private static String[] decodedStrings;

  @Override
  public synchronized Object[][] getContents()
  {
    // Returns the same shared array on every call rather than a copy.
    return fContents; } 
  private static boolean isLessThan(int a, int b) { return a < b; }

  private static String decryptBlowfish(String encoded, String key)
  {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE. Unlike DES here, the full 16-byte
      // MD5 digest is used as the Blowfish key.
      cipher.init(intConstants[3], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      // Any failure is printed and turns into a null result, which then flows into the bundle
      // contents.
      e.printStackTrace();
    }return null;
  }

  private static void initIntConstants() {
    intConstants = new int[19];
    intConstants[0] = 16;
    // This works out to 0. Both 0x1A^0x13 and 0x59^0x50 are 9, shifting by 2 gives 36, and ~36 &
    // 36 is 0.
    intConstants[1] = (((0x1A ^ 0x13) << (" ".length() << " ".length()) ^ 0xFFFFFFFF) & ((0x59 ^ 0x50) << (" ".length() << " ".length())));
    // Slots [2] through [16] hold 1 through 15 and serve as indexes. [0]=16 is the holiday count.
    // [17]=31 and [18]=-2 are rule arguments.
    intConstants[2] = " ".length();
    intConstants[3] = 2;
    intConstants[4] = 3;
    intConstants[5] = 4;
    intConstants[6] = 5;
    intConstants[7] = 6;
    intConstants[8] = 7;
    intConstants[9] = 8;
    intConstants[10] = 9;
    intConstants[11] = 10;
    intConstants[12] = 11;
    intConstants[13] = 12;
    intConstants[14] = 13;
    intConstants[15] = 14;
    intConstants[16] = 15;
    intConstants[17] = 31;
    intConstants[18] = -2;
  }

  private static String decryptDes(String encoded, String key)
  {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
      // Only the first 8 of the 16 MD5 bytes are kept, because DES takes an 8-byte key.
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[9]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(intConstants[3], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }return null;
  }

  private static String xorDecode(String encoded, String key)
  {
    String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder builder = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = intConstants[1];
    // Both the key position and the character position start at intConstants[1], which is 0.
    char[] chars = decoded.toCharArray(); int length = chars.length; int k = intConstants[1]; for (; isLessThan(k, length); k++) {
      char c = chars[k];
      // The key repeats cyclically, so with a 4-char key char index 5 uses keyChars[1]. An empty
      // key makes the modulo throw ArithmeticException.
      builder.append((char)(c ^ keyChars[(keyIndex % keyChars.length)]));
      "".length();
      keyIndex++;
      "".length();
      if ((0x85 ^ 0x80) <= 0) return null;
    }
    return String.valueOf(builder);
  }

  // Splits the encoded string table out of this class's source file name.
  private static void loadFileNameParts()
  {
    // Element 0 is this method's own frame, so the file name is the one recorded for this class.
    StackTraceElement element = new Exception().getStackTrace()[intConstants[1]];
    String fileName = element.getFileName();
    // Text is taken from just after the first ä to the last ü. If ü is absent, substring gets -1
    // as its end and throws during class initialization.
    int start = fileName.indexOf("\u00e4") + intConstants[2];
    int end = fileName.lastIndexOf("\u00fc");
    String encoded = fileName.substring(start, end);
    encodedParts = encoded.split("\u00f6");
  }

  private static void initDecodedStrings()
  {
    // intConstants[8] is 7, giving seven decoded slots.
    decodedStrings = new String[intConstants[8]];
    // Slot i decodes part 2i with part 2i+1 as its key. Slot 3 uses Blowfish, slot 6 uses XOR, and
    // the rest use DES.
    decodedStrings[intConstants[1]] = decryptDes(encodedParts[intConstants[1]], encodedParts[intConstants[2]]);
    decodedStrings[intConstants[2]] = decryptDes(encodedParts[intConstants[3]], encodedParts[intConstants[4]]);
    decodedStrings[intConstants[3]] = decryptDes(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
    decodedStrings[intConstants[4]] = decryptBlowfish(encodedParts[intConstants[7]], encodedParts[intConstants[8]]);
    decodedStrings[intConstants[5]] = decryptDes(encodedParts[intConstants[9]], encodedParts[intConstants[10]]);
    decodedStrings[intConstants[6]] = decryptDes(encodedParts[intConstants[11]], encodedParts[intConstants[12]]);
    decodedStrings[intConstants[7]] = xorDecode(encodedParts[intConstants[13]], encodedParts[intConstants[14]]);
    // The parts are cleared, so decoding can happen only once per class load.
    encodedParts = null;
  }

  static
  {
    initIntConstants();
    loadFileNameParts();
    initDecodedStrings();
    Holiday[] holidays = new Holiday[intConstants[0]];
    holidays[intConstants[1]] = SimpleHoliday.NEW_YEARS_DAY;
    holidays[intConstants[2]] = SimpleHoliday.EPIPHANY;
    holidays[intConstants[3]] = EasterHoliday.GOOD_FRIDAY;
    holidays[intConstants[4]] = EasterHoliday.EASTER_SUNDAY;
    holidays[intConstants[5]] = EasterHoliday.EASTER_MONDAY;
    holidays[intConstants[6]] = EasterHoliday.ASCENSION;
    holidays[intConstants[7]] = EasterHoliday.WHIT_SUNDAY;
    holidays[intConstants[8]] = EasterHoliday.WHIT_MONDAY;
    holidays[intConstants[9]] = EasterHoliday.CORPUS_CHRISTI;
    holidays[intConstants[10]] = SimpleHoliday.ASSUMPTION;
    holidays[intConstants[11]] = SimpleHoliday.ALL_SAINTS_DAY;
    holidays[intConstants[12]] = SimpleHoliday.IMMACULATE_CONCEPTION;
    holidays[intConstants[13]] = SimpleHoliday.CHRISTMAS;
    holidays[intConstants[14]] = SimpleHoliday.ST_STEPHENS_DAY;
    // Index 14 gets month 4, day 1 and day-of-week 0 with decoded string 0. Index 15 gets month 9,
    // day 31 and day-of-week -2 with decoded string 1.
    holidays[intConstants[15]] = new SimpleHoliday(intConstants[5], intConstants[2], intConstants[1], decodedStrings[intConstants[1]]);
    holidays[intConstants[16]] = new SimpleHoliday(intConstants[10], intConstants[17], intConstants[18], decodedStrings[intConstants[2]]);
    fHolidays = holidays;
    // There are three rows: decoded string 2 maps to the holiday array, string 3 maps to string 4,
    // and string 5 maps to string 6.
    Object[][] contents = new Object[intConstants[4]][];
    contents[intConstants[1]] = new Object[] { decodedStrings[intConstants[3]], fHolidays };
    contents[intConstants[2]] = new Object[] { decodedStrings[intConstants[4]], decodedStrings[intConstants[5]] };
    contents[intConstants[3]] = new Object[] { decodedStrings[intConstants[6]], decodedStrings[intConstants[7]] };
    fContents = contents;
  }
}
