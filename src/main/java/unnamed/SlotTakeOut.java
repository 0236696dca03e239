/*
 * Output slot that counts the items taken from it and, when its stack is taken, uses up
 * ingredients from the two input slots of its SlotContainer. decrStackSize and onCraft add to
 * transferredCount, and onTake passes the total to ItemStack2.onUpdate and then resets it, so each
 * report covers what was taken since the last onTake. onSlotChangedBy takes the inventory's match
 * result and subtracts the required amounts from the two inputs in either order through
 * tryCombineStacks. It then records the use with the host and the player's stats and writes the
 * reduced stacks back.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class SlotTakeOut extends Slot {
    /**
     * Items taken since the last onTake. The constants[0] entry resets it.
     */
    private int transferredCount;
    private final SlotContainer inventory;
    private final ComponentHost componentHost;
    private static int[] constants;
    private EntityPlayer player;

    static {
        initConstants();
    }

    private static boolean isNonPositive(int value) {
        return value <= 0;
    }

    @Override
    public ItemStack2 decrStackSize(int amount) {

        if (isNonZero(hasStack() ? 1 : 0)) {
            // Adds only what the stack can give. For example, asking for 10 from a stack of 4 adds
            // 4.
            transferredCount += Math.min(amount, getStack().count);
        }

        return super.decrStackSize(amount);
    }

    @Override
    protected void onTake(ItemStack2 stack) {
        stack.onUpdate(player.world, player, transferredCount);
        transferredCount = constants[0];
    }

    @Override
    public void onSlotChangedBy(EntityPlayer player,
                                ItemStack2 itemstack) {
        onTake(itemstack);
        WindowSlotData windowslotdata = inventory.getMatchResult();

        if (isNotNull(windowslotdata)) {
            ItemStack2 itemstack1 = inventory.getStack(constants[0]);
            ItemStack2 itemstack2 = inventory
                    .getStack(constants[1]);

            // The reversed call runs only if the first order fails, and a failed call changes no
            // counts, so at most one subtraction happens.
            if (isZero(tryCombineStacks(windowslotdata, itemstack1,
                    itemstack2) ? 1 : 0)
                    && !isNonZero(tryCombineStacks(windowslotdata, itemstack2,
                    itemstack1) ? 1 : 0)) {
                return;
            }

            componentHost.addListener(windowslotdata);
            player.addStat(ObjectRegistry.recipeUsedStat);

            // Inputs used up to zero or below are set to null before being written back.
            if (isNotNull(itemstack1) && isNonPositive(itemstack1.count)) {
                itemstack1 = null;
            }

            if (isNotNull(itemstack2) && isNonPositive(itemstack2.count)) {
                itemstack2 = null;
            }

            inventory.setStack(constants[0], itemstack1);
            inventory.setStack(constants[1], itemstack2);
        }

    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    @Override
    public boolean isItemValid(ItemStack2 itemStack) {
        // The result depends only on constants[0] and ignores the stack.
        return constants[0] != 0;
    }

    // Subtracts the required amounts from the given stacks if their items match
    private boolean tryCombineStacks(WindowSlotData slotData,
                                     ItemStack2 first, ItemStack2 second) {
        // The first stack must hold the primary item. If a tertiary item is required, the second
        // stack must hold it. If none is required, the second stack must be null.
        ItemStack2 itemstack2 = slotData.getPrimary();
        ItemStack2 itemstack3 = slotData.getTertiary();

        if (isNotNull(first)) {
            if (!isSameObject(first.getItem(), itemstack2.getItem())) {
                return constants[0] != 0;
            }

            if (isNotNull(itemstack3) && isNotNull(second)) {
                if (!isSameObject(itemstack3.getItem(), second.getItem())) {
                    return constants[0] != 0;
                }
                // Subtracts the required counts. For example, a primary of 2 against a first stack
                // of 5 leaves 3.
                first.count -= itemstack2.count;
                second.count -= itemstack3.count;
                return constants[1] != 0;
            }

            if (isNull(itemstack3) && isNull(second)) {
                first.count -= itemstack2.count;
                return constants[1] != 0;

            }
        }

        return constants[0] != 0;
    }

    public SlotTakeOut(EntityPlayer player, ComponentHost host,
                       SlotContainer slotInventory, int index, int x, int y) {
        super(slotInventory, index, x, y);
        this.player = player;
        componentHost = host;
        inventory = slotInventory;
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = (0x3a ^ 0x21) & ~(0x44 ^ 0x5f);
        constants[1] = " ".length();
    }

    @Override
    protected void onCraft(ItemStack2 itemstack, int i) {
        transferredCount += i;
        onTake(itemstack);
    }

    private static boolean isSameObject(Object first,
                                        Object second) {
        return first == second;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

}
