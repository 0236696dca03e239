/*
 * Shared base for chat commands: static helpers parse numeric, boolean and coordinate arguments
 * with range checks, resolve players, entities, blocks and items from strings, build
 * tab-completion lists, and join arguments into text or Term components. Every user-facing message
 * key is read from the static messages table, indexed through constants. The static initializer
 * fills that table in a fixed order: constants first, then keyParts from the stack trace, then
 * messages, after which keyParts is cleared. Parse failures surface as ArgumentException or
 * TranslatableCommandException carrying a message key and the offending value. Subclasses supply
 * name and execution, while this class supplies default permission, aliases, ordering and
 * completion behavior.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.base.Functions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.primitives.Doubles;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public abstract class AbstractCommand implements Command2 {

   /**
    * Message keys, looked up as messages[constants[n]], so every lookup needs both arrays
    * initialized first.
    */
   private static String[] messages;
   /**
    * Holds indices into messages and keyParts as well as numeric bounds; every other static step
    * reads it, so it must be filled first.
    */
   private static int[] constants;
   /**
    * Optional notification sink set through setLogger; while it is null, notifications are dropped
    * without error.
    */
   private static CommandOutput logger;
   /**
    * Only live during static initialization: initMessages reads it in pairs and then sets it to
    * null.
    */
   private static String[] keyParts;

   static {
      // Order matters: loadStringKeys and initMessages both index through constants, and
      // initMessages reads keyParts, so reordering these calls would throw NullPointerException
      // during class initialization.
      initConstants();
      loadStringKeys();
      initMessages();
   }

   @Override
   public boolean canExecute(ProfileView sender) {
      // Both the required level and the command name are passed, so the sender decides on either.
      return sender.isAllowed(this.getPermissionLevel(), this.getName());
   }

   public static boolean isPrefixOf(String command, String string) {
      // Compares the command.length() characters at offset constants[1] in both strings; the first
      // argument turns on case-insensitive matching, and constants[2] is 1. The typed fragment is
      // command, so any longer candidate that starts with it, in any case, matches.
      return string.regionMatches(constants[2] != 0, constants[1], command, constants[1], command.length());
   }

   private static boolean isLessThan(int n1, int n2) {
      return n1 < n2;
   }

   @Override
   public int compareTo(Command2 value) {
      // Orders commands purely by name, so two commands with equal names compare as 0.
      return this.compareByName(value);
   }

   // The key parts of the encrypted string table are carried in this class's source file name.
   private static void loadStringKeys() {
      // The file name is taken from the stack frame selected by constants[1] of a freshly created
      // exception.
      String file = (new Exception()).getStackTrace()[constants[1]].getFileName();
      // The trimmed file name is split into the parts that initMessages consumes in ciphertext/key
      // pairs.
      keyParts = file.substring(file.indexOf("") + constants[2], file.lastIndexOf("")).split("");
   }

   @Override
   public List<String> getAliases() {
      // Default is no aliases; subclasses override to add some.
      return Collections.<String>emptyList();
   }

   public static long parseLongInRange(String longString, long min, long max) throws ArgumentException {
      // Bounds are inclusive: only a strictly negative or strictly positive comparison throws.
      // With min 0 and max 10, "10" compares as 0 against max and is returned, while "11" compares
      // as 1 and throws with max.
      long value = parseLong(longString);
      if (isNegative(compareLongs(value, min))) {
         throw new ArgumentException(messages[constants[0]], value, min);
      } else if (isPositive(compareLongs(value, max))) {
         throw new ArgumentException(messages[constants[6]], value, max);
      } else {
         return value;
      }
   }

   public static Term joinArgsComponent(ProfileView sender, String[] args, int start) throws TranslatableCommandException {
      return buildComponent(sender, args, start, constants[1] != 0);
   }

   private static int compareLongs(long x, long y) {
      // Returns -1, 0 or 1 in the manner of Long.compare.
      return x < y?-1:(x == y?0:1);
   }

   public static int parseIntMin(String intString, int min) throws ArgumentException {
      // constants[3] serves as the upper bound, leaving callers with what is in practice a
      // lower-bound check only.
      return parseIntRange(intString, min, constants[3]);
   }

   private static boolean isZero(int n1) {
      return n1 == 0;
   }

   private static int compareDoublesDesc(double x, double y) {
      // A NaN operand makes both comparisons false and yields -1.
      return x > y?1:(x == y?0:-1);
   }

   private static boolean isNonZero(int n1) {
      return n1 != 0;
   }

   public static Block getBlock(ProfileView sender, String blockString) throws ArgumentException {
      ResourceName path = new ResourceName(blockString);
      // Two separate failures: a name absent from the registry throws with
      // messages[constants[35]], while a present name whose lookup returns null throws with
      // messages[constants[36]].
      if (isZero(Block.blockRegistry.containsKey(path)?1:0)) {
         throw new ArgumentException(messages[constants[35]], path);
      } else {
         Block block = Block.blockRegistry.getObject(path);
         if (isNull(block)) {
            throw new ArgumentException(messages[constants[36]], path);
         } else {
            return block;
         }
      }
   }

   private static int compareDoublesDescAlt(double x, double y) {
      return x > y?1:(x == y?0:-1);
   }

   public static List<String> getMatchingStrings(String[] args, String... values) {
      // Wraps the varargs as a list so both overloads share the same matching logic.
      return getMatchingCompletions(args, Arrays.<String>asList(values));
   }

   private static void initMessages() {
      // The table size comes from constants[42]. Each slot below is filled by one of three
      // decoders, and a decoder that fails leaves its slot null because the decoders return null
      // on exception.
      messages = new String[constants[42]];
      messages[constants[1]] = decryptString(keyParts[constants[1]], keyParts[constants[2]]);
      messages[constants[2]] = decryptString(keyParts[constants[4]], keyParts[constants[5]]);
      messages[constants[4]] = decryptXor(keyParts[constants[0]], keyParts[constants[6]]);
      messages[constants[5]] = decryptXor(keyParts[constants[10]], keyParts[constants[11]]);
      messages[constants[0]] = decryptStringDes(keyParts[constants[12]], keyParts[constants[13]]);
      messages[constants[6]] = decryptStringDes(keyParts[constants[14]], keyParts[constants[15]]);
      messages[constants[10]] = decryptStringDes(keyParts[constants[16]], keyParts[constants[17]]);
      messages[constants[11]] = decryptString(keyParts[constants[18]], keyParts[constants[19]]);
      messages[constants[12]] = decryptXor(keyParts[constants[20]], keyParts[constants[21]]);
      messages[constants[13]] = decryptStringDes(keyParts[constants[22]], keyParts[constants[23]]);
      messages[constants[14]] = decryptXor("", "");
      messages[constants[15]] = decryptXor("", "");
      messages[constants[16]] = decryptXor("", "");
      messages[constants[17]] = decryptXor("", "");
      messages[constants[18]] = decryptString("", "");
      messages[constants[19]] = decryptString("", "");
      messages[constants[20]] = decryptStringDes("", "");
      messages[constants[21]] = decryptXor("", "");
      messages[constants[22]] = decryptXor("", "");
      messages[constants[23]] = decryptStringDes("", "");
      messages[constants[24]] = decryptStringDes("", "");
      messages[constants[25]] = decryptStringDes("", "");
      messages[constants[26]] = decryptStringDes("", "");
      messages[constants[27]] = decryptStringDes("", "");
      messages[constants[28]] = decryptString("", "");
      messages[constants[29]] = decryptString("", "");
      messages[constants[30]] = decryptStringDes("", "");
      messages[constants[31]] = decryptStringDes("", "");
      messages[constants[32]] = decryptXor("", "");
      messages[constants[33]] = decryptXor("", "");
      messages[constants[34]] = decryptStringDes("", "");
      messages[constants[35]] = decryptString("", "");
      messages[constants[36]] = decryptString("", "");
      messages[constants[37]] = decryptStringDes("", "");
      messages[constants[38]] = decryptString("", "");
      messages[constants[39]] = decryptXor("", "");
      messages[constants[40]] = decryptStringDes("", "");
      messages[constants[41]] = decryptString("", "");
      // Cleared once all slots are filled, so the key parts do not outlive initialization.
      keyParts = null;
   }

   public static double parseDoubleArg(double direction, String doubleString, boolean relative) throws ArgumentException {
      // Uses the default bounds constants[7] and constants[8]; relative is forwarded as the
      // centering flag.
      return parseDoubleRange(direction, doubleString, constants[7], constants[8], relative);
   }

   public static List<String> getMatchingCompletions(String[] args, Collection<?> collection) {
      // Only the last argument is matched, so args must be non-empty or indexing throws
      // ArrayIndexOutOfBoundsException.
      String nameToMatch = args[args.length - constants[2]];
      List<String> matched = Lists.newArrayList();
      // An empty collection returns the empty list without iterating.
      if (isZero(collection.isEmpty()?1:0)) {
         Iterator iterator = Iterables.transform(collection, Functions.toStringFunction()).iterator();

         while (isNonZero(iterator.hasNext()?1:0)) {
            String s = (String)iterator.next();
            if (isNonZero(isPrefixOf(nameToMatch, s)?1:0)) {
               matched.add(s);
            }
         }

         // Fallback runs only when the toString pass found nothing: ResourceName elements are
         // matched on their path alone, but the full string is added. A fragment can therefore
         // match a path even when the full string starts differently.
         if (isNonZero(matched.isEmpty()?1:0)) {
            iterator = collection.iterator();

            while (isNonZero(iterator.hasNext()?1:0)) {
               Object o = iterator.next();
               if (isNonZero(o instanceof ResourceName?1:0) && isNonZero(isPrefixOf(nameToMatch, ((ResourceName)o).getPath())?1:0)) {
                  matched.add(String.valueOf(o));
               }
            }
         }
      }

      return matched;
   }

   public static AbstractCommand.ParsedDouble parseRelativeRange(double direction, String doubleString, int min, int max, boolean relative) throws ArgumentException {
      // The relative prefix is messages[constants[24]]; a relative argument needs a real base, so
      // a NaN direction is rejected.
      boolean isRelative = doubleString.startsWith(messages[constants[24]]);
      if (isNonZero(isRelative?1:0) && isNonZero(Double.isNaN(direction)?1:0)) {
         throw new ArgumentException(messages[constants[25]], direction);
      } else {
         double result = 0.0D;
         // A relative argument consisting only of the one-character prefix skips parsing and
         // leaves result at 0, meaning zero offset.
         if (!isNonZero(isRelative?1:0) || isGreaterThan(doubleString.length(), constants[2])) {
            // When the argument lacks the messages[constants[26]] marker, is not relative and the
            // relative flag is set, 0.5 is added below so the value lands on a block centre.
            boolean integer = doubleString.contains(messages[constants[26]]);
            if (isNonZero(isRelative?1:0)) {
               // Strips the one-character prefix before parsing the numeric offset.
               doubleString = doubleString.substring(constants[2]);
            }

            result += parseFiniteDouble(doubleString);
            if (isZero(integer?1:0) && isZero(isRelative?1:0) && isNonZero(relative?1:0)) {
               result += 0.5D;
            }
         }

         // Range checking is skipped only when both min and max are zero.
         if (!isZero(min) || isNonZero(max)) {
            // Bounds apply to the parsed offset alone, not to offset plus direction, unlike
            // parseDoubleRange, which checks the combined value.
            if (isNegative(compareDoublesAscAlt(result, min))) {
               throw new ArgumentException(messages[constants[27]], result, min);
            }

            if (isPositive(compareDoublesDescAlt(result, max))) {
               throw new ArgumentException(messages[constants[28]], result, max);
            }
         }

         // For direction 10 and a relative "5", total is 15, base is 5 and relative is true; a
         // non-relative argument gives total equal to base.
         return new AbstractCommand.ParsedDouble(result + (isNonZero(isRelative?1:0)?direction:0.0D), result, isRelative);
      }
   }

   @Override
   public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
      // Default offers no completions and returns null rather than an empty list.
      return null;
   }

   public static List<Entity> getEntityList(ProfileView sender, String entityName) throws NotFoundException {
      // A selector yields every matching entity; any other string yields a one-element list, and a
      // NotFoundException from getEntity propagates.
      return isNonZero(EntitySelector.isSelector(entityName)?1:0)?EntitySelector.selectEntities(sender, entityName, Entity.class):Lists.newArrayList(new Entity[] {getEntity(sender, entityName)});
   }

   public int compareByName(Command2 command) {
      return this.getName().compareTo(command.getName());
   }

   public static int parseIntRange(String intString, int min, int max) throws ArgumentException {
      // Inclusive bounds as in parseLongInRange: with min 1 and max 64, "0" throws with value 0
      // and min 1, and "64" is returned.
      int value = parseInt(intString);
      if (isLessThan(value, min)) {
         throw new ArgumentException(messages[constants[2]], value, min);
      } else if (isGreaterThan(value, max)) {
         throw new ArgumentException(messages[constants[4]], value, max);
      } else {
         return value;
      }
   }

   private static boolean isGreaterThan(int n1, int n2) {
      return n1 > n2;
   }

   private static int compareDoublesAsc(double x, double y) {
      return x < y?-1:(x == y?0:1);
   }

   private static boolean isEqual(int n1, int n2) {
      return n1 == n2;
   }

   private static String decryptString(String strToDecrypt, String secret) {
      try {
         // The key is the first constants[12] (8) bytes of the secret's digest, the DES key
         // length, and the cipher is opened in mode constants[4] = 2, which is
         // Cipher.DECRYPT_MODE. Input is Base64-decoded before decryption and output read as
         // UTF-8; any failure prints the stack trace and returns null.
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[4], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static IntPos3 parseBlockPos(ProfileView sender, String[] args, int pos, boolean isBlock) throws ArgumentException {
      // The sender's block position supplies the base for relative coordinates.
      IntPos3 worldPos = sender.getBlockPos();
      // X and Z use the default bounds and the caller's centering flag; Y uses bounds constants[1]
      // and constants[9] (256) with a fixed centering flag, and Y is read from the argument after
      // X.
      return new IntPos3(parseDoubleRange(worldPos.getX(), args[pos], constants[7], constants[8], isBlock), parseDoubleRange(worldPos.getY(), args[pos + constants[2]], constants[1], constants[9], constants[1] != 0), parseDoubleRange(worldPos.getZ(), args[pos + constants[4]], constants[7], constants[8], isBlock));
   }

   public static Term joinComponents(List<Term> components) {
      // The root starts from messages[constants[39]], and each list element is added to it as a
      // child, in order.
      Term component = new TextComponent2(messages[constants[39]]);

      for (int i = constants[1]; isLessThan(i, components.size()); ++i) {
         // For every element after the first, withName is called on the root before the child is
         // added: with messages[constants[40]] for the last element and messages[constants[41]]
         // otherwise. Three items A, B, C get the [41] call before B and the [40] call before C.
         if (isPositive(i)) {
            if (isEqual(i, components.size() - constants[2])) {
               component.withName(messages[constants[40]]);
            } else if (isPositive(i)) {
               component.withName(messages[constants[41]]);
            }
         }

         component.addChild(components.get(i));
      }

      return component;
   }

   private static int compareDoublesAscAlt(double x, double y) {
      return x < y?-1:(x == y?0:1);
   }

   public static Item getEnchantment(ProfileView sender, String value) throws ArgumentException {
      ResourceName path = new ResourceName(value);
      // Only a null registry result counts as unknown; no separate existence check is made.
      Item ench = Item.REGISTRY.getObject(path);
      if (isNull(ench)) {
         throw new ArgumentException(messages[constants[34]], path);
      } else {
         return ench;
      }
   }

   public static String getEntityName(ProfileView sender, String name) throws NotFoundException {
      try {
         // Lookup order is online player name, then entity UUID string, then the raw name, so
         // players are reported by name rather than by UUID.
         return findPlayer(sender, name).getName();
      } catch (TranslatableCommandException e) {
         try {
            return getEntity(sender, name).getUniqueId().toString();
         } catch (NotFoundException ex) {
            // A selector that matched nothing is an error, while any other string is passed
            // through unchanged.
            if (isNonZero(EntitySelector.isSelector(name)?1:0)) {
               throw ex;
            } else {
               return name;
            }
         }
      }
   }

   public static boolean parseBoolean(String booleanString) throws TranslatableException {
      // Two strings (keys 14 and 15) return constants[2] != 0, which is true; two others (keys 16
      // and 17) return constants[1] != 0; anything else throws with the input.
      if (isZero(booleanString.equals(messages[constants[14]])?1:0) && !isNonZero(booleanString.equals(messages[constants[15]])?1:0)) {
         if (isZero(booleanString.equals(messages[constants[16]])?1:0) && !isNonZero(booleanString.equals(messages[constants[17]])?1:0)) {
            throw new TranslatableException(messages[constants[18]], booleanString);
         } else {
            return constants[1] != 0;
         }
      } else {
         return constants[2] != 0;
      }
   }

   private static boolean isNegative(int n1) {
      return n1 < 0;
   }

   public int getPermissionLevel() {
      // Default permission level is constants[0], which is 4; subclasses override to lower it.
      return constants[0];
   }

   private static void initConstants() {
      // 43 slots; every index used elsewhere in this class must stay below 43.
      constants = new int[43];
      constants[0] = 1 << (1 << 1);
      constants[1] = (162 ^ 169) << 1 & ~((6 ^ 13) << 1);
      constants[2] = 1;
      constants[3] = 31712602 + 2790052 - 1463068 + 54672805 + (1483707692 + 256700005 - 319843391 + 571579053) - (397930862 + 343865471 - 505168415 + 449982171 << 1) + (187452869 + 919271836 - 476530841 + 810654211);
      constants[4] = 1 << 1;
      constants[5] = 3;
      constants[6] = 47 ^ 42;
      constants[7] = -((2201071 + 2945898 - 3816485 + 1640565 << 3) + (24033740 + 9451371 - 9294702 + 971710) - (2435026 + 459031 - -6653199 + 839085 << (1 << 1)) + (5262646 + 10234703 - 2921871 + 10039375));
      constants[8] = 7305 + 3246 - 6187 + 5475 + (120537 + 97237 - 78585 + 37560) - (106421 + 139367 - 222621 + 130072) + (29489 + 60561 - 90017 + 100480 << 1) << (8 ^ 17 ^ (87 ^ 88) << 1);
      constants[9] = 1 << (1 << 3);
      constants[10] = 3 << 1;
      constants[11] = 2 ^ 5;
      constants[12] = 1 << 3;
      constants[13] = (71 ^ 84) << (1 << 1) ^ (250 ^ 191);
      constants[14] = (52 ^ 23 ^ (44 ^ 63) << 1) << 1;
      constants[15] = 131 ^ 170 ^ (167 ^ 182) << 1;
      constants[16] = 3 << (1 << 1);
      constants[17] = 79 ^ 66;
      constants[18] = (68 ^ 67) << 1;
      constants[19] = 91 ^ 84;
      constants[20] = 1 << (1 << (1 << 1));
      constants[21] = 58 ^ 43;
      constants[22] = ((165 ^ 188) << 3 ^ 74 + 115 - 116 + 120) << 1;
      constants[23] = 14 ^ 29;
      constants[24] = ((208 ^ 197) << (1 << 1) ^ (91 ^ 10)) << (1 << 1);
      constants[25] = 54 ^ 35;
      constants[26] = (137 ^ 130) << 1;
      constants[27] = 177 ^ 166;
      constants[28] = 3 << 3;
      constants[29] = 98 + 48 - -21 + 22 ^ (59 ^ 18) << (1 << 1);
      constants[30] = (204 ^ 157 ^ (114 ^ 101) << (1 << 1)) << 1;
      constants[31] = (38 ^ 119) << 1 ^ 101 + 85 - 98 + 97;
      constants[32] = (59 ^ 96 ^ (31 ^ 8) << (1 << 1)) << (1 << 1);
      constants[33] = 32 ^ 61;
      constants[34] = ((118 ^ 69) << (1 << 1) ^ 183 + 20 - 36 + 28) << 1;
      constants[35] = 58 ^ 37;
      constants[36] = 1 << (117 ^ 112);
      constants[37] = 28 ^ 61;
      constants[38] = ((165 ^ 130) << (1 << 1) ^ 24 + 133 - 151 + 135) << 1;
      constants[39] = 173 ^ 142;
      constants[40] = (177 ^ 184) << (1 << 1);
      constants[41] = (136 ^ 167) << (1 << 1) ^ 59 + 16 - 72 + 150;
      constants[42] = (1 ^ 18) << 1;
   }

   public static ServerPlayerEntity getPlayer(ProfileView sender) throws TranslatableCommandException {
      // The sender must itself be a player: it is cast, not looked up by name.
      if (isNonZero(sender instanceof ServerPlayerEntity?1:0)) {
         return (ServerPlayerEntity)sender;
      } else {
         throw new TranslatableCommandException(messages[constants[19]], new Object[constants[1]]);
      }
   }

   public static long parseLong(String longString) throws ArgumentException {
      try {
         // Long.parseLong accepts an optional sign but no surrounding whitespace; on failure the
         // raw string is reported with key messages[constants[5]].
         return Long.parseLong(longString);
      } catch (NumberFormatException e) {
         throw new ArgumentException(messages[constants[5]], longString);
      }
   }

   public static Entity getEntity(ProfileView sender, String name) throws NotFoundException {
      // Uses Entity as the target class, so any entity type is accepted.
      return findEntity(sender, name, Entity.class);
   }

   public static Term buildComponent(ProfileView sender, String[] args, int start, boolean canRelative) throws TranslatableCommandException {
      // Each argument becomes a child; a separator call with messages[constants[22]] precedes
      // every child after the first.
      Term component = new TextComponent2(messages[constants[21]]);

      for (int i = start; isLessThan(i, args.length); ++i) {
         if (isGreaterThan(i, start)) {
            component.withName(messages[constants[22]]);
         }

         Term child = new TextComponent2(args[i]);
         if (isNonZero(canRelative?1:0)) {
            // When selector expansion is enabled, a selector argument is replaced by its resolved
            // component, and a selector that resolves to nothing throws. A null result for a
            // non-selector keeps the literal text.
            Term tempComponent = EntitySelector.selectComponent(sender, args[i]);
            if (isNull(tempComponent)) {
               if (isNonZero(EntitySelector.isSelector(args[i])?1:0)) {
                  throw new TranslatableCommandException();
               }
            } else {
               child = tempComponent;
            }
         }

         component.addChild(child);
      }

      return component;
   }

   private static String decryptStringDes(String strToDecrypt, String secret) {
      try {
         // Unlike decryptString, the whole digest is used as the key with no truncation.
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[4], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static void setLogger(CommandOutput commandLogger) {
      logger = commandLogger;
   }

   public static double parseDoubleMin(String doubleString, double min) throws ArgumentException {
      // With Double.MAX_VALUE as the upper bound only min matters, since parseFiniteDouble already
      // rejects infinities.
      return parseDoubleInRange(doubleString, min, Double.MAX_VALUE);
   }

   public static <T extends Entity> T findEntity(ProfileView sender, String selector, Class<? extends T> oclass) throws NotFoundException {
      // Fallback chain: selector or name match, then online player by name, then the string as a
      // UUID, which is tried against entities and then players.
      Entity selected = EntitySelector.matchOneEntity(sender, selector, oclass);
      MinecraftServer server = MinecraftServer.getServer();
      if (isNull(selected)) {
         selected = server.getConfigurationManager().getPlayerByName(selector);
      }

      if (isNull(selected)) {
         try {
            UUID uuid = UUID.fromString(selector);
            selected = server.getEntityFromUuid(uuid);
            if (isNull(selected)) {
               selected = server.getConfigurationManager().getPlayerByUuid(uuid);
            }
         } catch (IllegalArgumentException e) {
            // A string that is neither a match nor a valid UUID throws with key
            // messages[constants[20]].
            throw new NotFoundException(messages[constants[20]], new Object[constants[1]]);
         }
      }

      // A found object of the wrong class is treated the same as nothing found.
      if (isNotNull(selected) && !isZero(oclass.isAssignableFrom(selected.getClass())?1:0)) {
         return (T)selected;
      } else {
         throw new NotFoundException();
      }
   }

   private static boolean isNull(Object obj) {
      return obj == null;
   }

   public static String getPlayerName(ProfileView sender, String name) throws TranslatableCommandException {
      try {
         // Unlike getEntityName, there is no UUID fallback: a failed player lookup either rethrows
         // for selectors or returns the name.
         return findPlayer(sender, name).getName();
      } catch (TranslatableCommandException e) {
         if (isNonZero(EntitySelector.isSelector(name)?1:0)) {
            throw e;
         } else {
            return name;
         }
      }
   }

   public static void notifyCommandListener(ProfileView sender, Command2 command, int flags, String message, Object... args) {
      // Without a logger this is a no-op.
      if (isNotNull(logger)) {
         logger.notifyAdmins(sender, command, flags, message, args);
      }

   }

   public static ServerPlayerEntity findPlayer(ProfileView sender, String name) throws TranslatableCommandException {
      // Lookup order is selector or name match, then UUID, then exact name; a string that is not a
      // UUID skips the UUID step.
      ServerPlayerEntity player = EntitySelector.matchOnePlayer(sender, name);
      if (isNull(player)) {
         try {
            player = MinecraftServer.getServer().getConfigurationManager().getPlayerByUuid(UUID.fromString(name));
         } catch (IllegalArgumentException ignored) {
            // not a UUID; the name lookup below is tried instead
         }
      }

      if (isNull(player)) {
         player = MinecraftServer.getServer().getConfigurationManager().getPlayerByName(name);
      }

      if (isNull(player)) {
         throw new TranslatableCommandException();
      } else {
         return player;
      }
   }

   public static double parseFiniteDouble(String doubleString) throws ArgumentException {
      try {
         // Double.parseDouble accepts "NaN" and "Infinity", so the finite check separates them:
         // non-finite input throws with key 10, unparseable input with key 11.
         double value = Double.parseDouble(doubleString);
         if (isZero(Doubles.isFinite(value)?1:0)) {
            throw new ArgumentException(messages[constants[10]], doubleString);
         } else {
            return value;
         }
      } catch (NumberFormatException e) {
         throw new ArgumentException(messages[constants[11]], doubleString);
      }
   }

   public static AbstractCommand.ParsedDouble parseRelative(double direction, String doubleString, boolean center) throws ArgumentException {
      // Applies the default bounds constants[7] and constants[8].
      return parseRelativeRange(direction, doubleString, constants[7], constants[8], center);
   }

   public static void notifyOperators(ProfileView sender, Command2 command, String message, Object... args) {
      // Forwards with flags constants[1].
      notifyCommandListener(sender, command, constants[1], message, args);
   }

   private static String decryptXor(String strToDecrypt, String secret) {
      // The Base64 text is decoded to UTF-8 first; each character is then XORed with the secret's
      // characters in turn, wrapping modulo the secret length, so a 3-character secret is reused
      // from its start on every fourth character.
      strToDecrypt = new String(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] secretChars = secret.toCharArray();
      int secretLength = constants[1];
      char[] chars = strToDecrypt.toCharArray();
      int length = chars.length;

      for (int index = constants[1]; isLessThan(index, length); ++index) {
         char strChar = chars[index];
         builder.append((char)(strChar ^ secretChars[secretLength % secretChars.length]));
         ++secretLength;
      }

      return String.valueOf(builder);
   }

   @Override
   public boolean isUsernameIndex(String[] args, int pos) {
      // Returns a fixed flag; subclasses override to mark argument positions that hold usernames.
      return constants[1] != 0;
   }

   private static int compareDoublesAscAlt2(double x, double y) {
      return x < y?-1:(x == y?0:1);
   }

   public static List<String> getXZCompletions(String[] args, int expectedXIndex, IntPos3 pos) {
      if (isNull(pos)) {
         return null;
      } else {
         String value;
         // args.length - 1 is the index of the argument being completed: if it equals
         // expectedXIndex the X coordinate is suggested, if it is the next index Z is suggested,
         // and otherwise null is returned. With expectedXIndex 1 and three args, index 2 gives Z.
         if (isEqual(args.length - constants[2], expectedXIndex)) {
            value = Integer.toString(pos.getX());
         } else {
            if (!isEqual(args.length - constants[2], expectedXIndex + constants[2])) {
               return null;
            }

            value = Integer.toString(pos.getZ());
         }

         return Lists.newArrayList(new String[] {value});
      }
   }

   public static List<String> getXYZCompletions(String[] args, int expectedXIndex, IntPos3 pos) {
      if (isNull(pos)) {
         return null;
      } else {
         String value;
         // Same scheme with Y in between: offsets 0, 1 and 2 from expectedXIndex give X, Y and Z.
         if (isEqual(args.length - constants[2], expectedXIndex)) {
            value = Integer.toString(pos.getX());
         } else if (isEqual(args.length - constants[2], expectedXIndex + constants[2])) {
            value = Integer.toString(pos.getY());
         } else {
            if (!isEqual(args.length - constants[2], expectedXIndex + constants[4])) {
               return null;
            }

            value = Integer.toString(pos.getZ());
         }

         return Lists.newArrayList(new String[] {value});
      }
   }

   public static String joinStrings(Collection<String> strings) {
      // Converts to an array so the separator rules of joinObjects apply.
      return joinObjects(strings.toArray(new String[strings.size()]));
   }

   public static int parseInt(String intString) throws ArgumentException {
      try {
         return Integer.parseInt(intString);
      } catch (NumberFormatException e) {
         // The raw string is reported with key messages[constants[1]].
         throw new ArgumentException(messages[constants[1]], intString);
      }
   }

   private static boolean isNotNull(Object obj) {
      return obj != null;
   }

   public static double parseDoubleRange(double direction, String doubleString, int min, int max, boolean center) throws ArgumentException {
      // Same parsing as parseRelativeRange, except result starts at direction, so range checks see
      // the absolute value. With direction 10, "~-3" gives 7.0 checked against the bounds, and a
      // centered non-relative "5" without the marker gives 5.5.
      boolean isRelative = doubleString.startsWith(messages[constants[29]]);
      if (isNonZero(isRelative?1:0) && isNonZero(Double.isNaN(direction)?1:0)) {
         throw new ArgumentException(messages[constants[30]], direction);
      } else {
         double result = isNonZero(isRelative?1:0)?direction:0.0D;
         if (!isNonZero(isRelative?1:0) || isGreaterThan(doubleString.length(), constants[2])) {
            boolean integer = doubleString.contains(messages[constants[31]]);
            if (isNonZero(isRelative?1:0)) {
               doubleString = doubleString.substring(constants[2]);
            }

            result += parseFiniteDouble(doubleString);
            if (isZero(integer?1:0) && isZero(isRelative?1:0) && isNonZero(center?1:0)) {
               result += 0.5D;
            }
         }

         if (!isZero(min) || isNonZero(max)) {
            if (isNegative(compareDoublesAsc(result, min))) {
               throw new ArgumentException(messages[constants[32]], result, min);
            }

            if (isPositive(compareDoublesDescAlt2(result, max))) {
               throw new ArgumentException(messages[constants[33]], result, max);
            }
         }

         return result;
      }
   }

   private static int compareDoublesDescAlt2(double x, double y) {
      return x > y?1:(x == y?0:-1);
   }

   public static String joinArgs(String[] args, int start) {
      StringBuilder builder = new StringBuilder();

      // The separator messages[constants[23]] goes before every argument after the first; a start
      // at or past args.length gives an empty string.
      for (int i = start; isLessThan(i, args.length); ++i) {
         if (isGreaterThan(i, start)) {
            builder.append(messages[constants[23]]);
         }

         String s = args[i];
         builder.append(s);
      }

      return String.valueOf(builder);
   }

   private static boolean isPositive(int n1) {
      return n1 > 0;
   }

   public static String joinObjects(Object[] objects) {
      StringBuilder builder = new StringBuilder();

      // The separator before the last element is messages[constants[37]] and before the others
      // messages[constants[38]]; a single element gets none. Every element must be non-null
      // because toString is called on each.
      for (int i = constants[1]; isLessThan(i, objects.length); ++i) {
         String value = objects[i].toString();
         if (isPositive(i)) {
            if (isEqual(i, objects.length - constants[2])) {
               builder.append(messages[constants[37]]);
            } else {
               builder.append(messages[constants[38]]);
            }
         }

         builder.append(value);
      }

      return String.valueOf(builder);
   }

   public static double parseDoubleInRange(String doubleString, double min, double max) throws ArgumentException {
      // Both bounds are inclusive; NaN and infinities are rejected earlier by parseFiniteDouble.
      double value = parseFiniteDouble(doubleString);
      if (isNegative(compareDoublesAscAlt2(value, min))) {
         throw new ArgumentException(messages[constants[12]], value, min);
      } else if (isPositive(compareDoublesDesc(value, max))) {
         throw new ArgumentException(messages[constants[13]], value, max);
      } else {
         return value;
      }
   }

   /**
    * Immutable result of parseRelativeRange that keeps the combined value and the parsed offset
    * apart.
    */
   public static class ParsedDouble {

      /**
       * The offset plus direction when relative, otherwise the same as base.
       */
      private final double total;
      /**
       * The parsed offset, including any 0.5 centering, without direction.
       */
      private final double base;
      private final boolean relative;


      public double getTotal() {
         return this.total;
      }

      /**
       * Protected, so results are built by parseRelativeRange or by subclasses.
       */
      protected ParsedDouble(double total, double base, boolean relative) {
         this.total = total;
         this.base = base;
         this.relative = relative;
      }

      public double getBase() {
         return this.base;
      }

      public boolean isRelative() {
         return this.relative;
      }
   }
}
