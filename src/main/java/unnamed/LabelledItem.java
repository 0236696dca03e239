package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Both name strings are decrypted once, in the static initializer. A failed decryption leaves its
 * slot null, and these getters then return null.
 */
public class LabelledItem extends TileEntityDispenser {
   private static int[] intTable;

   private static String[] fileParts;
   private static String[] decodedStrings;

   @Override
   public String getName() {
      return decodedStrings[intTable[1]];
   }

   @Override
   public String getDisplayName() {
      return isNonZero(hasCustomName() ? 1 : 0) ? this.customName : decodedStrings[intTable[0]];
   }

   private static boolean isNonZero(int id) {
      return id != 0;
   }

   private static void initIntTable() {
      intTable = new int[5];
      intTable[0] = ('è' ^ 'í' ^ 6 << " ".length()) & ((':' ^ 'A') << " ".length() ^ ('ù' ^ '¦') ^ -" ".length());
      intTable[1] = " ".length();
      intTable[2] = " ".length() << " ".length();
      intTable[3] = "   ".length();
      intTable[4] = " ".length() << "   ".length();
   }

   private static String decryptDes(String encoded, String seed) {
      try {
         // MD5 gives 16 bytes. Only the first intTable[4] = 8 are kept, because a DES key is 8
         // bytes.
         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8)), intTable[4]),
               "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // intTable[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intTable[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intTable[2]];
      decodedStrings[intTable[0]] = decryptDes(fileParts[intTable[0]], fileParts[intTable[1]]);
      decodedStrings[intTable[1]] = decryptDes(fileParts[intTable[2]], fileParts[intTable[3]]);
      // Once cleared, the strings cannot be decrypted again.
      fileParts = null;
   }

   // The encrypted strings and their keys are stored in the source file name
   private static void initFileParts() {
      String className = new Exception().getStackTrace()[intTable[0]].getFileName();
      // The text between the first "ä" and the last "ü" is split on "ö". A file name without these
      // markers throws, and class initialization fails.
      fileParts = className.substring(className.indexOf("ä") + intTable[1], className.lastIndexOf("ü")).split("ö");
   }

   static {
      initIntTable();
      initFileParts();
      initDecodedStrings();
   }
}
