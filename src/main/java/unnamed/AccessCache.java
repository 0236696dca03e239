/*
 * Caches, for one owning living entity, whether each other entity can be seen from it, so that
 * repeated checks call canEntityBeSeen at most once per entity until the cache is cleared.
 * isAllowed looks in the two result lists first, and only on a miss runs the visibility test
 * inside a profiler section and records the outcome. clear empties both lists so the next checks
 * run fresh. A static initializer builds the single profiler section name from text stored in the
 * source file name, and its three steps must run in their fixed order.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class AccessCache {
   private static String[] messages;
   /**
    * Entity whose line of sight is tested; it is set once by the constructor.
    */
   EntityLiving state;
   private static int[] constants;
   private static String[] encodedParts;
   /**
    * Entities already found visible from state. isAllowed adds an entity only after both lookups
    * miss, so an entity sits in at most one of the two lists until clear is called.
    */
   List<Entity> allowed = Lists.newArrayList();
   List<Entity> denied = Lists.newArrayList();

   public AccessCache(EntityLiving owner) {
      this.state = owner;
   }

   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // constants[1] is 0, so both the character position and the key position start at the
      // beginning. The key repeats cyclically: with a 3-character key, the character at index 4 is
      // XORed with key[1].
      int keyIndex = constants[1];
      char[] chars = encoded.toCharArray();
      int start = constants[1];
      int length = chars.length;

      for(int index = start; isLessThan(index, length); ++index) {
         char current = chars[index];
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         "".length();
         if (" ".length() << " ".length() == 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = " ".length();
      // This resolves to 0: both operands are the same shifted value (21 << 2 = 84), and x & ~x is
      // always 0. constants[0] is 1.
      constants[1] = (0x52 ^ 0x47) << (" ".length() << " ".length()) & ~((0x72 ^ 0x67) << (" ".length() << " ".length()));
   }

   private static boolean isLessThan(int value, int limit) {
      return value < limit;
   }

   // The encoded string table is carried in this class's source file name.
   private static void loadEncodedParts() {
      // Stack frame 0 is this method itself, so the file name read is this class's own.
      String fileName = (new Exception()).getStackTrace()[constants[1]].getFileName();
      // Keeps the text between the first marker character and the last one, with constants[0] = 1
      // skipping the first marker itself, and splits it into parts. Part 0 is the encoded text and
      // part 1 is its key.
      encodedParts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   public void clear() {
      this.allowed.clear();
      this.denied.clear();
   }

   private static void initMessages() {
      messages = new String[constants[0]];
      messages[constants[1]] = decodeXor(encodedParts[constants[1]], encodedParts[constants[0]]);
      // The parts are dropped after use, so initMessages can run only once and only after
      // loadEncodedParts.
      encodedParts = null;
   }

   public boolean isAllowed(Entity entity) {
      // A cached visible entity returns true (constants[0] is 1) and a cached hidden one returns
      // false (constants[1] is 0), without repeating the check.
      if (isNonZero(this.allowed.contains(entity) ? 1 : 0)) {
         return constants[0] != 0;
      } else if (isNonZero(this.denied.contains(entity) ? 1 : 0)) {
         return constants[1] != 0;
      } else {
         // The profiler section wraps only the uncached visibility test, so cache hits add no
         // profiler entries.
         this.state.world.profiler.startSection(messages[constants[1]]);
         boolean result = this.state.canEntityBeSeen(entity);
         this.state.world.profiler.endSection();
         if (isNonZero(result ? 1 : 0)) {
            this.allowed.add(entity);
            "".length();
            "".length();
            if (" ".length() == 0) {
               return (" ".length() << ("   ".length() << " ".length()) & ~(" ".length() << ("   ".length() << " ".length())) & 1) != 0;
            }
         } else {
            this.denied.add(entity);
            "".length();
         }

         return result;
      }
   }

   static {
      // Order matters: the other two steps index through constants, and initMessages reads the
      // parts that loadEncodedParts fills.
      initConstants();
      loadEncodedParts();
      initMessages();
   }
}
