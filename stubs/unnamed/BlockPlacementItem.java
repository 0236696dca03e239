package unnamed;

// Stand-in for the game engine's item that places a block: holds the block and the members the project's files call.

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class BlockPlacementItem extends Item {
    protected final Block block;

    public BlockPlacementItem(Block block) {
        this.block = block;
    }

    public static boolean placeWithNbt(World world, EntityPlayer player, IntPos3 pos, ItemStack2 stack) {
        return false;
    }

    public boolean useOnBlock(World world, IntPos3 pos, EnumFacing side, EntityPlayer player, ItemStack2 stack) {
        return false;
    }

    // Whether the block can be placed against the given side (the client checks before it sends the placement).
    public boolean canPlaceBlockOnSide(World world, IntPos3 pos, EnumFacing side, EntityPlayer player, ItemStack2 stack) {
        return false;
    }
}
