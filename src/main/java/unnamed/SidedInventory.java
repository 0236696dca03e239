package unnamed;

import net.minecraft.util.EnumFacing;

/**
 * Adds per-Direction2 slot lists and insert and extract checks to Inventory.
 */
public interface SidedInventory extends Inventory {
    boolean canExtract(final int p0, final ItemStack2 p1, final EnumFacing p2);
    
    int[] getSlotsForSide(final EnumFacing p0);
    
    boolean canInsert(final int p0, final ItemStack2 p1, final EnumFacing p2);
}
