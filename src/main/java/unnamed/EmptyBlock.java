/*
 * Defines an air-material block that drops nothing, has no collision box, is not opaque, cannot be
 * collided with, can always be replaced and reports render type -1.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;

public class EmptyBlock extends Block
{
   private static int[] constants;

   private static void initConstants()
   {
      EmptyBlock.constants = new int[3];
      EmptyBlock.constants[0] = -1;
      // 12 & ~12 is 0, so this entry makes both isOpaque and canCollide return false.
      EmptyBlock.constants[1] = (3 << (1 << 1)) & ~(3 << (1 << 1));
      EmptyBlock.constants[2] = 1;
   }

   protected EmptyBlock()
   {
      super(Material.AIR);
   }

   @Override
   public void dropItems(final World worldIn, final IntPos3 pos, final IBlockState2 state, final float chancePerItem, final int fortune)
   {
   }

   @Override
   public AxisAlignedBB2 getCollisionBox(final World worldIn, final IntPos3 pos, final IBlockState2 state)
   {
      // Returning null gives the block no collision box, so entities pass through it.
      return null;
   }

   @Override
   public boolean isOpaque()
   {
      return EmptyBlock.constants[1] != 0;
   }

   @Override
   public int getRenderType()
   {
      return EmptyBlock.constants[0];
   }

   @Override
   public boolean isReplaceable(final World worldIn, final IntPos3 pos)
   {
      return true;
   }

   @Override
   public boolean canCollide(final IBlockState2 state, final boolean hitIfLiquid)
   {
      return EmptyBlock.constants[1] != 0;
   }

   static {
      initConstants();
   }
}
