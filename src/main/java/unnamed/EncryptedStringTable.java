/*
 * Builds storage-block recipes: a static initialiser pulls a set of strings out of this class's
 * own source file name and turns them into readable strings, using DES, Blowfish or a
 * Base64-plus-XOR scheme with key strings from the same set. Each instance holds a table pairing a
 * block with the item stack it is made of. registerEntries walks that table and makes two
 * addRecipe calls per pair on the dispatcher, using the readable strings, then adds the gold ingot
 * and nugget pair. initIntConstants must run first, because both loaders index intConstants.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedStringTable {
   /**
    * Each row holds a Block in slot intConstants[0x1] and an ItemStack2 in slot intConstants[0x3];
    * the constructor fills it and registerEntries reads it.
    */
   private Object[][] entries;
   /**
    * Pieces of the file name, split on the marker; cipher texts and their keys sit at different
    * slots. It is nulled once initDecodedStrings finishes, so it can only be read during class
    * initialisation.
    */
   private static String[] encodedStrings;
   /**
    * Read by registerEntries; a slot holds null if its DES or Blowfish step threw.
    */
   private static String[] decodedStrings;
   private static int[] intConstants;

   static {
      // The order matters: the other two steps read intConstants, and initDecodedStrings reads the
      // encodedStrings that loadStringData fills.
      initIntConstants();
      loadStringData();
      initDecodedStrings();
   }

   // Integer constants used as indices, sizes and counts throughout the class.
   private static void initIntConstants() {
      // Sized 0x11 so that the highest index written, 0x10, fits.
      intConstants = new int[0x11];
      intConstants[0x0] = 0x20 ^0x47 ^(0x96 ^0xA1 )<<" ".length();
      intConstants[0x1] = ((0x84 ^0xAF )<<" ".length()^" ".length())&(0x34 ^0x5F ^(0x2E ^0x21 )<<(" ".length()<<" ".length())^-" ".length());
      intConstants[0x2] = " ".length()<<" ".length();
      intConstants[0x3] = " ".length();
      intConstants[0x4] = "   ".length();
      intConstants[0x5] = " ".length()<<(" ".length()<<" ".length());
      intConstants[0x6] = 0x7D ^0x78;
      intConstants[0x7] = "   ".length()<<" ".length();
      intConstants[0x8] = 0x2E ^0x29;
      intConstants[0x9] = " ".length()<<"   ".length();
      intConstants[0xA] = 125 + 62 - 35 + 7 ^(0x8B ^0xA4 )<<(" ".length()<<" ".length());
      intConstants[0xB] = (0x4E ^0x4B )<<" ".length();
      intConstants[0xC] = (0x29 ^0x72 )<<" ".length()^145 + 144 - 122 + 22;
      intConstants[0xD] = "   ".length()<<(" ".length()<<" ".length());
      intConstants[0xE] = (0xE2 ^0xB7 )<<" ".length()^93 + 159 - 95 + 10;
      intConstants[0xF] = ((0xA5 ^0xC6 )<<" ".length()^8 + 32 - -129 + 24)<<" ".length();
      intConstants[0x10] = 0x8D ^0x82;
   }

   /**
    * Hashes the key's UTF-8 bytes with MD5, Base64-decodes the input and runs it through a DES
    * cipher in the mode given by intConstants[0x2]. Any exception is printed and null is returned,
    * so class initialisation goes on with a null string.
    */
   private static String decryptDes(String encrypted, String key) {
      try {
         // copyOf cuts or pads the 16-byte MD5 digest to intConstants[0x9] bytes, the length
         // handed to the DES key spec.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[0x9]), "DES");
         // With no mode or padding named, the provider's default transformation for DES is used.
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[0x2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the input to a UTF-8 string, then XORs each char with a key char, cycling
    * through the key. With key "ab", chars 0, 1 and 2 use 'a', 'b' and 'a'. An empty key makes k %
    * 0 throw ArithmeticException, and unlike the cipher methods nothing here catches it.
    */
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // k starts at the same constant as i and both are advanced together, so k always equals i.
      int k = intConstants[0x1];
      char[] cs = encoded.toCharArray();
      int length = cs.length;
      int i = intConstants[0x1];
      while (isLess(i, length)) {
         char c = cs[i];
         result.append((char) (c ^ keyChars[k % keyChars.length]));
         "".length();
         k++;
         i++;
         "".length();
         if (" ".length() >= "   ".length()) {
            return null;
         }
      }
      return String.valueOf(result);
   }

   /**
    * Fills decodedStrings from fixed pairs of encodedStrings slots, one slot as input and another
    * as key. Each pair goes to one of the three decoders.
    */
   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[0x9]];
      decodedStrings[intConstants[0x1]] = decryptDes(encodedStrings[intConstants[0x1]], encodedStrings[intConstants[0x3]]);
      decodedStrings[intConstants[0x3]] = decryptBlowfish(encodedStrings[intConstants[0x2]], encodedStrings[intConstants[0x4]]);
      decodedStrings[intConstants[0x2]] = xorDecode(encodedStrings[intConstants[0x5]], encodedStrings[intConstants[0x6]]);
      decodedStrings[intConstants[0x4]] = decryptBlowfish(encodedStrings[intConstants[0x7]], encodedStrings[intConstants[0x8]]);
      decodedStrings[intConstants[0x5]] = xorDecode(encodedStrings[intConstants[0x9]], encodedStrings[intConstants[0x0]]);
      decodedStrings[intConstants[0x6]] = decryptBlowfish(encodedStrings[intConstants[0xB]], encodedStrings[intConstants[0xC]]);
      decodedStrings[intConstants[0x7]] = decryptDes(encodedStrings[intConstants[0xD]], encodedStrings[intConstants[0xE]]);
      decodedStrings[intConstants[0x8]] = xorDecode(encodedStrings[intConstants[0xF]], encodedStrings[intConstants[0x10]]);
      // Drops the raw pieces once decoding is done. Any later read of encodedStrings would throw
      // NullPointerException.
      encodedStrings = null;
   }

   /**
    * Works like decryptDes, but the full 16-byte MD5 digest is the key, since the Blowfish key
    * spec takes it without cutting. Errors are handled the same way, giving null.
    */
   private static String decryptBlowfish(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[0x2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isLess(int left, int right) {
      return left<right;
   }

   // Adds a block-from-items recipe and an items-from-block recipe for each entry, then the nugget recipes.
   public void registerEntries(BreedingRegistry dispatcher) {
      int index = intConstants[0x1];
      while (isLess(index, this.entries.length)) {
         // The casts throw ClassCastException if a row holds other types, and a null row throws
         // NullPointerException.
         Block block = (Block) this.entries[index][intConstants[0x1]];
         ItemStack2 stack = (ItemStack2) this.entries[index][intConstants[0x3]];
         ItemStack2 dropStack = new ItemStack2(block);
         // Layout: three decoded strings, then a char made from intConstants[0xA], then the
         // ingredient stack. The output is one unit of the block.
         Object[] args = new Object[intConstants[0x6]];
         args[intConstants[0x1]] = decodedStrings[intConstants[0x1]];
         args[intConstants[0x3]] = decodedStrings[intConstants[0x3]];
         args[intConstants[0x2]] = decodedStrings[intConstants[0x2]];
         args[intConstants[0x4]] = (char) intConstants[0xA];
         args[intConstants[0x5]] = stack;
         dispatcher.addRecipe(dropStack, args);
         "".length();
         // The reverse recipe: one decoded string, the same char and the block, giving the entry's
         // stack with its count.
         Object[] args1 = new Object[intConstants[0x4]];
         args1[intConstants[0x1]] = decodedStrings[intConstants[0x4]];
         args1[intConstants[0x3]] = (char) intConstants[0xA];
         args1[intConstants[0x2]] = block;
         dispatcher.addRecipe(stack, args1);
         "".length();
         index++;
         "".length();
         if (" ".length()<<(" ".length()<<" ".length())<=" ".length()) {
            return;
         }
      }
      // Once every table row is done, gold ingots are made from nuggets with decodedStrings slots
      // 5 to 7, in the same layout.
      ItemStack2 dropStack = new ItemStack2(Items.goldIngot);
      Object[] args = new Object[intConstants[0x6]];
      args[intConstants[0x1]] = decodedStrings[intConstants[0x5]];
      args[intConstants[0x3]] = decodedStrings[intConstants[0x6]];
      args[intConstants[0x2]] = decodedStrings[intConstants[0x7]];
      args[intConstants[0x4]] = (char) intConstants[0xA];
      args[intConstants[0x5]] = Items.goldNugget;
      dispatcher.addRecipe(dropStack, args);
      "".length();
      // The nugget output uses intConstants[0x0] as its count, the same count every table entry's
      // stack carries.
      ItemStack2 otherStack = new ItemStack2(Items.goldNugget, intConstants[0x0]);
      Object[] args1 = new Object[intConstants[0x4]];
      args1[intConstants[0x1]] = decodedStrings[intConstants[0x8]];
      args1[intConstants[0x3]] = (char) intConstants[0xA];
      args1[intConstants[0x2]] = Items.goldIngot;
      dispatcher.addRecipe(otherStack, args1);
      "".length();
   }

   /**
    * The table length is intConstants[0x0], and each row index is set by hand. Every slot below
    * that length must be filled, because registerEntries reads each row.
    */
   public EncryptedStringTable() {
      Object[][] table = new Object[intConstants[0x0]][];
      int i = intConstants[0x1];
      Object[] row = new Object[intConstants[0x2]];
      row[intConstants[0x1]] = Blocks.goldBlock;
      row[intConstants[0x3]] = new ItemStack2(Items.goldIngot, intConstants[0x0]);
      table[i] = row;
      i = intConstants[0x3];
      row = new Object[intConstants[0x2]];
      row[intConstants[0x1]] = Blocks.ironBlock;
      row[intConstants[0x3]] = new ItemStack2(Items.ironIngot, intConstants[0x0]);
      table[i] = row;
      i = intConstants[0x2];
      row = new Object[intConstants[0x2]];
      row[intConstants[0x1]] = Blocks.diamondBlock;
      row[intConstants[0x3]] = new ItemStack2(Items.diamond, intConstants[0x0]);
      table[i] = row;
      i = intConstants[0x4];
      row = new Object[intConstants[0x2]];
      row[intConstants[0x1]] = Blocks.emeraldBlock;
      row[intConstants[0x3]] = new ItemStack2(Items.emerald, intConstants[0x0]);
      table[i] = row;
      i = intConstants[0x5];
      row = new Object[intConstants[0x2]];
      row[intConstants[0x1]] = Blocks.lapisBlock;
      // Lapis stacks are dye items whose damage value comes from DyeColor.BLUE.
      row[intConstants[0x3]] = new ItemStack2(Items.dye, intConstants[0x0], DyeColor.BLUE.getDyeDamage());
      table[i] = row;
      i = intConstants[0x6];
      row = new Object[intConstants[0x2]];
      row[intConstants[0x1]] = Blocks.redstoneBlock;
      row[intConstants[0x3]] = new ItemStack2(Items.redstone, intConstants[0x0]);
      table[i] = row;
      i = intConstants[0x7];
      row = new Object[intConstants[0x2]];
      row[intConstants[0x1]] = Blocks.coalBlock;
      // Coal carries an explicit metadata of intConstants[0x1] as its third argument.
      row[intConstants[0x3]] = new ItemStack2(Items.coal, intConstants[0x0], intConstants[0x1]);
      table[i] = row;
      i = intConstants[0x8];
      row = new Object[intConstants[0x2]];
      row[intConstants[0x1]] = Blocks.hayBlock;
      row[intConstants[0x3]] = new ItemStack2(Items.wheat, intConstants[0x0]);
      table[i] = row;
      i = intConstants[0x9];
      row = new Object[intConstants[0x2]];
      row[intConstants[0x1]] = Blocks.slimeBlock;
      row[intConstants[0x3]] = new ItemStack2(Items.slimeBall, intConstants[0x0]);
      table[i] = row;
      this.entries = table;
   }

   // The encoded strings and their keys are stored in the source file name between marker characters.
   private static void loadStringData() {
      // Stack trace element zero is this method's own frame, so this is the source file name of
      // this class. getFileName can return null when no source info is kept, and that would throw
      // here.
      String fileName = new Exception().getStackTrace()[intConstants[0x1]].getFileName();
      // Takes the text after the first "ä" up to the last "ü" and splits it on "ö".
      encodedStrings = fileName.substring(fileName.indexOf("ä")+intConstants[0x3], fileName.lastIndexOf("ü")).split("ö");
   }
}
