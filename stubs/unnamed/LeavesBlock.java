package unnamed;
// Stand-in for the game engine's leaves block: its wood-kind and decay properties, as the tree generators set them; no behaviour.

import net.minecraft.block.Block;

public class LeavesBlock extends Block {
    public static EnumRegistry<AxisValues.FungusType> VARIANT;
    public static BooleanProperty2 CHECK_DECAY;
    public static BooleanProperty2 DECAYABLE;

    public AxisValues.FungusType variantForMetadata(int meta) {
        return null;
    }
}
