/*
 * Builds a resource bundle that maps one key to an array of twelve-slot holiday definitions,
 * mixing predefined SimpleHoliday constants with custom fixed-date and Easter-relative holidays.
 * The static initializer must run its steps in order: initIntConstants fills the index table every
 * later step reads, loadEncodedStrings pulls the packed text out of the source file name, and
 * decryptStrings turns that text into holiday names and the bundle key. Each string is stored as a
 * ciphertext followed by its key, and is recovered with Blowfish, DES or a repeating-key XOR.
 * getContents hands out the single shared table built here.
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

public class HolidayBundle_el_GR
  extends ListResourceBundle
{
  /**
   * One row of key and value, built once in the static initializer and returned as is by every
   * getContents call.
   */
  private static final Object[][] fContents;
  private static final Holiday[] fHolidays;
  private static String[] decryptedStrings;
  /**
   * Ciphertexts and their keys in alternating slots; released after decryptStrings has consumed
   * them.
   */
  private static String[] encodedStrings;
  /**
   * Index table used in place of literal numbers; every array size and index in this class reads
   * from it, so it must be filled first.
   */
  private static int[] constants;
  
  static
  {
    initIntConstants();
    loadEncodedStrings();
    decryptStrings();
    
    // Slot order in this array is the order in which holidays are reported; every slot must be
    // assigned or it stays null.
    Holiday[] holidays = new Holiday[constants[0]];
    holidays[constants[1]] = SimpleHoliday.NEW_YEARS_DAY;
    holidays[constants[2]] = SimpleHoliday.EPIPHANY;
    holidays[constants[3]] = new SimpleHoliday(constants[3], constants[4], constants[1], decryptedStrings[constants[1]]);
    holidays[constants[5]] = SimpleHoliday.MAY_DAY;
    holidays[constants[6]] = SimpleHoliday.ASSUMPTION;
    holidays[constants[7]] = new SimpleHoliday(constants[8], constants[9], constants[1], decryptedStrings[constants[2]]);
    holidays[constants[10]] = SimpleHoliday.CHRISTMAS;
    holidays[constants[11]] = SimpleHoliday.BOXING_DAY;
    // The second argument is true here because constants[2] is " ".length(), which is 1, so every
    // Easter-relative holiday in this array uses the same flag.
    holidays[constants[12]] = new EasterHoliday(constants[13], constants[2] != 0, decryptedStrings[constants[3]]);
    holidays[constants[8]] = new EasterHoliday(constants[1], constants[2] != 0, decryptedStrings[constants[5]]);
    holidays[constants[14]] = new EasterHoliday(constants[2], constants[2] != 0, decryptedStrings[constants[6]]);
    holidays[constants[15]] = new EasterHoliday(constants[16], constants[2] != 0, decryptedStrings[constants[7]]);
    fHolidays = holidays;
    // The single row's key is a decrypted string and its value is the holiday array, so a failed
    // decryption leaves a null key.
    Object[][] contents = new Object[constants[2]][];
    int i = constants[1];
    Object[] entry = new Object[constants[3]];
    entry[constants[1]] = decryptedStrings[constants[10]];
    entry[constants[2]] = fHolidays;
    contents[i] = entry;
    fContents = contents;
  }
  
  public HolidayBundle_el_GR() {}
  
  @Override
  public synchronized Object[][] getContents()
  {
    // Returns the static array itself, so the row and holiday array are shared by every caller.
    return fContents;
  }
  
  private static String decryptDes(String encoded, String key)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
      
      // The MD5 digest is 16 bytes and is cut to constants[12], which is 1 << 3 = 8, the key
      // length DES expects.
      byte[] keyBytes = Arrays.copyOf(digest, constants[12]);
      
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // constants[3] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(constants[3], keySpec);
      
      return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), 
        StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Any failure (bad Base64, wrong padding, unknown algorithm) is printed and yields null, which
    // then flows into the holiday names.
    return null;
  }
  
  private static void initIntConstants()
  {
    constants = new int[18];
    constants[0] = ("   ".length() << " ".length() << " ".length());
    constants[1] = (2 ^ 0x4b ^ (0x40 ^ 0x47) << (" ".length() << (" ".length() << " ".length())))
        & (53 + 132 - 112 + 80 ^ (0x97 ^ 0x92) << (0x75 ^ 0x70) ^ -" ".length());
    constants[2] = " ".length();
    constants[3] = " ".length() << " ".length();
    constants[4] = 168 ^ 0xB1;
    constants[5] = "   ".length();
    constants[6] = " ".length() << (" ".length() << " ".length());
    constants[7] = 53 ^ 0x30;
    constants[8] = 170 ^ 0xA3;
    constants[9] = (94 + 32 - -27 + 24 ^ (0x9c ^ 0xc7) << " ".length()) << (" ".length() << " ".length());
    constants[10] = "   ".length() << " ".length();
    constants[11] = 122 ^ 0x7D;
    constants[12] = " ".length() << "   ".length();
    constants[13] = -"  ".length();
    constants[14] = ((0x57 ^ 0x4a) << " ".length() ^ (0x29 ^ 0x16)) << " ".length();
    constants[15] = (6 ^ 0xD);
    constants[16] = ("   ".length() << (" ".length() << " ".length()) ^ (0x13 ^ 6)) << " ".length();
    constants[17] = (0x2a ^ 0x4f) << " ".length() ^ 141 + 21 - 19 + 56;
  }
  
  private static String decryptBlowfish(String encoded, String key)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
      
      // Unlike decryptDes, the full 16-byte digest is used as the key.
      SecretKeySpec keySpec = new SecretKeySpec(digest, "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(constants[3], keySpec);
      
      return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), 
        StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Each call pairs a ciphertext with the slot after it as the key, so the packed layout must keep
   * that pairing.
   */
  private static void decryptStrings()
  {
    decryptedStrings = new String[constants[11]];
    decryptedStrings[constants[1]] = decryptBlowfish(encodedStrings[constants[1]], encodedStrings[constants[2]]);
    
    decryptedStrings[constants[2]] = decryptDes(encodedStrings[constants[3]], encodedStrings[constants[5]]);
    
    decryptedStrings[constants[3]] = decryptDes(encodedStrings[constants[6]], encodedStrings[constants[7]]);
    
    decryptedStrings[constants[5]] = decryptDes(encodedStrings[constants[10]], encodedStrings[constants[11]]);
    
    decryptedStrings[constants[6]] = xorDecode(encodedStrings[constants[12]], encodedStrings[constants[8]]);
    
    decryptedStrings[constants[7]] = decryptDes(encodedStrings[constants[14]], encodedStrings[constants[15]]);
    
    decryptedStrings[constants[10]] = xorDecode(encodedStrings[constants[0]], encodedStrings[constants[17]]);
    
    // Dropped once decoded so the packed text is not kept for the life of the class.
    encodedStrings = null;
  }
  
  // Base64-decodes the text and XORs it with the repeating key characters
  private static String xorDecode(String encoded, String key)
  {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder builder = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = constants[1];
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    // Key position advances in step with k, so with a two-character key the characters alternate;
    // an empty key makes the modulo divide by zero.
    for (int k = constants[1]; isLessThan(k, length); k++)
    {
      char c = chars[k];
      builder.append((char)(c ^ keyChars[(keyIndex % keyChars.length)]));
      
      keyIndex++;
      if ("   ".length() <= 0)
      {
        return null;
      }
    }
    return String.valueOf(builder);
  }
  
  private static boolean isLessThan(int left, int right)
  {
    return left < right;
  }
  
  // The encoded strings and their keys are packed into the source file name between the marker characters
  private static void loadEncodedStrings()
  {
    // Reads the file name of a frame in this class's static initialization; getFileName returns
    // null when the class carries no source file attribute, and the indexOf call then throws.
    StackTraceElement element = new Exception().getStackTrace()[constants[1]];
    String fileName = element.getFileName();
    int i = fileName.indexOf("ä") + constants[2];
    int j = fileName.lastIndexOf("ü");
    // Text strictly between the first "ä" and the last "ü" is kept, then split on "ö" into the
    // encodedStrings slots.
    String packed = fileName.substring(i, j);
    encodedStrings = packed.split("ö");
  }
}
