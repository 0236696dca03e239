/*
 * A sign item that, used on the top or a side of a solid block, places a standing or wall sign in
 * the neighbouring cell, takes one item and may open the sign editor. Each check returns false on
 * failure. On the client it returns true before changing anything, so placement happens only where
 * the world is not remote.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemSign extends Item {
    private static int[] constants;

    public ItemSign() {
        // Stacks hold up to 16 signs.
        this.maxStackSize = ItemSign.constants[0];
        this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }

    @Override
    public boolean onItemUse(final ItemStack2 stack, final EntityPlayer player, final World world, IntPos3 pos, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
        // Clicking the bottom face never places a sign.
        if (refEquals(side, EnumFacing.DOWN)) {
            return ItemSign.constants[1] != 0;
        }
        if (isZero(world.getBlockState(pos).getBlock().getMaterial().isSolid() ? 1 : 0)) {
            return ItemSign.constants[1] != 0;
        }
        // From here on, pos is the cell next to the clicked face, so the permission and placement
        // checks test where the sign will go.
        pos = pos.stepAlongOne(side);
        if (isZero(player.canPlayerEdit(pos, side, stack) ? 1 : 0)) {
            return ItemSign.constants[1] != 0;
        }
        if (isZero(Blocks.standingSign.canPlaceBlockAt(world, pos) ? 1 : 0)) {
            return ItemSign.constants[1] != 0;
        }
        // The client reports success without touching the world.
        if (isNonZero(world.isRemote ? 1 : 0)) {
            return ItemSign.constants[2] != 0;
        }
        if (refEquals(side, EnumFacing.UP)) {
            // rotation in sixteenths of a full turn, taken from the player's yaw
            final int meta = FastMath.floor((double)((player.rotationYaw + 180.0f) * 16.0f / 360.0f) + 0.5) & ItemSign.constants[3];
            world.setBlockState(pos, Blocks.standingSign.getDefaultState().withProperty(IntegerStateBlock.AGE, Integer.valueOf(meta)), ItemSign.constants[4]);
        } else {
            // A wall sign faces the clicked side, so clicking the north face gives a north-facing
            // sign.
            world.setBlockState(pos, Blocks.wallSign.getDefaultState().withProperty(WallBlock.CONNECTION, side), ItemSign.constants[4]);
        }
        // The item is taken before the tile entity is read, whatever happens next.
        --stack.count;
        final BlockEntity tileentity = world.getTileEntity(pos);
        // The editor opens only for a sign tile entity and only when placeWithNbt returns false.
        if (isNonZero(tileentity instanceof SignTileEntity ? 1 : 0) && isZero(BlockPlacementItem.placeWithNbt(world, player, pos, stack) ? 1 : 0)) {
            player.openEditSign((SignTileEntity)tileentity);
        }
        return ItemSign.constants[2] != 0;
    }

    private static boolean refEquals(final Object a, final Object b) {
        return a == b;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static void initConstants() {
        // Slots hold stack size 16, false, true, rotation mask 15, and the flag passed to
        // setBlockState.
        ItemSign.constants = new int[5];
        ItemSign.constants[0] = 16;
        ItemSign.constants[1] = 0;
        ItemSign.constants[2] = 1;
        ItemSign.constants[3] = 15;
        ItemSign.constants[4] = 3;
    }
    
    static {
        initConstants();
    }
}
