/*
 * Builds a ParamTag for one living entity and, if given, a second one. The tag name, the parameter
 * names and the fragments of the value text come from a string table that the static initializer
 * decodes once, when the class loads. The initializer fills an index table first, then reads
 * encoded pieces from this class's source file name. It then decodes each pair of pieces with
 * Blowfish, DES or a repeating-key XOR and drops the raw pieces.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ProfileEntryAlt extends ParamTag {
   /**
    * Every lookup into rawStrings and strings, and the cipher mode and DES key length, go through
    * this table, so it must be filled before the other static steps run.
    */
   private static int[] numbers;
   private static String[] rawStrings;
   private static String[] strings;
   
   static {
      // The order is required: loading and decoding both index through numbers, and decoding needs
      // rawStrings present.
      initNumbers();
      loadRawStrings();
      decodeStrings();
   }
   
   /**
    * The first entity always adds one parameter. A second parameter is added only when otherEntity
    * is non-null, so its parameter name is absent from tags built without one.
    */
   public ProfileEntryAlt(EntityLivingBase entity, EntityLivingBase otherEntity) {
      super(strings[numbers[0]]);
      this.addParam(strings[numbers[1]], entity.getName());
      if (isNotNull(otherEntity)) {
         this.addParam(strings[numbers[2]], otherEntity.getName());
      }
      
      if (isNotNull(otherEntity)) {
         // With both entities, the value is strings 3, the first name, strings 4 and the second
         // name. With no second entity, the branch below uses strings 5, the first name and
         // strings 6.
         this.setValue(String.valueOf(new StringBuilder().append(strings[numbers[3]]).append(entity.getName()).append(strings[numbers[4]]).append(otherEntity.getName())));
         "".length();
         if (3 != 3) {
            throw null;
         }
      } else {
         this.setValue(String.valueOf(new StringBuilder().append(strings[numbers[5]]).append(entity.getName()).append(strings[numbers[6]])));
      }

   }
   
   private static void initNumbers() {
      // Fourteen slots; each must stay inside the array it indexes, or class loading fails with an
      // index error.
      numbers = new int[14];
      numbers[0] = (3 ^ 4) << 1 & ~((60 ^ 59) << 1);
      numbers[1] = 1;
      numbers[2] = 1 << 1;
      numbers[3] = 3;
      numbers[4] = 1 << (1 << 1);
      numbers[5] = (85 ^ 90) << 1 ^ (173 ^ 182);
      numbers[6] = 3 << 1;
      numbers[7] = 44 ^ 43;
      numbers[8] = 1 << 3;
      numbers[9] = 141 ^ 134 ^ 1 << 1;
      numbers[10] = (96 ^ 101) << 1;
      numbers[11] = (46 ^ 33) << 3 ^ (63 ^ 76);
      numbers[12] = 3 << (1 << 1);
      numbers[13] = 112 ^ 125;
   }
   
   private static void loadRawStrings() {
      rawStrings = readFileNameParts();
   }
   
   /**
    * Seven pairs become seven strings: one by Blowfish, five by DES and the last by XOR. Clearing
    * rawStrings afterwards keeps the pieces only until decoding ends.
    */
   private static void decodeStrings() {
      strings = new String[numbers[7]];
      strings[numbers[0]] = blowfishDecrypt(rawStrings[numbers[0]], rawStrings[numbers[1]]);
      strings[numbers[1]] = desDecrypt(rawStrings[numbers[2]], rawStrings[numbers[3]]);
      strings[numbers[2]] = desDecrypt(rawStrings[numbers[4]], rawStrings[numbers[5]]);
      strings[numbers[3]] = desDecrypt(rawStrings[numbers[6]], rawStrings[numbers[7]]);
      strings[numbers[4]] = desDecrypt(rawStrings[numbers[8]], rawStrings[numbers[9]]);
      strings[numbers[5]] = desDecrypt(rawStrings[numbers[10]], rawStrings[numbers[11]]);
      strings[numbers[6]] = xorDecode(rawStrings[numbers[12]], rawStrings[numbers[13]]);
      rawStrings = null;
   }
   
   private static boolean isNotNull(Object value) {
      return value != null;
   }
   
   private static String blowfishDecrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // The mode comes from the index table, the same slot that the constructor uses to look up
         // the second parameter's name.
         cipher.init(numbers[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure prints the trace and yields null, and that null later becomes a tag name,
         // parameter name or text fragment.
         e.printStackTrace();
         return null;
      }
   }
   
   // The encoded string table is stored in this class's source file name.
   private static String[] readFileNameParts() {
      // The file name comes from the stack frame of this call; it is null if the class has no
      // recorded source file, and then the substring call below throws.
      String fileName = (new Exception()).getStackTrace()[numbers[0]].getFileName();
      // The text between the first "ä" and the last "ü" is split on "ö" into the raw pieces.
      return fileName.substring(fileName.indexOf("ä") + numbers[1], fileName.lastIndexOf("ü")).split("ö");
   }
   
   private static String desDecrypt(String encoded, String key) {
      try {
         // The 16-byte MD5 digest is cut to the length in numbers[8] to form the DES key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(numbers[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   
   // Base64-decodes the input, then XORs it with the key characters repeated.
   private static String xorDecode(String encoded, String key) {
      // The Base64 bytes are read back as UTF-8 text before the key characters are applied.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = numbers[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = numbers[0];
      
      while(isLess(index, length)) {
         char current = chars[index];
         // The key repeats by modulo; an empty key throws ArithmeticException.
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         index++;
         "".length();
         if (1 >= 1 << (1 << 1)) {
            return null;
         }
      }
      
      return String.valueOf(result);
   }
   
   private static boolean isLess(int left, int right) {
      return left < right;
   }
}
