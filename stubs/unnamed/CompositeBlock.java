package unnamed;
// Stand-in for the game engine's skull block (one of RegistryBootstrap's registry entries; the skull item and a dispenser place it): holds what the project's files call; no behaviour.

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class CompositeBlock extends Block {
    public static DirectionProperty FACING;

    public boolean canDispenserPlace(World world, IntPos3 pos, ItemStack2 stack) {
        return false;
    }

    public void setTileEntity(World world, IntPos3 pos, TileEntitySkull tileEntity) {
    }
}
