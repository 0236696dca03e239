/*
 * Builds a resource bundle holding a single key and value, both recovered when the class loads.
 * initIntConstants must run before anything else because every size and index comes from its
 * table; loadEncodedStrings then extracts alternating ciphertexts and keys from the source file
 * name, and decryptStrings decodes one with DES and one with a repeating-key XOR. The resulting
 * row is shared by every getContents call.
 */
package com.ibm.icu.impl.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HolidayBundle_en extends ListResourceBundle
{
  private static final Object[][] fContents;
  private static int[] constants;
  private static String[] decryptedStrings;
  private static String[] encodedStrings;

  static
  {
    initIntConstants();
    loadEncodedStrings();
    decryptStrings();
    
    // One row whose two-element entry holds the decoded key and value; either is null if its
    // decryption failed.
    Object[][] contents = new Object[constants[0]][];
    int i = constants[1];
    Object[] entry = new Object[constants[2]];
    entry[constants[1]] = decryptedStrings[constants[1]];
    entry[constants[0]] = decryptedStrings[constants[0]];
    
    contents[i] = entry;
    fContents = contents;
  }
  
  public HolidayBundle_en() {}

  @Override
  public synchronized Object[][] getContents()
  {
    // Returns the static array itself rather than a copy.
    return fContents;
  }
  
  private static String decryptDes(String encoded, String key)
  {
    try
    {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] salt = md5.digest(key.getBytes(StandardCharsets.UTF_8));
      
      // constants[4] is 1 << 3 = 8, so the 16-byte MD5 digest is truncated to a DES-sized key.
      byte[] keyBytes = Arrays.copyOf(salt, constants[4]);
      
      SecretKeySpec sks = new SecretKeySpec(keyBytes, "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(constants[2], sks);
      byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
      
      byte[] decrypted = cipher.doFinal(decoded);
      
      return new String(decrypted, StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Reached only when the try block throws; the printed trace is the only sign of failure.
    return null;
  }
  
  private static void initIntConstants() {
    constants = new int[5];
    constants[0] = (" ".length());
    constants[1] = (0x8e ^ 0xa3) << " ".length() & ~((0xba ^ 0x97) << " ".length());
    constants[2] = ("  ".length());
    constants[3] = ("   ".length());
    constants[4] = (" ".length() << "   ".length());
  }
  
  private static void decryptStrings()
  {
    decryptedStrings = new String[constants[2]];
    // Pairs slots (constants[1], constants[0]) and (2, 3) as ciphertext and key; changing the
    // packed order breaks both decodes.
    decryptedStrings[constants[1]] = decryptDes(encodedStrings[constants[1]], encodedStrings[constants[0]]);
    
    decryptedStrings[constants[0]] = xorDecode(encodedStrings[constants[2]], encodedStrings[constants[3]]);
    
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
    // Each output char is the input char XORed with key char k mod key length, so with a key of
    // length 3 position 4 uses key character 1.
    for (int k = constants[1]; isLessThan(k, length); k++)
    {
      char c = chars[k];
      builder.append((char)(c ^ keyChars[(keyIndex % keyChars.length)]));
      
      keyIndex++;
      if (" ".length() << " ".length() == 0)
      {
        return null;
      }
    }
    return String.valueOf(builder);
  }
  
  private static boolean isLessThan(int left, int right) {
    return left < right;
  }
  
  // The encoded strings and their keys are packed into the source file name between the marker characters
  private static void loadEncodedStrings()
  {
    StackTraceElement[] stack = new Exception().getStackTrace();
    // Requires the class to carry source file information; without it getFileName returns null and
    // the substring steps throw during class loading.
    StackTraceElement se = stack[constants[1]];
    String file = se.getFileName();
    int k = file.indexOf("ä") + constants[0];
    int j = file.lastIndexOf("ü");
    String encoded = file.substring(k, j);
    // Splitting the text between the first "ä" and last "ü" on "ö" yields the four slots
    // decryptStrings reads.
    encodedStrings = encoded.split("ö");
  }
}
