package unnamed;
// Stand-in for the game engine's helper that spills an inventory's items into the world at a block; drops nothing.

import net.minecraft.world.World;

public class Dispatcher2 {
    public static void dropContents(World world, IntPos3 pos, Inventory inventory) {
    }
}
