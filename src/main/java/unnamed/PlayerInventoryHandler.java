/*
 * Builds a slot container that puts a backing inventory, laid out in rows of nine, above the
 * player's main grid and hotbar, and moves stacks between those two regions on a quick transfer.
 * The backing inventory is told when the container opens and closes, and its usability check
 * decides whether the player may keep interacting.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerInventoryHandler extends Container {
    private Inventory inventory;
    private int rows;

    public PlayerInventoryHandler(Inventory playerInventory, Inventory backing, EntityPlayer player) {
        this.inventory = backing;
        int columns = 9;
        // Integer division, so a backing size of 27 gives 3 rows and any remainder past a full row
        // gets no slot.
        this.rows = backing.getSize() / columns;
        backing.onOpen(player);
        // Vertical shift for the player's slots relative to a four-row layout; 3 rows give -18,
        // one slot height up.
        int i = (this.rows - 4) * 18;

        int l;
        int j;
        for(l = 0; l < this.rows; ++l) {
            for(j = 0; j < columns; ++j) {
                this.addSlot(new Slot(backing, j + l * columns, 8 + j * 18, 18 + l * 18));
            }
        }

        for(l = 0; l < 3; ++l) {
            for(j = 0; j < 9; ++j) {
                // Player indices 9 to 35 are the three-row main grid, drawn below the backing
                // rows.
                this.addSlot(new Slot(playerInventory, j + l * 9 + 9, 8 + j * 18, 103 + l * 18 + i));
            }
        }

        for(l = 0; l < 9; ++l) {
            // Player indices 0 to 8 are the hotbar, placed under the main grid.
            this.addSlot(new Slot(playerInventory, l, 8 + l * 18, 161 + i));
        }

    }

    @Override
    public boolean canInteract(EntityPlayer player) {
        return this.inventory.isUsableByPlayer(player);
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    @Override
    public void returnHeldStack(EntityPlayer player) {
        super.returnHeldStack(player);
        this.inventory.onClose(player);
    }

    @Override
    public ItemStack2 getStackAt(EntityPlayer player, int index) {
        ItemStack2 result = null;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasStack()) {
            ItemStack2 stack = slot.getStack();
            // The copy keeps the stack as it was before merging changes the original, and it is
            // what the caller receives.
            result = stack.copy();
            // Indices below rows * 9 are backing slots, so their stack goes into the player range;
            // any other slot's stack goes into the backing range.
            if (index < this.rows * 9) {
                if (!this.mergeStack(stack, this.rows * 9, this.slots.size(), true)) {
                    return null;
                }
            } else if (!this.mergeStack(stack, 0, this.rows * 9, false)) {
                return null;
            }

            // A fully merged stack leaves its slot empty; a partial merge only marks the slot
            // changed.
            if (stack.count == 0) {
                slot.putStack(null);
            } else {
                slot.markDirty();
            }
        }
        return result;
    }

}
