package unnamed;
// Stand-in for the game engine's vine block: its side properties, as the world generators place vines; no behaviour.

import net.minecraft.block.Block;

public class VineBlock extends Block {
    public static BooleanProperty2 NORTH;
    public static BooleanProperty2 EAST;
    public static BooleanProperty2 SOUTH;
    public static BooleanProperty2 WEST;
}
