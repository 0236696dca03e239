package unnamed;

/**
 * Adds per-Direction2 slot lists and insert and extract checks to Inventory.
 */
public interface SidedInventory extends Inventory {
    boolean canExtract(final int p0, final ItemStack3 p1, final Direction2 p2);
    
    int[] getSlotsForSide(final Direction2 p0);
    
    boolean canInsert(final int p0, final ItemStack3 p1, final Direction2 p2);
}
