package unnamed;
// Stand-in for the game engine's stairs block: only its type is used.

import net.minecraft.block.Block;

public class StairsBlock extends Block {
}
