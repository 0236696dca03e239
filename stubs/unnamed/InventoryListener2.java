package unnamed;

// Stand-in for the game engine's listener told when a simple item inventory changes.
public interface InventoryListener2 {
    void inventoryChanged(ItemInventory2 inventory);
}
