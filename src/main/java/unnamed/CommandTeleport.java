/*
 * Implements a command that sends a ParticleInfo packet to one named player, carrying a name
 * argument, coordinates, volume and pitch, and then notifies operators. Its static initializer
 * fills an int table, splits this class's source file name into encoded pieces, and turns those
 * pieces into the texts used for the command name, usage and messages. execute walks the arguments
 * with a running index and defaults the coordinates to the sender's position. If the point lies
 * beyond the reach derived from volume, it either fails or moves the point near the player.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class CommandTeleport extends AbstractCommand {
   @Override
   public String getName() {
      // The name, usage and both message texts come from messages, so they are only valid once the
      // static initializer has run.
      return messages[constants[0]];
   }

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   @Override
   public String getUsage(ProfileView sender) {
      return messages[constants[2]];
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   @Override
   public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
      // Exactly constants[1] arguments completes player names, a count above that up to
      // constants[4] completes coordinates, and any other count returns null.
      return isEqual(args.length, constants[1])
         ? getMatchingStrings(args, MinecraftServer.getServer().getAllUsernames())
         : (isGreater(args.length, constants[1]) && isLessOrEqual(args.length, constants[4])
            ? getXYZCompletions(args, constants[1], pos)
            : null);
   }

   private static boolean isLessOrEqual(int first, int second) {
      return first <= second;
   }

   @Override
   public boolean isUsernameIndex(String[] args, int index) {
      // Only index constants[2] is reported as a username; every other index yields constants[0]
      // != 0.
      return (isEqual(index, constants[2]) ? constants[2] : constants[0]) != 0;
   }

   @Override
   public void execute(ProfileView sender, String[] args) throws TranslatableException {
      if (isLessThan(args.length, constants[1])) {
         throw new UsageException(this.getUsage(sender), new Object[constants[0]]);
      } else {
         // Arguments are consumed in order: name, player, then optional x, y, z, volume, pitch and
         // chance; each optional one is read only while arguments remain.
         int index = constants[0];
         String name = args[index++];
         ServerPlayerEntity player = this.findPlayer(sender, args[index++]);
         Vector3 position = sender.getVec();
         double x = position.x;
         if (isGreater(args.length, index)) {
            x = this.parseDoubleArg(x, args[index++], constants[2] != 0);
         }

         double y = position.y;
         if (isGreater(args.length, index)) {
            y = this.parseDoubleRange(y, args[index++], constants[0], constants[0], constants[0] != 0);
         }

         double z = position.z;
         if (isGreater(args.length, index)) {
            z = this.parseDoubleArg(z, args[index++], constants[2] != 0);
         }

         double volume = 1.0;
         if (isGreater(args.length, index)) {
            // The upper bound is the largest float value, so the later (float) cast cannot
            // overflow.
            volume = this.parseDoubleInRange(args[index++], 0.0, 3.4028234663852886E38);
         }

         double pitch = 1.0;
         if (isGreater(args.length, index)) {
            pitch = this.parseDoubleInRange(args[index++], 0.0, 2.0);
         }

         double chance = 0.0;
         if (isGreater(args.length, index)) {
            // The index is not advanced because chance is the last argument read.
            chance = parseDoubleInRange(args[index], 0.0, 1.0);
         }

         // Reach grows with volume above 1, so volume 2 gives 32, while any volume up to 1 keeps
         // 16; NaN fails the comparison and also keeps 16.
         double maxDistance = isPositive(compareDescending(volume, 1.0)) ? 16.0 * volume : 16.0;
         double distance = player.getDistance(x, y, z);
         if (isPositive(compareDescending(distance, maxDistance))) {
            // Without a positive chance, a point beyond reach is an error that names the player.
            if (isNonPositive(compareAscending(chance, 0.0))) {
                String s = messages[constants[1]];
                Object[] s1 = new Object[constants[2]];
                s1[constants[0]] = player.getName();
                throw new TranslatableException(s, s1);
            }

            // Out of range: move the position to 2 blocks from the player, in the same direction
            double dx = x - player.posX;
            double dy = y - player.posY;
            double dz = z - player.posZ;
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Skips the rescale when the point coincides with the player, which avoids dividing by
            // zero.
            if (isPositive(compareDescending(length, 0.0))) {
               x = player.posX + dx / length * 2.0;
               y = player.posY + dy / length * 2.0;
               z = player.posZ + dz / length * 2.0;
            }

            // Beyond reach, chance replaces the volume that is sent.
            volume = chance;
         }

         player.connection.sendPacket(new ParticleInfo(name, x, y, z, (float)volume, (float)pitch));
         String s = messages[constants[3]];
         Object[] s1 = new Object[constants[1]];
         s1[constants[0]] = name;
         s1[constants[2]] = player.getName();
         notifyOperators(sender, this, s, s1);
      }
   }

   private static int compareDescending(double left, double right) {
      // Returns 1, 0 or -1; a NaN operand gives -1, so isPositive callers treat NaN as not
      // greater.
      return left > right ? 1 : (left == right ? 0 : -1);
   }

   private static int compareAscending(double left, double right) {
      // Mirrors compareDescending except that a NaN operand gives 1, so isNonPositive treats a NaN
      // chance as positive.
      return left < right ? -1 : (left == right ? 0 : 1);
   }

   static {
      // The order matters: the later steps index through constants, and initMessages reads
      // pathParts before clearing it.
      initConstants();
      initPathParts();
      initMessages();
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   private static boolean isGreater(int first, int second) {
      return first > second;
   }

   private static void initMessages() {
      messages = new String[constants[5]];
      messages[constants[0]] = xorDecode(pathParts[constants[0]], pathParts[constants[2]]);
      messages[constants[2]] = xorDecode(pathParts[constants[1]], pathParts[constants[3]]);
      messages[constants[1]] = decryptBlowfish(pathParts[constants[5]], pathParts[constants[4]]);
      messages[constants[3]] = decryptBlowfish(pathParts[constants[6]], pathParts[constants[7]]);
      // Because pathParts is cleared here, initMessages cannot run a second time.
      pathParts = null;
   }

   /**
    * Base64-decodes the text, then XORs each char with the key chars cycled by position; with a
    * two-char key, char 3 uses key char 3 % 2 = 1.
    */
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while (isLessThan(i, length)) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         i++;
      }

      return String.valueOf(builder);
   }

   private static String decryptBlowfish(String encrypted, String key) {
      try {
         // The key bytes are the 16-byte MD5 digest of the key string.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // On any failure it prints the trace and returns null, which initMessages then stores as
         // the message.
         e.printStackTrace();
         return null;
      }
   }

   // The encoded strings and their keys are carried in this class's source file name
   private static void initPathParts() {
      // Frame constants[0] of a fresh exception supplies the file name.
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      // Keeps the text after the first "ä" (offset by constants[2]) up to the last "ü", then
      // splits it on "ö"; initMessages reads the pieces by constants indexes.
      pathParts = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static boolean isNonPositive(int value) {
      return value <= 0;
   }

   @Override
   public int getPermissionLevel() {
      return constants[1];
   }

   private static void initConstants() {
      constants = new int[8];
      constants[0] = ((124 ^ 89) << (1 << 1) ^ 136 + 86 - 157 + 72) & (1 << (115 ^ 118) ^ (122 ^ 71) ^ -1);
      constants[1] = 1 << 1;
      constants[2] = 1;
      constants[3] = 3;
      constants[4] = 47 ^ 42;
      constants[5] = 1 << (1 << 1);
      constants[6] = 3 << 1;
      constants[7] = 73 + 31 - 26 + 67 ^ (0 ^ 75) << 1;
   }

   /**
    * Shared index table from which nearly every index, count and size in this class is read.
    */
   private static int[] constants;
   /**
    * Texts built once by initMessages: command name, usage, out-of-range error and operator
    * notice.
    */
   private static String[] messages;
   /**
    * Pieces of the source file name, held only between initPathParts and initMessages.
    */
   private static String[] pathParts;
}
