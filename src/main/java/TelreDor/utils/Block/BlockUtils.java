package TelreDor.utils.Block;

import unnamed.CropBlock4;
import unnamed.EmptyBlock;
import unnamed.MovePlayerPacket;
import net.minecraft.init.Blocks;
import unnamed.FastMath;
import net.minecraft.block.material.Material;
import unnamed.IBlockState2;
import unnamed.IntPos3;
import net.minecraft.block.Block;
import unnamed.ItemStack2;
import TelreDor.utils.NetUtil;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
public class BlockUtils {
   private static Minecraft mc = Minecraft.getMinecraft();
   private static List<Block> blacklistedBlocks = Arrays.asList(Blocks.air, Blocks.water, Blocks.flowingWater, Blocks.lava, Blocks.flowingLava, Blocks.enchantingTable, Blocks.carpet, Blocks.glass_pane, Blocks.stained_glass_pane, Blocks.iron_bars, Blocks.snowLayer, Blocks.ice, Blocks.packedIce, Blocks.coalOre, Blocks.diamondOre, Blocks.emeraldOre, Blocks.chest, Blocks.torch, Blocks.anvil, Blocks.trapped_chest, Blocks.noteblock, Blocks.jukebox, Blocks.tnt, Blocks.goldOre, Blocks.ironOre, Blocks.lapisOre, Blocks.litRedstoneOre, Blocks.quartz_ore, Blocks.redstoneOre, Blocks.wooden_pressure_plate, Blocks.stone_pressure_plate, Blocks.light_weighted_pressure_plate, Blocks.heavy_weighted_pressure_plate, Blocks.stone_button, Blocks.wooden_button, Blocks.lever);

