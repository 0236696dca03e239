package unnamed;
// Stand-in for the game engine's jukebox block: whether it holds a record, putting a record in, and its block entity; plays nothing.

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class BlockCrop extends Block {
    public static BooleanProperty2 AGE;

    public void harvestBlock(World world, IntPos3 pos, IBlockState2 state, ItemStack2 record) {
    }

    public static class CropBlockEntity extends BlockEntity {
    }
}
