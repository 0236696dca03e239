package unnamed;

// Stand-in for the game engine's lockable container interface that also opens a container screen (GUI id, container, lock code).

import net.minecraft.entity.player.EntityPlayer;

public interface ModalContainer extends LockableInventory {
    String getGuiId();

    Container createContainer(PlayerInventory inventory, EntityPlayer player);

    EntityKind getLockCode();

    void setLockCode(EntityKind code);
}
