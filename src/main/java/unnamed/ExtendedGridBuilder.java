/*
 * Builds the slot layout for a horse screen and handles shift-click moves between the horse's
 * inventory and the player's. The constructor adds slots in a fixed order: saddle, armor, optional
 * chest grid, then the player's main grid and hotbar. getStackAt relies on that order, because it
 * treats container slot indexes below the horse inventory's size as horse slots. The constructor
 * calls onOpen on the horse inventory, and returnHeldStack calls onClose on it.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

import net.minecraft.entity.Entity;

public class ExtendedGridBuilder
extends Container {
    /**
     * Filled by the static initializer through initConstants before any instance exists; every
     * layout coordinate and slot-range bound in the class is read from it by index.
     */
    private static int[] constants;
    private EntityHorse host;
    private Inventory grid;

    private static boolean isNotNull(Object object) {
        return (object != null);
    }

    private static boolean isLess(int a, int b) {
        return (a < b);
    }

    /**
     * Yields -1, 0 or 1; a NaN argument fails both tests and gives 1, so canInteract treats a NaN
     * distance as out of reach.
     */
    private static int compareFloat(float a, float b) {
        return (a < b ? -1 : (a == b ? 0 : 1));
    }

    private static boolean isZero(int i) {
        return (i == 0);
    }

    private static boolean isNegative(int i) {
        return (i < 0);
    }

    public ExtendedGridBuilder(Inventory playerInventory, final Inventory gridInventory, EntityHorse horse, EntityPlayer player) {
        this.grid = gridInventory;
        this.host = horse;
        final int rows = constants[0];
        gridInventory.onOpen(player);
        // vertical shift applied to the player inventory slots
        final int yOffset = (rows - constants[1]) * constants[2];
        // Saddle slot, inventory index 0, at (8, 18); it takes only a saddle and only while empty,
        // so it never holds more than one stack.
        this.addSlot(new Slot(gridInventory, constants[3], constants[4], constants[2]){
            @Override
            public boolean isItemValid(ItemStack2 itemStack) {
                return ExtendedGridBuilder.isNonZero(super.isItemValid(itemStack) ? 1 : 0) && isSame(itemStack.getItem(), Items.saddle) && ExtendedGridBuilder.isZero(this.hasStack() ? 1 : 0);
            }

            private boolean isSame(Object a, Object b) {
                return (a == b);
            }
        });
        // Armor slot, inventory index 1, at (8, 36); it is disabled and refuses items while the
        // horse cannot wear armor.
        this.addSlot(new Slot(gridInventory, constants[5], constants[4], constants[6]){
            @Override
            public boolean isEnabled() {
                return horse.canWearArmor();
            }

            @Override
            public boolean isItemValid(ItemStack2 itemStack) {
                return ExtendedGridBuilder.isNonZero(super.isItemValid(itemStack) ? 1 : 0) && ExtendedGridBuilder.isNonZero(horse.canWearArmor() ? 1 : 0) && ExtendedGridBuilder.isNonZero(EntityHorse.isArmorItem(itemStack.getItem()) ? 1 : 0);
            }
        });
        // The chest grid is 3 rows of 5 columns and starts at inventory index 2, after saddle and
        // armor; for example, row 1, column 4 maps to 4 + 5 + 2 = 11, drawn at x 80 + 72 = 152 and
        // y 18 + 18 = 36.
        if (ExtendedGridBuilder.isNonZero(horse.isChested() ? 1 : 0)) {
            int row = constants[3];
            while (ExtendedGridBuilder.isLess(row, rows)) {
                int column = constants[3];
                while (ExtendedGridBuilder.isLess(column, constants[7])) {
                    this.addSlot(new Slot(gridInventory, (column + (row * constants[7]) + constants[8]), constants[9] + (column * constants[2]), (row * constants[2]) + constants[2]));
                    column = column + 1;
                }
                row = row + 1;
            }
        }
        // Player main grid uses inventory indexes 9 to 35 (row 0, column 0 is 9; row 2, column 8
        // is 35), with y = row * 18 + 102 - 18, so the first row sits at 84.
        int row = constants[3];
        while (ExtendedGridBuilder.isLess(row, constants[0])) {
            int column = constants[3];
            while (ExtendedGridBuilder.isLess(column, constants[10])) {
                this.addSlot(new Slot(playerInventory, (column + (row * constants[10]) + constants[10]), constants[4] + (column * constants[2]), (row * constants[2]) + constants[11] + yOffset));
                column = column + 1;
            }
            row = row + 1;
        }
        // Hotbar uses player inventory indexes 0 to 8 on one row at y = -18 + 160 = 142.
        int hotbarSlot = constants[3];
        while (ExtendedGridBuilder.isLess(hotbarSlot, constants[10])) {
            this.addSlot(new Slot(playerInventory, hotbarSlot, constants[4] + (hotbarSlot * constants[2]), (yOffset + constants[12])));
            hotbarSlot = hotbarSlot + 1;
        }
    }

    private static boolean isGreater(int a, int b) {
        return (a > b);
    }

    private static void initConstants() {
        ExtendedGridBuilder.constants = new int[13];
        ExtendedGridBuilder.constants[0] = 3;
        ExtendedGridBuilder.constants[1] = 4;
        ExtendedGridBuilder.constants[2] = 18;
        ExtendedGridBuilder.constants[3] = 0;
        ExtendedGridBuilder.constants[4] = 8;
        ExtendedGridBuilder.constants[5] = 1;
        ExtendedGridBuilder.constants[6] = 36;
        ExtendedGridBuilder.constants[7] = 5;
        ExtendedGridBuilder.constants[8] = 2;
        ExtendedGridBuilder.constants[9] = 80;
        ExtendedGridBuilder.constants[10] = 9;
        ExtendedGridBuilder.constants[11] = 102;
        ExtendedGridBuilder.constants[12] = 160;
    }

    private static boolean isNonZero(int i) {
        return (i != 0);
    }

    @Override
    public boolean canInteract(EntityPlayer player) {
        // All three must hold: the inventory accepts the player, the horse is alive, and its
        // distance to the player is strictly below 8.
        return ExtendedGridBuilder.isNonZero(this.grid.isUsableByPlayer(player) ? 1 : 0) && ExtendedGridBuilder.isNonZero(this.host.isEntityAlive() ? 1 : 0) && ExtendedGridBuilder.isNegative(ExtendedGridBuilder.compareFloat(this.host.getDistanceToEntity((Entity)player), 8.0f));
    }

    @Override
    public ItemStack2 getStackAt(EntityPlayer player, int slotIndex) {
        ItemStack2 result = null;
        Slot slot = this.slots.get(slotIndex);
        if (ExtendedGridBuilder.isNotNull(slot) && ExtendedGridBuilder.isNonZero(slot.hasStack() ? 1 : 0)) {
            ItemStack2 stack = slot.getStack();
            result = stack.copy();
            // Horse slots empty into the player slots, from index grid.getSize() to the end of the
            // slot list.
            if (ExtendedGridBuilder.isLess(slotIndex, this.grid.getSize())) {
                if (ExtendedGridBuilder.isZero(this.mergeStack(stack, this.grid.getSize(), this.slots.size(), constants[5] != 0) ? 1 : 0)) {
                    return null;
                }
            } else if (ExtendedGridBuilder.isNonZero(this.getSlot(constants[5]).isItemValid(stack) ? 1 : 0) && ExtendedGridBuilder.isZero(this.getSlot(constants[5]).hasStack() ? 1 : 0)) {
                if (ExtendedGridBuilder.isZero(this.mergeStack(stack, constants[5], constants[8], constants[3] != 0) ? 1 : 0)) {
                    return null;
                }
            } else if (ExtendedGridBuilder.isNonZero(this.getSlot(constants[3]).isItemValid(stack) ? 1 : 0)) {
                if (ExtendedGridBuilder.isZero(this.mergeStack(stack, constants[3], constants[5], constants[3] != 0) ? 1 : 0)) {
                    return null;
                }
            } else if (!ExtendedGridBuilder.isGreater(this.grid.getSize(), constants[8]) || ExtendedGridBuilder.isZero(this.mergeStack(stack, constants[8], this.grid.getSize(), constants[3] != 0) ? 1 : 0)) {
                return null;
            }
            // A count of zero means the whole stack moved, so the slot is cleared; otherwise only
            // part moved, and markDirty records the change.
            if (ExtendedGridBuilder.isZero(stack.count)) {
                slot.putStack(null);
            } else {
                slot.markDirty();
            }
        }
        return result;
    }

    @Override
    public void returnHeldStack(EntityPlayer player) {
        // Matches the onOpen call in the constructor, so the horse inventory sees each open
        // followed by a close.
        super.returnHeldStack(player);
        this.grid.onClose(player);
    }

    static {
        ExtendedGridBuilder.initConstants();
    }
}
