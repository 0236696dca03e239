/*
 * Redstone diode block with a horizontal facing, a delay level from 1 to 4 and a boolean flag set
 * from side power. Class loading fills the index table, cuts six parts out of the source file
 * name, and decrypts three strings with DES or Blowfish. Those strings give the names of the flag
 * and level properties and the translation key. Facing and level are packed into metadata. The
 * powered and unpowered variants swap by copying all three values across.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockDirectional extends RedstoneDiode {
   private static String[] fileNameParts;
   public static final IntRange levelProperty;
   private static int[] constants;
   private static String[] decodedStrings;
   public static final BooleanProperty2 enabledProperty;

   private static boolean isZero(int int1) {
      return int1 == 0;
   }

   @Override
   public int getMetaFromState(IBlockState2 state) {
      // The table holds 1, 0, 3, 2, 4, 5, 8 at indices 0 to 6, so this starts from 0.
      int meta = constants[1];
      meta |= (state.getValue(FACING)).getHorizontalIndex();
      // Facing takes bits 0–1 and level − 1 takes bits 2–3. Facing index 3 at level 4 gives 3 | 3
      // << 2 = 15. The flag is not stored.
      meta |= (state.getValue(levelProperty)).intValue() - constants[0] << constants[3];
      return meta;
   }

   @Override
   public void randomDisplayTick(World world, IntPos3 pos, IBlockState2 state, Random random) {
      // Particles appear only when the inverted field is set.
      if (!isZero(this.inverted ? 1 : 0)) {
         EnumFacing direction = state.getValue(FACING);
         double x = (double) ((float)pos.getX() + 0.5F) + (double)(random.nextFloat() - 0.5F) * 0.2D;
         double y = (double) ((float)pos.getY() + 0.4F) + (double)(random.nextFloat() - 0.5F) * 0.2D;
         double z = (double) ((float)pos.getZ() + 0.5F) + (double)(random.nextFloat() - 0.5F) * 0.2D;
         float f = -5.0F;
         if (isNonZero(random.nextBoolean() ? 1 : 0)) {
            // Half the time the offset is level × 2 − 1 sixteenths instead of −5. Level 3 gives
            // 5/16 = 0.3125 blocks along the facing.
            f = (float)((state.getValue(levelProperty)).intValue() * constants[3] - constants[0]);
         }

         f = f / 16.0F;
         double d4 = (double)(f * direction.getOffsetX());
         double d5 = (double)(f * direction.getOffsetZ());
         world.spawnParticle(ParticleType.REDSTONE, x + d4, y, z + d5, 0.0D, 0.0D, 0.0D, new int[constants[1]]);
      }
   }

   // The encoded strings and their keys are carried in the source file name.
   private static void initFileNameParts() {
      // Frame 0 is this method, so this reads this class's own source file name.
      String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
      fileNameParts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
   }

   static {
      // Each later step indexes through constants, and the properties need the decoded names, so
      // this order is required.
      initConstants();
      initFileNameParts();
      initStrings();
      enabledProperty = BooleanProperty2.of(decodedStrings[constants[0]]);
      // The level runs from 1 to 4.
      levelProperty = IntRange.ofRange(decodedStrings[constants[3]], constants[0], constants[4]);
   }

   @Override
   protected StateContainer createBlockState() {
      // Three slots: facing, then level, then flag.
      NamedValueType[] properties = new NamedValueType[constants[2]];
      properties[constants[1]] = FACING;
      properties[constants[0]] = levelProperty;
      properties[constants[3]] = enabledProperty;
      return new StateContainer(this, properties);
   }

   private static void initStrings() {
      decodedStrings = new String[constants[2]];
      // Parts are read in pairs of text and key: 0/1 by DES, 2/3 by Blowfish, 4/5 by DES. Results
      // go to slots 0, 1 and 2, and the parts are cleared afterwards.
      decodedStrings[constants[1]] = decryptDes(fileNameParts[constants[1]], fileNameParts[constants[0]]);
      decodedStrings[constants[0]] = decryptBlowfish(fileNameParts[constants[3]], fileNameParts[constants[2]]);
      decodedStrings[constants[3]] = decryptDes(fileNameParts[constants[4]], fileNameParts[constants[5]]);
      fileNameParts = null;
   }

   @Override
   public IBlockState2 getStateFromMeta(int meta) {
      // This reverses getMetaFromState: meta 15 gives level 1 + (15 >> 2) = 4. The flag always
      // comes back false until withPowerState sets it again.
      return this.getDefaultState().withProperty(FACING, EnumFacing.byHorizontalIndex(meta)).withProperty(enabledProperty, constants[1] != 0).withProperty(levelProperty, constants[0] + (meta >> constants[3]));
   }

   @Override
   protected IBlockState2 getUnpoweredState(IBlockState2 state) {
      Integer integer = state.getValue(levelProperty);
      Boolean boolean1 = state.getValue(enabledProperty);
      EnumFacing direction = state.getValue(FACING);
      return Blocks.unpoweredRepeater.getDefaultState().withProperty(FACING, direction).withProperty(levelProperty, integer).withProperty(enabledProperty, boolean1);
   }

   @Override
   public boolean onBlockActivated(World world, IntPos3 pos, IBlockState2 state, EntityPlayer player, EnumFacing dir, float hitX, float hitY, float hitZ) {
      // A player who may not edit gets false and nothing changes.
      if (isZero(player.capabilities.allowEdit ? 1 : 0)) {
         return constants[1] != 0;
      } else {
         // Steps the level to its next value, passing 3 as the update flags, and returns true.
         world.setBlockState(pos, state.cycle(levelProperty), constants[2]);
         "".length();
         return constants[0] != 0;
      }
   }

   private static String decryptBlowfish(String encrypted, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         // The key is the MD5 digest of the key text, all 16 bytes for Blowfish.
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // 2 is Cipher.DECRYPT_MODE.
         cipher.init(constants[3], secretKeySpec);
         byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // On any failure the stack trace is printed and null is returned, so the property built
         // from it would get a null name.
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public String getUnlocalizedName() {
      // Slot 0, the first DES result, is the translation key.
      return Messages.translate(decodedStrings[constants[1]]);
   }

   @Override
   public Item getItemDrop(IBlockState2 state, Random random, int fortune) {
      return Items.diodeItem;
   }

   @Override
   public boolean isTransparent(Lookup lookup, IntPos3 pos, IBlockState2 state) {
      int result;
      // Gives true only when getPowerOnSides returns more than 0.
      if (isPositive(this.getPowerOnSides(lookup, pos, state))) {
         result = constants[0];
         "".length();
         if (-"   ".length() >= 0) {
            return (((0x6D ^ 0x62) << (" ".length() << " ".length()) ^ (0 ^ 0x61)) & ((0xB2 ^ 0xA1) << "   ".length() ^ 134 + 194 - 161 + 30 ^ -" ".length()) & (((0x54 ^ 0x79) << " ".length() ^ (0x72 ^ 0x7F)) & (0x49 ^ 0x40 ^ (0x58 ^ 0x77) << " ".length() ^ -" ".length()) ^ -" ".length()) & 1) != 0;
         }
      } else {
         result = constants[1];
      }
      return (result & 1) != 0;
   }

   private static boolean isPositive(int int1) {
      return int1 > 0;
   }

   protected BlockDirectional(boolean flag) {
      super(flag);
      // The default state faces north, with level 1 and the flag false.
      this.setDefaultState(this.blockState.getDefaultState().withProperty(FACING, EnumFacing.NORTH).withProperty(levelProperty, constants[0]).withProperty(enabledProperty, constants[1] != 0));
   }

   @Override
   public void onBlockAdded2(World world, IntPos3 pos, IBlockState2 state) {
      super.onBlockAdded2(world, pos, state);
      // Neighbors are updated after the parent's placement logic runs.
      this.notifyNeighbors(world, pos, state);
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         // DES takes only the first 8 of the 16 MD5 bytes.
         byte[] desKeyBytes = Arrays.copyOf(keyBytes, constants[6]);
         SecretKeySpec secretKeySpec = new SecretKeySpec(desKeyBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[3], secretKeySpec);
         byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public Item getPickBlock(World world, IntPos3 pos) {
      return Items.diodeItem;
   }

   private static void initConstants() {
      constants = new int[7];
      constants[0] = " ".length();
      constants[1] = ((0x37 ^ 0x72) << " ".length() ^ 132 + 51 - 75 + 25) << (" ".length() << " ".length()) & ((0x60 ^ 0x4D ^ (0x27 ^ 0x36) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length());
      constants[2] = "   ".length();
      constants[3] = " ".length() << " ".length();
      constants[4] = " ".length() << (" ".length() << " ".length());
      constants[5] = (0x79 ^ 0x3E) << " ".length() ^ 0 + 84 - 23 + 78;
      constants[6] = " ".length() << "   ".length();
   }

   @Override
   public IBlockState2 withPowerState(IBlockState2 state, Lookup lookup, IntPos3 pos) {
      // The flag follows side power each time the power state is rebuilt.
      return state.withProperty(enabledProperty, this.isTransparent(lookup, pos, state));
   }

   private static boolean isNonZero(int int1) {
      return int1 != 0;
   }

   @Override
   protected IBlockState2 getPoweredState(IBlockState2 state) {
      Integer integer = state.getValue(levelProperty);
      Boolean boolean1 = state.getValue(enabledProperty);
      EnumFacing direction = state.getValue(FACING);
      // All three property values are copied, so switching variants keeps facing, delay and flag.
      return Blocks.poweredRepeater.getDefaultState().withProperty(FACING, direction).withProperty(levelProperty, integer).withProperty(enabledProperty, boolean1);
   }

   @Override
   protected boolean canConnectTo(Block block) {
      return isDiode(block);
   }

   @Override
   protected int getOutputDelay(IBlockState2 state) {
      // The delay is twice the level: levels 1 to 4 give 2 to 8.
      return (state.getValue(levelProperty)) * constants[3];
   }
}
