/*
 * Builds a container with two input slots, one output slot, and the player's inventory rows and
 * hotbar, and moves stacks between them. The constructor wraps the ComponentHost in a
 * SlotContainer and adds the slots in a fixed order, and the index ranges in getStackAt depend on
 * that order. getStackAt merges a clicked slot's stack into a target range, then clears or marks
 * the source slot and notifies it through onSlotChangedBy. returnHeldStack clears the host's
 * position and, when the world is not remote, gives the player whatever is left in the two input
 * slots. The static constants table supplies every index, range and coordinate, so it is filled
 * before any instance exists.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemContainerScreen extends Container {
    /**
     * Table of slot indices, index bounds and pixel coordinates, filled once by initConstants in
     * the static block.
     */
    private static int[] constants;
    /**
     * Only its isRemote flag is read, to decide whether leftover inputs are dropped.
     */
    private final World tileEntity;
    /**
     * Host whose position is compared with the player in canInteract and set to null in
     * returnHeldStack.
     */
    private ComponentHost container;
    /**
     * Wraps the host and the player, and holds the two input slots and the output slot.
     */
    private SlotContainer inventory;

    static {
        initConstants();
    }

    @Override
    public void returnHeldStack(EntityPlayer player) {
        super.returnHeldStack(player);
        container.setPosition((EntityPlayer) null);
        super.returnHeldStack(player);
        // Runs only when the world is not remote, so the remote side never drops items.
        if (!isNonZero(tileEntity.isRemote ? 1 : 0)) {
            // takeStack removes the stack from input slot constants[0]. The null check skips an
            // empty slot.
            ItemStack2 stack = inventory.takeStack(constants[0]);

            if (isNotNull(stack)) {
                player.dropItem(stack, !intEquals(constants[0], 0));
            }

            stack = inventory.takeStack(constants[3]);

            if (isNotNull(stack)) {
                player.dropItem(stack, !intEquals(constants[0], 0));
            }
        }
    }

    // Moves the stack of the given slot into another slot range; returns a copy of the original stack, or null
    @Override
    public ItemStack2 getStackAt(EntityPlayer player, int index) {
        ItemStack2 result = null;
        Slot slot = slots.get(index);

        // A missing or empty slot skips everything and returns null.
        if (isNotNull(slot) && isNonZero(slot.hasStack() ? 1 : 0)) {
            ItemStack2 stack = slot.getStack();
            result = stack.copy();

            // constants[5] is 2, the SlotTakeOut added third in the constructor. Its stack goes to
            // the player slots from constants[7] (3) up to constants[13], with the flag set from
            // constants[3] (1), so it is true.
            if (intEquals(index, constants[5])) {
                if (isZero(mergeStack(stack, constants[7],
                        constants[13], !intEquals(constants[3], 0)) ? 1
                        : 0)) {
                    return null;
                }
                // Gives the slot both the reduced stack and the original copy, so it can compare
                // them.
                slot.mergeStacks(stack, result);
                "".length();

                if (" ".length() == 0) {
                    return null;
                }
            } else if (isNonZero(index)
                    && !intEquals(index, constants[3])) {
                // Indices other than 0 and 1 are player slots. A stack below constants[14] goes to
                // the range constants[14]..constants[13], and a stack in that upper range goes
                // back to 3..constants[14].
                if (isGreaterOrEqual(index, constants[7])
                        && isLessThan(index, constants[14])) {
                    if (isZero(mergeStack(stack, constants[14],
                            constants[13],
                            !intEquals(constants[0], 0)) ? 1 : 0)) {
                        return null;
                    }
                } else if (isGreaterOrEqual(index, constants[14])
                        && isLessThan(index, constants[13])
                        && isZero(mergeStack(stack, constants[7],
                        constants[14],
                        !intEquals(constants[0], 0)) ? 1
                        : 0)) {
                    return null;
                }
            } else if (isZero(mergeStack(stack, constants[7],
                    constants[13], !intEquals(constants[0], 0)) ? 1 : 0)) {
                // Only indices 0 and 1, the input slots, reach this branch. They merge into the
                // whole player range, and null means nothing fit.
                return null;
            }

            // A stack merged down to zero is removed, so the slot does not keep an empty stack.
            if (isZero(stack.count)) {
                slot.putStack((ItemStack2) null);
                "".length();

                if (" ".length() << (" ".length() << " ".length()) == "   ".length()) {
                    return null;
                }
            } else {
                slot.markDirty();
            }

            // An unchanged count means nothing moved. For example, a stack of 5 that is still 5
            // returns null, which ends the move.
            if (intEquals(stack.count, result.count)) {
                return null;
            }

            // For the output slot this runs SlotTakeOut.onSlotChangedBy, which uses up the inputs.
            slot.onSlotChangedBy(player, stack);
        }

        return result;
    }

    @Override
    public boolean canInteract(EntityPlayer player) {
        // True when the host's position is the same object as this player, because constants[3] is
        // 1. Otherwise the result is constants[0] != 0.
        return (isSameObject(container.getPosition(), player) ? constants[3]
                : constants[0]) != 0;
    }

    private static boolean intEquals(int first, int second) {
        return first == second;
    }

    public SlotContainer getInventory() {
        return inventory;
    }

    @Override
    public void onDataChanged(int index, int value) {
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isGreaterOrEqual(int first, int second) {
        return first >= second;
    }

    @Override
    public void addListener(ContainerListener listener) {
        super.addListener(listener);
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    @Override
    public void detectChanges() {
        super.detectChanges();
    }

    /**
     * Forwards the mode to the SlotContainer and does nothing else.
     */
    public void updateProgress(int mode) {
        inventory.setMode(mode);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    public ItemContainerScreen(PlayerInventory playerInventory,
            ComponentHost componentHost, World worldIn) {
        container = componentHost;
        tileEntity = worldIn;
        inventory = new SlotContainer(playerInventory.player,
                componentHost);
        // The two input slots are added first, then the output slot, so their slot indices are 0,
        // 1 and 2, which getStackAt relies on.
        addSlot(new Slot(inventory, constants[0], constants[1],
                constants[2]));
        "".length();
        addSlot(new Slot(inventory, constants[3], constants[4],
                constants[2]));
        "".length();
        addSlot(new SlotTakeOut(playerInventory.player, componentHost,
                inventory, constants[5], constants[6], constants[2]));
        "".length();

        // Player inventory rows
        int i = constants[0];
        while (isLessThan(i, constants[7])) {
            int k = constants[0];
            while (isLessThan(k, constants[8])) {
                addSlot(new Slot(playerInventory, k
                        + i * constants[8] + constants[8],
                        constants[9] + k * constants[10],
                        constants[11] + i
                                * constants[10]));
                "".length();
                ++k;
                "".length();

                if ((((0x42 ^ 0x53) << " ".length() ^ (0xaf ^ 0x86)) << (" ".length() << " ".length()) & (((0x79 ^ 0x76) << (" ".length() << " ".length()) ^ (0xab ^ 0x9c)) << (" ".length() << " ".length()) ^ -" ".length())) > "   ".length()) {
                    throw null;
                }
            }
            ++i;
            "".length();

            if (" ".length() << (" ".length() << " ".length()) == -" ".length()) {
                throw null;
            }
        }

        // Hotbar
        i = constants[0];
        while (isLessThan(i, constants[8])) {
            // Hotbar slots reuse inventory indices 0..constants[8]-1 on a single row at Y
            // constants[12].
            addSlot(new Slot(playerInventory, i, constants[9] + i
                    * constants[10], constants[12]));
            "".length();
            i += " ".length();
            "".length();

            if (-"   ".length() > 0) {
                throw null;
            }
        }

    }

    /**
     * Must run before any constructor or getStackAt call, because every slot index and bound is
     * read from this table.
     */
    private static void initConstants() {
        constants = new int[15];
        constants[0] = ((0x80 ^ 0xc5) & ~(0xce ^ 0x8b));
        constants[1] = ((((0x29 ^ 0x20) << "   ".length()) ^ (0xc2 ^ 0x83)) << (" ".length() << " ".length()));
        constants[2] = (0x98 ^ 0xad);
        constants[3] = " ".length();
        constants[4] = (((0x94 ^ 0xa5) << " ".length()) ^ (0x38 ^ 0x45)) << " ".length();
        constants[5] = (" ".length() << " ".length());
        constants[6] = (((0xb ^ 0x2c) << " ".length()) ^ (0xe5 ^ 0xa4)) << "   ".length();
        constants[7] = "   ".length();
        constants[8] = (0x68 ^ 0x61);
        constants[9] = (" ".length() << "   ".length());
        constants[10] = ((0x89 ^ 0x80) << " ".length());
        constants[11] = (6 ^ 0x13) << (" ".length() << " ".length());
        constants[12] = (((226 + 168 - 388 + 245) ^ ((0 ^ 0x2f) << (" ".length() << " ".length()))) << " ".length());
        constants[13] = (46 + 44 - 61 + 142) ^ (0x86 ^ 0xa5) << (" ".length() << " ".length());
        constants[14] = (((0x69 ^ 0x5e) << " ".length()) ^ (0x7e ^ 0x1f)) << " ".length();
    }

    private static boolean isSameObject(Object first,
                                        Object second) {
        return first == second;
    }

    @Override
    public void onContainerChanged(Inventory inventoryIn) {
        // Recomputes the SlotContainer's state from the changed inputs before passing the change
        // to the base class.
        inventory.recalculate();
        super.onContainerChanged(inventoryIn);
    }
}
