/*
 * Lists the entries from the server command manager as a paged chat listing, seven per page,
 * sorted, and each line can be clicked to suggest a command built from the entry's name. The name,
 * usage, alias, header key, footer key and click affixes come from strings decoded when the class
 * loads. The constant table is filled first, then the class's own source-file name is cut into
 * parts, and then pairs of parts are decrypted with XOR, DES or Blowfish. An argument that is not
 * a page number is looked up as an entry name, and that entry's usage is shown.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class PlayerListCommand extends AbstractCommand {
   /**
    * Holds the ö-separated segments of the file name between loading and decryption. It is set to
    * null once initStrings finishes, so nothing may read it afterwards.
    */
   private static String[] fileParts;
   /**
    * Has seven slots filled by initStrings; a slot stays null if its decryption threw.
    */
   private static String[] decodedStrings;
   /**
    * Entries 0–14 evaluate to 0, 1, 2, 7, -1, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, so constants[3] =
    * 7 serves as both page size and string-table length.
    */
   private static int[] constants;

   static {
      // Order matters: initFileParts and initStrings index through constants, and initStrings
      // consumes fileParts.
      initConstants();
      initFileParts();
      initStrings();
   }

   /**
    * Uses the 16-byte MD5 digest of the UTF-8 key as the Blowfish key, Base64-decodes the input
    * and decrypts it with the provider's default mode and padding. Any failure prints the trace
    * and yields null.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"
         );
         Cipher cipher = Cipher.getInstance("Blowfish");
         // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initConstants() {
      constants = new int[15];
      constants[0] = (129 ^ 180) & ~(59 ^ 14);
      constants[1] = " ".length();
      constants[2] = " ".length() << " ".length();
      constants[3] = 82 ^ 85;
      constants[4] = -" ".length();
      constants[5] = "   ".length();
      constants[6] = " ".length() << (" ".length() << " ".length());
      constants[7] = 45 ^ 52 ^ (196 ^ 195) << (" ".length() << " ".length());
      constants[8] = "   ".length() << " ".length();
      constants[9] = " ".length() << "   ".length();
      constants[10] = 241 ^ 164 ^ (183 ^ 160) << (" ".length() << " ".length());
      constants[11] = ((59 ^ 62) << "   ".length() ^ (98 ^ 79)) << " ".length();
      constants[12] = 14 ^ 5;
      constants[13] = "   ".length() << (" ".length() << " ".length());
      constants[14] = " ".length() << "   ".length() ^ (89 ^ 92);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * Follows the same scheme as decryptBlowfish, but DES needs an 8-byte key, so the MD5 digest is
    * cut to its first constants[9] = 8 bytes.
    */
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean intsEqual(int first, int second) {
      return first == second;
   }

   @Override
   public void execute(ProfileView sender, String[] args) throws TranslatableException {
      List<Command2> players = this.getSortedPlayers(sender);
      int lineSize = constants[3];
      // Holds the zero-based index of the last page. With 15 entries, (15-1)/7 = 2, so pages 1–3
      // are valid; with none, (0-1)/7 truncates to 0 and the header still reads 1/1.
      int pageCount = (players.size() - constants[1]) / constants[3];
      int page = constants[0];

      int parsedPage;
      try {
         if (isZero(args.length)) {
            parsedPage = constants[0];
            "".length();
            if (-(134 ^ 159 ^ (161 ^ 166) << (" ".length() << " ".length())) >= 0) {
               return;
            }
         } else {
            // User pages are one-based, so the allowed range is 1..pageCount+1 and the result is
            // shifted down by one; with 15 entries, "3" gives index 2.
            parsedPage = parseIntRange(args[constants[0]], constants[1], pageCount + constants[1]) - constants[1];
         }
      } catch (ArgumentException invalidNumber) {
         // Not a page number: the argument may name a single entry instead
         Map<String, Command2> playerMap = this.getPlayerMap();
         Command2 player = playerMap.get(args[constants[0]]);
         if (isNotNull(player)) {
            throw new UsageException(player.getUsage(sender), new Object[constants[0]]);
         }

         // Compares against the fallback -1 given to parseIntOr: any other result rethrows the
         // page error, otherwise the argument names nothing and NotFoundException follows.
         if (intsDiffer(FastMath.parseIntOr(args[constants[0]], constants[4]), constants[4])) {
            throw invalidNumber;
         }

         throw new NotFoundException();
      }

      page = parsedPage;
      "".length();
      if (((96 ^ 107) & ~(100 ^ 111)) > " ".length() << (" ".length() << " ".length())) {
         return;
      }

      // For page p the slice ends at min((p+1)*7, size), so page index 2 of 15 entries covers
      // index 14 only.
      int end = Math.min((page + constants[1]) * constants[3], players.size());
      String headerKey = decodedStrings[constants[5]];
      // Both header arguments are one-based: the current page and the total page count.
      Object[] headerArgs = new Object[constants[2]];
      headerArgs[constants[0]] = page + constants[1];
      headerArgs[constants[1]] = pageCount + constants[1];
      MessageTemplate header = new MessageTemplate(headerKey, headerArgs);
      header.getInfo().setFormatting(ChatFormatting2.DARK_GREEN);
      "".length();
      sender.sendMessage(header);
      int index = page * constants[3];

      while (isLess(index, end)) {
         Command2 entry = players.get(index);
         // Each line shows the entry's usage text; clicking it puts decodedStrings[4] + name +
         // decodedStrings[5] into the chat input without sending it.
         MessageTemplate entry2 = new MessageTemplate(entry.getUsage(sender), new Object[constants[0]]);
         entry2.getInfo()
            .setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, String.valueOf(new StringBuilder().append(decodedStrings[constants[6]]).append(entry.getName()).append(decodedStrings[constants[7]]))));
         "".length();
         sender.sendMessage(entry2);
         index++;
         "".length();
         if (" ".length() << (" ".length() << " ".length()) < 0) {
            return;
         }
      }

      // The footer appears only on the first page and only when the sender is an EntityPlayer.
      if (isZero(page) && isNonZero(sender instanceof EntityPlayer ? 1 : 0)) {
         MessageTemplate footer = new MessageTemplate(decodedStrings[constants[8]], new Object[constants[0]]);
         footer.getInfo().setFormatting(ChatFormatting2.GREEN);
         "".length();
         sender.sendMessage(footer);
      }
   }

   @Override
   public List<String> getAliases() {
      // The single alias comes from decodedStrings[2].
      String[] names = new String[constants[1]];
      names[constants[0]] = decodedStrings[constants[2]];
      return Arrays.asList(names);
   }

   private static boolean intsDiffer(int first, int second) {
      return first != second;
   }

   @Override
   public String getUsage(ProfileView sender) {
      return decodedStrings[constants[1]];
   }

   @Override
   public String getName() {
      return decodedStrings[constants[0]];
   }

   protected List<Command2> getSortedPlayers(ProfileView sender) {
      // Fetches the entries visible to this sender; the following sort reorders this returned list
      // in place by Command2's natural order.
      List<Command2> players = MinecraftServer.getServer().getCommandManager().getEntries(sender);
      Collections.sort(players);
      return players;
   }

   // The encrypted strings and their keys are packed into this class's source file name
   private static void initFileParts() {
      // Frame 0 of a fresh exception is this method, so this yields the source-file name recorded
      // for the class. If it were null, the next line would throw and class initialization would
      // fail.
      String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
      // Keeps the text after the first ä up to the last ü and splits it on ö; initStrings reads
      // segments 0 through 13, so at least 14 are needed.
      fileParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   /**
    * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
    * position modulo the key length; an empty key makes the modulo throw ArithmeticException.
    */
   private static String decryptXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyArr = key.toCharArray();
      int keyIndex = constants[0];
      char[] charArr;
      int length = (charArr = encoded.toCharArray()).length;
      int i = constants[0];

      while (isLess(i, length)) {
         char c = charArr[i];
         result.append((char)(c ^ keyArr[keyIndex % keyArr.length]));
         "".length();
         keyIndex++;
         i++;
         "".length();
         if (" ".length() << " ".length() <= "   ".length()) {
            continue;
         }

         return null;
      }

      return String.valueOf(result);
   }

   /**
    * Maps entry names to entries; execute uses it for name lookups and tabComplete for candidates.
    */
   protected Map<String, Command2> getPlayerMap() {
      return MinecraftServer.getServer().getCommandManager().getIndex();
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   @Override
   public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
      // Completes only the first argument, against every entry name; later positions get null.
      if (intsEqual(args.length, constants[1])) {
         Set<String> names = this.getPlayerMap().keySet();
         return getMatchingStrings(args, names.toArray(new String[names.size()]));
      } else {
         return null;
      }
   }

   @Override
   public int getPermissionLevel() {
      return constants[0];
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static void initStrings() {
      // Each slot is decrypted from a ciphertext segment and a key segment: slot 3 with Blowfish,
      // slots 1, 2 and 4 with DES, and slots 0, 5 and 6 with XOR.
      decodedStrings = new String[constants[3]];
      decodedStrings[constants[0]] = decryptXor(fileParts[constants[0]], fileParts[constants[1]]);
      decodedStrings[constants[1]] = decryptDes(fileParts[constants[2]], fileParts[constants[5]]);
      decodedStrings[constants[2]] = decryptDes(fileParts[constants[6]], fileParts[constants[7]]);
      decodedStrings[constants[5]] = decryptBlowfish(fileParts[constants[8]], fileParts[constants[3]]);
      decodedStrings[constants[6]] = decryptDes(fileParts[constants[9]], fileParts[constants[10]]);
      decodedStrings[constants[7]] = decryptXor(fileParts[constants[11]], fileParts[constants[12]]);
      decodedStrings[constants[8]] = decryptXor(fileParts[constants[13]], fileParts[constants[14]]);
      fileParts = null;
   }
}
