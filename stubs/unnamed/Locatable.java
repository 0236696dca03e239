package unnamed;
// Stand-in for the game engine's interface of an inventory that moves items at a place in a world (the hopper's): its world and centre.

import net.minecraft.world.World;

public interface Locatable extends Inventory {
    World getWorld();

    double getX();

    double getY();

    double getZ();
}
