/*
 * Defines a ground-material block with an AGE state property that updates on random ticks, reverts
 * to dirt under several conditions and drops dirt. The static initializer must run in its fixed
 * order: the int table is filled first, because every later step indexes it. Next, encoded text is
 * read from the class's source file name and decrypted into STRINGS, and finally AGE is built from
 * that text. On each random tick, AGE is reset to the bound in INT_CONSTANTS[3] while water is
 * nearby or the sky is visible above. Otherwise it counts down, and at zero the block turns to
 * dirt unless a crop block sits on top.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CropBlock3 extends Block {

   /**
    * Built from STRINGS[1] with INT_CONSTANTS[0] and INT_CONSTANTS[3] as its bounds, so it is
    * usable only after both tables are filled.
    */
   public static final IntRange AGE;
   private static int[] INT_CONSTANTS;
   private static String[] encodedStrings;
   private static String[] STRINGS;

   static {
      initIntConstants();
      loadEncodedStrings();
      initStrings();
      // A null from decryptDes would reach this call as the property name.
      AGE = IntRange.ofRange(CropBlock3.STRINGS[CropBlock3.INT_CONSTANTS[1]], CropBlock3.INT_CONSTANTS[0], CropBlock3.INT_CONSTANTS[3]);
   }

   private static boolean isLess(int value, int limit) {
      return value < limit;
   }

   private static int compareFloats(float first, float second) {
      return first < second?-1:(first == second?0:1);
   }

   private static void initStrings() {
      // Each output entry decrypts one encoded entry, using another encoded entry as its key; the
      // raw array is then dropped so only the decrypted text stays reachable.
      String[] strings = new String[CropBlock3.INT_CONSTANTS[4]];
      strings[CropBlock3.INT_CONSTANTS[0]] = decryptDes(encodedStrings[CropBlock3.INT_CONSTANTS[0]], encodedStrings[CropBlock3.INT_CONSTANTS[1]]);
      strings[CropBlock3.INT_CONSTANTS[1]] = decryptDes(encodedStrings[CropBlock3.INT_CONSTANTS[4]], encodedStrings[CropBlock3.INT_CONSTANTS[7]]);
      STRINGS = strings;
      encodedStrings = null;
   }

   // The encoded strings are carried in the source file name between the marker characters.
   private static void loadEncodedStrings() {
      // The stack frame at INT_CONSTANTS[0] supplies the source file name that the text is cut
      // from.
      String fileName = (new Exception()).getStackTrace()[CropBlock3.INT_CONSTANTS[0]].getFileName();
      encodedStrings =
         fileName.substring(fileName.indexOf("ä") + CropBlock3.INT_CONSTANTS[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // The key is the MD5 digest of the key text, cut to its first INT_CONSTANTS[8] bytes,
         // then used as a DES key.
         SecretKeySpec keySpec =
            new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                                               .digest(key.getBytes(StandardCharsets.UTF_8)), CropBlock3.INT_CONSTANTS[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // The cipher mode is taken from INT_CONSTANTS[4] rather than named directly.
         cipher.init(CropBlock3.INT_CONSTANTS[4], keySpec);
         return new String(
            cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8
         );
      } catch (Exception e) {
         // Any failure, such as bad Base64 or a wrong key, is printed and yields null instead of
         // propagating, so callers receive null text.
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public boolean isRandomlyTicking() {
      // The answer depends only on whether INT_CONSTANTS[0] is nonzero.
      return CropBlock3.INT_CONSTANTS[0] != 0;
   }

   @Override
   protected StateContainer createBlockStateContainer() {
      NamedValueType[] properties = new NamedValueType[CropBlock3.INT_CONSTANTS[1]];
      properties[CropBlock3.INT_CONSTANTS[0]] = AGE;
      return new StateContainer(this, properties);
   }

   private static boolean notSame(Object first, Object second) {
      return first != second;
   }

   @Override
   public void updateTick(World world, IntPos3 pos, IBlockState2 state, Random random) {
      int age = state.getValue(AGE).intValue();
      // The decay branch needs both conditions: no water in the scanned box and no sky visible
      // from the block above.
      if (isZero(this.hasMaterialNearby(world, pos) ? 1 : 0)
         && !isNonZero(world.canSeeSky(pos.up()) ? 1 : 0)) {
         if (isPositive(age)) {
            // Decay lowers AGE by one per tick, using update flags from INT_CONSTANTS[4].
            world.setBlockState(
               pos, state.withProperty(AGE, Integer.valueOf(age - CropBlock3.INT_CONSTANTS[1])), CropBlock3.INT_CONSTANTS[4]);
         } else if (isZero(this.canSupport(world, pos) ? 1 : 0)) {
            world.setBlockState(pos, Blocks.dirt.getDefaultState());
         }
      } else if (isLess(age, CropBlock3.INT_CONSTANTS[3])) {
         world.setBlockState(pos, state.withProperty(AGE, Integer.valueOf(CropBlock3.INT_CONSTANTS[3])), CropBlock3.INT_CONSTANTS[4]);
      }
   }

   private static void initIntConstants() {
      INT_CONSTANTS = new int[9];
      INT_CONSTANTS[0] = (5 + 121 - -50 + 5 ^ (0x3c ^ 0x2f) << "   ".length()) << " ".length()
         & ((0xf9 ^ 0x8e ^ (0x19 ^ 0x34) << " ".length()) << " ".length() ^ -" ".length());
      INT_CONSTANTS[1] = " ".length();
      INT_CONSTANTS[2] = 58 + 32 - 0 + 47 + ((0x2c ^ 0x3b) << "   ".length())
         - ((0x6a ^ 0x7f) << (" ".length() << " ".length())) + ((0xce ^ 0xc7) << " ".length());
      INT_CONSTANTS[3] = (0x60 ^ 0x6b) << (" ".length() << (" ".length() << " ".length())) ^ 145 + 62 - 105 + 81;
      INT_CONSTANTS[4] = " ".length() << " ".length();
      INT_CONSTANTS[5] = -("   ".length() << " ".length() ^ " ".length() << " ".length());
      INT_CONSTANTS[6] = " ".length() << (" ".length() << " ".length());
      INT_CONSTANTS[7] = "   ".length();
      INT_CONSTANTS[8] = " ".length() << "   ".length();
   }

   @Override
   public Item getPickItem(World world, IntPos3 pos) {
      return Item.fromBlock(Blocks.dirt);
   }

   @Override
   public int getAgeFromState(IBlockState2 state) {
      return state.getValue(AGE).intValue();
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   @Override
   public AxisAlignedBB2 getBoundingBox(World world, IntPos3 pos, IBlockState2 state) {
      return new AxisAlignedBB2(
         (double)pos.getX(),
         (double)pos.getY(),
         (double)pos.getZ(),
         (double)(pos.getX() + CropBlock3.INT_CONSTANTS[1]),
         (double)(pos.getY() + CropBlock3.INT_CONSTANTS[1]),
         (double)(pos.getZ() + CropBlock3.INT_CONSTANTS[1])
      );
   }

   @Override
   public void onLanded(World world, IntPos3 pos, Entity entity, float fallDistance) {
      // Non-living entities return here, before the super call, so they get no landing handling at
      // all.
      if (isZero(entity instanceof EntityLivingBase ? 1 : 0)) {
         return;
      }

      // Only the server side rolls. nextFloat lies in [0,1), so the roll succeeds when it is below
      // fallDistance - 0.5. A fall of 1.0 gives about a one-in-two chance, a fall of 0.5 or less
      // never succeeds, and a fall of 1.5 or more always succeeds.
      if (isZero(world.isRemote ? 1 : 0) && isNegative(compareFloats(world.rand.nextFloat(), fallDistance - 0.5F))) {
         // Non-player entities revert the block only when the game rule named by STRINGS[0] is
         // true.
         if (isZero(entity instanceof EntityPlayer ? 1 : 0)
            && isZero(world.getGameRules().getBoolean(STRINGS[CropBlock3.INT_CONSTANTS[0]]) ? 1 : 0)) {
            return;
         }

         world.setBlockState(pos, Blocks.dirt.getDefaultState());
      }

      super.onLanded(world, pos, entity, fallDistance);
   }

   @Override
   public void neighborChanged(World world, IntPos3 pos, IBlockState2 state, Block neighborBlock) {
      super.neighborChanged(world, pos, state, neighborBlock);
      // Any solid block placed on top reverts this block to dirt at once.
      if (isNonZero(world.getBlockState(pos.up()).getBlock().getMaterial().isSolid() ? 1 : 0)) {
         world.setBlockState(pos, Blocks.dirt.getDefaultState());
      }
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   @Override
   public boolean isFullCube() {
      return CropBlock3.INT_CONSTANTS[0] != 0;
   }

   @Override
   public boolean shouldSideBeRendered(Lookup access, IntPos3 pos, EnumFacing side) {
      switch(side) {
         case UP:
            // The top face's visibility is fixed by whether INT_CONSTANTS[1] is nonzero.
            return CropBlock3.INT_CONSTANTS[1] != 0;
         case NORTH:
         case SOUTH:
         case WEST:
         case EAST:
            // The side case looks up the block at pos itself, not at the neighbour in the
            // direction of side.
            Block block = access.getPath(pos).getBlock();
            int result;
            // The result is INT_CONSTANTS[1] when the looked-up block is not a full cube and is
            // not farmland, and INT_CONSTANTS[0] otherwise. Only the low bit is returned.
            if (isZero(block.isFullCube() ? 1 : 0) && notSame(block, Blocks.farmland)) {
               result = CropBlock3.INT_CONSTANTS[1];
            } else {
               result = CropBlock3.INT_CONSTANTS[0];
            }

            return (result & 1) != 0;
         default:
            return super.shouldSideBeRendered(access, pos, side);
      }
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private boolean canSupport(World world, IntPos3 pos) {
      Block above = world.getBlockState(pos.up()).getBlock();
      int result;
      // The result is INT_CONSTANTS[0] unless the block above is a BlockCrops2 or a CropBlock5, in
      // which case it is INT_CONSTANTS[1]. Only the low bit is reported.
      if (isZero(above instanceof BlockCrops2 ? 1 : 0) && !isNonZero(above instanceof CropBlock5 ? 1 : 0)) {
         result = CropBlock3.INT_CONSTANTS[0];
      } else {
         result = CropBlock3.INT_CONSTANTS[1];
      }

      return (result & 1) != 0;
   }

   private static boolean isSame(Object first, Object second) {
      return first == second;
   }

   private boolean hasMaterialNearby(World world, IntPos3 pos) {
      // Scans the box between pos offset by the table values at indices 5, 0 and 5, and pos offset
      // by those at indices 6, 1 and 6.
      Iterator positions = IntPos3.iterateBetweenMutable(
         pos.offset(CropBlock3.INT_CONSTANTS[5], CropBlock3.INT_CONSTANTS[0], CropBlock3.INT_CONSTANTS[5]),
         pos.offset(CropBlock3.INT_CONSTANTS[6], CropBlock3.INT_CONSTANTS[1], CropBlock3.INT_CONSTANTS[6])
      )
         .iterator();

      while(isNonZero(positions.hasNext() ? 1 : 0)) {
         IntPos3.MutablePos checkPos = (IntPos3.MutablePos)positions.next();
         // Returns on the first water block found, so the scan can stop early.
         if (isSame(world.getBlockState(checkPos).getBlock().getMaterial(), Material.WATER)) {
            return CropBlock3.INT_CONSTANTS[1] != 0;
         }
      }

      return CropBlock3.INT_CONSTANTS[0] != 0;
   }

   @Override
   public Item getItemDropFromState(IBlockState2 state, Random random, int fortune) {
      // Always drops whatever plain-variant dirt drops, regardless of this block's state.
      return Blocks.dirt
         .getItemDropFromState(
            Blocks.dirt.getDefaultState().withProperty(BlockStateProperties.VARIANT, BlockStateProperties.Variant.PLAIN), random, fortune
         );
   }

   protected CropBlock3() {
      super(Material.GROUND);
      this.setDefaultState(this.stateContainer.getDefaultState().withProperty(AGE, Integer.valueOf(CropBlock3.INT_CONSTANTS[0])));
      this.setTickRandomly(CropBlock3.INT_CONSTANTS[1] != 0);
      // These bounds are lower than a full block, while getBoundingBox builds its box from
      // INT_CONSTANTS[1] offsets and ignores them.
      this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.9375F, 1.0F);
      this.setLightOpacity(CropBlock3.INT_CONSTANTS[2]);
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   @Override
   public IBlockState2 getStateFromMeta(int meta) {
      // The metadata is masked with INT_CONSTANTS[3], the same value used as AGE's upper bound.
      return this.getDefaultState().withProperty(AGE, Integer.valueOf(meta & CropBlock3.INT_CONSTANTS[3]));
   }
}
