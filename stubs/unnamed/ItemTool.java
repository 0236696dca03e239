package unnamed;

// Stand-in for the game engine's tool item (digs a set of blocks at its material's speed): the members the project's files use.

import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class ItemTool extends Item {
    protected Item.ToolMaterial toolMaterial;
    protected float efficiency;

    protected ItemTool(float attackDamage, Item.ToolMaterial material, Set<Block> effectiveBlocks) {
        this.toolMaterial = material;
    }

    public Item.ToolMaterial getMaterial() {
        return this.toolMaterial;
    }
}
