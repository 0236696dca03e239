package unnamed;
// Stand-in for the game engine's block item whose kinds (by metadata) get their own names through a naming function.

import com.google.common.base.Function;
import net.minecraft.block.Block;

public class NamedBlockItem extends BlockPlacementItem {
    public NamedBlockItem(Block block, Block variantBlock, Function<ItemStack2, String> nameFunction) {
        super(block);
    }
}
