/*
 * A server command that opens the running server to LAN in survival mode and reports the result to
 * operators. The static block fills the int table, reads the encoded parts from the source file
 * name and decrypts four strings. These are the command name, the usage text, a message for
 * success and a message for failure, and the overrides below simply return or send them. The three
 * steps must run in that order, because each reads the arrays the one before it filled.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import net.minecraft.server.MinecraftServer;

public class ServerInfoCommand extends AbstractCommand {
   private static String[] decodedStrings;
   private static String[] encodedParts;
   private static int[] intConstants;


   static {
      initIntConstants();
      initStrings();
      initStringTable();
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static void initIntConstants() {
      intConstants = new int[9];
      // 76^103 and 191^148 are both 43, so this entry is 43 & ~43 = 0. It serves as index 0 and as
      // false.
      intConstants[0] = (76 ^ 103) & ~(191 ^ 148);
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = 157 ^ 128 ^ "   ".length() << "   ".length();
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = 160 ^ 167;
      intConstants[8] = " ".length() << "   ".length();
   }

   @Override
   public String getUsage(ProfileView sender) {
      return decodedStrings[intConstants[1]];
   }

   // DES with the first 8 bytes of the key's MD5 digest
   private static String decryptDes(String encoded, String key) {
      try {
         // intConstants[8] is 8, the DES key length, and mode intConstants[2] = 2 is
         // Cipher.DECRYPT_MODE. A failure prints the trace and returns null.
         javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   @Override
   public String getName() {
      return decodedStrings[intConstants[0]];
   }

   // Blowfish with the key's MD5 digest
   private static String decryptBlowfish(String encoded, String key) {
      try {
         // The whole 16-byte digest is the key here. Failures again print and yield null.
         javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   // Base64-decodes the input and XORs it with the repeating key
   private static String decryptXor(String encoded, String key) {
      encoded = new String(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = intConstants[0];

      while(isLess(index, length)) {
         char current = chars[index];
         // With a 3-char key, char 4 XORs with key char 1. An empty key throws on any non-empty
         // input.
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++index;
         "".length();
         if(" ".length() << " ".length() < 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   // The encoded strings are stored in this class's source file name
   private static void initStrings() {
      // Frame 0 is this method, which gives this class's source file name. The parts lie between
      // the first "ä" and the last "ü", separated by "ö".
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initStringTable() {
      // There are four entries decoded from pairs of parts. The entry at index 0 is the name, 1
      // the usage, 2 the success message, and 3 the failure message.
      decodedStrings = new String[intConstants[4]];
      decodedStrings[intConstants[0]] = decryptXor(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
      decodedStrings[intConstants[1]] = decryptDes(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
      decodedStrings[intConstants[2]] = decryptBlowfish(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
      decodedStrings[intConstants[3]] = decryptBlowfish(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);
      encodedParts = null;
   }

   @Override
   public void execute(ProfileView sender, String[] args) throws TranslatableException {
      // The second argument is intConstants[0] != 0, which is false. A null result means opening
      // failed.
      String address = MinecraftServer.getServer().openToLan(GameType.SURVIVAL, intConstants[0] != 0);
      if(isNotNull(address)) {
         String message = decodedStrings[intConstants[2]];
         // The array holds one slot, filled with the returned address, so the message can format
         // it in.
         Object[] formatArgs = new Object[intConstants[1]];
         formatArgs[intConstants[0]] = address;
         notifyOperators(sender, this, message, formatArgs);
         "".length();
         if("   ".length() < ((68 ^ 3) & ~(199 ^ 128))) {
            return;
         }
      } else {
         notifyOperators(sender, this, decodedStrings[intConstants[3]], new Object[intConstants[0]]);
      }

   }
}
