/*
 * Implements a server command that sends title packets to one named player. The static initializer
 * fills an int table, loads encoded text pieces from a source file name and decodes them into a
 * message table; every later argument-count check and message lookup reads those two tables, so
 * that setup must run first. execute checks the arguments, resolves the player and parses the
 * action word. Clear and reset actions send a packet with no text, the timing action sends three
 * parsed integers, and every other action parses the remaining arguments as JSON text. tabComplete
 * offers player names or action names depending on how many arguments are typed so far.
 */
package unnamed;

import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommandJsonInput extends AbstractCommand {

   /**
    * Int table filled by initConstants; indices, argument counts, array sizes and the cipher mode
    * all come from it, so it must exist before the other static setup steps run.
    */
   private static int[] constants;

   /**
    * Logger reference
    */
   private static final Logger logger;

   /**
    * Encoded text pieces, only held between loadStringParts and decryptMessages, which sets the
    * field back to null.
    */
   private static String[] parts;

   /**
    * Decoded texts used as the command name, usage text and exception and feedback keys; a slot
    * whose decoder failed holds null.
    */
   private static String[] messages;

   /**
    * Constructor
    */
   public CommandJsonInput() {

   }

   @Override
   public String getName() {

      // Read from the message table, so this is null if that entry's decoder caught an exception.
      return messages[0];
   }

   @Override
   public String getUsage(final ProfileView sender) {

      return messages[1];
   }

   @Override
   public int getPermissionLevel() {

      // The permission level is also a table entry rather than a literal.
      return constants[1];
   }

   @Override
   public void execute(final ProfileView sender, final String[] args) throws TranslatableException {

      // Too few arguments is rejected first, so the index lookups below cannot run past the array
      // at this point.
      if (lessThan(args.length, constants[1])) {
         throw new UsageException(messages[2], new Object[constants[0]]);
      } else {
         // With fewer arguments than a second threshold, the action word is compared against three
         // message entries: a match with either of the first two throws one usage message, and a
         // match with the third throws another.
         if (lessThan(args.length, constants[3])) {
            if (!isZero(messages[3].equals(args[constants[2]]) ? 1 : 0)
                  || isNonZero(messages[4].equals(args[constants[2]]) ? 1 : 0)) {
               throw new UsageException(messages[5],
                     new Object[constants[0]]);
            }
            if (isNonZero(messages[6].equals(args[constants[2]]) ? 1 : 0)) {
               throw new UsageException(messages[7],
                     new Object[constants[0]]);
            }
         }
         // The player is resolved before the action word is parsed.
         ServerPlayerEntity player = findPlayer(sender, args[constants[0]]);
         PacketTitle.TitleAction action = PacketTitle.TitleAction.byName(args[constants[2]]);
         // Actions are enum constants, so reference comparison is enough. Clear and reset go to
         // the else branch, and every other action builds a packet carrying data.
         if (notSame(action, PacketTitle.TitleAction.CLEAR)
               && !same(action, PacketTitle.TitleAction.RESET)) {
            PacketTitle packet;
            if (same(action, PacketTitle.TitleAction.TIMES)) {
               // The timing action needs an exact argument count; its three integers become
               // fade-in, stay and fade-out in that order.
               if (notEqual(args.length, constants[5])) {
                  throw new UsageException(
                        messages[10], new Object[constants[0]]);
               } else {
                  int fadeIn = parseInt(args[constants[1]]);
                  int stay = parseInt(args[constants[3]]);
                  int fadeOut = parseInt(args[constants[4]]);
                  packet = new PacketTitle(fadeIn, stay, fadeOut);
                  player.connection.sendPacket(packet);
                  notifyOperators(sender, this, messages[11],
                        new Object[constants[0]]);
               }
            } else if (lessThan(args.length, constants[3])) {
               throw new UsageException(
                     messages[12], new Object[constants[0]]);
            } else {
               // The arguments from one index onward are joined back into a single string, so JSON
               // text that contained spaces survives being split into arguments.
               String json = joinArgs(args, constants[1]);
               Term component;
               try {
                  component = Term.TermJson.fromJson(json);
               } catch (JsonParseException e) {
                  // The deepest cause's message is shown to the sender; when there is no root
                  // cause, a fixed message entry is used instead.
                  Throwable cause = ExceptionUtils.getRootCause(e);
                  throw new TranslatableException(
                        messages[13],
                        new Object[]{isNull(cause) ? messages[14]
                              : cause.getMessage()});
               }

               // The parsed component is resolved against the sender and the target player before
               // it is sent.
               packet = new PacketTitle(action, StringDecryptor2.resolve(sender, component, player));
               player.connection.sendPacket(packet);
               notifyOperators(sender, this, messages[15], new Object[constants[0]]);
            }
         } else {
            // Clear and reset take an exact argument count and no text, so the packet's text is
            // null.
            if (notEqual(args.length, constants[1])) {
               throw new UsageException(
                     messages[8], new Object[constants[0]]);
            } else {
               PacketTitle packet = new PacketTitle(action, null);
               player.connection.sendPacket(packet);
               notifyOperators(sender, this, messages[9], new Object[constants[0]]);
            }
         }
      }
   }

   @Override
   public List<String> tabComplete(final ProfileView sender, final String[] args,
         final IntPos3 pos) {

      // Player names are offered at one argument count and action names at another; any other
      // count returns null.
      return equal(args.length, constants[2])
            ? getMatchingStrings(args, MinecraftServer.getServer().getAllUsernames())
            : (equal(args.length, constants[1])
                  ? getMatchingStrings(args, PacketTitle.TitleAction.getNames())
                  : null);
   }

   @Override
   public boolean isUsernameIndex(final String[] args, final int index) {

      // For index zero the answer comes from one table entry; for any other index it comes from
      // the low bit of another entry.
      return (isZero(index) ? constants[2] : constants[0] & 1) != 0;
   }

   static {
      // The order matters: both loaders index the constants table, and decryptMessages reads the
      // parts that loadStringParts sets.
      initConstants();
      loadStringParts();
      decryptMessages();
      logger = LogManager.getLogger();
   }

   /**
    * Comparison helpers used throughout; same and notSame compare references, which execute uses
    * for enum constants.
    */
   private static boolean isZero(int value) {

      return value == 0;
   }

   private static boolean notSame(Object first, Object second) {

      return first != second;
   }

   private static boolean isNonZero(int value) {

      return value != 0;
   }

   private static boolean same(Object first, Object second) {

      return first == second;
   }

   private static boolean notEqual(int first, int second) {

      return first != second;
   }

   private static boolean equal(int first, int second) {

      return first == second;
   }

   private static boolean isNull(Object value) {

      return value == null;
   }

   private static boolean lessThan(int first, int second) {

      return first < second;
   }

   /**
    * The key is a message digest of the key string's UTF-8 bytes. The input is decoded from Base64
    * and then deciphered, with the cipher mode taken from the table. Any exception is printed and
    * turned into null, so a failed entry leaves null in messages instead of stopping the static
    * initializer.
    */
   private static String decryptBlowfish(String encoded, String key) {

      try {
         SecretKeySpec keySpec = new SecretKeySpec(
                        MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                        "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
               StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Works like decryptBlowfish, except the digest is cut or padded by Arrays.copyOf to a length
    * taken from the table, so the DES key has a fixed size whatever the digest length.
    */
   private static String decryptDes(String encoded, String key) {

      try {
         SecretKeySpec keySpec = new SecretKeySpec(
                        Arrays.copyOf(
                              MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                              constants[8]),
                        "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
               StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * The input is decoded from Base64 into text, and each character is XORed with a key character.
    * The key position advances with every character and wraps by modulo, so a short key repeats
    * across a long input. There is no try/catch here, so malformed Base64 throws out of the static
    * initializer.
    */
   private static String decodeXor(String encoded, String key) {

      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while (lessThan(i, length)) {
         char c = chars[i];
         builder.append((char) (c
               ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++i;
      }

      return String.valueOf(builder);
   }

   // Builds the message table from the encoded parts, each with its own decoder
   private static void decryptMessages() {

      // Each slot is filled by a fixed decoder with its own key piece; Blowfish, DES and XOR slots
      // are interleaved rather than grouped.
      messages = new String[constants[16]];
      messages[constants[0]] = decryptBlowfish(parts[constants[0]],
            parts[constants[2]]);
      messages[constants[2]] = decryptDes(parts[constants[1]],
            parts[constants[3]]);
      messages[constants[1]] = decodeXor(parts[constants[4]],
            parts[constants[5]]);
      messages[constants[3]] = decodeXor(parts[constants[6]],
            parts[constants[7]]);
      messages[constants[4]] = decodeXor(parts[constants[8]],
            parts[constants[9]]);
      messages[constants[5]] = decryptDes(parts[constants[10]],
            parts[constants[11]]);
      messages[constants[6]] = decodeXor(parts[constants[12]],
            parts[constants[13]]);
      messages[constants[7]] = decryptBlowfish(parts[constants[14]],
            parts[constants[15]]);
      messages[constants[8]] = decodeXor(parts[constants[16]],
            parts[constants[17]]);
      messages[constants[9]] = decodeXor(parts[constants[18]],
            parts[constants[19]]);
      messages[constants[10]] = decryptDes(parts[constants[20]],
            parts[constants[21]]);
      messages[constants[11]] = decryptDes(parts[constants[22]],
            parts[constants[23]]);
      messages[constants[12]] = decryptBlowfish(parts[constants[24]],
            parts[constants[25]]);
      messages[constants[13]] = decryptBlowfish(parts[constants[26]],
            parts[constants[27]]);
      messages[constants[14]] = decryptBlowfish(parts[constants[28]],
            "");
      messages[constants[15]] = decodeXor("", "");
      // Cleared once decoded; nothing reads parts after this point.
      parts = null;
   }

   // The encoded parts are taken from this class's source file name
   private static void loadStringParts() {

      // The text comes from a stack frame's source file name; getFileName may return null when
      // that information is absent, which would make the substring call throw.
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      // The text between two markers is kept and split into the pieces that decryptMessages pairs
      // up.
      parts = fileName.substring(fileName.indexOf("")
            + constants[2], fileName.lastIndexOf(""))
            .split("");
   }

   private static void initConstants() {

      // Each entry is built from shifts and XORs of literals and string lengths; entries are only
      // read after this method has run.
      constants = new int[29];
      constants[0] = (0x61 ^ 0x48) & ~(0x20 ^ 9);
      constants[1] = " ".length() << " ".length();
      constants[2] = " ".length();
      constants[3] = "   ".length();
      constants[4] = " ".length() << (" ".length() << " ".length());
      constants[5] = 0xb9 ^ 0xbc;
      constants[6] = "   ".length() << " ".length();
      constants[7] = (0x63 ^ 0x76) << "   ".length() ^ 7 + 165 - 118 + 121;
      constants[8] = " ".length() << "   ".length();
      constants[9] = 0x1a ^ 0x13;
      constants[10] = (0x54 ^ 0x51) << " ".length();
      constants[11] = 9 ^ 2;
      constants[12] = "   ".length() << (" ".length() << " ".length());
      constants[13] = 0x19 ^ 0x14;
      constants[14] = (0x42 ^ 0x45) << " ".length();
      constants[15] = 0x24 ^ 0x2b;
      constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[17] = 0x72 ^ 0x63;
      constants[18] = (2 ^ 0xb) << " ".length();
      constants[19] = 0x7e ^ 0x6d;
      constants[20] = (0x2f ^ 0x2a) << (" ".length() << " ".length());
      constants[21] = 0xa6 ^ 0xb3;
      constants[22] = ((0xbc ^ 0xa5) << "   ".length() ^ 60 + 34 - 55 + 156) << " ".length();
      constants[23] = (0x34 ^ 0x73) << " ".length() ^ 148 + 94 - 143 + 54;
      constants[24] = "   ".length() << "   ".length();
      constants[25] = 0xa0 ^ 0xb9;
      constants[26] = (0x7f ^ 0x72) << " ".length();
      constants[27] = 0xe6 ^ 0xa5 ^ (0xa4 ^ 0xaf) << "   ".length();
      constants[28] = (0xb9 ^ 0xaa ^ (0x70 ^ 0x75) << (" ".length() << " ".length()))
            << (" ".length() << " ".length());
   }

}
