/*
 * Builds a container that pairs a square grid of slots from one inventory with player-style rows
 * and a hotbar from a second inventory. Access is decided entirely by the first inventory.
 * getStackAt shift-moves stacks between index ranges that depend on the order in which the
 * constructor adds slots. Sizes and pixel offsets come from the constants array, filled in the
 * static block.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class LayoutPathfinder extends Container {

    /**
     * Only canInteract reads this after construction.
     */
    private Inventory source;

    public LayoutPathfinder(Inventory insertTarget, Inventory inventory) {
        this.source = inventory;

        // Grid slots are added first, row-major, at index j + i*constants[1].
        for (int i = constants[0]; lessThan(i,
                constants[1]); ++i) {
            for (int j = constants[0]; lessThan(j,
                    constants[1]); ++j) {
                this.addSlot(new Slot(inventory, j + i * constants[1],
                        constants[2] + j * constants[3],
                        constants[4] + i * constants[3]));
                "".length();
            }
        }

        // Adding constants[5] skips the first constants[5] indices of insertTarget, which the
        // hotbar loop below uses.
        for (int i = constants[0]; lessThan(i,
                constants[1]); ++i) {
            for (int j = constants[0]; lessThan(j,
                    constants[5]); ++j) {
                this.addSlot(
                        new Slot(insertTarget,
                                j + i * constants[5] + constants[5],
                                constants[6] + j * constants[3],
                                constants[7] + i * constants[3]));
                "".length();
            }
        }

        for (int i = constants[0]; lessThan(i,
                constants[5]); ++i) {
            this.addSlot(new Slot(insertTarget, i,
                    constants[6] + i * constants[3], constants[8]));
        }

    }

    @Override
    public boolean canInteract(EntityPlayer player) {
        // Access depends only on the source inventory's own check for this player.
        return this.source.isUsableByPlayer(player);
    }

    @Override
    public ItemStack2 getStackAt(EntityPlayer player, int index) {
        ItemStack2 result = null;
        Slot slot = this.slots.get(index);
        if (nonNull(slot)
                && isNonZero(slot.hasStack() ? 1 : 0)) {
            ItemStack2 itemstack1 = slot.getStack();
            // The copy keeps the original count for the no-move check below.
            result = itemstack1.copy();

            // Indices below constants[5] go to the range constants[5] to constants[9]; all other
            // indices go to constants[0] to constants[5], each with its own flag.
            if (lessThan(index, constants[5])) {
                if (isZero(mergeStack(itemstack1, 
                        constants[5], constants[9], constants[10] != 0) ? 1
                                : 0)) {
                    return null;
                }
            } else if (isZero(mergeStack(itemstack1, 
                    constants[0], constants[5], constants[0] != 0) ? 1
                            : 0)) {
                return null;
            }

            // An emptied stack clears the slot; otherwise the slot is marked dirty.
            if (isZero(itemstack1.count)) {
                slot.putStack((ItemStack2) null);

            } else {
                slot.markDirty();
            }

            // No change in count means nothing moved, so null is returned.
            if (equalInts(itemstack1.count, result.count)) {
                return null;
            }
            slot.onSlotChangedBy(player, itemstack1);
        }
        return result;
    }

    private static boolean nonNull(Object value) {
        return value != null;
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean equalInts(int left, int right) {
        return left == right;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Fills in the slot counts, slot indices and pixel offsets used above.
     */
    private static void initConstants() {
        constants = new int[11];
        constants[0] = (0x46 ^ 0x55) & ~(0x78 ^ 0x6B);
        constants[1] = "   ".length();
        constants[2] = ((0x99 ^ 0x82)
                << "   ".length() ^ 120 + 89 - 49 + 39)
                << " ".length();
        constants[3] = (0x1B ^ 0x12) << " ".length();
        constants[4] = 120 + 46 - 53 + 42 ^ (0x52 ^ 0x17)
                << " ".length();
        constants[5] = 0x1B ^ 0x12;
        constants[6] = " ".length() << "   ".length();
        constants[7] = ((0x2D ^ 0x14) << " ".length()
                ^ (0xF3 ^ 0x94)) << (" ".length() << " ".length());
        constants[8] = (0x45 ^ 2) << " ".length();
        constants[9] = (0x66 ^ 0x49)
                << (" ".length() << " ".length())
                ^ 1 + 77 - -57 + 10;
        constants[10] = " ".length();
    }

    static {
        // The field declared after this block has no initializer, so the array set here is not
        // overwritten.
        initConstants();
    }

    private static int[] constants;
}
