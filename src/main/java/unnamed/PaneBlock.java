/*
 * Defines a falling block of anvil material with a horizontal facing and a power level from 0 to
 * 2, both stored in metadata. The static initializer must run its steps in order: the int table
 * first, because every later step indexes it, then the file-name parts, then DES decryption into
 * the string table that names both properties. Using the block on the server opens a
 * ContainerProvider, which builds an AnvilMenu for that world and position.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PaneBlock extends FallingBlock
{
   /**
    * Only the four horizontal directions are allowed; the name comes from stringTable[0], so the
    * static initializer must fill that entry before this is built.
    */
   public static final DirectionProperty facingProperty;
   /**
    * Covers values 0 to 2 (intConstants[0] to intConstants[1]) and is named by stringTable[1].
    */
   public static final IntRange powerProperty;

   private static String[] stringTable;
   private static int[] intConstants;
   /**
    * Holds the split file-name text only during static initialization; initStringTable sets it to
    * null once the string table is filled.
    */
   private static String[] rawStringParts;

   static {
      initIntConstants();
      initStringParts();
      initStringTable();

      facingProperty = DirectionProperty.ofFiltered(stringTable[intConstants[0]], EnumFacing.Plane.HORIZONTAL);
      powerProperty = IntRange.ofRange(stringTable[intConstants[2]], intConstants[0], intConstants[1]);
   }

   /**
    * The key is the first 8 bytes (intConstants[6]) of the MD5 digest of the password, and mode 2
    * is Cipher.DECRYPT_MODE. The input is Base64 text. On any exception the stack trace is printed
    * and null is returned, so a string table entry can end up null.
    */
   private static String decryptDes(String encrypted, String password) {
      try {
         SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
               MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
               intConstants[6]
         ), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[1], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)))
               , StandardCharsets.UTF_8
         );
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // the encrypted string parts are carried in the source file name
   private static void initStringParts() {
      // Stack frame 0 is this method, so the file name is the one recorded for this class. The
      // text kept lies after the first "ä" (the +1 skips that character) and before the last "ü",
      // and is split on "ö". Parts 0 to 3 are read later.
      final String path = new Exception().getStackTrace()[intConstants[0]].getFileName();
      rawStringParts = path
            .substring(path.indexOf("ä") + intConstants[2], path.lastIndexOf("ü"))
            .split("ö");
   }

   private static boolean isZero(int in) {
      return in == 0;
   }

   private static boolean isSameRef(Object in1, Object in2) {
      return in1 == in2;
   }

   @Override
   public IBlockState2 getActualState(IBlockState2 base) {
      // Ignores the given state: the result always faces SOUTH and keeps the default power of 0.
      return getDefaultState().withProperty(facingProperty, EnumFacing.SOUTH);
   }

   @Override
   public boolean isFullCube() {
      // intConstants[0] is 0, so this and isOpaqueCube return false.
      return intConstants[0] != 0;
   }

   @Override
   public boolean isOpaqueCube() {
      return intConstants[0] != 0;
   }

   @Override
   public boolean canConnectTo(Lookup world, IntPos3 pos, EnumFacing side) {
      // intConstants[2] is 1, so this always returns true.
      return intConstants[2] != 0;
   }

   @Override
   public boolean onBlockActivated(World world, IntPos3 pos, IBlockState2 state,
         EntityPlayer player, EnumFacing side, float hitX, float hitY, float hitZ) {
      // The GUI opens only when world.isRemote is false, which is the server side; the method
      // returns true on both sides.
      if (isZero(world.isRemote ? 1 : 0)) {
         player.displayGui(new ContainerProvider(world, pos));
      }
      return intConstants[2] != 0;
   }

   @Override
   public void setBoundsForState(Lookup world, IntPos3 pos) {
      EnumFacing facing = world.getPath(pos).getValue(facingProperty);
      // Enum axes are singletons, so comparing references works here. An X-axis facing spans the
      // full X range and is inset 0.125 on Z; any other axis is inset on X instead.
      if (isSameRef(facing.getAxis(), EnumFacing.Axis.X)) {
         setBlockBounds(0.0F, 0.0F, 0.125F, 1.0F, 1.0F, 0.875F);
      } else {
         setBlockBounds(0.125F, 0.0F, 0.0F, 0.875F, 1.0F, 1.0F);
      }
   }

   @Override
   public void addSubBlocks(Item item, CreativeTab tab, List<ItemStack2> list) {
      // Adds three stacks whose second argument is 1 and whose third argument is 0, 1 and 2 in
      // turn.
      list.add(new ItemStack2(item, intConstants[2], intConstants[0]));
      list.add(new ItemStack2(item, intConstants[2], intConstants[2]));
      list.add(new ItemStack2(item, intConstants[2], intConstants[1]));
   }

   @Override
   public void markBlockUpdate(World world, IntPos3 pos) {
      // Plays world event 1022 (intConstants[3]) at this position with data 0.
      world.playEvent(intConstants[3], pos, intConstants[0]);
   }

   protected PaneBlock() {
      super(Material.ANVIL);
      // Sets the default state to facing NORTH with power 0, then sets light opacity to 0.
      setDefaultState(blockState.getDefaultState()
            .withProperty(facingProperty, EnumFacing.NORTH)
            .withProperty(powerProperty, intConstants[0]));
      setLightOpacity(intConstants[0]);
      setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
   }

   @Override
   public IBlockState2 getStateFromMeta(int meta) {
      // The low two bits select the facing and bits 2 to 3 give the power. For example, meta 9
      // (binary 1001) gives horizontal index 1 and power (9 & 15) >> 2 = 2.
      return getDefaultState()
            .withProperty(facingProperty, EnumFacing.byHorizontalIndex(meta & intConstants[4]))
            .withProperty(powerProperty, (meta & intConstants[5]) >> intConstants[1]);
   }

   @Override
   public int getMetaFromState(IBlockState2 state) {
      // This is the inverse of getStateFromMeta: horizontal index 1 with power 2 gives 1 | (2 <<
      // 2) = 9.
      int meta = intConstants[0];
      meta |= state.getValue(facingProperty).getHorizontalIndex();
      meta |= state.getValue(powerProperty).intValue() << intConstants[1];
      return meta;
   }

   @Override
   public IBlockState2 getStateForPlacement(World world, IntPos3 pos, EnumFacing facing,
         float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
      // rotateY turns the placer's horizontal facing a quarter turn. The power is taken from the
      // item meta shifted right by 2, so meta 8 gives power 2.
      EnumFacing playerFacing = placer.getHorizontalFacing().rotateY();
      return super.getStateForPlacement(world, pos, facing, hitX, hitY, hitZ, meta, placer)
            .withProperty(facingProperty, playerFacing)
            .withProperty(powerProperty, meta >> intConstants[1]);
   }

   @Override
   protected void configureBlockState(SaddleableAnimal properties) {
      // Passes true, since intConstants[2] is 1.
      properties.setSaddled(intConstants[2] != 0);
   }

   @Override
   protected StateContainer createBlockState() {
      // Both properties must be registered here, or withProperty calls using them on this block's
      // states would not match.
      return new StateContainer(this, facingProperty, powerProperty);
   }

   @Override
   public int getPowerFromState(IBlockState2 state) {
      return state.getValue(powerProperty).intValue();
   }

   private static void initIntConstants() {
      // The computed values are 0, 2, 1, 1022, 3, 15 and 8. For example, index 0 is 0x21 & ~0x21 =
      // 0.
      intConstants = new int[7];
      intConstants[0] = (0x34 ^ 0x15) & ~(0x83 ^ 0xa2);
      intConstants[1] = " ".length() << " ".length();
      intConstants[2] = " ".length();
      intConstants[3] = 117 + 281 - 345 + 458 << " ".length();
      intConstants[4] = "   ".length();
      intConstants[5] = 0x53 ^ 0x5c;
      intConstants[6] = " ".length() << "   ".length();
   }

   private static void initStringTable() {
      // Entry 0 decrypts part 0 with part 1 as the password, and entry 1 decrypts part 2 with part
      // 3.
      stringTable = new String[intConstants[1]];//size = 0x2
      stringTable[intConstants[0]] = decryptDes(rawStringParts[intConstants[0]]
            ,rawStringParts[intConstants[2]]);
      stringTable[intConstants[2]] = decryptDes(rawStringParts[intConstants[1]]
            ,rawStringParts[intConstants[4]]);
      rawStringParts = null;
   }

   /**
    * Keeps the world and position for the AnvilMenu. It has its own static tables, built the same
    * way, which supply the GUI id, the display-name suffix and the name.
    */
   public static class ContainerProvider implements InteractionObject
   {
      private final IntPos3 pos;
      private final World world;
      private static String[] rawStringParts;
      private static String[] stringTable;
      private static int[] intConstants;

      static {
         initIntConstants();
         initStringParts();
         initStringTable();
      }

      @Override
      public String getGuiId() {
         // Returns stringTable[0], which is decrypted with Blowfish.
         return stringTable[intConstants[0]];
      }

      @Override
      public Container createContainer(PlayerInventory playerInventory, EntityPlayer player) {
         return new AnvilMenu(playerInventory, world, pos, player);
      }

      @Override
      public Term getDisplayName() {
         // The translation key is the anvil's unlocalized name followed by stringTable[1], with an
         // empty argument array.
         return new MessageTemplate(String.valueOf(new StringBuilder()
               .append(Blocks.anvil.getUnlocalizedName())
               .append(stringTable[intConstants[1]])), new Object[intConstants[0]]);
      }

      /**
       * Works the same as the outer class's DES helper, using the first 8 bytes of the MD5 digest
       * and mode 2 (decrypt).
       */
      private static String decryptDes(String encrypted, String password) {
         try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                  MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
                  intConstants[6]
            ), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)))
                  , StandardCharsets.UTF_8
            );
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      /**
       * Unlike the DES helper, the key is the whole 16-byte MD5 digest.
       */
      private static String decryptBlowfish(String encrypted, String password) {
         try {
            SecretKeySpec key = new SecretKeySpec(
                  MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
                  "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)))
                  , StandardCharsets.UTF_8
            );
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      private static void initIntConstants() {
         // The computed values are 0, 1, 2, 3, 4, 5 and 8. Index 5 is 0x5d ^ (0x0B << 3) = 0x5d ^
         // 0x58 = 5.
         intConstants = new int[7];
         intConstants[0] = (0x63 ^ 0x68) & ~(0xa5 ^ 0xae);
         intConstants[1] = " ".length();
         intConstants[2] = " ".length() << " ".length();
         intConstants[3] = "   ".length();
         intConstants[4] = " ".length() << (" ".length() << " ".length());
         intConstants[5] = 0x1d ^ 0x40 ^ (0x25 ^ 0x2e) << "   ".length();
         intConstants[6] = " ".length() << "   ".length();
      }

      private static void initStringTable() {
         // Three entries are filled from parts 0 to 5: the first two with Blowfish and the third
         // with DES.
         stringTable = new String[intConstants[3]];
         stringTable[intConstants[0]] = decryptBlowfish(rawStringParts[intConstants[0]]
               ,rawStringParts[intConstants[1]]);
         stringTable[intConstants[1]] = decryptBlowfish(rawStringParts[intConstants[2]]
               ,rawStringParts[intConstants[3]]);
         stringTable[intConstants[2]] = decryptDes(rawStringParts[intConstants[4]]
               ,rawStringParts[intConstants[5]]);
         rawStringParts = null;
      }

      public ContainerProvider(World world, IntPos3 pos) {
         this.world = world;
         this.pos = pos;
      }

      @Override
      public String getName() {
         return stringTable[intConstants[2]];
      }

      @Override
      public boolean hasCustomName() {
         // intConstants[0] is 0, so this returns false.
         return intConstants[0] != 0;
      }

      // the encrypted string parts are carried in the source file name
      private static void initStringParts() {
         // The nested class is in the same source file, so it splits the same file name as the
         // outer class.
         final String path = new Exception().getStackTrace()[intConstants[0]].getFileName();
         rawStringParts = path
               .substring(path.indexOf("ä") + intConstants[1], path.lastIndexOf("ü"))
               .split("ö");
      }
   }
}
