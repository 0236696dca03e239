/*
 * Implements a server command that clears matching items from a player's inventory, optionally
 * narrowed by item, metadata, a maximum count and a parsed data tag, then reports how many were
 * removed. execute resolves each optional argument by its position, calls clearMatchingItems,
 * syncs the container and reports through messages. tabComplete offers online player names for the
 * first argument and item registry keys for the second. The command name, usage text and feedback
 * keys live in messages, which the static initializer decrypts from parts stored in the source
 * file name. initConstants must run first because every index and cipher mode is read from
 * constants.
 */
package unnamed;

import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class PermissionCommand extends AbstractCommand {
   private static String[] messages;
   private static int[] constants;
   private static String[] encodedParts;

   static {
      // The order is required: loadEncodedParts and initMessages both index through constants, and
      // initMessages consumes the parts.
      initConstants();
      loadEncodedParts();
      initMessages();
   }

   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      int result;
      // Only argument position 0 is a username: index 0 yields constants[1] = 1 (true), and any
      // other index yields constants[0] = 0 (false).
      if (isZero(index)) {
         result = constants[1];
         "".length();
         if ((0x2D ^ 0 ^ (0x17 ^ 0x12) << "   ".length()) <= 0) {
            return (((0xFC ^ 0xA7) << " ".length() ^ 56 + 35 - 72 + 168) & (0x86 ^ 0xAF ^ (0xBF ^ 0xB6) << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
         }
      } else {
         result = constants[0];
      }

      return (result & 1) != 0;
   }

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   private static boolean isAtLeast(int value, int minimum) {
      return value >= minimum;
   }

   private static void initMessages() {
      // The table has constants[8] = 7 entries, each decrypted from a consecutive (text, key) pair
      // of parts. Entry 0 is returned by getName and entry 1 by getUsage. Entries 2 to 6 are what
      // execute uses for a tag parse failure, an unresolved item, nothing removed, and the two
      // success reports. A failed decryption leaves its entry null.
      PermissionCommand.messages = new String[constants[8]];
      messages[constants[0]] = decryptDes(PermissionCommand.encodedParts[constants[0]], PermissionCommand.encodedParts[constants[1]]);
      messages[constants[1]] = decodeXor(PermissionCommand.encodedParts[constants[2]], PermissionCommand.encodedParts[constants[3]]);
      messages[constants[2]] = decryptBlowfish(PermissionCommand.encodedParts[constants[5]], PermissionCommand.encodedParts[constants[6]]);
      messages[constants[3]] = decodeXor(PermissionCommand.encodedParts[constants[7]], PermissionCommand.encodedParts[constants[8]]);
      messages[constants[5]] = decryptBlowfish(PermissionCommand.encodedParts[constants[9]], PermissionCommand.encodedParts[constants[10]]);
      messages[constants[6]] = decryptDes(PermissionCommand.encodedParts[constants[11]], PermissionCommand.encodedParts[constants[12]]);
      messages[constants[7]] = decryptDes(PermissionCommand.encodedParts[constants[13]], PermissionCommand.encodedParts[constants[14]]);
      encodedParts = null;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   @Override
   public String getUsage(ProfileView sender) {
      return messages[constants[1]];
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // The key is the MD5 digest of the key text cut to its first constants[9] = 8 bytes, the
         // DES key size. constants[2] is 2, which is Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   @Override
   public int getPermissionLevel() {
      // Returns 2 (constants[2]).
      return constants[2];
   }

   @Override
   public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
      // One argument being typed completes from online player names, two from item registry keys;
      // any other length returns null.
      if (isEqual(args.length, constants[1])) {
         return getMatchingStrings(args, this.getOnlinePlayerNames());
      } else {
         return isEqual(args.length, constants[2]) ? getMatchingCompletions(args, Item.REGISTRY.getKeys()) : null;
      }
   }

   @Override
   public String getName() {
      return messages[constants[0]];
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   // The encoded string table is carried in this class's source file name.
   private static void loadEncodedParts() {
      // Stack frame 0 is this method, so the name read is this class's own source file. The text
      // between the first and last marker, skipping the first marker via constants[1] = 1, is
      // split into parts on the middle marker.
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   /**
    * Base64-decodes the text as UTF-8, then XORs each character with the key character at the same
    * position modulo the key length. Both positions start at constants[0] = 0.
    */
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int start = constants[0];
      int length = chars.length;

      for(int index = start; isLessThan(index, length); ++index) {
         char current = chars[index];
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         "".length();
         if (" ".length() << " ".length() == " ".length() << " ".length()) {
            continue;
         }

         return null;
      }

      return String.valueOf(builder);
   }

   protected String[] getOnlinePlayerNames() {
      return MinecraftServer.getServer().getAllUsernames();
   }

   private static boolean isLessThan(int value, int limit) {
      return value < limit;
   }

   @Override
   public void execute(ProfileView sender, String[] args) throws TranslatableException {
      ServerPlayerEntity resolvedPlayer;
      // With no arguments the target comes from getPlayer(sender); otherwise args[0] names the
      // player through findPlayer.
      if (isZero(args.length)) {
         resolvedPlayer = getPlayer(sender);
         "".length();
         if (-" ".length() >= 0) {
            return;
         }
      } else {
         resolvedPlayer = findPlayer(sender, args[constants[0]]);
      }

      ServerPlayerEntity player = resolvedPlayer;
      Item resolvedItem;
      // Arguments are positional: args[1] is the item (at least constants[2] = 2 arguments),
      // args[2] the metadata (3), args[3] the maximum count (4), and a data tag needs 5 or more.
      if (isAtLeast(args.length, constants[2])) {
         resolvedItem = getEnchantment(sender, args[constants[1]]);
         "".length();
         if (((104 + 21 - 93 + 95 ^ (0x93 ^ 0x94) << "   ".length()) & (0xB0 ^ 0x93 ^ (0x8C ^ 0x95) << (" ".length() << " ".length()) ^ -" ".length())) != 0) {
            return;
         }
      } else {
         resolvedItem = null;
      }

      Item item = resolvedItem;
      int parsedMetadata;
      if (isAtLeast(args.length, constants[3])) {
         // parseIntMin receives constants[4] = -1 as its minimum, and a missing argument defaults
         // to that same -1; the maximum count below follows the same rule.
         parsedMetadata = parseIntMin(args[constants[2]], constants[4]);
         "".length();
         if (" ".length() << " ".length() == 0) {
            return;
         }
      } else {
         parsedMetadata = constants[4];
      }

      int metadata = parsedMetadata;
      int parsedMaxCount;
      if (isAtLeast(args.length, constants[5])) {
         parsedMaxCount = parseIntMin(args[constants[3]], constants[4]);
         "".length();
         if (((0x64 ^ 0x6B ^ "   ".length() << " ".length()) << " ".length() & ((0x76 ^ 0x25 ^ (3 ^ 0x2E) << " ".length()) << " ".length() ^ -" ".length())) >= " ".length() << " ".length()) {
            return;
         }
      } else {
         parsedMaxCount = constants[4];
      }

      int maxCount = parsedMaxCount;
      CompoundTag tag = null;
      if (isAtLeast(args.length, constants[6])) {
         try {
            // joinArgs receives the whole array and start index constants[5] = 4, and its result
            // is parsed as the tag. A CryptoException becomes a TranslatableException carrying
            // messages[2] and the parser's message.
            tag = Parser.parseDocument(joinArgs(args, constants[5]));
         } catch (CryptoException caught) {
            throw new TranslatableException(messages[constants[2]], new Object[]{caught.getMessage()});
         }

         "".length();
         if (" ".length() == 0) {
            return;
         }
      }

      // An item argument that resolved to null is an error. With fewer than two arguments, item is
      // null without error and is passed to clearMatchingItems as null.
      if (isAtLeast(args.length, constants[2]) && isNull(item)) {
         throw new TranslatableException(messages[constants[3]], new Object[]{player.getName()});
      } else {
         // The inventory is cleared first, then container change detection runs; for players not
         // in creative mode, updateHeldItem also runs.
         int removed = player.inventory.clearMatchingItems(item, metadata, maxCount, tag);
         player.inventoryContainer.detectChanges();
         if (isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
            player.updateHeldItem();
         }

         // The count is recorded on the sender before the zero check, so a run that removes
         // nothing still sets AFFECTED_ITEMS, to 0.
         sender.setEventValue(ClickHandler.ClickAction.AFFECTED_ITEMS, removed);
         // Removing nothing throws with messages[4]. On success, a maximum count of exactly 0
         // sends messages[5] to the sender only. Any other count, including the default -1,
         // notifies operators with messages[6].
         if (isZero(removed)) {
            throw new TranslatableException(messages[constants[5]], new Object[]{player.getName()});
         } else {
            if (isZero(maxCount)) {
               sender.sendMessage(new MessageTemplate(messages[constants[6]], new Object[]{player.getName(), removed}));
               "".length();
               if ("   ".length() == ((9 + 106 - 15 + 145 ^ (0xEC ^ 0xC5) << (" ".length() << " ".length())) & ((0x52 ^ 0x4D) << "   ".length() ^ 45 + 17 - -55 + 52 ^ -" ".length()))) {
                  return;
               }
            } else {
               notifyOperators(sender, this, messages[constants[7]], new Object[]{player.getName(), removed});
            }

         }
      }
   }

   private static void initConstants() {
      // Resolved values by index are 0, 1, 2, 3, -1, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13. For
      // example, constants[6] is (15 << 1) ^ 27 = 30 ^ 27 = 5, and constants[0] is 0x47 & ~0x47 =
      // 0.
      constants = new int[15];
      constants[0] = (0xE9 ^ 0xAE) & ~(0x3D ^ 0x7A);
      constants[1] = " ".length();
      constants[2] = " ".length() << " ".length();
      constants[3] = "   ".length();
      constants[4] = -" ".length();
      constants[5] = " ".length() << (" ".length() << " ".length());
      constants[6] = (0xB2 ^ 0xBD) << " ".length() ^ (0xB7 ^ 0xAC);
      constants[7] = "   ".length() << " ".length();
      constants[8] = (0x3E ^ 0x2F) << "   ".length() ^ 101 + 109 - 89 + 22;
      constants[9] = " ".length() << "   ".length();
      constants[10] = 0xB5 ^ 0xBC;
      constants[11] = (0xAB ^ 0xAE) << " ".length();
      constants[12] = 0x8E ^ 0x85;
      constants[13] = "   ".length() << (" ".length() << " ".length());
      constants[14] = (0x79 ^ 0x76) << (" ".length() << " ".length()) ^ (0xAD ^ 0x9C);
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // Unlike decryptDes, the full 16-byte MD5 digest is the Blowfish key; failure likewise
         // prints the error and returns null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }
}
