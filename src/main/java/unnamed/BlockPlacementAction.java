/*
 * Places the block given to the constructor when the item is used on a block face. It first picks
 * the target position, then checks edit rights, stack size and placement rules. It stores the
 * block state, then sets up the placed block. It ends by playing the place sound and using one
 * item. It returns true only when setBlockState succeeds.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class BlockPlacementAction extends Item
{
  private Block block;
  private static int[] intConstants = null;

  public BlockPlacementAction(Block block)
  {
    this.block = block;
  }

  @Override
  public boolean onItemUse(ItemStack2 stack, EntityPlayer playerIn, World worldIn, IntPos3 pos, EnumFacing side, float hitX, float hitY, float hitZ)
  {
    IBlockState2 iblockstate = worldIn.getBlockState(pos);
    Block block = iblockstate.getBlock();

    // A snow layer whose layers value is below 1 is placed into directly, with the face forced to
    // UP. Any other block that isn't replaceable moves the target one step along the clicked face.
    if (isSameReference(block, Blocks.snowLayer) && isLessThan(iblockstate.getValue(BlockSnowLayer.layers).intValue(), intConstants[0])) {
      side = EnumFacing.UP;
    }
    else if (isZero(block.isReplaceable(worldIn, pos) ? 1 : 0)) {
      pos = pos.stepAlongOne(side);
    }

    if (isZero(playerIn.canPlayerEdit(pos, side, stack) ? 1 : 0)) return intConstants[1] != 0;
    if (isZero(stack.count)) return intConstants[1] != 0;
    // The check passes false, a null entity and the held stack; onBlockPlaced then gets metadata
    // 0.
    if (isNonZero(worldIn.canPlaceBlock(this.block, pos, intConstants[1] != 0, side, null, stack) ? 1 : 0)) {
      IBlockState2 iblockstate1 = this.block.onBlockPlaced(worldIn, pos, side, hitX, hitY, hitZ, intConstants[1], playerIn);

      // Flag value 3 is passed to setBlockState. The state is read back afterwards because the
      // world may hold a different block than requested. NBT and onBlockPlacedBy apply only if the
      // block is still this one.
      if (isNonZero(worldIn.setBlockState(pos, iblockstate1, intConstants[2]) ? 1 : 0)) {
        iblockstate1 = worldIn.getBlockState(pos);

        if (isSameReference(iblockstate1.getBlock(), this.block)) {
          BlockPlacementItem.placeWithNbt(worldIn, playerIn, pos, stack);
          iblockstate1.getBlock().onBlockPlacedBy(worldIn, pos, iblockstate1, playerIn, stack);
        }

        // The sound plays at the block centre with volume (v+1)/2 and pitch times 0.8. For
        // example, volume 1.0 stays 1.0 and pitch 1.0 becomes 0.8.
        worldIn.playSound(pos.getX() + 0.5F, pos.getY() + 0.5F, pos.getZ() + 0.5F, this.block.stepSound.getPlaceSound(), (this.block.stepSound.getVolume() + 1.0F) / 2.0F, this.block.stepSound.getPitch() * 0.8F);
        stack.count -= intConstants[0];
        return intConstants[0] != 0;
      }
    }

    return intConstants[1] != 0;
  }

  // [0] = 1, [1] = 0, [2] = 3
  private static void initConstants() { intConstants = new int[3]; intConstants[0] = " ".length(); intConstants[1] = (0x73 ^ 0x50) & ~(0x35 ^ 0x16); intConstants[2] = "   ".length();
  }

  private static boolean isNonZero(int p12) { return p12 != 0; } 
  private static boolean isLessThan(int p12, int p2) { return p12 < p2; }

  private static boolean isSameReference(Object p12, Object p2) {
    return p12 == p2;
  }

  private static boolean isZero(int p12) {
    return p12 == 0;
  }

  static
  {
    initConstants();
  }
}
