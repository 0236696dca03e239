package unnamed;

// Stand-in for the game engine's interface of blocks that carry a block entity (they make it).

import net.minecraft.world.World;

public interface BlockExtension {
    BlockEntity createNewTileEntity(World world, int meta);
}
