/*
 * Builds a ParamTag that describes an Advancement. The tag name, the parameter names and the text
 * around the value all come from a private table of strings that the static initializer decodes
 * once, when the class loads. The encoded pieces are read from the source file name of this class.
 * Each pair of pieces is turned into plain text by DES, Blowfish or a repeating-key XOR.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ProfileEntry extends ParamTag {
   /**
    * Index table for every lookup into rawStrings and strings, and for the cipher mode and DES key
    * length; nothing may read it before initNumbers fills it.
    */
   private static int[] numbers;
   private static String[] rawStrings;
   /**
    * One decoded string per pair of raw pieces; an entry is null if its decrypt call threw,
    * because the helpers return null on any exception.
    */
   private static String[] strings;
   
   static {
      // The order is fixed: both later steps index through numbers, and decodeStrings needs
      // rawStrings already loaded.
      initNumbers();
      loadRawStrings();
      decodeStrings();
   }
   
   /**
    * createNode is called again for the value text rather than reusing the result from the
    * parameter above.
    */
   public ProfileEntry(Advancement achievement) {
      super(strings[numbers[0]]);
      this.addParam(strings[numbers[1]], achievement.key);
      this.addParam(strings[numbers[2]], achievement.createNode().getValue());
      this.addParam(strings[numbers[3]], achievement.getDescription());
      // The value is the node's value placed between two decoded strings.
      this.setValue(String.valueOf(new StringBuilder().append(strings[numbers[4]]).append(achievement.createNode().getValue()).append(strings[numbers[5]])));
   }
   
   /**
    * The lookups need each slot to stay within the array it indexes, so editing one expression
    * changes which piece or string is read.
    */
   private static void initNumbers() {
      numbers = new int[12];
      numbers[0] = 3 << 3 & (3 << 3 ^ -1);
      numbers[1] = 1;
      numbers[2] = 1 << 1;
      numbers[3] = 3;
      numbers[4] = 1 << (1 << 1);
      numbers[5] = 119 + 165 - 121 + 14 ^ (85 ^ 120) << (1 << 1);
      numbers[6] = 3 << 1;
      numbers[7] = 1 << (3 << 1) ^ (70 ^ 1);
      numbers[8] = 1 << 3;
      numbers[9] = 92 ^ 85;
      numbers[10] = (26 ^ 93 ^ (101 ^ 68) << 1) << 1;
      numbers[11] = 39 + 99 - -3 + 48 ^ (25 ^ 66) << 1;
   }
   
   private static void loadRawStrings() {
      rawStrings = readFileNameParts();
   }
   
   /**
    * Pairs of raw pieces are picked through numbers, the first as ciphertext and the second as its
    * key; rawStrings is nulled afterwards, so a second call would throw.
    */
   private static void decodeStrings() {
      strings = new String[numbers[6]];
      strings[numbers[0]] = desDecrypt(rawStrings[numbers[0]], rawStrings[numbers[1]]);
      strings[numbers[1]] = desDecrypt(rawStrings[numbers[2]], rawStrings[numbers[3]]);
      strings[numbers[2]] = desDecrypt(rawStrings[numbers[4]], rawStrings[numbers[5]]);
      strings[numbers[3]] = xorDecode(rawStrings[numbers[6]], rawStrings[numbers[7]]);
      strings[numbers[4]] = xorDecode(rawStrings[numbers[8]], rawStrings[numbers[9]]);
      strings[numbers[5]] = blowfishDecrypt(rawStrings[numbers[10]], rawStrings[numbers[11]]);
      rawStrings = null;
   }
   
   // Base64-decodes the input, then XORs it with the key characters repeated.
   private static String xorDecode(String encoded, String key) {
      // The Base64 bytes are read back as UTF-8 first, so the key is applied to characters, not
      // bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = numbers[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = numbers[0];
      
      while(isLess(index, length)) {
         char current = chars[index];
         // The modulo repeats the key over longer input; an empty key makes it throw
         // ArithmeticException.
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         index++;
         "".length();
         if (-1 > 0) {
            return null;
         }
      }
      
      return String.valueOf(result);
   }
   
   private static String desDecrypt(String encoded, String key) {
      try {
         // DES key material is the MD5 digest of the key text, cut to numbers[8] bytes; if DES
         // rejects it, the exception reaches the catch.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(numbers[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // A failure leaves a null table entry, which the constructor then passes on unchanged.
         e.printStackTrace();
         return null;
      }
   }
   
   // The encoded string table is stored in this class's source file name.
   private static String[] readFileNameParts() {
      // If the class records no source file name, getFileName returns null and class
      // initialization fails.
      String fileName = (new Exception()).getStackTrace()[numbers[0]].getFileName();
      // Keeps the text after the first "ä" and before the last "ü", then splits it on "ö" into the
      // raw pieces.
      return fileName.substring(fileName.indexOf("ä") + numbers[1], fileName.lastIndexOf("ü")).split("ö");
   }
   
   private static boolean isLess(int left, int right) {
      return left < right;
   }
   
   private static String blowfishDecrypt(String encoded, String key) {
      try {
         // Blowfish takes the full 16-byte MD5 digest as its key, with no truncation.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(numbers[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
