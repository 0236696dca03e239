package unnamed;
// Stand-in for the game engine's lockable container interface (a chest, or two chests joined): an inventory that a lock may close.

public interface LockableInventory extends Inventory {
    boolean isLocked();
}
