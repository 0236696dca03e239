/*
 * Backs a crafting-style screen with one result slot, a square item grid and the player's
 * inventory. Each change to the grid runs BreedingRegistry.findMatchingRecipe and puts its output
 * into the single-slot tracker. Slots are added in a fixed order: result, grid, main inventory
 * rows, then hotbar. getStackAt relies on that order when it picks index ranges for
 * shift-transfers. All sizes, indices and pixel offsets come from the static constants array,
 * which is filled when the class is initialised.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class GridPathfinder extends Container {

    /**
     * Side length is constants[0]; the constructor reads the grid row-major with the same width.
     */
    public SimpleInventory grid = new SimpleInventory(this,
            constants[0], constants[0]);
    /**
     * Holds the computed result at index constants[1]; canAccept rejects any slot backed by it.
     */
    public Inventory tracker;
    private World world;
    /**
     * Block position checked by canInteract, both for block type and for distance.
     */
    private IntPos3 target;

    public GridPathfinder(PlayerInventory playerInventory, World world,
            IntPos3 target) {
        this.tracker = new SingleSlotContainer();
        this.world = world;
        this.target = target;

        // Added first so it gets slot index 0, which getStackAt handles on its own.
        this.addSlot(new CraftingResultSlot(playerInventory.player, grid, tracker,
                constants[1], constants[2], constants[3]));

        int GridR;
        int GridC;

        // Row r, column c maps to grid index c + r*constants[0], placed constants[5] pixels apart
        // per step.
        for (GridR = constants[1]; lessThan(GridR, constants[0]); ++GridR) {
            for (GridC = constants[1]; lessThan(GridC,
                    constants[0]); ++GridC) {
                this.addSlot(new Slot(grid, GridC + GridR * constants[0],
                        constants[4] + GridC * constants[5],
                        constants[6] + GridR * constants[5]));
            }
        }

        // Adding constants[7] to each index skips the first constants[7] player inventory indices,
        // which the hotbar loop below covers.
        for (GridR = constants[1]; lessThan(GridR,
                constants[0]); ++GridR) {
            for (GridC = constants[1]; lessThan(GridC,
                    constants[7]); ++GridC) {
                this.addSlot(
                        new Slot(playerInventory,
                                GridC + GridR * constants[7]
                                        + constants[7],
                                constants[8] + GridC * constants[5],
                                constants[9] + GridR * constants[5]));
            }
        }

        for (GridR = constants[1]; lessThan(GridR,
                constants[7]); ++GridR) {
            this.addSlot(new Slot(playerInventory, GridR,
                    constants[8] + GridR * constants[5],
                    constants[10]));
        }

        // Fills the result slot from the starting grid contents before any change happens.
        this.onContainerChanged(grid);

    }

    /**
     * Slots of the result inventory are never accepted; every other slot
     * uses the default check.
     */
    @Override
    public boolean canAccept(ItemStack2 stack, Slot slot) {
        // Compares by identity, so only the tracker instance itself is excluded.
        return notSame(slot.container, tracker)
                && super.canAccept(stack, slot);
    }

    /**
     * Puts the recipe result for the current grid contents into the
     * result slot.
     */
    @Override
    public void onContainerChanged(Inventory inventory) {
        // Runs after every container change and once from the constructor; whatever the registry
        // returns, null included, replaces the previous result.
        this.tracker.setStack(constants[1],
                BreedingRegistry.getInstance().findMatchingRecipe(this.grid, this.world));
    }

    /**
     * Drops the grid's items back to the player unless the world is remote.
     */
    @Override
    public void returnHeldStack(EntityPlayer player) {
        // Super runs first; on a remote world the method returns right after it, leaving the grid
        // alone.
        super.returnHeldStack(player);
        if (isNonZero(world.isRemote ? 1 : 0)) {
            return;
        } else {

            for (int i = constants[1]; lessThan(i,
                    constants[7]); ++i) {
                // removeStack empties the index; empty indices give null and are skipped.
                ItemStack2 stack = this.grid.removeStack(i);
                if (nonNull(stack)) {
                    player.dropItem(stack, constants[1] != 0);
                }
            }

        }
    }

    @Override
    public boolean canInteract(EntityPlayer player) {
        // If the target block is not Blocks.craftingTable the answer is constants[1] != 0.
        // Otherwise the squared distance to the block centre (0.5 added on each axis) is compared
        // with 64.0. For example, a player 8 blocks straight above the centre gives exactly 64.0;
        // compareDoubles returns 0, which is not positive, so constants[11] != 0 is used.
        return notSame(world.getBlockState(this.target).getBlock(), Blocks.craftingTable)
                ? constants[1] != 0
                : (isPositive(compareDoubles(
                        player.getDistanceSq(this.target.getX() + 0.5,
                                this.target.getY() + 0.5,
                                this.target.getZ() + 0.5),
                        64.0)) ? constants[1] != 0
                                : constants[11] != 0);
    }

    @Override
    public ItemStack2 getStackAt(EntityPlayer player, int index) {
        // Returns a copy of the stack as it was before the move, or null when nothing moved.
        ItemStack2 result = null;
        Slot slot = this.slots.get(index);
        if (nonNull(slot)
                && isNonZero(slot.hasStack() ? 1 : 0)) {
            ItemStack2 itemstack1 = slot.getStack();
            // The copy keeps the original count, so the check further down can tell whether any
            // items left the slot.
            result = itemstack1.copy();
            // From the result slot, items go to the range constants[12] to constants[13];
            // mergeStacks then receives both the moved stack and the original copy.
            if (isZero(index)) {
                if (isZero(mergeStack(itemstack1, constants[12],
                        constants[13], constants[11] != 0) ? 1 : 0)) {
                    return null;
                }
                                slot.mergeStacks(itemstack1, result);
            } else if (greaterOrEqual(index, constants[12])
                    && lessThan(index, constants[14])) {
                if (isZero(mergeStack(itemstack1, constants[14],
                        constants[13], constants[1] != 0) ? 1 : 0)) {
                    return null;
                }
            } else if (greaterOrEqual(index, constants[14])
                    && lessThan(index, constants[13])) {
                if (isZero(mergeStack(itemstack1, constants[12],
                        constants[14], constants[1] != 0) ? 1 : 0)) {
                    return null;
                }
            } else if (isZero(mergeStack(itemstack1, constants[12],
                    constants[13], constants[1] != 0) ? 1 : 0)) {
                return null;
            }

            // An emptied stack clears the slot; otherwise the slot is only marked dirty.
            if (isZero(itemstack1.count)) {
                slot.putStack((ItemStack2) null);
            } else {
                slot.markDirty();
            }

            // An unchanged count means no merge took effect, so null is returned even though
            // merging was attempted.
            if (equalInts(itemstack1.count, result.count)) {
                return null;
            }

            slot.onSlotChangedBy(player, itemstack1);
        }

        return result;
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    private static boolean nonNull(Object value) {
        return value != null;
    }

    /**
     * Fills in the slot counts, slot indices and pixel offsets used above.
     */
    private static void initConstants() {
        constants = new int[15];
        constants[0] = "   ".length();
        constants[1] = (0x26 ^ 0x13) & ~(0x58 ^ 0x6D);
        constants[2] = (0x9B ^ 0x9E ^ (0x53 ^ 0x5E) << " ".length())
                << (" ".length() << " ".length());
        constants[3] = (0x96 ^ 0x85) << (" ".length() << " ".length())
                ^ (0xAB ^ 0xC4);
        constants[4] = (0x6F ^ 0x60) << " ".length();
        constants[5] = (9 ^ 6
                ^ "   ".length() << " ".length()) << " ".length();
        constants[6] = 0x48 ^ 0x43 ^ (0xAB ^ 0xA6) << " ".length();
        constants[7] = 0x92 ^ 0x9B;
        constants[8] = " ".length() << "   ".length();
        constants[9] = (0x4E ^ 0x5B) << (" ".length() << " ".length());
        constants[10] = (0x2E ^ 0x69) << " ".length();
        constants[11] = " ".length();
        constants[12] = (0x20 ^ 0x25) << " ".length();
        constants[13] = (0x43 ^ 0x78
                ^ (0x7A ^ 0x71) << (" ".length() << " ".length()))
                << " ".length();
        constants[14] = 0x7E ^ 0x5B;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean greaterOrEqual(int left, int right) {
        return left >= right;
    }

    private static int[] constants;

    static {
        // Runs once at class initialisation, so constants is set before any constructor reads it.
        initConstants();
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Gives 1, 0 or -1; if either value is NaN, both comparisons fail and the result is -1.
     */
    private static int compareDoubles(double left, double right) {
        return left > right ? 1 : (left == right ? 0 : -1);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean notSame(Object left, Object right) {
        return left != right;
    }

    private static boolean equalInts(int left, int right) {
        return left == right;
    }
}
