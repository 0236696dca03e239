package unnamed;
// Stand-in for the game engine's pushing block (RegistryBootstrap's two registry entries; PathSearcher asks it whether a block can be moved): holds what the project's files call; moves nothing.

import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class BlockPassability extends Block {
    public static boolean canPass(Block block, World world, IntPos3 pos, EnumFacing direction, boolean allowDestroy) {
        return false;
    }
}
