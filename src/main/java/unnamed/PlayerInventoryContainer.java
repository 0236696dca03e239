/*
 * Builds a 40-slot container that pairs four Inventory slots (three accept only the two pumpkin
 * items, one checks isIngredient) with the player's 27 main and 9 hotbar slots, and routes
 * shift-click transfers between these groups. Slot ids come from insertion order in the
 * constructor, and getStackAt's index ranges depend on that order. detectChanges tracks the
 * Inventory's field 0 and pushes changes to listeners, while onDataChanged writes received values
 * back. New listeners get the whole Inventory at once.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerInventoryContainer extends Container {
    private Inventory inventory;
    private final Slot outputSlot;
    /**
     * Field 0 value last sent to listeners; it starts at 0, so a nonzero field is pushed on the
     * first detectChanges.
     */
    private int lastValue;

    /**
     * Returns a copy of the clicked stack as it was before the move, or null when the slot is
     * empty, the merge fails or the count is unchanged.
     */
    @Override
    public ItemStack2 getStackAt(EntityPlayer player, int slotId) {
        ItemStack2 oldStack = null;
        Slot slot = this.slots.get(slotId);

        if(slot != null && slot.hasStack()) {
            ItemStack2 newStack = slot.getStack();
            oldStack = newStack.copy();

            // Ids 0 to 3 are the Inventory's slots; their stacks go to the player slots bounded by
            // 4 and 40, searched in reverse because constants[3] is 1.
            if(slotId >= 0 && slotId <= constants[6] || slotId == constants[8]) { // container slots
                if (!this.mergeStack(newStack, constants[15], constants[16], constants[3] != 0)) {
                    return null;
                }
                slot.mergeStacks(newStack, oldStack);
            } else if (!outputSlot.hasStack() && outputSlot.isItemValid(newStack)) { // input slot
                if (!this.mergeStack(newStack, constants[8], constants[15], constants[0] != 0)) {
                    return null;
                }
            } else if (ArmorSlot.isArmorItem(oldStack)) { // armor
                if (!this.mergeStack(newStack, constants[0], constants[8], constants[0] != 0)) {
                    return null;
                }
            } else if (slotId >= constants[15] && slotId < constants[17]) { // inventory
                if (!this.mergeStack(newStack, constants[17], constants[16], constants[0] != 0)) {
                    return null;
                }
            } else if (slotId >= constants[17] && slotId < constants[16]) { // hotbar
                if (!this.mergeStack(newStack, constants[15], constants[17], constants[0] != 0)) {
                    return null;
                }
            } else if (!this.mergeStack(newStack, constants[15], constants[16], constants[0] != 0)) {
                return null;
            }

            // An emptied stack clears the slot; a partial move only marks it dirty.
            if (newStack.count == 0) {
                slot.putStack(null);
            } else {
                slot.markDirty();
            }

            // An unchanged count means nothing moved, so null is returned and onSlotChangedBy is
            // skipped.
            if (newStack.count == oldStack.count) {
                return null;
            }

            slot.onSlotChangedBy(player, newStack);
        }

        return oldStack;
    }

    @Override
    public boolean canInteract(EntityPlayer player) {
        return this.inventory.isUsableByPlayer(player);
    }

    @Override
    public void addListener(ContainerListener listener) {
        super.addListener(listener);
        // Sends the full Inventory to the new listener right away so it starts in sync.
        listener.onInventoryChanged(this, this.inventory);
    }

    // slot indices and layout coordinates
    private static int[] constants;
    static {
        initConstants();
    }
    /**
     * The constructor and getStackAt read these entries by index, so changing one shifts both the
     * layout and the transfer ranges.
     */
    private static void initConstants() {
        PlayerInventoryContainer.constants = new int[18];
        PlayerInventoryContainer.constants[0] = 0;
        PlayerInventoryContainer.constants[1] = 56;
        PlayerInventoryContainer.constants[2] = 46;
        PlayerInventoryContainer.constants[3] = 1;
        PlayerInventoryContainer.constants[4] = 79;
        PlayerInventoryContainer.constants[5] = 53;
        PlayerInventoryContainer.constants[6] = 2;
        PlayerInventoryContainer.constants[7] = 102;
        PlayerInventoryContainer.constants[8] = 3;
        PlayerInventoryContainer.constants[9] = 17;
        PlayerInventoryContainer.constants[10] = 9;
        PlayerInventoryContainer.constants[11] = 8;
        PlayerInventoryContainer.constants[12] = 18;
        PlayerInventoryContainer.constants[13] = 84;
        PlayerInventoryContainer.constants[14] = 142;
        PlayerInventoryContainer.constants[15] = 4;
        PlayerInventoryContainer.constants[16] = 40;
        PlayerInventoryContainer.constants[17] = 31;
    }
    
    public PlayerInventoryContainer(PlayerInventory playerInventory, Inventory inventory) {
        this.inventory = inventory;
        // Inventory slots 0 to 2 become container slots 0 to 2 at x 56, 79 and 102. Slot 3, at
        // (79, 17), is kept as outputSlot.
        this.addSlot(new ArmorSlot(playerInventory.player, inventory, constants[0], constants[1], constants[2]));
        this.addSlot(new ArmorSlot(playerInventory.player, inventory, constants[3], constants[4], constants[5]));
        this.addSlot(new ArmorSlot(playerInventory.player, inventory, constants[6], constants[7], constants[2]));
        this.outputSlot = this.addSlot(new ValidatedSlot(inventory, constants[8], constants[4], constants[9]));

        int i;
        // Three rows of nine make container slots 4 to 30 from player indices 9 to 35. For
        // example, row 1, column 2 is index 2+9+9=20, drawn at x 8+2*18=44 and y 84+18=102.
        for(i = constants[0]; i < constants[8]; ++i) {
            for(int j = constants[0]; j < constants[10]; ++j) {
                this.addSlot(new Slot(playerInventory, j + i * constants[10] + constants[10], constants[11] + j * constants[12], constants[13] + i * constants[12]));
            }
        }

        // The hotbar row turns player indices 0 to 8 into container slots 31 to 39 at y 142.
        for(i = constants[0]; i < constants[10]; ++i) {
            this.addSlot(new Slot(playerInventory, i, constants[11] + i * constants[12], constants[14]));
        }
    }

    @Override
    public void onDataChanged(int id, int value) {
        this.inventory.setField(id, value);
    }

    @Override
    public void detectChanges() {
        super.detectChanges();

        // lastValue changes only after the loop, so every listener gets the same change. Each
        // listener repeats the comparison, and it gives the same result each time.
        for(int i = constants[0]; i < this.listeners.size(); ++i) {
            ContainerListener listener = this.listeners.get(i);
            if (this.lastValue != this.inventory.getField(constants[0])) {
                listener.onPropertyChanged(this, constants[0], this.inventory.getField(constants[0]));
            }
        }

        this.lastValue = this.inventory.getField(constants[0]);
    }

    static class ArmorSlot extends Slot {
        private EntityPlayer player;

        public ArmorSlot(EntityPlayer entityPlayer, Inventory inventory, int slotId, int posX, int posY) {
            super(inventory, slotId, posX, posY);
            this.player = entityPlayer;
        }

        /**
         * constants[0] is 1, so this slot holds at most one item.
         */
        @Override
        public int getSize() {
            return constants[0];
        }

        @Override
        public boolean isItemValid(ItemStack2 item) {
            return isArmorItem(item);
        }

        @Override
        public void onSlotChangedBy(EntityPlayer entityPlayer, ItemStack2 item) {
            // The stat goes to the player stored at construction, not to the argument, when a
            // carved pumpkin with metadata above 0 is moved.
            if(item.getItem() == Items.CARVED_PUMPKIN && item.getMetadata() > 0) {
                this.player.addStat(Registry2.entry34);
            }

            super.onSlotChangedBy(entityPlayer, item);
        }

        /**
         * getStackAt also uses this check to route shift-clicks into slots 0 to 2.
         */
        public static boolean isArmorItem(ItemStack2 item) {
            return item != null && (item.getItem() == Items.CARVED_PUMPKIN || item.getItem() == Items.PUMPKIN);
        }

        private static int[] constants;
        static {
            initConstants();
        }
        private static void initConstants() {
            ArmorSlot.constants = new int[2];
            ArmorSlot.constants[0] = 0x52 ^ 0x53;
            ArmorSlot.constants[1] = 0;
        }
    }

    class ValidatedSlot extends Slot {

        public ValidatedSlot(Inventory inventory, int slotId, int posX, int posY) {
            super(inventory, slotId, posX, posY);
        }

        @Override
        public int getSize() {
            return constants[1];
        }

        @Override
        public boolean isItemValid(ItemStack2 item) {
            // Non-null stacks must pass the item's isIngredient check. Null is rejected because
            // constants[0] evaluates to (1 << 1) & ~14, which is 0.
            return item != null ? item.getItem().isIngredient(item) : constants[0] != 0;
        }

        private static int[] constants;
        static {
            initConstants();
        }
        private static void initConstants() {
            ValidatedSlot.constants = new int[2];
            ValidatedSlot.constants[0] = 1 << (1 | 0) &~ (8 | 6);
            // Gives this slot a size of 64, while the pumpkin slots get 1.
            ValidatedSlot.constants[1] = 64;
        }
    }
}
