package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.command.Command;
import TelreDor.event.events.EventChat;
import TelreDor.module.Module;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.input.Keyboard;

public class Bind extends Command {
   private static String[] decodedStrings;
   private static String[] encodedStrings;
   private static int[] constants = new int[30];

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // Blowfish takes a variable-length key, so the 16-byte MD5 digest of the key string is
         // used whole.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first constants[8] (1
         // << 3 = 8) bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public String getDescription() {
      return decodedStrings[constants[1]];
   }

   static {
      // The order is fixed: every array index comes from constants, and decoding reads
      // encodedStrings, which is cleared afterwards.
      initConstants();
      loadEncodedStrings();
      initDecodedStrings();
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[constants[15]];
      // Each entry is decrypted from an adjacent pair of encoded strings: the first is the data
      // and the second is its key.
      decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      decodedStrings[constants[1]] = decryptXor(encodedStrings[constants[2]], encodedStrings[constants[3]]);
      decodedStrings[constants[2]] = decryptBlowfish(encodedStrings[constants[4]], encodedStrings[constants[5]]);
      decodedStrings[constants[3]] = decryptXor(encodedStrings[constants[6]], encodedStrings[constants[7]]);
      decodedStrings[constants[4]] = decryptDes(encodedStrings[constants[8]], encodedStrings[constants[9]]);
      decodedStrings[constants[5]] = decryptXor(encodedStrings[constants[10]], encodedStrings[constants[11]]);
      decodedStrings[constants[6]] = decryptXor(encodedStrings[constants[12]], encodedStrings[constants[13]]);
      decodedStrings[constants[7]] = decryptBlowfish(encodedStrings[constants[14]], encodedStrings[constants[15]]);
      decodedStrings[constants[8]] = decryptXor(encodedStrings[constants[16]], encodedStrings[constants[17]]);
      decodedStrings[constants[9]] = decryptDes(encodedStrings[constants[18]], encodedStrings[constants[19]]);
      decodedStrings[constants[10]] = decryptBlowfish(encodedStrings[constants[20]], encodedStrings[constants[21]]);
      decodedStrings[constants[11]] = decryptBlowfish(encodedStrings[constants[22]], encodedStrings[constants[23]]);
      decodedStrings[constants[12]] = decryptXor(encodedStrings[constants[24]], encodedStrings[constants[25]]);
      decodedStrings[constants[13]] = decryptBlowfish(encodedStrings[constants[26]], encodedStrings[constants[27]]);
      decodedStrings[constants[14]] = decryptDes(encodedStrings[constants[28]], encodedStrings[constants[29]]);
      // The encoded form is released once decoded, so this method can run only once.
      encodedStrings = null;
   }

   @Override
   public String getSyntax() {
      return String.valueOf(
         new StringBuilder(decodedStrings[constants[2]])
            .append(ChatFormatting.GREEN)
            .append(decodedStrings[constants[3]])
            .append(ChatFormatting.GRAY)
            .append(decodedStrings[constants[4]])
            .append(ChatFormatting.BOLD)
            .append(decodedStrings[constants[5]])
            .append(ChatFormatting.WHITE)
            .append(decodedStrings[constants[6]])
            .append(ChatFormatting.RED)
            .append(decodedStrings[constants[7]])
            .append(ChatFormatting.GREEN)
            .append(decodedStrings[constants[8]])
      );
   }

   private static void initConstants() {
      constants[0] = (115 + 101 - 110 + 93 ^ (12 ^ 71) << 1) & (192 + 106 - 127 + 82 ^ (171 ^ 128) << 2 ^ -1);
      constants[1] = 1;
      constants[2] = 1 << 1;
      constants[3] = 3;
      constants[4] = 1 << 2;
      constants[5] = 135 ^ 130;
      constants[6] = 3 << 1;
      constants[7] = (13 ^ 56) << 1 ^ (3 ^ 110);
      constants[8] = 1 << 3;
      constants[9] = (39 ^ 48) << 1 ^ (109 ^ 74);
      constants[10] = (2 ^ (12 ^ 11)) << 1;
      constants[11] = 68 ^ 79;
      constants[12] = 3 << 2;
      constants[13] = 136 ^ 133;
      constants[14] = ((69 ^ 64) << 1 ^ (50 ^ 63)) << 1;
      constants[15] = (144 ^ 159) << 2 ^ (137 ^ 186);
      constants[16] = 1 << 4;
      constants[17] = 109 ^ 124;
      constants[18] = (15 ^ 118 ^ (198 ^ 193) << 4) << 1;
      constants[19] = (107 ^ 46) << 1 ^ 135 + 22 - 110 + 106;
      constants[20] = (196 ^ 193) << 2;
      constants[21] = 1 ^ (166 ^ 163) << 2;
      constants[22] = (121 ^ 114) << 1;
      constants[23] = 182 ^ 179 ^ (180 ^ 189) << 1;
      constants[24] = 3 << 3;
      constants[25] = (119 ^ 88) << 2 ^ 139 + 156 - 237 + 107;
      constants[26] = (2 ^ 100 ^ 107) << 1;
      constants[27] = (143 ^ 152) << 1 ^ (104 ^ 93);
      constants[28] = (19 + 13 - 26 + 131 ^ (206 ^ 137) << 1) << 2;
      constants[29] = 161 ^ 136 ^ (78 ^ 67) << 2;
   }

   private static String decryptXor(String input, String key) {
      // The Base64 payload is read as UTF-8 text, and the XOR is applied per char, not per byte.
      input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = input.toCharArray();
      int length = chars.length;
      int i = constants[0];

      // The key index advances with i and wraps modulo the key length, so a short key repeats. An
      // empty key throws ArithmeticException for any non-empty input.
      while (isLessThan(i, length)) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         i++;
      }

      return String.valueOf(result);
   }

   // The encoded strings are stored in this class's source file name, between the marker characters.
   private static void loadEncodedStrings() {
      // The strings come from the source file name recorded for this class, so renaming the file
      // changes what is loaded.
      String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   @Override
   public String getAlias() {
      return decodedStrings[constants[0]];
   }

   @Override
   public void onCommand(String command, String[] args) throws Exception {
      Iterator iterator = Client.instance.moduleManager.getModules().iterator();

      // The loop never breaks, so every module whose name matches is handled.
      while (!isZero(iterator.hasNext() ? 1 : 0)) {
         Module module = (Module)iterator.next();
         // args[0] is the module name and args[1] is the key name. Fewer than two args throws
         // ArrayIndexOutOfBoundsException to the caller.
         if (isNonZero(args[constants[0]].equalsIgnoreCase(module.getName()) ? 1 : 0)) {
            // LWJGL key names are upper case. The uppercased value is written back into the
            // caller's array and shown in the confirmation.
            args[constants[1]] = args[constants[1]].toUpperCase();
            int keyIndex = Keyboard.getKeyIndex(args[constants[1]]);
            // An unrecognized key name maps to Keyboard.KEY_NONE.
            module.setKeyCode(Keyboard.getKeyIndex(Keyboard.getKeyName(keyIndex)));
            EventChat.addchatmessage(String.valueOf(new StringBuilder().append(ChatFormatting.GREEN).append(decodedStrings[constants[9]]).append(module.getName()).append(ChatFormatting.WHITE).append(decodedStrings[constants[10]]).append(ChatFormatting.AQUA).append(args[constants[1]])));
         } else if (isNonZero(args[constants[0]].equalsIgnoreCase(decodedStrings[constants[11]]) ? 1 : 0) && isNonZero(args[constants[1]].equalsIgnoreCase(module.getName()) ? 1 : 0)) {
            module.setKeyCode(constants[0]);
            EventChat.addchatmessage(String.valueOf(new StringBuilder().append(ChatFormatting.GREEN).append(decodedStrings[constants[12]]).append(module.getName()).append(ChatFormatting.WHITE).append(decodedStrings[constants[13]]).append(ChatFormatting.AQUA).append(ChatFormatting.BOLD).append(decodedStrings[constants[14]])));
         }
      }
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }
}
