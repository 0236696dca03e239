/*
 * Implements a server command that attaches or clears a click action on a command block, a sign or
 * an entity, and offers tab completion for its arguments. The static block runs its steps in a
 * fixed order. It builds the integer table first, since every later step indexes it. Next it
 * splits the class's source file name into encoded parts. Then it decodes those parts into the
 * string table that holds the command name, usage texts, keywords and error keys. The execute
 * method checks argument counts against that table. It then resolves the target's click handler
 * and applies the action through ClickHandler.apply.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class TeamCommand extends AbstractCommand {
   /**
    * Holds every index, count and size used in the class; it must be filled before any other
    * static member is touched.
    */
   private static int[] ints;
   /**
    * Holds the decoded command texts, filled once by initStringTable; an entry is null if its
    * decryption failed.
    */
   private static String[] strings;
   /**
    * Holds encoded text and key pairs taken from the source file name; initStringTable clears it
    * once the strings are decoded.
    */
   private static String[] encodedParts;

   /**
    * Derives the key by hashing the key text as UTF-8, then Base64-decodes the input and runs the
    * cipher with mode ints[1] (1 << 1, the value of Cipher.DECRYPT_MODE). Any failure prints the
    * stack trace and returns null instead of throwing.
    */
   private static String decryptAes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                 .digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(ints[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   /**
    * Fills the table so that each slot pairs an encoded part with the part that serves as its key,
    * using one of three decoders. The encoded parts are cleared at the end, so this can run only
    * once.
    */
   private static void initStringTable() {
      strings = new String[ints[36]];
      strings[ints[0]] = decryptAes(encodedParts[ints[0]], encodedParts[ints[2]]);
      strings[ints[2]] = decryptAes(encodedParts[ints[1]], encodedParts[ints[3]]);
      strings[ints[1]] = decryptDes(encodedParts[ints[4]], encodedParts[ints[5]]);
      strings[ints[3]] = decryptDes(encodedParts[ints[6]], encodedParts[ints[7]]);
      strings[ints[4]] = decryptAes(encodedParts[ints[8]], encodedParts[ints[9]]);
      strings[ints[5]] = decodeXor(encodedParts[ints[10]], encodedParts[ints[11]]);
      strings[ints[6]] = decodeXor(encodedParts[ints[12]], encodedParts[ints[13]]);
      strings[ints[7]] = decryptDes(encodedParts[ints[14]], encodedParts[ints[15]]);
      strings[ints[8]] = decryptAes(encodedParts[ints[16]], encodedParts[ints[17]]);
      strings[ints[9]] = decryptDes(encodedParts[ints[18]], encodedParts[ints[19]]);
      strings[ints[10]] = decryptAes(encodedParts[ints[20]], encodedParts[ints[21]]);
      strings[ints[11]] = decodeXor(encodedParts[ints[22]], encodedParts[ints[23]]);
      strings[ints[12]] = decodeXor(encodedParts[ints[24]], encodedParts[ints[25]]);
      strings[ints[13]] = decryptAes("", "");
      strings[ints[14]] = decryptAes("", "");
      strings[ints[15]] = decryptDes("", "");
      strings[ints[16]] = decryptAes("", "");
      strings[ints[17]] = decodeXor("", "");
      strings[ints[18]] = decryptDes("", "");
      strings[ints[19]] = decodeXor("", "");
      strings[ints[20]] = decryptAes("", "");
      strings[ints[21]] = decodeXor("", "");
      strings[ints[22]] = decryptDes("", "");
      strings[ints[23]] = decryptAes("", "");
      strings[ints[24]] = decryptDes("", "");
      strings[ints[25]] = decodeXor("", "");
      strings[ints[26]] = decryptAes("", "");
      strings[ints[27]] = decryptDes("", "");
      strings[ints[28]] = decryptDes("", "");
      strings[ints[29]] = decodeXor("", "");
      strings[ints[30]] = decryptAes("", "");
      strings[ints[31]] = decryptAes("", "");
      strings[ints[32]] = decryptDes("", "");
      strings[ints[33]] = decodeXor("", "");
      strings[ints[34]] = decryptDes("", "");
      strings[ints[35]] = decodeXor("", "");
      encodedParts = null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initIntTable() {
      ints = new int[37];
      ints[0] = ((210 ^ 129) << 1 ^ 100 + 129 - 72 + 6) << 3 & (((83 ^ 104) << 1 ^ (225 ^ 146)) << 3 ^ -1);
      ints[1] = 1 << 1;
      ints[2] = 1;
      ints[3] = 3;
      ints[4] = 1 << (1 << 1);
      ints[5] = 60 ^ 57;
      ints[6] = 3 << 1;
      ints[7] = (25 ^ 2) << (1 << 1) ^ 124 ^ 23;
      ints[8] = 1 << 3;
      ints[9] = 147 ^ 154;
      ints[10] = ((145 ^ 128) << (1 << 1) ^ 206 ^ 143) << 1;
      ints[11] = (16 ^ 113) ^ (142 ^ 187) << 1;
      ints[12] = 3 << (1 << 1);
      ints[13] = 203 ^ 198;
      ints[14] = (189 ^ 186) << 1;
      ints[15] = (16 ^ 5) << 3 ^ 113 + 29 - 110 + 135;
      ints[16] = 1 << (1 << (1 << 1));
      ints[17] = 53 + 26 - 49 + 151 ^ (95 ^ 118) << (1 << 1);
      ints[18] = (171 ^ 162) << 1;
      ints[19] = 9 + 46 - 6 + 112 ^ (23 ^ 78) << 1;
      ints[20] = (125 ^ 42 ^ (156 ^ 181) << 1) << (1 << 1);
      ints[21] = 15 ^ 58 ^ 1 << (1 ^ 4);
      ints[22] = (35 ^ 40) << 1;
      ints[23] = (34 ^ 9) << (1 << 1) ^ 179 + 69 - 92 + 31;
      ints[24] = 3 << 3;
      ints[25] = 176 ^ 169;
      ints[26] = ((15 + 127 - 28 + 15 ^ (34 ^ 1) << (1 << 1)) << 1);
      ints[27] = (168 ^ 135) << 1 ^ 229 ^ 160;
      ints[28] = ((46 + 145 - 77 + 37 ^ (113 ^ 120) << (1 << (1 << 1))) << (1 << 1));
      ints[29] = 48 ^ 65 ^ (123 ^ 96) << (1 << 1);
      ints[30] = (119 ^ 50 ^ (189 ^ 152) << 1) << 1;
      ints[31] = 222 + 102 - 111 + 10 ^ 3 << (3 << 1);
      ints[32] = 1 << (13 ^ 8);
      ints[33] = 23 ^ 54;
      ints[34] = ((229 ^ 162) << 1 ^ 133 + 127 - 249 + 148) << 1;
      ints[35] = (131 ^ 154) << (1 << 1) ^ (197 ^ 130);
      ints[36] = (100 ^ 109) << (1 << 1);
   }

   private static boolean isAtLeast(int value, int bound) {
      return value >= bound;
   }

   // The encoded string parts are taken from this class's source file name
   private static void initEncodedParts() {
      // Reads the file name recorded in a stack frame of a freshly created exception, so the parts
      // come from the compiled class's source attribute rather than from literals.
      String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
      encodedParts = fileName.substring(fileName.indexOf("") + ints[2], fileName.lastIndexOf("")).split("");
   }

   @Override
   public String getName() {
      return strings[ints[0]];
   }

   @Override
   public String getUsage(ProfileView sender) {
      return strings[ints[2]];
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   /**
    * Picks candidates from the argument count and the keyword at args[ints[0]]. One argument
    * completes to two keywords. Two arguments may complete to server usernames. Two to four
    * arguments may complete to coordinates starting at index 1. Later positions complete to modes,
    * click action names or objective names. Null means no completion.
    */
   @Override
   public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
      if (isEqual(args.length, ints[2])) {
         String[] targets = new String[ints[1]];
         targets[ints[0]] = strings[ints[23]];
         targets[ints[2]] = strings[ints[24]];
         return getMatchingStrings(args, targets);
      } else if (isEqual(args.length, ints[1]) && isNonZero(args[ints[0]].equals(strings[ints[25]]) ? 1 : 0)) {
         return getMatchingStrings(args, this.getServerNames());
      } else if (isAtLeast(args.length, ints[1]) && isLessOrEqual(args.length, ints[4]) && isNonZero(args[ints[0]].equals(strings[ints[26]]) ? 1 : 0)) {
         // Coordinates start at index 1, so a count from 2 to 4 covers the x, y and z positions.
         return getXYZCompletions(args, ints[2], pos);
      } else if (isEqual(args.length, ints[3]) && !isZero(args[ints[0]].equals(strings[ints[27]]) ? 1 : 0)
            || isEqual(args.length, ints[5]) && isNonZero(args[ints[0]].equals(strings[ints[28]]) ? 1 : 0)) {
         String[] modes = new String[ints[1]];
         modes[ints[0]] = strings[ints[29]];
         modes[ints[2]] = strings[ints[30]];
         return getMatchingStrings(args, modes);
      } else if (isEqual(args.length, ints[4]) && !isZero(args[ints[0]].equals(strings[ints[31]]) ? 1 : 0)
            || isEqual(args.length, ints[6]) && isNonZero(args[ints[0]].equals(strings[ints[32]]) ? 1 : 0)) {
         return getMatchingStrings(args, ClickHandler.ClickAction.getNames());
      } else if (isEqual(args.length, ints[6]) && !isZero(args[ints[0]].equals(strings[ints[33]]) ? 1 : 0)
            || isEqual(args.length, ints[8]) && isNonZero(args[ints[0]].equals(strings[ints[34]]) ? 1 : 0)) {
         return getMatchingCompletions(args, this.getOnlinePlayerNames());
      } else {
         return null;
      }
   }

   /**
    * Works like decryptAes, but truncates the hash to ints[8] (8) bytes, the key length DES
    * requires.
    */
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                 .digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ints[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isEqual(int value, int other) {
      return value == other;
   }

   @Override
   public int getPermissionLevel() {
      return ints[1];
   }

   protected String[] getServerNames() {
      return MinecraftServer.getServer().getAllUsernames();
   }

   protected List<String> getOnlinePlayerNames() {
      // Collects scoreboard objective names from the world at dimension ints[0], keeping only
      // objectives whose group reports isFixed() as false.
      Collection<Property2> objectives = MinecraftServer.getServer().worldServerForDimension(ints[0]).getScoreboard().getAllMethods();
      List<String> names = Lists.newArrayList();

      for (Property2 objective : objectives) {
         if (isZero(objective.getGroup().isFixed() ? 1 : 0)) {
            names.add(objective.getName());
         }
      }

      return names;
   }

   private static boolean isLess(int value, int bound) {
      return value < bound;
   }

   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      return ((isPositive(args.length)
            && isNonZero(args[ints[0]].equals(strings[ints[35]]) ? 1 : 0)
            && isEqual(index, ints[2])
         ? ints[2]
         : ints[0])
         & 1) != 0;
   }

   /**
    * Base64-decodes the input as UTF-8, then XORs each char with the key char at keyIndex modulo
    * the key length. With a 3-char key, char 4 uses key char 1. With an empty key, any non-empty
    * input throws ArithmeticException from the modulo.
    */
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = ints[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for (int i = ints[0]; isLess(i, length); i++) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }

      return String.valueOf(result);
   }

   private static boolean isLessOrEqual(int value, int bound) {
      return value <= bound;
   }

   @Override
   public void execute(ProfileView sender, String[] args) throws TranslatableException {
      // At least one argument is needed to choose between the block and entity forms.
      if (isLess(args.length, ints[2])) {
         throw new UsageException(strings[ints[1]], new Object[ints[0]]);
      } else {
         // 1 when the target is given by block coordinates, 0 when it is an entity
         int targetsBlock;
         // A match on strings[3] selects the entity form, a match on strings[4] selects the block
         // form, and any other keyword is a usage error.
         if (isNonZero(args[ints[0]].equals(strings[ints[3]]) ? 1 : 0)) {
            targetsBlock = ints[0];
         } else {
            if (!isNonZero(args[ints[0]].equals(strings[ints[4]]) ? 1 : 0)) {
               throw new UsageException(strings[ints[5]], new Object[ints[0]]);
            }

            targetsBlock = ints[2];
         }

         int argIndex;
         if (isNonZero(targetsBlock)) {
            // The block form needs the keyword and x, y, z before the mode, so it requires five
            // arguments and the mode is at index 4. The entity form has one selector at index 1,
            // so it requires three arguments and the mode is at index 2.
            if (isLess(args.length, ints[5])) {
               throw new UsageException(strings[ints[6]], new Object[ints[0]]);
            }

            argIndex = ints[4];
         } else {
            if (isLess(args.length, ints[3])) {
               throw new UsageException(strings[ints[7]], new Object[ints[0]]);
            }

            argIndex = ints[1];
         }

         String mode = args[argIndex++];
         if (isNonZero(strings[ints[8]].equals(mode) ? 1 : 0)) {
            // After the increment, argIndex points at the click action. This mode needs the action
            // plus two values, so for a block, with argIndex 5, at least 8 arguments are required.
            // An argIndex of 5 marks the block form and selects its own usage message.
            if (isLess(args.length, argIndex + ints[3])) {
               if (isEqual(argIndex, ints[5])) {
                  throw new UsageException(strings[ints[9]], new Object[ints[0]]);
               }

               throw new UsageException(strings[ints[10]], new Object[ints[0]]);
            }
         } else if (isNonZero(strings[ints[11]].equals(mode) ? 1 : 0)) {
            // This mode needs only the action name after the mode.
            if (isLess(args.length, argIndex + ints[2])) {
               if (isEqual(argIndex, ints[5])) {
                  throw new UsageException(strings[ints[12]], new Object[ints[0]]);
               }

               throw new UsageException(strings[ints[13]], new Object[ints[0]]);
            }
         } else {
            throw new UsageException(strings[ints[14]], new Object[ints[0]]);
         }

         ClickHandler.ClickAction clickAction = ClickHandler.ClickAction.fromName(args[argIndex++]);
         if (isNull(clickAction)) {
            throw new TranslatableException(strings[ints[15]], new Object[ints[0]]);
         } else {
            World world = sender.getWorld();
            ClickHandler handler;
            if (isNonZero(targetsBlock)) {
               // Parses the block position again from index 1, the same indexes the argument
               // counts above reserved for x, y and z.
               IntPos3 blockPos = parseBlockPos(sender, args, ints[2], ints[0] != 0);
               BlockEntity tileEntity = world.getTileEntity(blockPos);
               if (isNull(tileEntity)) {
                  throw new TranslatableException(strings[ints[16]], blockPos.getX(), blockPos.getY(), blockPos.getZ());
               }

               // Only command blocks and signs carry a click handler, and any other block entity
               // is rejected.
               if (isNonZero(tileEntity instanceof CommandBlockEntity ? 1 : 0)) {
                  handler = ((CommandBlockEntity)tileEntity).getBlockState();
               } else {
                  if (!isNonZero(tileEntity instanceof SignTileEntity ? 1 : 0)) {
                     throw new TranslatableException(strings[ints[17]], blockPos.getX(), blockPos.getY(), blockPos.getZ());
                  }

                  handler = ((SignTileEntity)tileEntity).getClickHandler();
               }
            } else {
               // The entity selector sits at index 1; getEntity resolves it from the sender's
               // context.
               Entity entity = getEntity(sender, args[ints[2]]);
               handler = entity.getClickHandler();
            }

            if (isNonZero(strings[ints[18]].equals(mode) ? 1 : 0)) {
               String first = args[argIndex++];
               String second = args[argIndex];
               // Both values must be non-empty, checked before the handler is changed.
               if (!isNonZero(first.length()) || isZero(second.length())) {
                  throw new TranslatableException(strings[ints[19]], new Object[ints[0]]);
               }

               ClickHandler.apply(handler, clickAction, first, second);
               // The notification passes the second value before the first, which is the reverse
               // of the order given to apply.
               notifyOperators(sender, this, strings[ints[20]], clickAction.getName(), second, first);
            } else if (isNonZero(strings[ints[21]].equals(mode) ? 1 : 0)) {
               // Passing null for both values through ClickHandler.apply lets this mode apply the
               // action with no values.
               ClickHandler.apply(handler, clickAction, null, null);
               notifyOperators(sender, this, strings[ints[22]], clickAction.getName());
            }

            if (isNonZero(targetsBlock)) {
               // Looks up the block entity again after the change and calls its onLoad hook. A
               // block target was already checked for being non-null earlier.
               IntPos3 blockPos = parseBlockPos(sender, args, ints[2], ints[0] != 0);
               BlockEntity tileEntity = world.getTileEntity(blockPos);
               tileEntity.onLoad();
            }
         }
      }
   }

   static {
      initIntTable();
      initEncodedParts();
      initStringTable();
   }
}
