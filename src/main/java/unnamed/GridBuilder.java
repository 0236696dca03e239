/*
 * Builds a screen with one row of slots for a generic inventory above the player's main grid and
 * hotbar, and moves stacks between the two sides on shift-click. Slots are added in the order
 * inventory, main grid, hotbar, so container indexes below the inventory's size belong to the
 * inventory. The constructor calls onOpen and returnHeldStack calls onClose on the same inventory.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class GridBuilder extends Container {
    private static int[] constants;
    private final Inventory grid;

    private static boolean isNonZero(int i) {
        return (i != 0);
    }

    public GridBuilder(PlayerInventory playerInventory, Inventory inventory, EntityPlayer player) {
        this.grid = inventory;
        inventory.onOpen(player);
        // Top y of the player's main grid; the hotbar is placed at this value plus 58, which is
        // 109.
        final int inventoryTop = constants[0];
        int slot = constants[1];
        // One slot for every index of the inventory on a single row at y 20; for example, a 5-slot
        // inventory covers x 44, 62, 80, 98 and 116.
        while (GridBuilder.isLess(slot, inventory.getSize())) {
            this.addSlot(new Slot(inventory, slot, constants[2] + (slot * constants[3]), constants[4]));
            slot = slot + 1;
        }
        int row = constants[1];
        while (GridBuilder.isLess(row, constants[5])) {
            int column = constants[1];
            while (GridBuilder.isLess(column, constants[6])) {
                // Inventory indexes run from 9 to 35, with rows at y 51, 69 and 87.
                this.addSlot(new Slot(playerInventory, (column + ((row * constants[6])) + constants[6]), constants[7] + (column * constants[3]), (row * constants[3]) + inventoryTop));
                column = column + 1;
            }
            row = row + 1;
        }
        int hotbarSlot = constants[1];
        while (GridBuilder.isLess(hotbarSlot, constants[6])) {
            this.addSlot(new Slot(playerInventory, hotbarSlot, constants[7] + (hotbarSlot * constants[3]), (inventoryTop + constants[8])));
            hotbarSlot = hotbarSlot + 1;
        }
    }

    private static boolean isNotNull(Object object) {
        return (object != null);
    }

    @Override
    public boolean canInteract(EntityPlayer player) {
        return this.grid.isUsableByPlayer(player);
    }

    private static boolean isZero(int i) {
        return (i == 0);
    }

    @Override
    public ItemStack2 getStackAt(EntityPlayer player, int slotIndex) {
        ItemStack2 result = null;
        Slot slot = this.slots.get(slotIndex);
        if (GridBuilder.isNotNull(slot) && GridBuilder.isNonZero(slot.hasStack() ? 1 : 0)) {
            ItemStack2 stack = slot.getStack();
            result = stack.copy();
            if (GridBuilder.isLess(slotIndex, this.grid.getSize())) {
                if (GridBuilder.isZero(this.mergeStack(stack, this.grid.getSize(), this.slots.size(), constants[9] != 0) ? 1 : 0)) {
                    return null;
                }
            } else if (GridBuilder.isZero(this.mergeStack(stack, constants[1], this.grid.getSize(), constants[1] != 0) ? 1 : 0)) {
                return null;
            }
            if (GridBuilder.isZero(stack.count)) {
                slot.putStack(null);
            } else {
                slot.markDirty();
            }
        }
        return result;
    }

    @Override
    public void returnHeldStack(EntityPlayer player) {
        // The onClose call closes what the constructor opened with onOpen; skipping it would leave
        // the inventory unaware that this player has left.
        super.returnHeldStack(player);
        this.grid.onClose(player);
    }

    private static boolean isLess(int a, int b) {
        return (a < b);
    }

    static {
        GridBuilder.initConstants();
    }

    private static void initConstants() {
        GridBuilder.constants = new int[10];
        GridBuilder.constants[0] = 51;
        GridBuilder.constants[1] = 0;
        GridBuilder.constants[2] = 44;
        GridBuilder.constants[3] = 18;
        GridBuilder.constants[4] = 20;
        GridBuilder.constants[5] = 3;
        GridBuilder.constants[6] = 9;
        GridBuilder.constants[7] = 8;
        GridBuilder.constants[8] = 58;
        GridBuilder.constants[9] = 1;
    }
}
