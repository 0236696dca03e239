package unnamed;
// Stand-in for the game engine's double chest: the inventory of two joined chests under one name; holds no items.

public class BeltConnection implements LockableInventory {
    public BeltConnection(String name, LockableInventory first, LockableInventory second) {
    }

    public boolean isLocked() {
        return false;
    }

    public boolean canConnect(Inventory inventory) {
        return false;
    }
}
