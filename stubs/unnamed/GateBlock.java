package unnamed;

// Stand-in for the game engine's fence gate block: fences (BlockPane2) and path finding test for it; no game logic.

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class GateBlock extends Block {
    public GateBlock(Material material) {
        super(material);
    }
}
