package net.minecraft.tileentity;

// Stand-in for the game engine's block entity with an inventory that a player opens: the members the project's files call and override.

import net.minecraft.entity.player.EntityPlayer;
import unnamed.BlockEntity;
import unnamed.Container;
import unnamed.Inventory;
import unnamed.LockableInventory;
import unnamed.PlayerInventory;

public abstract class TileEntityLockable extends BlockEntity implements LockableInventory {
    public Container createContainer(PlayerInventory playerInventory, EntityPlayer player) {
        return null;
    }

    public boolean isLocked() {
        return false;
    }

    public String getGuiId() {
        return null;
    }

    public void update() {
    }

    public String getDefaultName() {
        return null;
    }

    public double getX() {
        return 0.0D;
    }

    public double getY() {
        return 0.0D;
    }

    public double getZ() {
        return 0.0D;
    }
}
