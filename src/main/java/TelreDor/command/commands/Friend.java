/*
 * Implements a chat command that adds, removes and lists friends through FriendManager, reporting
 * each outcome both in a notification and through evc. The static block fills an index table
 * first, then reads encoded pieces from this class's recorded source file name, then decodes them
 * into the message table, which supplies the alias, description, syntax, subcommand keywords and
 * reply texts. With two or more arguments, the first argument is matched case-insensitively
 * against two keyword pairs to choose adding or removing. With fewer, one keyword reloads, saves
 * and prints the list, and any other input shows an error with the syntax.
 */
package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.command.Command;
import TelreDor.friend.FriendManager;
import TelreDor.notifications.Notification;
import TelreDor.notifications.NotificationType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Friend extends Command {
   /**
    * Text table filled once by initMessages; every read goes through a constants index, so a slot
    * left null by a failed decode surfaces later as a null message or a NullPointerException.
    */
   private static String[] messages;
   /**
    * Index table that every array access in this class goes through, so it must be filled before
    * either of the other tables.
    */
   private static int[] constants;
   /**
    * Encoded pieces that exist only between initKeyParts and the end of initMessages, which sets
    * this field back to null.
    */
   private static String[] keyParts;

   static {
      // The order is required: initKeyParts indexes with constants, and initMessages reads both
      // constants and keyParts, so any other order reads a null array during class initialisation.
      initConstants();
      initKeyParts();
      initMessages();
   }

   /**
    * Hashes the key, keeps the first constants[8] bytes of the digest (1 << 3 = 8, the DES key
    * length), Base64-decodes the input and runs the cipher in mode constants[2], which is 2, the
    * value of Cipher.DECRYPT_MODE. Any exception is printed and null is returned, so the caller's
    * slot stays null.
    */
   private static String decryptDesMd5(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * These one-line helpers wrap plain comparisons; callers turn booleans into 1 or 0 before
    * passing them in.
    */
   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   @Override
   public String getDescription() {
      // constants[1] is " ".length(), so the description is message slot 1.
      return messages[constants[1]];
   }

   // Reads the encoded string table from the source file name of this class.
   private static void initKeyParts() {
      // The table depends entirely on the file name stored in the top frame's class, so a
      // differently named source file yields different pieces.
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      // Cuts out the span between two markers, stepping one character past the first, then splits
      // it; initMessages reads the pieces in pairs, encoded text first and key second.
      keyParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
   }

   @Override
   public String getSyntax() {
      // The syntax string is message slot 2, and every error path prints it.
      return messages[constants[2]];
   }

   private static boolean intEquals(int first, int second) {
      return first == second;
   }

   @Override
   public void onCommand(String command, String[] args) throws Exception {
      // Two or more arguments take the add or remove path; anything shorter is handled by the list
      // branch below.
      if (isNotNull(args) && !isLessThan(args.length, constants[2])) {
         try {
            // Either of two keywords selects adding, with args[1] as the friend's name.
            if (!isZero(args[constants[0]].equalsIgnoreCase(messages[constants[12]]) ? 1 : 0) || isNonZero(args[constants[0]].equalsIgnoreCase(messages[constants[13]]) ? 1 : 0)) {
               // A name that is already a friend is reported and the list is left unchanged.
               if (isNonZero(FriendManager.isFriend(args[constants[1]]) ? 1 : 0)) {
                  evc(String.valueOf((new StringBuilder(String.valueOf(String.valueOf(args[constants[1]])))).append(messages[constants[14]])));
                  Client.instance.notification.show(new Notification(NotificationType.INFO, messages[constants[15]], String.valueOf((new StringBuilder(messages[constants[16]])).append(String.valueOf(args[constants[1]])).append(messages[constants[17]])), constants[3]));
                  return;
               }

               FriendManager.removeFriend(args[constants[1]]);
               String name = args[constants[1]];
               String alias;
               // With exactly three arguments (constants[3] is 3) the third becomes the alias, so
               // {keyword, Steve, Bob} adds Steve with alias Bob; with two arguments, or four or
               // more, the alias is the name itself and extra arguments are ignored.
               if (intEquals(args.length, constants[3])) {
                  alias = args[constants[2]];
                  "".length();
                  if (null != null) {
                     return;
                  }
               } else {
                  alias = args[constants[1]];
               }

               FriendManager.addFriend(name, alias);
               Client.instance.notification.show(new Notification(NotificationType.INFO, messages[constants[18]], String.valueOf((new StringBuilder(messages[constants[19]])).append(args[constants[1]])), constants[3]));
               evc(String.valueOf((new StringBuilder(messages[constants[20]])).append(args[constants[1]])));
               return;
            }

            // A second pair of keywords selects removal of args[1].
            if (!isZero(args[constants[0]].equalsIgnoreCase(messages[constants[21]]) ? 1 : 0) || isNonZero(args[constants[0]].equalsIgnoreCase(messages[constants[22]]) ? 1 : 0)) {
               // Removal happens only when isFriend matches; otherwise a warning is shown and
               // nothing changes.
               if (isNonZero(FriendManager.isFriend(args[constants[1]]) ? 1 : 0)) {
                  FriendManager.removeFriend(args[constants[1]]);
                  evc(String.valueOf((new StringBuilder(messages[constants[23]])).append(args[constants[1]])));
                  Client.instance.notification.show(new Notification(NotificationType.WARNING, messages[constants[24]], String.valueOf((new StringBuilder(messages[constants[25]])).append(args[constants[1]])), constants[3]));
                  return;
               }

               // The reply is built as the name followed by a suffix from the table.
               evc(String.valueOf((new StringBuilder(String.valueOf(String.valueOf(args[constants[1]])))).append(messages[constants[26]])));
               Client.instance.notification.show(new Notification(NotificationType.WARNING, messages[constants[27]], String.valueOf((new StringBuilder(String.valueOf(String.valueOf(args[constants[1]])))).append(messages[constants[28]])), constants[3]));
               return;
            }
         } catch (NullPointerException exception) {
            Client.instance.notification.show(new Notification(NotificationType.ERROR, messages[constants[29]], messages[constants[30]], constants[3]));
            evc(this.getSyntax());
         }

         // Reached when the first argument matches none of the four keywords.
         Client.instance.notification.show(new Notification(NotificationType.ERROR, messages[constants[31]], messages[constants[32]], constants[3]));
         evc(this.getSyntax());
      } else {
         // Short input accepts a single keyword, which lists friends.
         if (isNonZero(args[constants[0]].equalsIgnoreCase(messages[constants[3]]) ? 1 : 0)) {
            // The list is reloaded from storage and written back before it is printed.
            FriendManager.load();
            FriendManager.save();
            // An empty list gets one chat line and one notification, and nothing is iterated.
            if (isNonZero(FriendManager.friendsList.isEmpty() ? 1 : 0)) {
               evc(messages[constants[4]]);
               Client.instance.notification.show(new Notification(NotificationType.INFO, messages[constants[5]], messages[constants[6]], constants[3]));
               return;
            }

            Iterator iterator = FriendManager.friendsList.iterator();
            "".length();
            if ((((0xCA ^ 0x9D) << " ".length() ^ 166 + 87 - 89 + 17) & (0xE6 ^ 0xC7 ^ (0x1D ^ 0) << " ".length() ^ -" ".length())) <= -" ".length()) {
               return;
            }

            // Prints one line per friend: a prefix from slot 7 followed by the friend's name.
            while(!isZero(iterator.hasNext() ? 1 : 0)) {
               TelreDor.friend.Friend friend = (TelreDor.friend.Friend)iterator.next();
               evc(String.valueOf((new StringBuilder(messages[constants[7]])).append(friend.name)));
            }

            Client.instance.notification.show(new Notification(NotificationType.INFO, messages[constants[8]], messages[constants[9]], constants[3]));
            return;
         }

         // Any other short input is an error and gets the syntax hint.
         Client.instance.notification.show(new Notification(NotificationType.ERROR, messages[constants[10]], messages[constants[11]], constants[3]));
         evc(this.getSyntax());
      }

   }

   /**
    * Works like decryptDesMd5, except that the whole digest becomes the key without truncation; it
    * also returns null on any exception.
    */
   private static String decryptCipher(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   @Override
   public String getAlias() {
      // The command alias is message slot 0.
      return messages[constants[0]];
   }

   private static void initConstants() {
      // Holds 34 entries, and entry 33 (229 ^ 196 = 33) sizes the message table, so messages gets
      // slots 0 to 32.
      constants = new int[34];
      constants[0] = (0x40 ^ 0x49) << (" ".length() << " ".length()) & ~((0x78 ^ 0x71) << (" ".length() << " ".length()));
      // Small indices come from string lengths: slots 1, 2 and 3 hold 1, 2 and 3.
      constants[1] = " ".length();
      constants[2] = " ".length() << " ".length();
      constants[3] = "   ".length();
      constants[4] = " ".length() << (" ".length() << " ".length());
      constants[5] = (0x5C ^ 0x7F) << (" ".length() << " ".length()) ^ 110 + 133 - 239 + 133;
      constants[6] = "   ".length() << " ".length();
      constants[7] = 8 ^ 15;
      // Evaluates to 1 << 3 = 8, which decryptDesMd5 also uses as the key length in bytes.
      constants[8] = " ".length() << "   ".length();
      constants[9] = 0x96 ^ 0x9F;
      constants[10] = ((0x81 ^ 0xA6) << (" ".length() << " ".length()) ^ 101 + 130 - 164 + 86) << " ".length();
      constants[11] = 160 + 67 - 100 + 80 ^ (0x2B ^ 0x1A) << (" ".length() << " ".length());
      constants[12] = "   ".length() << (" ".length() << " ".length());
      constants[13] = 150 ^ 155;
      constants[14] = (0xC6 ^ 0xC1) << " ".length();
      constants[15] = (0x2B ^ 0x64) << " ".length() ^ 98 + 142 - 224 + 129;
      constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[17] = 154 ^ 139;
      constants[18] = (0x40 ^ 0x49) << " ".length();
      constants[19] = " ".length() << ("   ".length() << " ".length()) ^ (0xD0 ^ 0x83);
      constants[20] = (131 + 0 - 1 + 3 ^ " ".length() << (0x2C ^ 0x2B)) << (" ".length() << " ".length());
      constants[21] = 128 + 73 - 196 + 156 ^ (0xA ^ 0x27) << (" ".length() << " ".length());
      constants[22] = (0x16 ^ 0x43 ^ (0x48 ^ 0x67) << " ".length()) << " ".length();
      constants[23] = 0x3C ^ 0x2B;
      constants[24] = "   ".length() << "   ".length();
      constants[25] = 0x7E ^ 0x5D ^ (0x5D ^ 0x40) << " ".length();
      constants[26] = (9 ^ 4) << " ".length();
      constants[27] = 110 ^ 117;
      constants[28] = (0x43 ^ 0x44) << (" ".length() << " ".length());
      constants[29] = 88 ^ 69;
      constants[30] = (0x51 ^ 0x5E) << " ".length();
      constants[31] = 39 ^ 56;
      constants[32] = " ".length() << (0xAF ^ 0xAA);
      constants[33] = 229 ^ 196;
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   private static void initMessages() {
      messages = new String[constants[33]];
      // Each filled slot is decoded from a consecutive pair of keyParts by one of three decoders,
      // chosen per slot.
      messages[constants[0]] = xorDecode(keyParts[constants[0]], keyParts[constants[1]]);
      messages[constants[1]] = decryptCipher(keyParts[constants[2]], keyParts[constants[3]]);
      messages[constants[2]] = xorDecode(keyParts[constants[4]], keyParts[constants[5]]);
      messages[constants[3]] = xorDecode(keyParts[constants[6]], keyParts[constants[7]]);
      messages[constants[4]] = decryptDesMd5(keyParts[constants[8]], keyParts[constants[9]]);
      messages[constants[5]] = decryptCipher(keyParts[constants[10]], keyParts[constants[11]]);
      messages[constants[6]] = decryptDesMd5(keyParts[constants[12]], keyParts[constants[13]]);
      messages[constants[7]] = xorDecode(keyParts[constants[14]], keyParts[constants[15]]);
      messages[constants[8]] = decryptCipher(keyParts[constants[16]], keyParts[constants[17]]);
      messages[constants[9]] = decryptCipher(keyParts[constants[18]], keyParts[constants[19]]);
      messages[constants[10]] = decryptDesMd5(keyParts[constants[20]], keyParts[constants[21]]);
      messages[constants[11]] = xorDecode(keyParts[constants[22]], keyParts[constants[23]]);
      messages[constants[12]] = decryptCipher(keyParts[constants[24]], keyParts[constants[25]]);
      messages[constants[13]] = decryptCipher("", "");
      messages[constants[14]] = decryptCipher("", "");
      messages[constants[15]] = decryptDesMd5("", "");
      messages[constants[16]] = xorDecode("", "");
      messages[constants[17]] = decryptDesMd5("", "");
      messages[constants[18]] = decryptCipher("", "");
      messages[constants[19]] = decryptCipher("", "");
      messages[constants[20]] = decryptDesMd5("", "");
      messages[constants[21]] = xorDecode("", "");
      messages[constants[22]] = decryptCipher("", "");
      messages[constants[23]] = xorDecode("", "");
      messages[constants[24]] = decryptDesMd5("", "");
      messages[constants[25]] = decryptDesMd5("", "");
      messages[constants[26]] = decryptCipher("", "");
      messages[constants[27]] = decryptCipher("", "");
      messages[constants[28]] = decryptDesMd5("", "");
      messages[constants[29]] = decryptDesMd5("", "");
      messages[constants[30]] = decryptCipher("", "");
      messages[constants[31]] = decryptDesMd5("", "");
      messages[constants[32]] = decryptDesMd5("", "");
      // Drops the pieces once all messages exist; a second call would throw while reading
      // keyParts.
      keyParts = null;
   }

   // Base64-decodes the input and XORs it with the repeating key.
   private static String xorDecode(String encoded, String key) {
      // The Base64 payload is turned back into text first, so the XOR works on UTF-16 chars rather
      // than raw bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = constants[0];

      while(isLessThan(index, length)) {
         char current = chars[index];
         // The key repeats through the modulo: with a 3-char key, the fifth char (index 4) uses
         // key char 4 % 3 = 1. An empty key makes the modulo throw ArithmeticException.
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         index++;
         "".length();
         if (((0x52 ^ 0x5B) & ~(0x29 ^ 0x20)) != 0) {
            return null;
         }
      }

      return String.valueOf(result);
   }
}
