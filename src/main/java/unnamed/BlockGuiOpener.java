/*
 * Defines a wooden block that, when right-clicked on the server, opens a container GUI through a
 * nested InteractionObject and adds a statistic to the player. The nested ContainerOpener carries
 * the world and position into a GridPathfinder container. It also supplies its GUI id and display
 * name from two strings rebuilt once in its static initializer. That initializer must run in
 * order: first the integer table, which every index and cipher mode reads, then the raw strings
 * taken from the class's recorded source file name, then decryption, which consumes and discards
 * the raw strings.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockGuiOpener extends Block {
   /**
    * Holds one value, 1, so both branches of onBlockActivated return true and the click counts as
    * handled.
    */
   private static int[] intFlags;

   static {
      initIntFlags();
   }

   protected BlockGuiOpener() {
      super(Material.WOOD);
      this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
      "".length();
   }

   @Override
   public boolean onBlockActivated(World world, IntPos3 pos, IBlockState2 state, EntityPlayer player, EnumFacing side, float hitX, float hitY, float hitZ) {
      // On the client nothing is opened and the method just returns true; the GUI is opened only
      // from the server branch.
      if (isNonZero(world.isRemote ? 1 : 0)) {
         return intFlags[0] != 0;
      } else {
         // The opener captures world and position so that createContainer can later build the
         // container for this exact block.
         player.displayGui(new ContainerOpener(world, pos));
         player.addStat(ObjectRegistry.blockInteractionStat);
         return intFlags[0] != 0;
      }
   }

   private static void initIntFlags() {
      intFlags = new int[1];
      intFlags[0] = " ".length();
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * Adapts one block position to the GUI interaction interface; each instance keeps only world
    * and position, while the name strings are shared statics.
    */
   public static class ContainerOpener implements InteractionObject {
      private static int[] intConstants;
      private final IntPos3 pos;
      private static String[] strings;
      private final World world;
      private static String[] rawStrings;

      static {
         initIntConstants();
         initRawStrings();
         initStrings();
      }

      private static void initIntConstants() {
         // Fills indices 0 to 4 with 0, 1, 2, 3 and 8; index 2 also serves as Cipher.DECRYPT_MODE
         // and index 4 as the DES key length in bytes.
         intConstants = new int[5];
         intConstants[0] = (0x7a ^ 0x39) & ~(0xc5 ^ 0x86);
         intConstants[1] = " ".length();
         intConstants[2] = " ".length() << " ".length();
         intConstants[3] = "   ".length();
         intConstants[4] = " ".length() << "   ".length();
      }

      // Base64-decodes the string, then XORs it with the repeating key
      private static String decryptXor(String encoded, String key) {
         // The text is decoded to UTF-8 chars before XOR, so each char, not each byte, is combined
         // with one key char.
         encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
         StringBuilder result = new StringBuilder();
         char[] keyChars = key.toCharArray();
         int keyIndex = intConstants[0];
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int i = intConstants[0];

         while(lessThan(i, length)) {
            char c = chars[i];
            // The key cycles by modulo, so a four-char key is applied at positions 0, 1, 2, 3, 0,
            // 1 and so on.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ("   ".length() != "   ".length()) {
               return null;
            }
         }

         return String.valueOf(result);
      }

      @Override
      public String getGuiId() {
         // Returns the string that the XOR routine built from raw entries 2 and 3.
         return strings[intConstants[1]];
      }

      @Override
      public Container createContainer(PlayerInventory inventory, EntityPlayer player) {
         return new GridPathfinder(inventory, this.world, this.pos);
      }

      @Override
      public String getName() {
         return null;
      }

      @Override
      public Term getDisplayName() {
         // The translation key is the crafting table's unlocalized name plus the first decrypted
         // string; the argument array is empty because intConstants[0] is 0.
         return new MessageTemplate(String.valueOf((new StringBuilder()).append(Blocks.craftingTable.getUnlocalizedName()).append(strings[intConstants[0]])), new Object[intConstants[0]]);
      }

      private static boolean lessThan(int left, int right) {
         return left < right;
      }

      public ContainerOpener(World world, IntPos3 pos) {
         this.world = world;
         this.pos = pos;
      }

      @Override
      public boolean hasCustomName() {
         // Always false, since intConstants[0] is 0.
         return intConstants[0] != 0;
      }

      // DES-decrypts a Base64 string with a key taken from the first 8 bytes of the MD5 of the given key
      private static String decryptDes(String encrypted, String key) {
         try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception e) {
            // Any failure, such as malformed Base64 or a wrong key, is printed and yields null,
            // leaving that strings slot null.
            e.printStackTrace();
            return null;
         }
      }

      private static void initStrings() {
         // Two slots: slot 0 holds the display-name suffix and slot 1 holds the GUI id.
         strings = new String[intConstants[2]];
         strings[intConstants[0]] = decryptDes(rawStrings[intConstants[0]], rawStrings[intConstants[1]]);
         strings[intConstants[1]] = decryptXor(rawStrings[intConstants[2]], rawStrings[intConstants[3]]);
         // Clearing rawStrings drops the encrypted inputs once both values are decoded, so this
         // must run only once, after initRawStrings.
         rawStrings = null;
      }

      // The encrypted strings are stored in the source file name, between "ä" and "ü", separated by "ö"
      private static void initRawStrings() {
         // Frame 0 of a fresh stack trace is this method itself, so the file name is the one
         // recorded for this class.
         String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
         // Adding 1 skips the opening marker; entries 0 and 1 of the split feed DES, and entries 2
         // and 3 feed XOR.
         rawStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
      }
   }
}
