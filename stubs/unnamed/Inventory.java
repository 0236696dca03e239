package unnamed;

// Stand-in for the game engine's inventory interface: the members the project's files call and implement
// (the slot members under one name each, the rest as the files name them); each answers a neutral value unless an implementer overrides it.

import net.minecraft.entity.player.EntityPlayer;

public interface Inventory {
    default void markDirty() {
    }

    default boolean isUsableByPlayer(EntityPlayer player) {
        return false;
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

    // Text for the block entities' inventories, the chat name for an entity that is an inventory
    // (Entity.getDisplayName): the caller's type.
    default <T> T getDisplayName() {
        return null;
    }

    default boolean isEmpty() {
        return false;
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

    default void onOpen(EntityPlayer player) {
    }

    default void onClose(EntityPlayer player) {
    }

    default Term getTitle() {
        return null;
    }

    default int getStackLimit(int index) {
        return 0;
    }

    default Term createTextComponent() {
        return null;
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

    default int getFirstSlot() {
        return 0;
    }

    default Term createComponent() {
        return null;
    }

    default void onRangeChanged(int index, int slot) {
    }

    default boolean isDirty() {
        return false;
    }
}
