package unnamed;

// Stand-in for the game engine's inventory interface: the members the project's files call and implement
// (its implementers name them in several ways); each answers a neutral value unless an implementer overrides it.

import net.minecraft.entity.player.EntityPlayer;

public interface Inventory {
    default int getSizeInventory() {
        return 0;
    }

    default ItemStack2 getStackInSlot(int slot) {
        return null;
    }

    default ItemStack2 decrStackSize(int slot, int amount) {
        return null;
    }

    default ItemStack2 removeStackFromSlot(int slot) {
        return null;
    }

    default ItemStack2 takeStackFromSlot(int slot) {
        return null;
    }

    default void setInventorySlotContents(int slot, ItemStack2 stack) {
    }

    default int getInventoryStackLimit() {
        return 0;
    }

    default void markDirty() {
    }

    default boolean isUsableByPlayer(EntityPlayer player) {
        return false;
    }

    default boolean isUseableByPlayer(EntityPlayer player) {
        return false;
    }

    default boolean canInteractWith(EntityPlayer player) {
        return false;
    }

    default void openInventory(EntityPlayer player) {
    }

    default void closeInventory(EntityPlayer player) {
    }

    default boolean isItemValidForSlot(int slot, ItemStack2 stack) {
        return false;
    }

    default int getField(int id) {
        return 0;
    }

    default void setField(int id, int value) {
    }

    default int getFieldCount() {
        return 0;
    }

    default void clear() {
    }

    default String getName() {
        return null;
    }

    default boolean hasCustomName() {
        return false;
    }

    default String getDisplayName() {
        return null;
    }

    default boolean isEmpty() {
        return false;
    }

    default int size() {
        return 0;
    }

    default int getSize() {
        return 0;
    }

    default ItemStack2 getStack(int index) {
        return null;
    }

    default void setStack(int index, ItemStack2 stack) {
    }

    default ItemStack2 splitStack(int index, int amount) {
        return null;
    }

    default ItemStack2 takeStack(int index) {
        return null;
    }

    default ItemStack2 removeStack(int index) {
        return null;
    }

    default int getMaxStackSize() {
        return 0;
    }

    default boolean canUse(EntityPlayer player) {
        return false;
    }

    default boolean canOpen(EntityPlayer player) {
        return false;
    }

    default void onOpen(EntityPlayer player) {
    }

    default void onClose(EntityPlayer player) {
    }

    default void addViewer(EntityPlayer player) {
    }

    default void removeViewer(EntityPlayer player) {
    }

    default boolean isValidStack(int index, ItemStack2 stack) {
        return false;
    }

    default boolean canPlace(int index, ItemStack2 stack) {
        return false;
    }

    default int getProperty(int id) {
        return 0;
    }

    default void setProperty(int id, int value) {
    }

    default int getPropertyCount() {
        return 0;
    }

    default Term getTitle() {
        return null;
    }

    default int getSlotLimit(int index) {
        return 0;
    }

    default ItemStack2 getItem(int index) {
        return null;
    }

    default void setItem(int index, ItemStack2 stack) {
    }

    default ItemStack2 removeItem(int index) {
        return null;
    }

    default ItemStack2 extractItem(int index, int amount) {
        return null;
    }

    default void clearSlots() {
    }

    default ItemStack2 getSlot(int index) {
        return null;
    }

    default void setSlot(int index, ItemStack2 stack) {
    }

    default ItemStack2 takeSlot(int index) {
        return null;
    }

    default ItemStack2 extractSlot(int index, int amount) {
        return null;
    }

    default boolean canInsert(int index, ItemStack2 stack) {
        return false;
    }

    default int getStackLimit(int index) {
        return 0;
    }

    default Term createTextComponent() {
        return null;
    }

    default void refresh() {
    }

    default boolean isHeldBy(EntityPlayer player) {
        return false;
    }

    default void onSlotMoved(int from, int to) {
    }

    default int getOffset() {
        return 0;
    }

    default Term createContainerView() {
        return null;
    }

    default boolean isAvailable() {
        return false;
    }

    default boolean isSingleSlot() {
        return false;
    }

    default void reset() {
    }

    default int getKind() {
        return 0;
    }

    default int getFirstSlot() {
        return 0;
    }

    default Term createComponent() {
        return null;
    }

    default void onRangeChanged(int index, int slot) {
    }

    default boolean isAllowed(EntityPlayer player) {
        return false;
    }

    default boolean isDirty() {
        return false;
    }
}
