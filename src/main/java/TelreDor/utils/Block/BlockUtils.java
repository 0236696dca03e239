package TelreDor.utils.Block;

import TelreDor.utils.NetUtil;

import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.C03PacketPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MathHelper;

public class BlockUtils {
   private static Minecraft mc = Minecraft.getMinecraft();
   private static List<Block> blacklistedBlocks = Arrays.asList(Blocks.air, Blocks.water, Blocks.flowing_water, Blocks.lava, Blocks.flowing_lava, Blocks.enchanting_table, Blocks.carpet, Blocks.glass_pane, Blocks.stained_glass_pane, Blocks.iron_bars, Blocks.snow_layer, Blocks.ice, Blocks.packed_ice, Blocks.coal_ore, Blocks.diamond_ore, Blocks.emerald_ore, Blocks.chest, Blocks.torch, Blocks.anvil, Blocks.trapped_chest, Blocks.noteblock, Blocks.jukebox, Blocks.tnt, Blocks.gold_ore, Blocks.iron_ore, Blocks.lapis_ore, Blocks.lit_redstone_ore, Blocks.quartz_ore, Blocks.redstone_ore, Blocks.wooden_pressure_plate, Blocks.stone_pressure_plate, Blocks.light_weighted_pressure_plate, Blocks.heavy_weighted_pressure_plate, Blocks.stone_button, Blocks.wooden_button, Blocks.lever);

   public static boolean isInsideBlock(BlockPos pos) {
      Block block = mc.theWorld.getBlockState(pos).getBlock();
      Block blockAbove = mc.theWorld.getBlockState(pos.add(0, 1, 0)).getBlock();
      return isZero(block instanceof BlockAir ? 1 : 0) && !isNonZero(block instanceof BlockLiquid ? 1 : 0)?true:(isZero(blockAbove instanceof BlockAir ? 1 : 0) && !isNonZero(blockAbove instanceof BlockLiquid ? 1 : 0)?true:false);
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   public static float[] updateDirections(BlockPos pos) {
      float[] rotations = getRotationsNeeded(pos);
      if(isNonZero(mc.thePlayer.isCollidedVertically?1:0)) {
         NetUtil.sendPacketNoEvents(new C03PacketPlayer.C05PacketPlayerLook(rotations[0], rotations[1], mc.thePlayer.onGround));
      }

      return rotations;
   }

   private static int compareDoubles(double first, double second) {
      return first < second?-1:(first == second?0:1);
   }

   public static boolean isOnGround(double height) {
      return isZero(mc.theWorld.getCollidingBoundingBoxes(mc.thePlayer, mc.thePlayer.getEntityBoundingBox().offset(0.0D, -height, 0.0D)).isEmpty()?1:0)?true:false;
   }

   public static boolean isOnLiquid(double depth) {
      int onLiquid = 0;
      if(isNonZero(mc.theWorld.getBlockState(new BlockPos(mc.thePlayer.posX, mc.thePlayer.posY - depth, mc.thePlayer.posZ)).getBlock().getMaterial().isLiquid()?1:0)) {
         onLiquid = 1;
      }

      return (onLiquid & 1) != 0;
   }

   public static boolean isTotalOnLiquid(double depth) {
      double x = mc.thePlayer.boundingBox.minX;

      while(isNegative(compareDoubles(x, mc.thePlayer.boundingBox.maxX))) {
         for(double z = mc.thePlayer.boundingBox.minZ; isNegative(compareDoubles(z, mc.thePlayer.boundingBox.maxZ)); z += 0.009999999776482582D) {
            Block block = mc.theWorld.getBlockState(new BlockPos(x, mc.thePlayer.posY - depth, z)).getBlock();
            if(isZero(block instanceof BlockLiquid?1:0) && isZero(block instanceof BlockAir?1:0)) {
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

   public static float[] getRotationsNeeded(BlockPos pos) {
      double diffX = (double)pos.getX() + 0.5D - mc.thePlayer.posX;
      double diffY = (double)pos.getY() + 0.5D - (mc.thePlayer.posY + (double)mc.thePlayer.height);
      double diffZ = (double)pos.getZ() + 0.5D - mc.thePlayer.posZ;
      double horizontalDistance = (double)MathHelper.sqrt_double(diffX * diffX + diffZ * diffZ);
      float yaw = (float)(Math.atan2(diffZ, diffX) * 180.0D / 3.141592653589793D) - 90.0F;
      float pitch = (float)(-(Math.atan2(diffY, horizontalDistance) * 180.0D / 3.141592653589793D));
      float[] rotations = new float[2];
      rotations[0] = mc.thePlayer.rotationYaw + MathHelper.wrapAngleTo180_float(yaw - mc.thePlayer.rotationYaw);
      rotations[1] = mc.thePlayer.rotationPitch + MathHelper.wrapAngleTo180_float(pitch - mc.thePlayer.rotationPitch);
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
         int y = (int)mc.thePlayer.getEntityBoundingBox().minY;

         for(int x = MathHelper.floor_double(mc.thePlayer.getEntityBoundingBox().minX); isLessThan(x, MathHelper.floor_double(mc.thePlayer.getEntityBoundingBox().maxX) + 1); ++x) {
            for(int z = MathHelper.floor_double(mc.thePlayer.getEntityBoundingBox().minZ); isLessThan(z, MathHelper.floor_double(mc.thePlayer.getEntityBoundingBox().maxZ) + 1); ++z) {
               Block block = mc.theWorld.getBlockState(new BlockPos(x, y, z)).getBlock();
               if(isNotNull(block) && notSame(block.getMaterial(), Material.AIR)) {
                  if(isZero(block instanceof BlockLiquid?1:0)) {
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
      if(isNull(mc.thePlayer)) {
         return false;
      } else {
         int onLiquid = 0;
         int y = (int)mc.thePlayer.getEntityBoundingBox().offset(0.0D, -0.01D, 0.0D).minY;

         for(int x = MathHelper.floor_double(mc.thePlayer.getEntityBoundingBox().minX); isLessThan(x, MathHelper.floor_double(mc.thePlayer.getEntityBoundingBox().maxX) + 1); ++x) {
            for(int z = MathHelper.floor_double(mc.thePlayer.getEntityBoundingBox().minZ); isLessThan(z, MathHelper.floor_double(mc.thePlayer.getEntityBoundingBox().maxZ) + 1); ++z) {
               Block block = mc.theWorld.getBlockState(new BlockPos(x, y, z)).getBlock();
               if(isNotNull(block) && notSame(block.getMaterial(), Material.AIR)) {
                  if(isZero(block instanceof BlockLiquid?1:0)) {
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
   public static void updateTool(BlockPos pos) {
      mc.theWorld.getBlockState(pos).getBlock();
      IBlockState state = mc.theWorld.getBlockState(pos);
      float bestStrength = 1.0F;
      int bestSlot = -1;

      for(int slot = 0; isLessThan(slot, 9); ++slot) {
         ItemStack stack = mc.thePlayer.inventory.getStackInSlot(slot);
         if(isNull(stack)) {
            continue;
         }

         if(isPositive(compareFloats(stack.getStrVsBlock(state), bestStrength))) {
            bestStrength = stack.getStrVsBlock(state);
            bestSlot = slot;
         }
      }

      if(notEqual(bestSlot, -1)) {
         mc.thePlayer.inventory.currentItem = bestSlot;
      }

   }
}
