package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedTextElement extends Terrain {
   private static String[] stringConstants;

   private static int[] intConstants;

   private static String[] fileParts;

   @Override
   public int getSize() {
      return intConstants[1];
   }

   static {
      // The order matters: every other initializer indexes intConstants, and initStringConstants
      // reads fileParts, so each must be filled first.
      initIntConstants();
      initFileParts();
      initStringConstants();
   }

   // The encrypted string and its key are carried in the compiled source file name.
   private static void initFileParts() {
      // Frame 0 is this method, so this is the class's own source file name; it is null without
      // debug info, which fails class loading.
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      int start = fileName.indexOf("ä");
      int end = fileName.lastIndexOf("ü");
      // Part 0 is the Base64 ciphertext and part 1 the password.
      fileParts = fileName.substring(start + intConstants[1], end).split("ö");
   }

   @Override
   public int computeOffset(int level) {
      return intConstants[1];
   }

   private static void initStringConstants() {
      stringConstants = new String[intConstants[1]];
      stringConstants[intConstants[0]] = decryptBlowfish(fileParts[intConstants[0]], fileParts[intConstants[1]]);
      fileParts = null;
   }

   public EncryptedTextElement(int id, ResourceName resourceName, int weight) {
      super(id, resourceName, weight, Axis.DEFAULT);
      this.setLabel(stringConstants[intConstants[0]]);
   }

   @Override
   public int computeEnd(int level) {
      // Always 1 + 40 = 41.
      return this.computeOffset(level) + intConstants[2];
   }

   private static String decryptBlowfish(String encoded, String password) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         // The MD5 digest gives a fixed 16-byte Blowfish key whatever the password length.
         byte[] keyBytes = digest.digest(password.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(intConstants[3], key);
         byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(encrypted);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         // A failure leaves the label null.
         return null;
      }
   }

   private static void initIntConstants() {
      intConstants = new int[4];
      intConstants[0] = (" ".length() << "   ".length() ^ (0xfe ^ 0xa3)) & (0xbd ^ 0xa0 ^ (0xa6 ^ 0xaf) << "   ".length() ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = (0x12 ^ 0x17) << "   ".length();
      intConstants[3] = " ".length() << " ".length();
   }
}
