/*
 * Defines a block whose states carry a dye-color property. It maps each color to metadata for
 * saving, item drops and creative listing, and to a map palette. The static initializer must build
 * the integer table, pull raw strings from the class's recorded source file name and decrypt the
 * property name, and only then create VARIANT, since the constructor and every state method read
 * that property.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockVariant extends Block {
   /**
    * Covers every DyeColor value; its name is the first decrypted string.
    */
   public static final EnumRegistry<DyeColor> VARIANT;
   private static String[] rawStrings;
   private static String[] strings;
   private static int[] intConstants;

   static {
      initIntConstants();
      initRawStrings();
      initStrings();
      VARIANT = EnumRegistry.ofAll(strings[intConstants[0]], DyeColor.class);
   }

   @Override
   public int getMetaFromState(IBlockState2 state) {
      // Metadata round-trips with getStateFromMeta through DyeColor.byMetadata.
      return state.getValue(VARIANT).getMetadata();
   }

   @Override
   public void getSubBlocks(Item item, CreativeTab category, List<ItemStack2> items) {
      DyeColor[] colors = DyeColor.values();
      int count = colors.length;
      int index = intConstants[0];

      while(lessThan(index, count)) {
         DyeColor color = colors[index];
         // Each color adds a stack of count 1 whose damage is that color's metadata, matching
         // damageDropped so listed and dropped items agree.
         items.add(new ItemStack2(item, intConstants[1], color.getMetadata()));
         "".length();
         ++index;
         "".length();
         if (-("   ".length() << "   ".length() ^ (0x66 ^ 0x61) << (" ".length() << " ".length())) > 0) {
            return;
         }
      }

   }

   @Override
   public IBlockState2 getStateFromMeta(int meta) {
      return this.getDefaultState().withProperty(VARIANT, DyeColor.byMetadata(meta));
   }

   @Override
   protected StateContainer createBlockState() {
      // The one-element array makes VARIANT the block's only property.
      NamedValueType[] properties = new NamedValueType[intConstants[1]];
      properties[intConstants[0]] = VARIANT;
      return new StateContainer(this, properties);
   }

   @Override
   public int damageDropped(IBlockState2 state) {
      return state.getValue(VARIANT).getMetadata();
   }

   private static void initIntConstants() {
      intConstants = new int[3];
      // The two operands reduce to 19 and ~19, so index 0 is 0; indices 1 and 2 hold 1 and 2.
      intConstants[0] = (0xef ^ 0x9a ^ (0x1a ^ 0x29) << " ".length())
            & (112 + 105 - 195 + 187 ^ (0xee ^ 0x8f) << " ".length() ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
   }

   // Blowfish-decrypts a Base64 string with a key derived from the MD5 of the given key
   private static String decryptString(String encrypted, String key) {
      try {
         // The full 16-byte MD5 digest becomes a 128-bit Blowfish key, so nothing is truncated.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Mode 2 is Cipher.DECRYPT_MODE; on failure the trace is printed and null is returned,
         // which then reaches EnumRegistry.ofAll as the property name.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      strings = new String[intConstants[1]];
      strings[intConstants[0]] = decryptString(rawStrings[intConstants[0]], rawStrings[intConstants[1]]);
      // rawStrings is cleared after its single use, so the raw entries can't be read again.
      rawStrings = null;
   }

   public BlockVariant(Material material) {
      super(material);
      // The default state is WHITE; this needs VARIANT to exist already, which class
      // initialization ensures before any constructor runs.
      this.setDefaultState(this.stateContainer.getDefaultState().withProperty(VARIANT, DyeColor.WHITE));
      this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
      "".length();
   }

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   @Override
   public Palette getMapColor(IBlockState2 state) {
      // Map color follows the color property, so each variant shows its own palette entry.
      return state.getValue(VARIANT).getPalette();
   }

   // The encrypted strings are stored in the source file name, between "ä" and "ü", separated by "ö"
   private static void initRawStrings() {
      // Frame 0 is this method, so the name comes from this class's recorded source file; split
      // entries 0 and 1 become the ciphertext and key for decryptString.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      rawStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }
}
