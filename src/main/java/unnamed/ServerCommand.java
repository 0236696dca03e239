/*
 * Implements a command that sends a JSON chat component to a named player, with its name, usage
 * and error keys decrypted once when the class loads. The static block fills the constants, splits
 * encoded pieces out of the class's source file name, then decrypts them into decodedStrings, and
 * execute parses the arguments, resolves the component for the sender and delivers it.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class ServerCommand extends AbstractCommand {
   @Override
   public String getName() {
      return decodedStrings[0];
   }

   @Override
   public int getPermissionLevel() {
      return 2;
   }

   @Override
   public String getUsage(ProfileView sender) {
      return decodedStrings[1];
   }

   @Override
   public void execute(ProfileView sender, String[] args) throws TranslatableException {
      // Needs a player name plus at least one more argument; everything from index 1 on goes
      // through joinArgs to form the JSON text.
      if(args.length < 2) {
         throw new UsageException(decodedStrings[2], new Object[0]);
      } else {
         EntityPlayer player = findPlayer(sender, args[0]);
         String json = joinArgs(args, 1);

         try {
            Term component = Term.TermJson.fromJson(json);
            player.sendMessage(StringDecryptor2.resolve(sender, component, player));
         } catch (JsonParseException e) {
            // The error argument is the deepest cause's message, or decodedStrings[4] when
            // getRootCause finds none.
            Throwable rootCause = ExceptionUtils.getRootCause(e);
            throw new TranslatableException(decodedStrings[3], 
                  new Object[]{rootCause == null?decodedStrings[4]:rootCause.getMessage()});
         }
      }
   }

   @Override
   public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
      return args.length == 1?getMatchingStrings(args, MinecraftServer.getServer().getAllUsernames()):null;
   }

   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      return index == 0;
   }

   private static String[] decodedStrings;
   private static String[] encodedStrings;
   private static final int[] constant;

   static {
      constant = new int[10];
      constant[0] = 0;
      constant[1] = 1 << 1;
      constant[2] = 1;
      constant[3] = 3;
      constant[4] = 1 << 2;
      constant[5] = 110 ^ 107;
      constant[6] = 3 << 1;
      constant[7] = 91 ^ 92;
      constant[8] = 1 << 3;
      constant[9] = 9;
      // loadEncodedStrings must run first because initStrings reads encodedStrings.
      loadEncodedStrings();
      initStrings();
   }

   private static String decryptXor9(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constant[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;

      while(index < length) {
         char current = chars[index];
         // Key characters repeat cyclically: with a 3-character key, index 4 is XORed with key
         // index 1. An empty key makes the modulo throw ArithmeticException.
         result.append((char)(current ^ keyChars[keyIndex++ % keyChars.length]));
         ++index;
      }

      return String.valueOf(result);
   }

   private static String decryptBlowfish(String encoded, String key) {
            try {
               // The key text is hashed with MD5 into a 16-byte Blowfish key, and mode 2 is
               // Cipher.DECRYPT_MODE. Any failure prints the trace and returns null, which then
               // lands in decodedStrings.
               SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
               Cipher cipher = Cipher.getInstance("Blowfish");
               cipher.init(2, keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }

   private static void initStrings() {
      // constant[5] is 5. The ten pieces are used in pairs, each even index the ciphertext and the
      // next odd index its key. encodedStrings is then set to null, so a second call would fail.
      decodedStrings = new String[constant[5]];
      decodedStrings[constant[0]] = decryptBlowfish(encodedStrings[constant[0]], encodedStrings[constant[2]]);
      decodedStrings[constant[2]] = decryptBlowfish(encodedStrings[constant[1]], encodedStrings[constant[3]]);
      decodedStrings[constant[1]] = decryptXor9(encodedStrings[constant[4]], encodedStrings[constant[5]]);
      decodedStrings[constant[3]] = decryptBlowfish(encodedStrings[constant[6]], encodedStrings[constant[7]]);
      decodedStrings[constant[4]] = decryptXor9(encodedStrings[constant[8]], encodedStrings[constant[9]]);
      encodedStrings = null;
   }

   // The encoded strings and their keys are taken from the source file name recorded in the class
   private static void loadEncodedStrings() {
      Exception trace = new Exception();
      // Stack element 0 is this method's own frame, so the text between the first ä and the last ü
      // is split on ö. A name without ü makes substring throw and fails class loading.
      String fileName = trace.getStackTrace()[constant[0]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("ä") + constant[2], fileName.lastIndexOf("ü")).split("ö");
   }
}
