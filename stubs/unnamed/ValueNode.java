package unnamed;
// Stand-in for the game engine's layer of a flat world setting (a block and how many layers of it).

import net.minecraft.block.Block;

public class ValueNode {
    private final int count;
    private final Block block;
    private final int meta;
    private int level;

    public ValueNode(int count, Block block) {
        this.count = count;
        this.block = block;
        this.meta = 0;
    }

    public ValueNode(int version, int count, Block block, int meta) {
        this.count = count;
        this.block = block;
        this.meta = meta;
    }

    public int getIndent() {
        return this.count;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
