/*
 * Places a block as an item whose metadata equals the stack damage, tints it with the block's
 * render color for that metadata, and can append a per-metadata suffix to the display name. The
 * static initializer fills the constant table first, because both later steps index it. It then
 * reads encrypted parts from the running class's source file name and decrypts the one separator
 * string placed between the base name and the suffix.
 */
package unnamed;

import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SuffixBlockItem extends BlockPlacementItem {
   /**
    * Kept so getColor can turn stack metadata into a block state and look up its render color.
    */
   private final Block block2;
   /**
    * Indexed by metadata; stays null unless withSuffixes is called, and while null the display
    * name is left unchanged.
    */
   private String[] suffixes;
   private static String[] encodedParts;
   private static String[] strings;
   private static int[] constants;

   /**
    * Returns this so it can be chained directly onto the constructor.
    */
   public SuffixBlockItem withSuffixes(String[] suffixes) {
      this.suffixes = suffixes;
      return this;
   }

   public SuffixBlockItem(Block block, boolean hasSubtypes) {
      super(block);
      this.block2 = block;
      // With subtypes, max damage becomes constants[0] (0) and has-subtypes becomes constants[1]
      // != 0 (true), so the damage value serves as the variant index.
      if(isNonZero(hasSubtypes?1:0)) {
         this.setMaxDamage(constants[0]);
         this.setHasSubtypes(constants[1] != 0);
      }

   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }

   @Override
   public int getMetadata(int damage) {
      return damage;
   }

   @Override
   public int getColor(ItemStack2 stack, int damage) {
      int metadata = stack.getMetadata();
      return this.block2.getRenderColor(this.block2.getStateFromMeta(metadata));
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   @Override
   public String getItemStackDisplayName(ItemStack2 stack) {
      if(isNull(this.suffixes)) {
         return super.getItemStackDisplayName(stack);
      } else {
         int metadata = stack.getMetadata();
         // Only metadata in [0, suffixes.length) is decorated with strings[0] and then the suffix;
         // with three suffixes, metadata 2 appends suffixes[2], while 3 or -1 falls back to the
         // plain name.
         return isNonNegative(metadata) && isLess(metadata, this.suffixes.length)?String.valueOf((new StringBuilder()).append(super.getItemStackDisplayName(stack)).append(strings[constants[0]]).append(this.suffixes[metadata])):super.getItemStackDisplayName(stack);
      }
   }

   static {
      // The table holds one entry, decrypted from part 0 with part 1 as key; encodedParts is
      // cleared once it has been read.
      initConstants();
      loadEncodedParts();
      String[] decoded = new String[constants[1]];
      decoded[constants[0]] = decrypt(encodedParts[constants[0]], encodedParts[constants[1]]);
      strings = decoded;
      encodedParts = null;
   }

   // The encrypted string table is carried in the source file name, between the marker characters.
   private static void loadEncodedParts() {
      // Frame constants[0], which is 0, is this method's own frame; adding constants[1] to start
      // skips the opening marker itself.
      int start = (new Exception()).getStackTrace()[constants[0]].getFileName().indexOf("\u00e4");
      int end = (new Exception()).getStackTrace()[constants[0]].getFileName().lastIndexOf("\u00fc");
      String parts = (new Exception()).getStackTrace()[constants[0]].getFileName().substring(start + constants[1], end);
      encodedParts = parts.split("\u00f6");
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static void initConstants() {
      constants = new int[4];
      // Both XOR terms come to 23, so 23 & ~23 gives 0; the four slots hold 0, 1, 8 and 2.
      constants[0] = (109 ^ 122) & ~(136 ^ 159);
      constants[1] = 1;
      constants[2] = constants[1] << 3;
      constants[3] = constants[1] << constants[1];
   }

   private static String decrypt(String encrypted, String key) {
      try {
         // The DES key is the first 8 bytes (constants[2]) of the MD5 digest of the UTF-8 key
         // string, and mode constants[3] = 2 is Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure is printed and yields null, which then becomes strings[0].
         e.printStackTrace();
         return null;
      }
   }
}
