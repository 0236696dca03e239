package unnamed;
// Stand-in for the game engine's stairs block (no first-commit class): only its type is used.

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class StairsBlock extends Block {
    public StairsBlock(Material material) {
        super(material);
    }
}
