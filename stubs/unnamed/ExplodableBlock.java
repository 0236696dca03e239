package unnamed;
// Stand-in for the game engine's TNT block class: its explode property, which a dispenser sets when it lights the block; no behaviour.

import net.minecraft.block.Block;

public class ExplodableBlock extends Block {
    public static BooleanProperty2 EXPLODE;
}
