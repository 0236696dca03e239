package unnamed;
// Stand-in for the game engine's brewing stand block (akx, its block entity, shows the filled bottle slots through its three bottle flags): no flags, no behaviour.

import net.minecraft.block.Block;

public class BrewingStandBlock extends Block {
    public static final BooleanProperty2[] HAS_BOTTLE = new BooleanProperty2[0];
}
