/*
 * Routes text commands to registered command objects by name or alias, and offers completions for
 * partial input. register fills a name map and a set of distinct commands, which the lookup,
 * completion, listing and run paths then read. countMatches splits the input, finds the command,
 * and runs it through executeSafely either once or once per entity a selector argument matches,
 * then records the success count on the sender. All user-facing texts and separators come from the
 * static messages table, which the static initializer builds in a fixed order before any instance
 * is used.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommandDispatcher implements RegistryLookup {
   /**
    * Decoded texts, filled once at class load; indices 0 to 8 hold the prefix, splitters, error
    * texts and log fragments used below.
    */
   private static String[] messages;
   /**
    * Pieces of encoded data and their keys, used in pairs by initMessages and cleared once it
    * finishes.
    */
   private static String[] fileParts;
   private static final Logger LOGGER;
   /**
    * Maps both primary names and aliases to their command, so one command can appear under several
    * keys.
    */
   private final Map<String, Command2> commandsByName = Maps.newHashMap();
   /**
    * Holds each registered command once, whatever its number of aliases.
    */
   private final Set<Command2> commandSet = Sets.newHashSet();
   /**
    * Index table filled by initConstants; for example constants[3] is -1, the "no argument"
    * marker, and constants[9] is 8.
    */
   private static int[] constants;
   static {
      // The order matters: every later step indexes through constants, and initMessages reads
      // fileParts, so both must exist first.
      initConstants();
      initFileParts();
      initMessages();
      LOGGER = LogManager.getLogger();
   }

   // The encoded message parts are carried in the source file name, between the marker characters.
   private static void initFileParts() {
      // Index 0 of a fresh stack trace is the frame of this method, whose file name carries the
      // data.
      StackTraceElement ste = new Exception().getStackTrace()[constants[0]];
      String prefixAndParts = ste.getFileName();
      fileParts = prefixAndParts.substring(prefixAndParts.indexOf("ä") + constants[1], prefixAndParts.lastIndexOf("ü")).split("ö");
   }
   private static boolean isGreater(int left, int right) {
      return left > right;
   }

   private static void initMessages() {
      // Nine slots; each message is built from a data part and the key part after it, consuming
      // parts 0 through 17.
      messages = new String[constants[10]];
      messages[constants[0]] = xorDecode(fileParts[constants[0]], fileParts[constants[1]]);
      messages[constants[1]] = decryptDes(fileParts[constants[2]], fileParts[constants[4]]);
      messages[constants[2]] = xorDecode(fileParts[constants[5]], fileParts[constants[6]]);
      messages[constants[4]] = decryptBlowfish(fileParts[constants[7]], fileParts[constants[8]]);
      messages[constants[5]] = decryptBlowfish(fileParts[constants[9]], fileParts[constants[10]]);
      messages[constants[6]] = decryptBlowfish(fileParts[constants[11]], fileParts[constants[12]]);
      messages[constants[7]] = decryptBlowfish(fileParts[constants[13]], fileParts[constants[14]]);
      messages[constants[8]] = xorDecode(fileParts[constants[15]], fileParts[constants[16]]);
      messages[constants[9]] = xorDecode(fileParts[constants[17]], fileParts[constants[18]]);
      // Dropping the parts lets them be collected once every message has been decoded.
      fileParts = null;
   }

   /**
    * Overwrites any command already stored under the same primary name, then maps aliases, but an
    * alias never replaces a key that is already some command's primary name. For example, if "a"
    * is registered first and a second command lists "a" as an alias, "a" still resolves to the
    * first; an alias held only as another command's alias is overwritten.
    */
   public Command2 register(Command2 command) {
      commandsByName.put(command.getName(), command);
      commandSet.add(command);
      for (String s : command.getAliases()) {
         Command2 command2 = commandsByName.get(s);
         if (command2 == null || !command2.getName().equals(s)) {
            commandsByName.put(s, command);
         }
      }
      return command;
   }

   private static boolean isTrue(boolean condition) {
      return condition;
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private static String decryptDes(String str, String str2) {
      try {
         // The DES key is the first 8 bytes of the MD5 digest of the key text; mode 2 in the next
         // lines is Cipher.DECRYPT_MODE.
         SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(str2.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public List<String> findNames(ProfileView cs, String input, IntPos3 bp) {
      // The limit of -1 keeps trailing empty pieces, so input ending in a separator gives two
      // pieces and asks the command for argument completions rather than name completions.
      String[] args = input.split(messages[constants[9]], constants[3]);
      String string = args[constants[0]];
      if (isEqual(args.length, constants[1])) {
         List<String> list = Lists.newArrayList();
         // Walks the name map rather than the set, so aliases are offered too, filtered by what
         // the sender may run.
         for (Map.Entry<String, Command2> entry : commandsByName.entrySet()) {
            if (isTrue(AbstractCommand.isPrefixOf(string, entry.getKey())) && isTrue(entry.getValue().canExecute(cs))) {
               list.add(entry.getKey());
            }
         }
         return list;
      }
      if (isGreater(args.length, constants[1])) {
         Command2 command = commandsByName.get(string);
         if (isNotNull(command) && isTrue(command.canExecute(cs))) {
            return command.tabComplete(cs, dropFirst(args), bp);
         }
      }
      // Returns null, not an empty list, when the command is unknown, not allowed, or nothing
      // applies.
      return null;
   }

   /**
    * Returns the first argument position the command treats as a user name and that holds an
    * entity selector, or -1 if the command is null or no position qualifies.
    */
   private int indexOfCommandArg(Command2 command, String[] args) {
      if (isNull(command)) {
         return constants[3];
      }
      int i = constants[0];
      while (isLess(i, args.length)) {
         if (isTrue(command.isUsernameIndex(args, i)) && EntitySelector.isSelector(args[i])) {
            return i;
         }
         i++;
      }

      return constants[3];
   }
   private static void initConstants() {
      constants = new int[19];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 2;
      constants[3] = -1;
      constants[4] = 3;
      constants[5] = 4;
      constants[6] = 5;
      constants[7] = 6;
      constants[8] = 7;
      constants[9] = 2 << 2;
      constants[10] = 9;
      constants[11] = 10;
      constants[12] = 11;
      constants[13] = 3 << 2;
      constants[14] = 13;
      constants[15] = 14;
      constants[16] = 15;
      constants[17] = 16;
      constants[18] = 17;
   }



   @Override
   public Map<String, Command2> getIndex() {
      // Returns the live map, so changes made by callers affect later lookups.
      return this.commandsByName;
   }

   @Override
   public int countMatches(ProfileView commandSender, String command) {
      // Only one character is removed when the input starts with the prefix text.
      command = command.trim();
      if (isTrue(command.startsWith(messages[constants[0]]))) {
         command = command.substring(constants[1]);
      }
      String[] strings = command.split(messages[constants[1]]);
      String firstWord = strings[constants[0]];
      strings = dropFirst(strings);
      Command2 commandObj = commandsByName.get(firstWord);
      int commandArgIndex = indexOfCommandArg(commandObj, strings);
      int matches = constants[0];
      if (isNull(commandObj)) {
         // An unknown first word sends an error and leaves matches at 0.
         MessageTemplate MessageTemplate = new MessageTemplate(messages[constants[2]], new Object[constants[0]]);
         MessageTemplate.getInfo().setFormatting(ChatFormatting2.ERROR);
         commandSender.sendMessage(MessageTemplate);
      } else if (isTrue(commandObj.canExecute(commandSender))) {
         if (isGreater(commandArgIndex, constants[3])) {
            // Run the command once per matched entity, substituting the selector argument
            List<Entity> list = EntitySelector.selectEntities(commandSender, strings[commandArgIndex], Entity.class);
            String commandArg = strings[commandArgIndex];
            commandSender.setEventValue(ClickHandler.ClickAction.AFFECTED_ENTITIES, list.size());
            Iterator iterator = list.iterator();
            while (isTrue(iterator.hasNext())) {
               Entity en = (Entity) iterator.next();
               // Each entity's UUID replaces the selector, so the command sees one concrete target
               // per run; with three matched entities and two runs succeeding, matches ends at 2.
               strings[commandArgIndex] = en.getUniqueId().toString();
               if (isTrue(executeSafely(commandSender, strings, commandObj, command))) {
                  matches++;
               }
            }
            // Puts the selector text back into the shared argument array after the loop.
            strings[commandArgIndex] = commandArg;
         } else {
            // Without a selector one target is assumed and the command runs once.
            commandSender.setEventValue(ClickHandler.ClickAction.AFFECTED_ENTITIES, constants[1]);
            if (isTrue(executeSafely(commandSender, strings, commandObj, command))) {
               matches++;
            }
         }
      } else {
         MessageTemplate MessageTemplate = new MessageTemplate(messages[constants[4]], new Object[constants[0]]);
         MessageTemplate.getInfo().setFormatting(ChatFormatting2.ERROR);
         commandSender.sendMessage(MessageTemplate);
      }

      // The success count is recorded on the sender whether or not anything ran.
      commandSender.setEventValue(ClickHandler.ClickAction.SUCCESS_COUNT, matches);
      return matches;
   }

   /**
    * Returns true only when execute finishes without throwing; every caught failure is reported to
    * the sender as an error-formatted message and gives false.
    */
   protected boolean executeSafely(ProfileView commandSender, String[] args, Command2 command, String originalCommand) {
      try {
         command.execute(commandSender, args);
         return constants[1] != 0;
      } catch (UsageException commandSyntaxException) {
         // Usage errors are wrapped as the argument of a fixed message, keeping the command's own
         // message and arguments inside it.
         MessageTemplate MessageTemplate = new MessageTemplate(messages[constants[5]], new Object[] {new MessageTemplate(commandSyntaxException.getMessage(), commandSyntaxException.getArguments())});
         MessageTemplate.getInfo().setFormatting(ChatFormatting2.ERROR);
         commandSender.sendMessage(MessageTemplate);
      } catch (TranslatableException exception) {
         MessageTemplate MessageTemplate = (new MessageTemplate(exception.getMessage(), exception.getArguments()));
         MessageTemplate.getInfo().setFormatting(ChatFormatting2.ERROR);
         commandSender.sendMessage(MessageTemplate);
      } catch (Throwable throwable) {
         MessageTemplate MessageTemplate = new MessageTemplate(messages[constants[6]], new Object[constants[0]]);
         MessageTemplate.getInfo().setFormatting(ChatFormatting2.ERROR);
         commandSender.sendMessage(MessageTemplate);
         LOGGER.warn(messages[constants[7]] + originalCommand + messages[constants[8]]);
      }
      return constants[0] != 0;
   }

   @Override
   public List<Command2> getEntries(ProfileView commandSender) {
      List<Command2> list = Lists.newArrayList();
      // Reads the set, not the map, so a command with aliases is listed once.
      Iterator iterator = commandSet.iterator();
      while (isTrue(iterator.hasNext())) {
         Command2 command = (Command2) iterator.next();
         if (isTrue(command.canExecute(commandSender))) {
            list.add(command);
         }
      }
      return list;
   }

   /**
    * Base64-decodes the data, then XORs each character with the key character at the same position
    * modulo the key length; with a 3-character key, character 4 uses key character 1.
    */
   private static String xorDecode(String str, String str2) {
      str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] cArray = str2.toCharArray();
      int i = constants[0];
      char[] cArray2 = str.toCharArray();
      int length = cArray2.length;
      int i2 = constants[0];
      while (isLess(i2, length)) {
         char c = cArray2[i2];
         sb.append((char) (c ^ cArray[i % cArray.length]));
         i++;
         i2++;
      }
      return String.valueOf(sb);
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static String[] dropFirst(String[] args) {
      // The result has one element fewer; the original array is left unchanged.
      String[] strings = new String[args.length - constants[1]];
      System.arraycopy(args, constants[1], strings, constants[0], args.length - constants[1]);
      return strings;
   }

   private static String decryptBlowfish(String str, String str2) {
      try {
         // Blowfish uses the full 16-byte MD5 digest of the key text as its key, unlike the 8
         // bytes taken for DES.
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(str2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cip = Cipher.getInstance("Blowfish");
         cip.init(constants[2], key);
         return new String(cip.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isLess(int left, int right) {
      return left < right;

   }
}
