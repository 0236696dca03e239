package unnamed;
// Stand-in for the game engine's moving piston block (Blocks.movingPistonBlock; PistonBlockEntity asks it for the box a moving block sweeps): holds what the project's files call; moves nothing.

import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class MovingPistonBlock extends Block {
    public AxisAlignedBB2 getPushBounds(World world, IntPos3 pos, IBlockState2 state, float progress, EnumFacing facing) {
        return null;
    }
}
