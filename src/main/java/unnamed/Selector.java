/*
 * Wraps a list of weighted candidate containers: Builder collects them, build sorts them and hands
 * the list to Selector, which forwards every ItemContainer query to the first candidate after
 * sorting, while select picks a candidate by weight from a seed. Sorting puts heavier weights
 * first and, on equal weight, the route with fewer entries across all faces. Candidate's static
 * setup must run in order: indices, then strings read from the source file name, then labels
 * decrypted from those strings for toString.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Selector implements ItemContainer {
   /**
    * indices[0] is 0, the delegate's position; indices[1] works out to 1 << (1 << 2) = 16, the
    * shift used by select.
    */
   private static int[] indices;
   private final int count;
   private final List<Candidate> candidates;
   private final ItemContainer delegate;

   @Override
   public boolean isReady() {
      return this.delegate.isReady();
   }

   @Override
   public List<BlockFaceData> getEntries() {
      return this.delegate.getEntries();
   }

   public Selector(List<Candidate> candidates) {
      this.candidates = candidates;
      // The total weight is fixed here, so later changes to the list do not update it.
      this.count = LootContext.totalWeight(candidates);
      // Needs at least one candidate; after Builder.build this is the top-sorted entry.
      this.delegate = candidates.get(indices[0]).route;
   }

   @Override
   public List<BlockFaceData> getEntriesFor(EnumFacing direction) {
      return this.delegate.getEntriesFor(direction);
   }

   @Override
   public ItemCameraTransforms2 getConfig() {
      return this.delegate.getConfig();
   }

   @Override
   public ImageFrameSet getWorldInfo() {
      return this.delegate.getWorldInfo();
   }

   @Override
   public boolean isEnabled() {
      return this.delegate.isEnabled();
   }

   // Picks a candidate by weight, using the upper bits of the seed.
   public ItemContainer select(long seed) {
      // The int cast keeps only the low 32 bits, and shifting by 16 leaves -32768..32767, so abs
      // cannot overflow. Example: seed 0x30000 gives 3, and with total weight 10 the roll is 3.
      return LootContext.pick(this.candidates, Math.abs((int)seed >> indices[1]) % this.count).route;
   }

   @Override
   public boolean isEmpty() {
      return this.delegate.isEmpty();
   }

   private static void initIndices() {
      indices = new int[2];
      indices[0] = 0;
      indices[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
   }

   static {
      initIndices();
   }

   static class Candidate extends LootContext.ItemBase implements Comparable {
      private static int[] indices;
      private static String[] strings;
      private static String[] labels;
      protected final ItemContainer route;

      // Reads the encrypted string parts from the source file name.
      private static void initStrings() {
         // Element 0 of a fresh stack trace is this method, so this reads the file name recorded
         // for this class.
         String fileName = (new Exception()).getStackTrace()[indices[0]].getFileName();
         // Keeps the text after the first ä up to the last ü and splits it on ö into encrypted
         // parts and their keys.
         strings = fileName.substring(fileName.indexOf("\u00e4") + indices[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
      }

      public Candidate(ItemContainer route, int weight) {
         super(weight);
         this.route = route;
      }

      protected int countSteps() {
         // Counts the route's general entries plus its entries for each face.
         int total = this.route.getEntries().size();
         EnumFacing[] directions = EnumFacing.values();
         int length = directions.length;
         int i = indices[0];

         while(isLess(i, length)) {
            EnumFacing direction = directions[i];
            total += this.route.getEntriesFor(direction).size();
            ++i;
            "".length();
            if(" ".length() < 0) {
               return 0;
            }
         }

         return total;
      }

      @Override
      public int compareTo(Object other) {
         return this.compareCandidates((Candidate)other);
      }

      private static String decryptString(String encrypted, String key) {
         try {
            // The MD5 digest of the key text is the Blowfish key; mode indices[3] is 2,
            // Cipher.DECRYPT_MODE, and the input is Base64. Any failure prints the trace and
            // yields null.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(indices[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      public int compareCandidates(Candidate other) {
         // Passing other before this makes heavier weight sort first; on equal weight, fewer face
         // entries sort first.
         return ComparisonChain.start().compare(other.weight, this.weight).compare(this.countSteps(), other.countSteps()).result();
      }

      @Override
      public String toString() {
         // Places the two labels around weight and route and ends with the character coded 125.
         return String.valueOf((new StringBuilder()).append(labels[indices[0]]).append(this.weight).append(labels[indices[1]]).append(this.route).append((char)indices[2]));
      }

      private static void initLabels() {
         labels = new String[indices[3]];
         // Part 1 is the key for part 0 and part 3 the key for part 2.
         labels[indices[0]] = decryptString(strings[indices[0]], strings[indices[1]]);
         labels[indices[1]] = decryptString(strings[indices[3]], strings[indices[4]]);
         strings = null;
      }

      private static boolean isLess(int left, int right) {
         return left < right;
      }

      private static void initIndices() {
         indices = new int[5];
         indices[0] = 0;
         indices[1] = " ".length();
         indices[2] = 125;
         indices[3] = " ".length() << " ".length();
         indices[4] = "   ".length();
      }

      static {
         // initStrings reads indices and initLabels needs strings, so this order is required.
         initIndices();
         initStrings();
         initLabels();
      }
   }

   public static class Builder {
      private List<Candidate> candidates = Lists.newArrayList();
      private static int[] indices;

      public ItemContainer first() {
         // Returns the first candidate added, or after build the top-sorted one, since build sorts
         // this list in place.
         return this.candidates.get(indices[0]).route;
      }

      public Builder add(ItemContainer route, int weight) {
         this.candidates.add(new Candidate(route, weight));
         "".length();
         return this;
      }

      private static void initIndices() {
         indices = new int[1];
         indices[0] = 0;
      }

      static {
         initIndices();
      }

      public Selector build() {
         // The sorted list is passed on without copying, so later add calls also change the
         // Selector's candidates but not its stored total.
         Collections.sort(this.candidates);
         return new Selector(this.candidates);
      }
   }
}
