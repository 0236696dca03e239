package unnamed;
// Stand-in for the game engine's hopper block: its enabled property and the facing and enabled flag read from block metadata; no behaviour.

import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;

public class WorldUtil extends Block {
    public static BooleanProperty2 PROPERTY;

    public static EnumFacing getFacing(int meta) {
        return null;
    }

    public static boolean isEnabled(int meta) {
        return false;
    }
}
