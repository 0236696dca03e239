/*
 * Extends the dispenser so that each pass moves one item from a chosen slot into an inventory
 * directly in front. When no inventory is there, the stack goes to a shared ItemDropAction
 * instead. updateLighting runs the pass: it reads the dispenser tile entity, picks a slot, looks
 * up the target and writes the resulting stack back into that slot.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class ChunkLightUpdater
extends DispenserBlock {
    /**
     * A single behaviour instance serves every stack, because getCalculator ignores its argument.
     */
    private final BehaviorBase calculator = new ItemDropAction();
    private static int[] numbers;

    static {
        ChunkLightUpdater.initNumbers();
    }

    @Override
    public BlockEntity createNewTileEntity(World world2, int n) {
        return new LabelledItem();
    }

    @Override
    protected BehaviorBase getCalculator(ItemStack2 itemStack2) {
        return this.calculator;
    }

    @Override
    protected void updateLighting(World world2, IntPos3 blockPos2) {
        WorldLocation lrnViewer2 = new WorldLocation(world2, blockPos2);
        TileEntityDispenser tileEntityDispenser = (TileEntityDispenser)lrnViewer2.blockEntity();
        if (ChunkLightUpdater.isNull(tileEntityDispenser)) {
            return;
        }
        int n = tileEntityDispenser.getDispenseSlot();
        // With a negative slot index, event numbers[0] is played with data numbers[1] and the
        // slots stay unchanged.
        if (ChunkLightUpdater.isNegative(n)) {
            world2.playEvent(numbers[0], blockPos2, numbers[1]);
            return;
        }
        ItemStack2 itemStack2 = tileEntityDispenser.getStack(n);
        if (ChunkLightUpdater.isNull(itemStack2)) {
            return;
        }
        EnumFacing enumFacing2 = world2.getBlockState(blockPos2).getValue(FACING);
        IntPos3 blockPos = blockPos2.stepAlongOne(enumFacing2);
        Inventory packet3 = SlottedContainer.getInventoryAt(world2, blockPos.getX(), blockPos.getY(), blockPos.getZ());
        ItemStack2 itemStack22;
        // Without an inventory in front the item is dispensed, otherwise a single item is moved into it.
        if (ChunkLightUpdater.isNull(packet3)) {
            itemStack22 = this.calculator.tickEntity(lrnViewer2, itemStack2);
            // A returned stack whose count is 0 or less empties the slot.
            if (ChunkLightUpdater.isNotNull(itemStack22) && ChunkLightUpdater.isNotPositive(itemStack22.count)) {
                itemStack22 = null;
            }
        } else {
            // Only one item (numbers[2]) is offered, inserted through the side facing back toward
            // the dispenser; a null remainder means it was accepted.
            ItemStack2 rest = SlottedContainer.transferItems(packet3, itemStack2.copy().splitStack(numbers[2]), enumFacing2.getOpposite());
            if (ChunkLightUpdater.isNull(rest)) {
                itemStack22 = itemStack2.copy();
                // When accepted, the slot keeps its count minus one, so 5 becomes 4 and 1 becomes
                // null; when rejected, the slot receives a copy of the full stack.
                if (ChunkLightUpdater.isNotPositive(itemStack22.count -= numbers[2])) {
                    itemStack22 = null;
                }
            } else {
                itemStack22 = itemStack2.copy();
            }
        }
        tileEntityDispenser.setStack(n, itemStack22);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initNumbers() {
        numbers = new int[3];
        ChunkLightUpdater.numbers[0] = 1001;
        ChunkLightUpdater.numbers[1] = 0;
        ChunkLightUpdater.numbers[2] = 1;
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }

    private static boolean isNotPositive(int n) {
        return n <= 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }
}