   public static boolean isInsideBlock(IntPos3 pos) {
      Block block = mc.world.getBlockState(pos).getBlock();
      Block blockAbove = mc.world.getBlockState(pos.offset(0, 1, 0)).getBlock();
      // True when the block at pos or the block above it is neither an EmptyBlock nor a
      // CropBlock4. Both tests on each side mean "not an instance of".
      return isZero(block instanceof EmptyBlock ? 1 : 0) && !isNonZero(block instanceof CropBlock4 ? 1 : 0)?true:(isZero(blockAbove instanceof EmptyBlock ? 1 : 0) && !isNonZero(blockAbove instanceof CropBlock4 ? 1 : 0)?true:false);
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   public static float[] updateDirections(IntPos3 pos) {
      float[] rotations = getRotationsNeeded(pos);
      if(isNonZero(mc.thePlayer.collidedVertically?1:0)) {
         // The rotation packet goes out only while collidedVertically is set, but the computed
         // rotations are returned either way.
         NetUtil.sendPacketNoEvents(new MovePlayerPacket.PlayerRotationPacket(rotations[0], rotations[1], mc.thePlayer.onGround));
      }

      return rotations;
   }

   private static int compareDoubles(double first, double second) {
      return first < second?-1:(first == second?0:1);
   }

   public static boolean isOnGround(double height) {
      // True when the player's box, moved down by height, meets at least one collision box.
      return isZero(mc.world.getCollidingBoundingBoxes(mc.thePlayer, mc.thePlayer.getBoundingBox().offset(0.0D, -height, 0.0D)).isEmpty()?1:0)?true:false;
   }

   public static boolean isOnLiquid(double depth) {
      int onLiquid = 0;
      // Checks only the single block under the player's centre, depth below posY.
      if(isNonZero(mc.world.getBlockState(new IntPos3(mc.thePlayer.posX, mc.thePlayer.posY - depth, mc.thePlayer.posZ)).getBlock().getMaterial().isLiquid()?1:0)) {
         onLiquid = 1;
      }

      return (onLiquid & 1) != 0;
   }

   public static boolean isTotalOnLiquid(double depth) {
      double x = mc.thePlayer.getBoundingBox().minX;

      while(isNegative(compareDoubles(x, mc.thePlayer.getBoundingBox().maxX))) {
         // Walks the footprint in 0.01 steps, excluding maxX and maxZ. A box 0.6 wide gives about
         // 60 × 60 = 3600 block lookups.
         for(double z = mc.thePlayer.getBoundingBox().minZ; isNegative(compareDoubles(z, mc.thePlayer.getBoundingBox().maxZ)); z += 0.009999999776482582D) {
            Block block = mc.world.getBlockState(new IntPos3(x, mc.thePlayer.posY - depth, z)).getBlock();
            // Any sample that is neither a CropBlock4 nor an EmptyBlock fails the whole check. An
            // empty footprint (min >= max) returns true.
            if(isZero(block instanceof CropBlock4?1:0) && isZero(block instanceof EmptyBlock?1:0)) {
               return false;
            }
         }

         x += 0.009999999776482582D;
      }

      return true;
   }

   private static boolean notEqual(int first, int second) {
      return first != second;
   }

   public static float[] getRotationsNeeded(IntPos3 pos) {
      double diffX = (double)pos.getX() + 0.5D - mc.thePlayer.posX;
      // Aims at the block centre (+0.5) from posY + height rather than from posY.
      double diffY = (double)pos.getY() + 0.5D - (mc.thePlayer.posY + (double)mc.thePlayer.height);
      double diffZ = (double)pos.getZ() + 0.5D - mc.thePlayer.posZ;
      double horizontalDistance = (double)FastMath.sqrt(diffX * diffX + diffZ * diffZ);
      // atan2 measures from +X, so subtracting 90 makes a target straight along +Z give yaw 0 (90
      // - 90).
      float yaw = (float)(Math.atan2(diffZ, diffX) * 180.0D / 3.141592653589793D) - 90.0F;
      float pitch = (float)(-(Math.atan2(diffY, horizontalDistance) * 180.0D / 3.141592653589793D));
      float[] rotations = new float[2];
      // Adding the wrapped difference to the current yaw keeps the result next to the current
      // value. For example, current yaw 350 and target -10 give 350, not -10.
      rotations[0] = mc.thePlayer.rotationYaw + FastMath.wrapDegrees(yaw - mc.thePlayer.rotationYaw);
      rotations[1] = mc.thePlayer.rotationPitch + FastMath.wrapDegrees(pitch - mc.thePlayer.rotationPitch);
      return rotations;
   }

   private static int compareFloats(float first, float second) {
      return first > second?1:(first == second?0:-1);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   public static List<Block> getBlacklistedBlocks() {
      return blacklistedBlocks;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   public static boolean isInLiquid() {
      if(isNonZero(mc.thePlayer.isInWater()?1:0)) {
         return true;
      } else {
         int inLiquid = 0;
         int y = (int)mc.thePlayer.getBoundingBox().minY;

         for(int x = FastMath.floor(mc.thePlayer.getBoundingBox().minX); isLessThan(x, FastMath.floor(mc.thePlayer.getBoundingBox().maxX) + 1); ++x) {
            for(int z = FastMath.floor(mc.thePlayer.getBoundingBox().minZ); isLessThan(z, FastMath.floor(mc.thePlayer.getBoundingBox().maxZ) + 1); ++z) {
               Block block = mc.world.getBlockState(new IntPos3(x, y, z)).getBlock();
               // Any non-air block that is not a CropBlock4 returns false at once. The result is
               // true only if at least one non-air block was found and every one was a CropBlock4.
               // A layer of only air gives false.
               if(isNotNull(block) && notSame(block.getMaterial(), Material.AIR)) {
                  if(isZero(block instanceof CropBlock4?1:0)) {
                     return false;
                  }

                  inLiquid = 1;
               }
            }
         }

         return (inLiquid & 1) != 0;
      }
   }

   public static boolean isOnLiquid() {
      // Only this overload guards against a missing player.
      if(isNull(mc.thePlayer)) {
         return false;
      } else {
         int onLiquid = 0;
         // Samples the block layer 0.01 below the feet.
         int y = (int)mc.thePlayer.getBoundingBox().offset(0.0D, -0.01D, 0.0D).minY;

         for(int x = FastMath.floor(mc.thePlayer.getBoundingBox().minX); isLessThan(x, FastMath.floor(mc.thePlayer.getBoundingBox().maxX) + 1); ++x) {
            for(int z = FastMath.floor(mc.thePlayer.getBoundingBox().minZ); isLessThan(z, FastMath.floor(mc.thePlayer.getBoundingBox().maxZ) + 1); ++z) {
               Block block = mc.world.getBlockState(new IntPos3(x, y, z)).getBlock();
               if(isNotNull(block) && notSame(block.getMaterial(), Material.AIR)) {
                  if(isZero(block instanceof CropBlock4?1:0)) {
                     return false;
                  }

                  onLiquid = 1;
               }
            }
         }

         return (onLiquid & 1) != 0;
      }
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean notSame(Object first, Object second) {
      return first != second;
   }

   // Selects the hotbar slot whose item breaks the given block fastest.
   public static void updateTool(IntPos3 pos) {
      mc.world.getBlockState(pos).getBlock();
      IBlockState2 state = mc.world.getBlockState(pos);
      // Starting at 1.0 means only items strictly faster than 1.0 are picked. On a tie the earlier
      // slot wins.
      float bestStrength = 1.0F;
      int bestSlot = -1;

      // Only slots 0–8 are searched.
      for(int slot = 0; isLessThan(slot, 9); ++slot) {
         ItemStack2 stack = mc.thePlayer.inventory.getStack(slot);
         if(isNull(stack)) {
            continue;
         }

         if(isPositive(compareFloats(stack.getDestroySpeed(state.getBlock()), bestStrength))) {
            bestStrength = stack.getDestroySpeed(state.getBlock());
            bestSlot = slot;
         }
      }

      // If no item beats 1.0, the current slot is left unchanged.
      if(notEqual(bestSlot, -1)) {
         mc.thePlayer.inventory.currentItem = bestSlot;
      }

   }
}
