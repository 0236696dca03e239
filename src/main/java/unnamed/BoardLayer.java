/*
 * Builds a screen container that pairs one restricted cell, taken from a board inventory, with the
 * player's inventory grid and hotbar. The constructor adds the cell first, then the grid rows,
 * then the hotbar, and getStackAt depends on that slot order to route quick-moved stacks between
 * the cell and the player slots. Closing the screen takes the cell's contents back out and drops
 * them for the player on the non-remote side. Listener registration, data updates and the
 * interaction check are each passed on to the same board inventory that the cell reads from.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class BoardLayer extends Container {
    /**
     * The single board cell. It is always added first, so it is container slot 0, which getStackAt
     * treats as the cell.
     */
    private final PieceCell cellHolder;
    private Inventory board;
    /**
     * Slot indices, coordinates and bounds shared by the constructor and getStackAt, filled once
     * by the static initializer.
     */
    private static int[] constants;



    static {
        initConstants();
    }

    @Override
    public void addListener(ContainerListener listener) {
        super.addListener(listener);
        // Hands the board inventory to each new listener straight away, so it starts with the
        // board's current contents.
        listener.onInventoryChanged(this, this.board);
    }



    /**
     * Small comparison wrappers; getStackAt and the constructor build every test from these.
     */
    private static boolean isZero(final int n) {
        return n == 0;
    }



    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }



    private static boolean isNonNull(final Object o) {
        return o != null;
    }



    // Fills the table of slot indices and screen coordinates used below
    private static void initConstants() {
        (BoardLayer.constants = new int[12])[0] = (((0x55 ^ 0xE) << " ".length() ^ 125 + 128 - 179 + 85) << " ".length() & (((0x4D ^ 0x38) << " ".length() ^ 129 + 29 - 27 + 64) << " ".length() ^ -" ".length()));
        BoardLayer.constants[1] = (71 + 16 - 23 + 69 ^ (0x70 ^ 0x55) << (" ".length() << " ".length())) << "   ".length();
        BoardLayer.constants[2] = (4 ^ 0x33) << " ".length();
        BoardLayer.constants[3] = (0x7C ^ 0x5 ^ (0xAF ^ 0xA8) << (" ".length() << (" ".length() << " ".length()))) << (" ".length() << " ".length());
        BoardLayer.constants[4] = 99 + 77 - 91 + 52;
        BoardLayer.constants[5] = "   ".length();
        BoardLayer.constants[6] = (0x41 ^ 0x48);
        BoardLayer.constants[7] = (0xCF ^ 0xC6) << " ".length();
        BoardLayer.constants[8] = ((0xA5 ^ 0x8C) << " ".length() ^ (0x52 ^ 0x1D)) << " ".length();
        BoardLayer.constants[9] = " ".length();
        BoardLayer.constants[10] = (0x22 ^ 0x69 ^ (0x79 ^ 0x4E) << " ".length());
        BoardLayer.constants[11] = (0xA ^ 0x29 ^ (0xA3 ^ 0xAA) << (" ".length() << " ".length())) << (" ".length() << " ".length());
    }

    @Override
    public void returnHeldStack(final EntityPlayer entityhuman) {
        super.returnHeldStack(entityhuman);
        // Runs only when world.isRemote is false, so only the non-remote side removes and drops
        // the cell's contents.
        if (isNonNull(entityhuman) && !isNonZero(entityhuman.world.isRemote ? 1 : 0)) {
            // Give whatever is left in the cell back to the player
            final ItemStack2 itemStack = this.cellHolder.decrStackSize(this.cellHolder.getSize());
            if (isNonNull(itemStack)) {
                entityhuman.dropItem(itemStack, BoardLayer.constants[0] != 0);
                "".length();
            }
        }
    }

    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }

    public BoardLayer(final Inventory pieces, final Inventory board) {
        this.board = board;
        // The cell is added before any player slot, which fixes its container index at zero.
        this.addSlot(this.cellHolder = new PieceCell(board, BoardLayer.constants[0], BoardLayer.constants[1], BoardLayer.constants[2]));
        "".length();
        final int n = BoardLayer.constants[3];
        final int n2 = BoardLayer.constants[4];
        // Main inventory rows
        int i = BoardLayer.constants[0];
        // Each grid row has constants[6] slots. For row 1 and column 2, the inventory index is 2 +
        // 1*c6 + c6 = 2 + 2*c6, so the grid skips the first c6 inventory indices, which the hotbar
        // loop uses. The slot sits at x = n + 2*c7 and y = n2 + c7.
        while (isLess(i, BoardLayer.constants[5])) {
            int i2 = BoardLayer.constants[0];
            while (isLess(i2, BoardLayer.constants[6])) {
                this.addSlot(new Slot(pieces, i2 + i * BoardLayer.constants[6] + BoardLayer.constants[6], n + i2 * BoardLayer.constants[7], n2 + i * BoardLayer.constants[7]));
                "".length();
                ++i2;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) <= " ".length() << " ".length()) {
                    throw null;
                }
            }
            ++i;
            "".length();
            if (((19 + 12 - -169 + 43 ^ (0x3 ^ 0x8) << (" ".length() << (" ".length() << " ".length()))) & ((0x9E ^ 0x87) << "   ".length() ^ 11 + 71 - 2 + 59 ^ -" ".length())) <= -" ".length()) {
                throw null;
            }
        }
        // Hotbar row
        int j = BoardLayer.constants[0];
        // Hotbar slots use inventory indices 0 to c6-1 and share the grid's x spacing, with a y
        // offset of constants[8] from n2.
        while (isLess(j, BoardLayer.constants[6])) {
            this.addSlot(new Slot(pieces, j, n + j * BoardLayer.constants[7], n2 + BoardLayer.constants[8]));
            "".length();
            ++j;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < 0) {
                throw null;
            }
        }
    }

    @Override
    public void onDataChanged(final int id, final int value) {
        // Forwards synced field updates to the board, which holds that state.
        this.board.setField(id, value);
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    @Override
    public boolean canInteract(final EntityPlayer entityhuman) {
        return this.board.isUsableByPlayer(entityhuman);
    }

    @Override
    public ItemStack2 getStackAt(final EntityPlayer entityhuman, final int n) {
        ItemStack2 itemStack = null;
        final Slot slot = this.slots.get(n);
        if (isNonNull(slot) && isNonZero(slot.hasStack() ? 1 : 0)) {
            final ItemStack2 stack = slot.getStack();
            // The copy is taken before any merge, so that the later count comparison can tell
            // whether anything moved.
            itemStack = stack.copy();
            if (isZero(n)) {
                // A stack leaving the cell goes into the player range from constants[9] to
                // constants[10]. This is the only case that passes a true last flag to mergeStack.
                if (isZero(this.mergeStack(stack, BoardLayer.constants[9], BoardLayer.constants[10], BoardLayer.constants[9] != 0) ? 1 : 0)) {
                    return null;
                }
                // The cell also calls mergeStacks with the stack and its earlier copy.
                slot.mergeStacks(stack, itemStack);
                "".length();
                if (2 >= 3) {
                    return null;
                }
            }
            else if (isZero(this.cellHolder.hasStack() ? 1 : 0) && isNonZero(this.cellHolder.isItemValid(stack) ? 1 : 0) && isEqual(stack.count, BoardLayer.constants[9])) {
                if (isZero(this.mergeStack(stack, BoardLayer.constants[0], BoardLayer.constants[9], BoardLayer.constants[0] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else if (isGreaterOrEqual(n, BoardLayer.constants[9]) && isLess(n, BoardLayer.constants[11])) {
                if (isZero(this.mergeStack(stack, BoardLayer.constants[11], BoardLayer.constants[10], BoardLayer.constants[0] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else if (isGreaterOrEqual(n, BoardLayer.constants[11]) && isLess(n, BoardLayer.constants[10])) {
                if (isZero(this.mergeStack(stack, BoardLayer.constants[9], BoardLayer.constants[11], BoardLayer.constants[0] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else if (isZero(this.mergeStack(stack, BoardLayer.constants[9], BoardLayer.constants[10], BoardLayer.constants[0] != 0) ? 1 : 0)) {
                return null;
            }
            // A fully moved stack empties the slot. Otherwise the slot is marked dirty so the
            // smaller count is saved.
            if (isZero(stack.count)) {
                slot.putStack(null);
                "".length();
                if (4 < 0) {
                    return null;
                }
            }
            else {
                slot.markDirty();
            }
            // An unchanged count means no merge moved anything. Returning null here skips the slot
            // change callback.
            if (isEqual(stack.count, itemStack.count)) {
                return null;
            }
            slot.onSlotChangedBy(entityhuman, stack);
        }
        return itemStack;
    }

    public Inventory getBoard() {
        return this.board;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    /**
     * Slot subclass that caps how many items a quick-move can place in it, and filters which items
     * it accepts.
     */
    class PieceCell extends Slot {
        private static int[] slotConstants;

        static {
            initSlotConstants();
        }

        public PieceCell(final Inventory inventory, final int n, final int n2, final int n3) {
            super(inventory, n, n2, n3);
        }

        private static boolean isSame(final Object o, final Object o2) {
            return o == o2;
        }

        @Override
        public int getSize() {
            // This size also sets how many items returnHeldStack removes from the cell.
            return PieceCell.slotConstants[0];
        }

        // Only the four listed items may be placed in this cell
        @Override
        public boolean isItemValid(final ItemStack2 itemStack) {
            // A null stack skips the item checks and returns the result taken from
            // slotConstants[1].
            if (isPresent(itemStack)) {
                int n;
                if (notSame(itemStack.getItem(), Items.emerald) && notSame(itemStack.getItem(), Items.diamond) && notSame(itemStack.getItem(), Items.goldIngot) && !isSame(itemStack.getItem(), Items.ironIngot)) {
                    n = PieceCell.slotConstants[1];
                }
                else {
                    // For the four allowed items, slotConstants[0] is " ".length(), which is odd,
                    // so the bit test below returns true.
                    n = PieceCell.slotConstants[0];
                    "".length();
                    if (2 != 2) {
                        return 4 != 4;
                    }
                }
                return (n & 1) != 0;
            }
            return PieceCell.slotConstants[1] != 0;
        }

        private static void initSlotConstants() {
            (PieceCell.slotConstants = new int[2])[0] = " ".length();
            PieceCell.slotConstants[1] = ((0x2 ^ 0xB) << (" ".length() << (" ".length() << " ".length())) ^ 66 + 176 - 226 + 163) & (69 + 80 - 50 + 76 ^ (0x4F ^ 0x6C) << (" ".length() << " ".length()) ^ -" ".length());
        }

        private static boolean isPresent(final Object o) {
            return o != null;
        }

        private static boolean notSame(final Object o, final Object o2) {
            return o != o2;
        }
    }
}
