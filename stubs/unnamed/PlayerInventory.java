package unnamed;

// Stand-in for the game engine's player inventory: holds the slots and members the project's files use; no game logic.

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;

public class PlayerInventory implements Inventory {
    public EntityPlayer player;
    public ItemStack2[] mainInventory = new ItemStack2[0];
    public ItemStack2[] armorInventory = new ItemStack2[0];
    public int currentItem;
    private ItemStack2 cursorStack;

    public PlayerInventory(EntityPlayer player) {
        this.player = player;
    }

    public static int getHotbarSize() {
        return 0;
    }

    public ItemStack2 getCurrentItem() {
        return this.mainInventory[this.currentItem];
    }

    public ItemStack2 getCursorStack() {
        return this.cursorStack;
    }

    public void setCursorStack(ItemStack2 stack) {
        this.cursorStack = stack;
    }

    public boolean hasItem(Item item) {
        return false;
    }

    public boolean hasItemStack(ItemStack2 stack) {
        return false;
    }

    public boolean consumeItem(Item item) {
        return false;
    }

    public int getFirstEmptyStack() {
        return 0;
    }

    public boolean addItemStackToInventory(ItemStack2 stack) {
        return false;
    }

    @Override
    public int getSize() {
        return this.mainInventory.length;
    }

    @Override
    public ItemStack2 getStack(int slot) {
        return this.mainInventory[slot];
    }

    @Override
    public void setStack(int slot, ItemStack2 stack) {
        this.mainInventory[slot] = stack;
    }

    public int clearMatchingItems(Item item, int metadata, int maxCount, CompoundTag tag) {
        return 0;
    }

    public ItemStack2 armorItemInSlot(int slot) {
        return armorInventory[slot];
    }

    public void dropAllItems() {
    }
}
