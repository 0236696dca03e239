/*
 * Supplies a world provider's display name and save folder name from two strings recovered once at
 * class load from this class's own source file name. The static initializer fills a small integer
 * table, pulls four encoded parts from the file name, and then decodes them. The display name
 * comes from a repeating-key XOR and the folder name from Blowfish. Both getters only index the
 * resulting array, so the folder name is null if the Blowfish step failed.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishLabels extends WorldProvider {
   private static int[] intConstants;
   private static String[] splitParts;
   /**
    * Index 0 is the display name and index 1 the save folder name.
    */
   private static String[] decodedStrings;

   private static boolean isBefore(int index, final int length) {
      return index < length;
   }

   @Override
   public String getSaveFolderName() {
      return BlowfishLabels.decodedStrings[intConstants[1]];
   }

   // The encoded strings and their keys are carried in the source file name
   private static void loadSourceParts() {
      // Frame 0 is this method, giving this class's source file name.
      final String className = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // Keeps the text between the first "ä" and the last "ü" and splits it on "ö" into text and
      // key pairs.
      BlowfishLabels.splitParts = className.substring(className.indexOf("ä") + intConstants[1], className.lastIndexOf("ü")).split("ö");
   }

   private static void decodeStrings() {
      BlowfishLabels.decodedStrings = new String[intConstants[2]];
      BlowfishLabels.decodedStrings[intConstants[0]] = decodeXor(BlowfishLabels.splitParts[intConstants[0]], BlowfishLabels.splitParts[intConstants[1]]);
      // Parts 2 and 3 are ciphertext and password; splitParts is cleared once both decodes are
      // done.
      BlowfishLabels.decodedStrings[intConstants[1]] = decryptBlowfish(BlowfishLabels.splitParts[intConstants[2]], BlowfishLabels.splitParts[intConstants[3]]);
      BlowfishLabels.splitParts = null;
   }

   @Override
   public String getDisplayName() {
      return BlowfishLabels.decodedStrings[intConstants[0]];
   }

   private static String decryptBlowfish(final String encoded, final String password) {
      try {
         // The Blowfish key is the MD5 digest of the password's UTF-8 bytes, and the ciphertext is
         // Base64-decoded before decryption.
         final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         final Cipher instance = Cipher.getInstance("Blowfish");
         // Mode 2 is Cipher.DECRYPT_MODE.
         instance.init(intConstants[2], secretKeySpec);
         return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         // Failure prints the trace and yields null instead of stopping class loading.
         ex.printStackTrace();
         return null;
      }
   }

   static {
      // Order matters: the other two steps index into intConstants, and decodeStrings reads
      // splitParts.
      initIntConstants();
      loadSourceParts();
      decodeStrings();
   }

   /**
    * The table holds 0, 1, 2 and 3; the first entry's expression reduces to 76 & ~76, which is 0.
    */
   private static void initIntConstants() {
      (BlowfishLabels.intConstants = new int[4])[0] = (0 ^ 0x3d ^ (0x9b ^ 0x8c) << " ".length()) << (" ".length() << " ".length()) & (((0x2e ^ 0xb) << (" ".length() << " ".length()) ^ 36 + 79 - 53 + 73) << (" ".length() << " ".length()) ^ -" ".length());
      BlowfishLabels.intConstants[1] = " ".length();
      BlowfishLabels.intConstants[2] = " ".length() << " ".length();
      BlowfishLabels.intConstants[3] = "   ".length();
   }

   private static String decodeXor(final String encoded, final String key) {
      final String string = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      final char[] chars = string.toCharArray();
      final int length = chars.length;
      int i = intConstants[0];
      while (isBefore(i, length)) {
         // Each output character is the text character XORed with the key character at the same
         // position modulo the key length, so an empty key throws for non-empty text.
         sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         // never true
         if (" ".length() == " ".length() << (" ".length() << " ".length())) {
            return null;
         }
      }
      return String.valueOf(sb);
   }
}
