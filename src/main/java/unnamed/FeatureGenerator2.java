/*
 * An item whose stacks keep a list of compound tags, each pairing a Terrain index with a level;
 * the class builds, merges, reads and describes these entries. Static setup runs once at class
 * load: it fills an int table, splits text out of the class's own source file name, and turns
 * those pieces into the tag keys by DES, Blowfish or a repeating-key XOR. Every instance method
 * reads its keys from that decoded array. insertNode merges an entry and writes the list back,
 * getTagList reads it, addInformation renders it as tooltip lines, and generateAt wraps a randomly
 * enchanted stack in a BlockEntry2.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FeatureGenerator2 extends Item {
   /**
    * Tag keys read by the instance methods; an entry is null if its decryption failed.
    */
   private static String[] decodedStrings;
   /**
    * Only lives during static setup and is set to null once initDecodedStrings has used it.
    */
   private static String[] encodedStrings;
   private static int[] constants;
 
   private static boolean isPositive(int n) {
      return n > 0;
   }
 
   private static boolean intEquals(int a, int b) {
      return a == b;
   }
 
   private static boolean intLessOrEqual(int a, int b) {
      return a <= b;
   }
 
   private static boolean isNonZero(int n) {
      return n != 0;
   }
 
   /**
    * Base64-decodes s to UTF-8 text, then XORs each char with the key char at j mod key length, so
    * a short key repeats; an empty key makes the modulo throw ArithmeticException.
    */
   private static String decodeXor(String s, String k) {
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] key = k.toCharArray();
      int j = constants[1];
      char[] d = s.toCharArray();
      int m = d.length;
      int i = constants[1];
      while (intLessThan(i, m)) {
         char c = d[i];
         sb.append((char) (c ^ key[j % key.length]));
         j++;
         i++;
      }
      return String.valueOf(sb);
   }
 
   private static boolean isZero(int n) {
      return n == 0;
   }
 
   static {
      // The order is required: loadEncodedStrings and initDecodedStrings index through constants,
      // and initDecodedStrings reads the pieces loaded just before it.
      initConstants();
      loadEncodedStrings();
      initDecodedStrings();
   }
 
   private static void initDecodedStrings() {
      decodedStrings = new String[constants[11]];
      decodedStrings[constants[1]] = decryptDes(encodedStrings[constants[1]], encodedStrings[constants[0]]);
      decodedStrings[constants[0]] = decodeXor(encodedStrings[constants[3]], encodedStrings[constants[4]]);
      decodedStrings[constants[3]] = decryptBlowfish(encodedStrings[constants[5]], encodedStrings[constants[6]]);
      decodedStrings[constants[4]] = decryptDes(encodedStrings[constants[7]], encodedStrings[constants[8]]);
      decodedStrings[constants[5]] = decryptDes(encodedStrings[constants[9]], encodedStrings[constants[2]]);
      decodedStrings[constants[6]] = decodeXor(encodedStrings[constants[11]], encodedStrings[constants[12]]);
      decodedStrings[constants[7]] = decryptDes(encodedStrings[constants[13]], encodedStrings[constants[14]]);
      decodedStrings[constants[8]] = decryptDes(encodedStrings[constants[15]], encodedStrings[constants[16]]);
      decodedStrings[constants[9]] = decryptDes(encodedStrings[constants[17]], encodedStrings[constants[18]]);
      decodedStrings[constants[2]] = decryptBlowfish(encodedStrings[constants[19]], encodedStrings[constants[20]]);
      // After this, a second call would fail with a NullPointerException, so this must run exactly
      // once.
      encodedStrings = null;
   }
 
   // The encoded strings are stored in this class's source file name.
   private static void loadEncodedStrings() {
      // Takes the text between the first "ä" and the last "ü" of the frame's file name and splits
      // it on "ö"; a missing marker or a null file name makes this throw during class load.
      String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
   }
 
   private static boolean intLessThan(int a, int b) {
      return a < b;
   }
 
   private static void initConstants() {
      constants = new int[21];
      constants[0] = " ".length();
      constants[1] = (0x16 ^ 0x3B) << " ".length() & ~((0x1E ^ 0x33) << " ".length());
      constants[2] = 0x53 ^ 0x5A;
      constants[3] = " ".length() << " ".length();
      constants[4] = "   ".length();
      constants[5] = " ".length() << (" ".length() << " ".length());
      constants[6] = 0xC3 ^ 0xC6;
      constants[7] = "   ".length() << " ".length();
      constants[8] = 0x50 ^ 0x57;
      constants[9] = " ".length() << "   ".length();
      constants[10] = (0x70 ^ 0x7F) << " ".length();
      constants[11] = (0x1D ^ 0x18) << " ".length();
      constants[12] = 0x3D ^ 0x36;
      constants[13] = "   ".length() << (" ".length() << " ".length());
      constants[14] = 0x53 ^ 0x6C ^ (0xB ^ 0x12) << " ".length();
      constants[15] = (0x26 ^ 0x7B ^ (0x9F ^ 0xB2) << " ".length()) << " ".length();
      constants[16] = 9 ^ 6;
      constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[18] = 0x8C ^ 0x9D;
      constants[19] = (0xAC ^ 0xA5) << " ".length();
      constants[20] = 0x79 ^ 0x6A;
   }
 
   @Override
   public EnumPushReaction getPushReaction(ItemStack2 stack) {
      // Any stack that has at least one entry gets HIGHLIGHTED; an empty list defers to the parent
      // item.
      return isPositive(this.getTagList(stack).size()) ? EnumPushReaction.HIGHLIGHTED : super.getPushReaction(stack);
   }
 
   @Override
   public boolean hasEffect(ItemStack2 stack) {
      // The result comes from the constant table alone, so it is the same for every stack.
      return constants[1] != 0;
   }
 
   private static String decryptDes(String encoded, String key) {
      try {
         // The key is the MD5 digest of the key text, cut down to constants[9] bytes; the
         // ciphertext is Base64 text. Any failure is printed and yields null.
         SecretKeySpec sK = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
         Cipher c = Cipher.getInstance("DES");
         c.init(constants[3], sK);
         return new String(c.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
 
   public ItemStack2 createStack(ItemEntry entry) {
      ItemStack2 stack = new ItemStack2(this);
      // The new stack has no tag yet, so insertNode creates it and stores a one-entry list.
      this.insertNode(stack, entry);
      return stack;
   }
 
   @Override
   public boolean isEnchantable(ItemStack2 stack) {
      return constants[0] != 0;
   }
 
   @Override
   public void addInformation(ItemStack2 stack, EntityPlayer player, List<String> tooltip, boolean advanced) {
      super.addInformation(stack, player, tooltip, advanced);
      ListTag tags = this.getTagList(stack);
      if (isNotNull(tags)) {
         for (int i = constants[1]; intLessThan(i, tags.size()); i++) {
            int id = tags.getCompound(i).getShort(decodedStrings[constants[3]]);
            int lv = tags.getCompound(i).getShort(decodedStrings[constants[4]]);
            // Entries whose id maps to no Terrain are skipped without a tooltip line.
            if (isNotNull(Terrain.byIndex(id))) {
               tooltip.add(Terrain.byIndex(id).describeIndex(lv));
            }
         }
      }
   }
 
   private static boolean isNotNull(Object obj) {
      return obj != null;
   }
 
   public BlockEntry2 generateDefault(Random r) {
      // Uses the same coordinate value from the constant table for x, y and z.
      return this.generateAt(r, constants[0], constants[0], constants[0]);
   }
 
   public ListTag getTagList(ItemStack2 stack) {
      CompoundTag compoundNBT = stack.getTag();
      // Returns the stored list only if the stack has a tag of the checked type; otherwise it
      // returns a fresh list that is not attached to the stack, so changes to it persist only if
      // they are written back, as insertNode does.
      return isNotNull(compoundNBT) && !isZero(compoundNBT.hasTagOfType(decodedStrings[constants[1]], constants[2]) ? " ".length() : "".length())
         ? (ListTag) compoundNBT.getTag(decodedStrings[constants[0]])
         : new ListTag();
   }
 
   private static String decryptBlowfish(String encoded, String key) {
      try {
         // Unlike decryptDes, this uses the full MD5 digest as the Blowfish key.
         SecretKeySpec sK = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher c = Cipher.getInstance("Blowfish");
         c.init(constants[3], sK);
         return new String(c.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
 
   public void collectNodes(Terrain terrain, List<ItemStack2> nodes) {
      // One stack per level, from getStackLimit up to getSize inclusive: a limit of 1 and a size
      // of 3 give levels 1, 2 and 3; a limit above the size gives none.
      for (int i = terrain.getStackLimit(); intLessOrEqual(i, terrain.getSize()); i++) {
         nodes.add(this.createStack(new ItemEntry(terrain, i)));
      }
   }
 
   /**
    * Scans for an entry with the same handler id; a match only ever raises its level (stored 2
    * with slot 4 becomes 4, while slot 1 leaves it at 2), and a new entry is added only if nothing
    * matched. Slots above the short range wrap when cast.
    */
   public void insertNode(ItemStack2 stack, ItemEntry entry) {
      ListTag tags = this.getTagList(stack);
      boolean flag = constants[0] != 0;
      for (int i = constants[1]; intLessThan(i, tags.size()); i++) {
         CompoundTag nbt = tags.getCompound(i);
         if (intEquals(nbt.getShort(decodedStrings[constants[5]]), entry.handler.id)) {
            if (intLessThan(nbt.getShort(decodedStrings[constants[6]]), entry.slot)) {
               nbt.putShort(decodedStrings[constants[7]], (short) entry.slot);
            }
            // Switching flag here stops the append below, so one id never gets two entries.
            flag = constants[1] != 0;
            break;
         }
      }
      if (isNonZero(flag ? constants[0] : constants[1])) {
         CompoundTag entryTag = new CompoundTag();
         entryTag.putShort(decodedStrings[constants[8]], (short) entry.handler.id);
         entryTag.putShort(decodedStrings[constants[9]], (short) entry.slot);
         tags.add(entryTag);
      }
      // A stack with no tag gets an empty compound first, so the put below has somewhere to write.
      if (isZero(stack.hasTag() ? " ".length() : "".length())) {
         stack.setTag(new CompoundTag());
      }
      // Writing the list back is required because getTagList may have returned a detached new
      // list.
      stack.getTag().put(decodedStrings[constants[2]], tags);
   }
 
   public BlockEntry2 generateAt(Random r, int x, int y, int z) {
      ItemStack2 stack = new ItemStack2(Items.lootBase, constants[0], constants[1]);
      // The stack built from Items.lootBase is enchanted in place by EnchantmentRoller at the
      // level in constants[10], then wrapped together with the coordinates.
      EnchantmentRoller.enchantItem(r, stack, constants[10]);
      return new BlockEntry2(stack, x, y, z);
   }
}
