/*
 * Builds the Danish holiday resource bundle from strings stored in this class's own recorded
 * source file name. The static initializer first fills the index constants, since every other
 * method reads them. It then splits the file name into parts and decodes three strings, which
 * clears those parts. Two of the strings become names of custom holidays, and the third becomes
 * the key of the bundle's only row, whose value is a 13-entry Holiday array.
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

public class HolidayBundle_da_DK extends ListResourceBundle
{
  private static int[] intConstants;
  private static final Holiday[] fHolidays;
  private static final Object[][] fContents;
  private static String[] fileNameParts;
  private static String[] decodedStrings;

  @Override
  public synchronized Object[][] getContents()
  {
    // Returns the same shared array on every call rather than a copy, so a caller that changes it
    // changes what the bundle holds.
    return fContents; } 
  private static boolean isLessThan(int a, int b) { return a < b; }

  private static String xorDecode(String encoded, String key)
  {
    String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder builder = new StringBuilder();
    char[] keyChars = key.toCharArray();
    // intConstants[1] is 0, so decoding starts at the first key character and the first decoded
    // character.
    int keyIndex = intConstants[1];
    char[] chars = decoded.toCharArray(); int length = chars.length; int j = intConstants[1]; for (; isLessThan(j, length); j++) {
      char c = chars[j];
      // The key repeats cyclically. For a 3-char key, char index 3 is XORed with keyChars[0]. An
      // empty key makes the modulo throw ArithmeticException.
      builder.append((char)(c ^ keyChars[(keyIndex % keyChars.length)]));
      "".length();
      keyIndex++;
      "".length();
      if (("   ".length() & (0x0 ^ 0xFFFFFFFF) & ("   ".length() ^ 0xFFFFFFFF)) != 0) return null;
    }
    return String.valueOf(builder);
  }

  // Splits the encoded string table out of this class's source file name.
  private static void loadFileNameParts() {
    // Element 0 is the frame of this method itself, so getFileName gives the source file name
    // recorded for this class.
    StackTraceElement element = new Exception().getStackTrace()[intConstants[1]];
    String fileName = element.getFileName();
    // The encoded text runs from just after the first ä up to the last ü. A missing ä gives start
    // 0. A missing ü makes lastIndexOf return -1, and then substring throws, which fails class
    // initialization.
    int start = fileName.indexOf("\u00e4") + intConstants[2];
    int end = fileName.lastIndexOf("\u00fc");
    String encoded = fileName.substring(start, end);
    fileNameParts = encoded.split("\u00f6");
  }

  private static void initIntConstants() {
    // Slots [1],[2],[6],[3],[8],[7],[9],[10],[11],[12],[13],[14],[15] hold
    // 0,1,2,3,4,5,6,7,8,9,10,11,12 and serve as indexes. [0]=13 is the holiday count. [4]=30 and
    // [5]=-6 are rule arguments.
    intConstants = new int[16];
    intConstants[0] = 13;
    intConstants[1] = 0;
    intConstants[2] = " ".length();
    intConstants[3] = "   ".length();
    intConstants[4] = 30;
    intConstants[5] = -6;
    intConstants[6] = " ".length() << " ".length();
    intConstants[7] = 5;
    intConstants[8] = " ".length() << (" ".length() << " ".length());
    intConstants[9] = "   ".length() << " ".length();
    intConstants[10] = 7;
    intConstants[11] = " ".length() << "   ".length();
    intConstants[12] = 9;
    intConstants[13] = 10;
    intConstants[14] = 11;
    intConstants[15] = "   ".length() << (" ".length() << " ".length());
  }

  private static void initDecodedStrings()
  {
    decodedStrings = new String[intConstants[3]];
    // Parts pair as text then key: part 0 with key part 1 by XOR, then parts 2/3 and 4/5 by DES. A
    // failed DES call leaves null in its slot.
    decodedStrings[intConstants[1]] = xorDecode(fileNameParts[intConstants[1]], fileNameParts[intConstants[2]]);
    decodedStrings[intConstants[2]] = decryptDes(fileNameParts[intConstants[6]], fileNameParts[intConstants[3]]);
    decodedStrings[intConstants[6]] = decryptDes(fileNameParts[intConstants[8]], fileNameParts[intConstants[7]]);
    // Nulling the parts means this can run only once, and only after loadFileNameParts.
    fileNameParts = null;
  }

  private static String decryptDes(String encoded, String key)
  {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
      // MD5 yields 16 bytes, and DES takes an 8-byte key, so only the first 8 are kept.
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[11]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // intConstants[6] is 2, which is the value of Cipher.DECRYPT_MODE.
      cipher.init(intConstants[6], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      // Any failure, such as bad Base64, a wrong key or bad padding, is printed and becomes a null
      // return instead of an exception.
      e.printStackTrace();
    }return null;
  }

  static
  {
    initIntConstants();
    loadFileNameParts();
    initDecodedStrings();
    Holiday[] holidays = new Holiday[intConstants[0]];
    holidays[intConstants[1]] = SimpleHoliday.NEW_YEARS_DAY;
    // Index 1 gets month 3, day 30 and day-of-week -6 with decoded string 0. Index 2 below gets
    // month 5 and day 5 with decoded string 1.
    holidays[intConstants[2]] = new SimpleHoliday(intConstants[3], intConstants[4], intConstants[5], decodedStrings[intConstants[1]]);
    holidays[intConstants[6]] = new SimpleHoliday(intConstants[7], intConstants[7], decodedStrings[intConstants[2]]);
    holidays[intConstants[3]] = SimpleHoliday.CHRISTMAS_EVE;
    holidays[intConstants[8]] = SimpleHoliday.CHRISTMAS;
    holidays[intConstants[7]] = SimpleHoliday.BOXING_DAY;
    holidays[intConstants[9]] = SimpleHoliday.NEW_YEARS_EVE;
    holidays[intConstants[10]] = EasterHoliday.MAUNDY_THURSDAY;
    holidays[intConstants[11]] = EasterHoliday.GOOD_FRIDAY;
    holidays[intConstants[12]] = EasterHoliday.EASTER_SUNDAY;
    holidays[intConstants[13]] = EasterHoliday.EASTER_MONDAY;
    holidays[intConstants[14]] = EasterHoliday.ASCENSION;
    holidays[intConstants[15]] = EasterHoliday.WHIT_MONDAY;
    fHolidays = holidays;
    Object[][] contents = new Object[intConstants[2]][];
    // The single row maps decoded string 2 to the holiday array.
    contents[intConstants[1]] = new Object[] { decodedStrings[intConstants[6]], fHolidays };
    fContents = contents;
  }
}
