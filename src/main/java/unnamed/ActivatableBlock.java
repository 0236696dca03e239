package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Item that, when used on the top face of a block, places a two-cell block: an ORIGIN part at the
 * target cell and a NEIGHBOR part one step in the direction the player faces, then uses up one
 * item from the stack.
 */
public class ActivatableBlock extends Item
{
   // Shared int constants: [0] = 1, [1] = 0, [2] = 3.
   private static int[] CONSTANTS;

   static
   {
      // Must run before any use of CONSTANTS, since every return value and flag below is read from
      // it.
      ActivatableBlock.initConstants();
   }

   public ActivatableBlock()
   {
      this.setCreativeTab( CreativeTab.DOUBLE_PLANT_TAB );
      "".length();
   }

   @Override
   public boolean onBlockActivated(final ItemStack2 stack, final EntityPlayer player, final World world, IntPos3 pos, EnumFacing side, final float hitX, final float hitY, final float hitZ)
   {
      // On the client side this returns true without changing the world, so placement happens only
      // where isRemote is false.
      if ( isTrue( world.isRemote ? 1 : 0 ) )
      {
         return ActivatableBlock.CONSTANTS[0] != 0;
      }
      // Any side other than UP is refused.
      if ( notSame( side, EnumFacing.UP ) )
      {
         return ActivatableBlock.CONSTANTS[1] != 0;
      }
      final IBlockState2 blockState = world.getBlockState( pos );
      final Block block = blockState.getBlock();
      final boolean replaceable = block.isReplaceable( world, pos );
      // A block that can't be replaced stays, and placement moves to the cell above it; a
      // replaceable block is overwritten in place.
      if ( isFalse( replaceable ? 1 : 0 ) )
      {
         pos = pos.up();
      }
      // Yaw 90 gives 90*4/360+0.5 = 1.5, floored to 1, and 1&3 = 1; yaw -90 gives -0.5, floored to
      // -1, and -1&3 = 3, so the mask keeps any yaw in 0..3.
      final int facingIndex = ( FastMath.floor( player.rotationYaw * 4.0F / 360.0F + 0.5 ) ) & ActivatableBlock.CONSTANTS[2];
      final EnumFacing dir = EnumFacing.byHorizontalIndex( facingIndex );
      final IntPos3 neighbor = pos.stepAlongOne( dir );
      // Both cells must be editable by the player with this stack, or nothing is placed.
      if ( !isTrue( player.canPlayerEdit( pos, side, stack ) ? 1 : 0 ) || isFalse( player.canPlayerEdit( neighbor, side, stack ) ? 1 : 0 ) )
      {
         return ActivatableBlock.CONSTANTS[1] != 0;
      }
      final boolean neighborReplaceable = world.getBlockState( neighbor ).getBlock().isReplaceable( world, neighbor );
      // Each flag is 1 when its cell was replaceable or is air; for pos, replaceable was measured
      // before the move up, so after moving only the air check can pass it.
      int posFlag;
      // A cell qualifies if it was replaceable or is air.
      if ( isFalse( replaceable ? 1 : 0 ) && !isTrue( world.isAirBlock( pos ) ? 1 : 0 ) )
      {
         posFlag = ActivatableBlock.CONSTANTS[1];
      }
      else
      {
         posFlag = ActivatableBlock.CONSTANTS[0];
        "".length();
        if (" ".length() << (" ".length() << " ".length()) == 0) {
            return ((0xf0 ^ 0xa1) & ~(0x12 ^ 0x43) & 1) != 0;
        }
      }
      int neighborFlag;
      if ( isFalse( neighborReplaceable ? 1 : 0 ) && !isTrue( world.isAirBlock( neighbor ) ? 1 : 0 ) )
      {
         neighborFlag = ActivatableBlock.CONSTANTS[1];
      }
      else
      {
         neighborFlag = ActivatableBlock.CONSTANTS[0];
        "".length();
        if ((0x3c ^ 0x73 ^ (0xa3 ^ 0x86) << " ".length()) <= 0) {
            return (((0x38 ^ 0x51) << " ".length() ^ 124 + 154 - 172 + 53)
                    & (5 ^ 0x3c ^ (0x29 ^ 0x34) << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
        }
      }
      // Each cell also needs a solid top surface beneath it, so neither part is left unsupported.
      if ( !isTrue( posFlag ) || !isTrue( neighborFlag ) || !isTrue( World.hasSolidTopSurface( world, pos.down() ) ? 1 : 0 ) || !isTrue( World.hasSolidTopSurface( world, neighbor.down() ) ? 1 : 0 ) )
      {
         return ActivatableBlock.CONSTANTS[1] != 0;
      }
      // Both parts share POWERED false and the same FACING; only PART differs.
      final IBlockState2 newState = RegistryBootstrap.registryEntry193.getDefaultState().withProperty( BlockProperties.POWERED, Boolean.valueOf( ActivatableBlock.CONSTANTS[1] != 0 ) ).withProperty( BlockProperties.FACING, dir ).withProperty( BlockProperties.PART, BlockProperties.PART_TYPE.ORIGIN );
      // The neighbor part is written only if the origin write succeeded, both with flags value 3.
      if ( isTrue( world.setBlockState( pos, newState, ActivatableBlock.CONSTANTS[2] ) ? 1 : 0 ) )
      {
         final IBlockState2 partState = newState.withProperty( BlockProperties.PART, BlockProperties.PART_TYPE.NEIGHBOR );
         world.setBlockState( neighbor, partState, ActivatableBlock.CONSTANTS[2] );
        "".length();
      }
      // One item is taken and true returned even when setBlockState failed.
      stack.count -= ActivatableBlock.CONSTANTS[0];
      return ActivatableBlock.CONSTANTS[0] != 0;
   }

   /**
    * Reference comparison, which is enough for enum constants such as EnumFacing.
    */
   private static boolean notSame( final Object a, final Object b )
   {
      return a != b;
   }

   private static boolean isFalse( final int i )
   {
      return i == 0;
   }

   private static boolean isTrue( final int i )
   {
      return i != 0;
   }

   private static void initConstants()
   {
      ( CONSTANTS = new int[3] )[0] = " ".length();
      // 3<<3 is 24, 24 ^ -1 is -25, and 24 & -25 is 0.
      ActivatableBlock.CONSTANTS[1] = ( "   ".length() << "   ".length() & ( "   ".length() << "   ".length() ^ -" ".length() ) );
      ActivatableBlock.CONSTANTS[2] = "   ".length();
   }

}
