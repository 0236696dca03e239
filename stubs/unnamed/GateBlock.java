package unnamed;

// Stand-in for the game engine's fence gate block: fences (BlockPane2) and path finding test for it; no game logic.

import net.minecraft.block.Block;

public class GateBlock extends Block {
}
