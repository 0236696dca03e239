package unnamed;
// Stand-in for the game engine's minecart that holds item slots (the chest cart's base): a minecart that is an inventory and opens a container; holds what the project's files call; no simulation.

import net.minecraft.world.World;

public abstract class AbstractSlotEntity extends EntityMinecart implements Inventory, InteractionObject {
    public AbstractSlotEntity(World world) {
        super(world);
    }

    public AbstractSlotEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    @Override
    public String getGuiId() {
        return null;
    }
}
