package unnamed;
// Stand-in for the game engine's skull block (one of RegistryBootstrap's registry entries; the skull item places it): holds what the project's files call; no behaviour.

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class CompositeBlock extends Block {
    public void setTileEntity(World world, IntPos3 pos, TileEntitySkull tileEntity) {
    }
}
