/*
 * Builds the slot layout for a player's own inventory screen and moves items between those slots.
 * The constructor adds slots in a fixed order: the crafting result, the grid cells, the armor
 * slots, the main inventory rows and the hotbar. getStackAt picks a target slot range from the
 * index of the clicked slot, and onContainerChanged refreshes the result whenever the grid
 * changes. returnHeldStack empties the grid and the result when the screen closes. Every index,
 * size and screen position is read from the static constants table, which is filled once when the
 * class is initialized.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;

public class PlayerContainer extends Container
{
    /**
     * Shared integer table that the static initializer fills before any instance exists, so field
     * initializers such as craftMatrix can already read it.
     */
    private static int[] constants;
    /**
     * Holds the crafting output at index constants[1]. The constructor replaces it with a
     * SingleSlotContainer, and onContainerChanged and returnHeldStack both write to it.
     */
    public Inventory inventory;
    /**
     * The grid is square, with both dimensions taken from constants[0]. Passing this as the owner
     * is what lets changes to the grid reach onContainerChanged.
     */
    public SimpleInventory craftMatrix = new SimpleInventory(this, PlayerContainer.constants[0], PlayerContainer.constants[0]);
    public boolean visible;
    /**
     * The player whose world is passed to the recipe lookup in onContainerChanged.
     */
    private final EntityPlayer context;
    
    @Override
    public boolean canAccept(final ItemStack2 stack, final Slot slot) {
        // Refuses any slot backed by the result holder, whatever the stack. All other slots defer
        // to the superclass check.
        return notSame(slot.container, this.inventory) && isTrue(super.canAccept(stack, slot) ? 1 : 0);
    }
    
    @Override
    public boolean canInteract(final EntityPlayer player) {
        // The answer comes from a fixed constant, so it is the same for every player.
        return PlayerContainer.constants[8] != 0;
    }
    
    public PlayerContainer(final PlayerInventory playerInventory, final boolean visible, final EntityPlayer player) {
        this.inventory = new SingleSlotContainer();
        this.visible = visible;
        this.context = player;
        // crafting result
        this.addSlot(new CraftingResultSlot(playerInventory.player, this.craftMatrix, this.inventory, PlayerContainer.constants[1], PlayerContainer.constants[2], PlayerContainer.constants[3]));
        // Grid slots are numbered row by row as j + i*w, where w is constants[0]. In a grid w
        // wide, the cell at row 1, column 0 gets index w.
        int i = PlayerContainer.constants[1];
        // 2x2 crafting grid
        while (isLess(i, PlayerContainer.constants[0])) {
            for (int j = PlayerContainer.constants[1]; isLess(j, PlayerContainer.constants[0]); ++j) {
                this.addSlot(new Slot(this.craftMatrix, j + i * PlayerContainer.constants[0], PlayerContainer.constants[4] + j * PlayerContainer.constants[5], PlayerContainer.constants[6] + i * PlayerContainer.constants[5]));
                "".length();
                if (1 >= 4) {
                    throw null;
                }
            }
            ++i;
            "".length();
            if (4 != 4) {
                throw null;
            }
        }
        int k = PlayerContainer.constants[1];
        // armor slots, taken from the end of the player inventory
        while (isLess(k, PlayerContainer.constants[7])) {
            // This copies k because the anonymous slot needs an effectively final value. The slot
            // uses it both to pick its background and to match an armor piece's armorType.
            final int slotIndex = k;
            // The index counts down from near the end of the player inventory as k grows, while
            // the slot's screen y grows with k.
            this.addSlot(new Slot(playerInventory, playerInventory.getSize() - PlayerContainer.constants[8] - k, PlayerContainer.constants[9], PlayerContainer.constants[9] + k * PlayerContainer.constants[5]) {
                // Per-slot-class table. Entry 0 is the size this slot reports and the outcome for
                // a matching item; entry 1 is the outcome for everything else. isItemValid tests
                // only the low bit of each entry.
                private static int[] slotFlags;
                
                @Override
                public int getSize() {
                    return slotFlags[0];
                }
                
                private static boolean isSame(final Object o, final Object o2) {
                    return o == o2;
                }
                
                private static boolean isNotSame(final Object o, final Object o2) {
                    return o != o2;
                }
                
                static {
                    initFlags();
                }
                
                // Runs once, when the anonymous slot class is initialized, so every armor slot
                // shares the same two entries.
                private static void initFlags() {
                    slotFlags = new int[2];
                    slotFlags[0] = " ".length();
                    final int n = 0x7A ^ 0x33 ^ (0x39 ^ 0x3E) << " ".length();
                    slotFlags[1] = (n << " ".length() & ((0x64 ^ 0x79 ^ (0xBB ^ 0x8E) << " ".length()) << " ".length() ^ -" ".length()));
                }
                
                private static boolean isNull(final Object o) {
                    return o == null;
                }
                
                private static boolean isNonZero(final int n) {
                    return n != 0;
                }
                
                @Override
                public String getBackgroundName() {
                    // backgroundNames needs at least constants[7] entries, one for each slotIndex
                    // the loop creates.
                    return ArmorItem.backgroundNames[slotIndex];
                }
                
                private static boolean isEqualInt(final int n, final int n2) {
                    return n == n2;
                }
                
                private static boolean isZeroInt(final int n) {
                    return n == 0;
                }
                
                // The outcome is picked case by case. A null stack gets entry 1. An armor piece
                // gets entry 0 only when its armorType equals this slot's slotIndex. Any other
                // item gets entry 1, unless it is a head item and the slot's slotIndex is 0.
                @Override
                public boolean isItemValid(final ItemStack2 stack) {
                    if (isNull(stack)) {
                        return (slotFlags[1] & " ".length()) != 0x0;
                    }
                    if (isNonZero((stack.getItem() instanceof ArmorItem) ? 1 : 0)) {
                        int n;
                        if (isEqualInt(((ArmorItem)stack.getItem()).armorType, slotIndex)) {
                            n = slotFlags[0];
                            "".length();
                            if (null != null) {
                                return ((0xAB ^ 0xB8 ^ (0x19 ^ 0x38 ^ (0x3A ^ 0x2 << " ".length())) << " ".length()) << " ".length() & ((0x33 ^ 0x2C) << " ".length() ^ -" ".length()) & " ".length()) != 0x0;
                            }
                        }
                        else {
                            n = slotFlags[1];
                        }
                        return (n & " ".length()) != 0x0;
                    }
                    // This test is true only when the item is neither the item form of
                    // Blocks.headBlock nor Items.headItem.
                    if (isNotSame(stack.getItem(), Item.fromBlock(Blocks.headBlock)) && !isSame(stack.getItem(), Items.headItem)) {
                        return (slotFlags[1] & " ".length()) != 0x0;
                    }
                    int n2;
                    // A head item gets the matching outcome only in the slot whose slotIndex is 0.
                    if (isZeroInt(slotIndex)) {
                        n2 = slotFlags[0];
                        "".length();
                        if (2 == -1) {
                            return ((0x7A ^ 0x67) << (19 + 91 - 9 + 27 ^ 161 + 25 - 32 + 21) & (((0x4E ^ 0x40) << " ".length() ^ 0x1F ^ 0x67) << " ".length() ^ -" ".length()) & " ".length()) != 0x0;
                        }
                    }
                    else {
                        n2 = slotFlags[1];
                    }
                    return (n2 & " ".length()) != 0x0;
                }
            });
            "".length();
            ++k;
            "".length();
            if (0 >= 3) {
                throw null;
            }
        }
        // Builds constants[10] rows of constants[11] slots each. Each row sits one constants[5]
        // step below the last, starting at y constants[12].
        int l = PlayerContainer.constants[1];
        // main inventory
        while (isLess(l, PlayerContainer.constants[10])) {
            for (int n = PlayerContainer.constants[1]; isLess(n, PlayerContainer.constants[11]); ++n) {
                // Main-inventory rows are shifted by constants[8] rows of constants[11]. This
                // keeps them clear of the hotbar indices taken below.
                this.addSlot(new Slot(playerInventory, n + (l + PlayerContainer.constants[8]) * PlayerContainer.constants[11], PlayerContainer.constants[9] + n * PlayerContainer.constants[5], PlayerContainer.constants[12] + l * PlayerContainer.constants[5]));
                "".length();
                if (3 == 2) {
                    throw null;
                }
            }
            ++l;
            "".length();
            if (" ".length() <= -" ".length()) {
                throw null;
            }
        }
        int n2 = PlayerContainer.constants[1];
        // hotbar
        while (isLess(n2, PlayerContainer.constants[11])) {
            // Hotbar slots use the inventory index n2 directly and all share the y position
            // constants[13].
            this.addSlot(new Slot(playerInventory, n2, PlayerContainer.constants[9] + n2 * PlayerContainer.constants[5], PlayerContainer.constants[13]));
            "".length();
            ++n2;
            "".length();
            if (1 <= 0) {
                throw null;
            }
        }
        // This fills the result slot from the grid's current contents. It reads context.world, so
        // the assignment of context above must stay before this call.
        this.onContainerChanged(this.craftMatrix);
    }
    
    /**
     * Handles a quick move of the stack in slot n. It returns a copy of the original stack when at
     * least part of it moved, and null when the slot is empty or nothing moved. Callers can
     * therefore repeat the call until it returns null.
     */
    @Override
    public ItemStack2 getStackAt(final EntityPlayer player, final int n) {
        ItemStack2 copy = null;
        final Slot slot = this.slots.get(n);
        if (isNotNull(slot) && isTrue(slot.hasStack() ? 1 : 0)) {
            final ItemStack2 stack = slot.getStack();
            // The copy is taken before any merge. It is the value returned, and its size is
            // compared at the end to tell whether anything actually moved.
            copy = stack.copy();
            // Index 0 is the crafting result, the first slot the constructor adds. Its flag
            // argument comes from constants[8], while every other branch uses constants[1].
            if (isZero(n)) {
                if (isZero(this.mergeStack(stack, PlayerContainer.constants[11], PlayerContainer.constants[14], PlayerContainer.constants[8] != 0) ? 1 : 0)) {
                    return null;
                }
                // This passes both the stack left after the merge and the original copy, so the
                // slot can see how many items were taken.
                slot.mergeStacks(stack, copy);
                "".length();
                if (1 <= -1) {
                    return null;
                }
            }
            else if (n >= PlayerContainer.constants[8] && n < PlayerContainer.constants[15]) {
                if (isZero(this.mergeStack(stack, PlayerContainer.constants[11], PlayerContainer.constants[14], PlayerContainer.constants[1] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else if (n >= PlayerContainer.constants[15] && n < PlayerContainer.constants[11]) {
                if (isZero(this.mergeStack(stack, PlayerContainer.constants[11], PlayerContainer.constants[14], PlayerContainer.constants[1] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else if ((copy.getItem() instanceof ArmorItem && isZero(this.slots.get(PlayerContainer.constants[15] + ((ArmorItem)copy.getItem()).armorType).hasStack() ? 1 : 0))) {
                final int n2 = PlayerContainer.constants[15] + ((ArmorItem)copy.getItem()).armorType;
                if (isZero(this.mergeStack(stack, n2, n2 + PlayerContainer.constants[8], PlayerContainer.constants[1] != 0) ? 1 : 0)) {
                    return null;
                }
                "".length();
                if (2 == 3) {
                    return null;
                }
            }
            else if (n >= PlayerContainer.constants[11] && n < PlayerContainer.constants[3]) {
                if (isZero(this.mergeStack(stack, PlayerContainer.constants[3], PlayerContainer.constants[14], PlayerContainer.constants[1] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else if (n >= PlayerContainer.constants[3] && n < PlayerContainer.constants[14]) {
                if (isZero(this.mergeStack(stack, PlayerContainer.constants[11], PlayerContainer.constants[3], PlayerContainer.constants[1] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else if (isZero(this.mergeStack(stack, PlayerContainer.constants[11], PlayerContainer.constants[14], PlayerContainer.constants[1] != 0) ? 1 : 0)) {
                return null;
            }
            // A merge that drains the stack leaves the slot empty instead of holding a zero-count
            // stack.
            if (isZero(stack.count)) {
                slot.putStack(null);
                "".length();
                if (2 >= 4) {
                    return null;
                }
            }
            else {
                slot.markDirty();
            }
            // If the count is unchanged, nothing moved. Returning null here stops a caller's
            // repeat loop.
            if (isEqual(stack.count, copy.count)) {
                return null;
            }
            slot.onSlotChangedBy(player, stack);
        }
        return copy;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Override
    public void onContainerChanged(final Inventory inv) {
        // The inv argument is ignored, and the result is always recomputed from craftMatrix. This
        // needs context to be set, which is why the constructor calls this method last.
        this.inventory.setStack(PlayerContainer.constants[1], BreedingRegistry.getInstance().findMatchingRecipe(this.craftMatrix, this.context.world));
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    @Override
    public void returnHeldStack(final EntityPlayer player) {
        // The superclass runs first, and then the grid cells are emptied one by one. Each removed
        // stack that is not null is dropped through the player.
        super.returnHeldStack(player);
        int i = PlayerContainer.constants[1];
        while (isLess(i, PlayerContainer.constants[7])) {
            final ItemStack2 removeStack = this.craftMatrix.removeStack(i);
            if (isNotNull(removeStack)) {
                player.dropItem(removeStack, PlayerContainer.constants[1] != 0);
                "".length();
            }
            ++i;
            "".length();
            if (0 <= -1) {
                return;
            }
        }
        // Clearing the result afterwards stops it from showing an output for a grid that is now
        // empty.
        this.inventory.setStack(PlayerContainer.constants[1], null);
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    /**
     * Fills all 16 entries. The static block below runs this at class initialization, before any
     * constructor or field initializer reads the table.
     */
    private static void initConstants() {
        (PlayerContainer.constants = new int[16])[0] = " ".length() << " ".length();
        PlayerContainer.constants[1] = (((0x7F ^ 0x66) << " ".length() ^ "   ".length()) & ((0x96 ^ 0xAF) << " ".length() ^ (0x56 ^ 0x15) ^ -" ".length()));
        PlayerContainer.constants[2] = (0x15 ^ 0x1C) << (" ".length() << (" ".length() << " ".length()));
        PlayerContainer.constants[3] = (" ".length() << ("   ".length() << " ".length()) ^ (0xE6 ^ 0xAF)) << (" ".length() << " ".length());
        PlayerContainer.constants[4] = (0xCF ^ 0xC4) << "   ".length();
        PlayerContainer.constants[5] = ((0xA5 ^ 0x8E) << (" ".length() << " ".length()) ^ 20 + 59 - 78 + 164) << " ".length();
        PlayerContainer.constants[6] = (0x59 ^ 0x54) << " ".length();
        PlayerContainer.constants[7] = " ".length() << (" ".length() << " ".length());
        PlayerContainer.constants[8] = " ".length();
        PlayerContainer.constants[9] = " ".length() << "   ".length();
        PlayerContainer.constants[10] = "   ".length();
        PlayerContainer.constants[11] = 0x54 ^ 0x7B ^ (0x2E ^ 0x3D) << " ".length();
        PlayerContainer.constants[12] = (0x5A ^ 0x4F) << (" ".length() << " ".length());
        PlayerContainer.constants[13] = (0x3F ^ 0x78) << " ".length();
        PlayerContainer.constants[14] = 198 + 69 - 68 + 40 ^ (0x1F ^ 0x7E) << " ".length();
        PlayerContainer.constants[15] = 0x15 ^ 0x10;
    }
    
    static {
        initConstants();
    }
}
