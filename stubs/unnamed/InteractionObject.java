package unnamed;
// Stand-in for the game engine's interface of things that open a container screen (a GUI id and the container they make).

import net.minecraft.entity.player.EntityPlayer;

public interface InteractionObject {
    String getGuiId();

    Container createContainer(PlayerInventory inventory, EntityPlayer player);

    default String getName() {
        return null;
    }

    default boolean hasCustomName() {
        return false;
    }

    default Term getDisplayName() {
        return null;
    }
}
