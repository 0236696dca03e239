package unnamed;
// Stand-in for the game engine's block item with a name per variant (names picked by metadata): holds what the project's files call.

import net.minecraft.block.Block;

public class NamedBlockItem extends BlockPlacementItem {
    protected final Block nameBlock;
    protected final String[] names;

    public NamedBlockItem(Block block, Block nameBlock, String[] names) {
        super(block);
        this.nameBlock = nameBlock;
        this.names = names;
    }

    public NamedBlockItem(Block block, Block nameBlock, com.google.common.base.Function<ItemStack2, String> nameFunction) {
        super(block);
        this.nameBlock = nameBlock;
        this.names = null;
    }

    public int identity(int value) {
        return value;
    }
}
