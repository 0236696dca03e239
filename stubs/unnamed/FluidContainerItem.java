package unnamed;
// Stand-in for the game engine's filled bucket item (water and lava), as a dispenser empties it: places nothing.

import net.minecraft.item.Item;
import net.minecraft.world.World;

public class FluidContainerItem extends Item {
    public boolean tryPlaceContainedLiquid(World world, IntPos3 pos) {
        return false;
    }
}
