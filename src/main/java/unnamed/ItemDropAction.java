/*
 * Dispenses one item from a stack as a moving item entity, then plays two world events at the
 * block's position. tickEntity runs the steps in order. applyEffect splits one item off and spawns
 * it with motion along the block's facing, sendPacket plays one event with data 0, and sendEffect
 * plays a second event whose data encodes that facing. The constants table, filled once in the
 * static initializer, supplies the split count, spread, event ids and encoding values.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class ItemDropAction implements BehaviorBase {
    /**
     * Slot 0 is 1 (items split off and offset bias), 1 is 6 (spread), 2 and 4 are event ids, 3 is
     * the first event's data, and 5 is the multiplier for the z offset.
     */
    private static int[] constants;
    
    // Splits one item off the stack and spawns it
    protected ItemStack2 applyEffect(final Locatable2 locatable, final ItemStack2 itemStack) {
        final EnumFacing facing = DispenserBlock.getFacing(locatable.light());
        final Vector3 position = DispenserBlock.getPosition(locatable);
        // The passed stack itself is returned after the split, so the caller gets whatever remains
        // in it.
        final ItemStack2 splitStack = itemStack.splitStack(ItemDropAction.constants[0]);
        spawnItemWithMotion(locatable.world(), splitStack, ItemDropAction.constants[1], facing, position);
        return itemStack;
    }
    
    // Spawn item
    public static void spawnItemWithMotion(final World world, final ItemStack2 itemStack, final int spread, final EnumFacing facing, final Vector3 position) {
        double x = position.x;
        double y = position.y;
        double z = position.z;
        // The spawn point is lowered by 0.125 for facings on the Y axis and by 0.15625 for the
        // others.
        if (isSame(facing.getAxis(), EnumFacing.Axis.Y)) {
            y -= 0.125;
        }
        else {
            y -= 0.15625;
        }
        final EntityItem2 entityItem = new EntityItem2(world, x, y, z, itemStack);
        // Base speed falls in [0.2, 0.3) and is applied only through the facing's x and z offsets;
        // vertical motion starts at a fixed 0.2.
        final double speed = world.rand.nextDouble() * 0.1 + 0.2;
        entityItem.motionX = facing.getOffsetX() * speed;
        entityItem.motionY = 0.20000000298023224;
        entityItem.motionZ = facing.getOffsetZ() * speed;
        // Each axis gets Gaussian noise with standard deviation 0.0075 times spread, about 0.045
        // for the spread of 6 used by applyEffect.
        entityItem.motionX += world.rand.nextGaussian() * 0.007499999832361937 * spread;
        entityItem.motionY += world.rand.nextGaussian() * 0.007499999832361937 * spread;
        entityItem.motionZ += world.rand.nextGaussian() * 0.007499999832361937 * spread;
        world.spawnEntity(entityItem);
    }
    
    protected void sendEffect(final Locatable2 locatable, final EnumFacing facing) {
        locatable.world().playEvent(ItemDropAction.constants[4], locatable.pos(), this.getEventData(facing));
    }
    
    protected void sendPacket(final Locatable2 locatable) {
        locatable.world().playEvent(ItemDropAction.constants[2], locatable.pos(), ItemDropAction.constants[3]);
    }
    
    // Packs the direction's x and z offsets into a single value
    private int getEventData(final EnumFacing facing) {
        // Both offsets are shifted from -1..1 to 0..2 and combined in base 3, giving 0..8; for x =
        // 1, z = 0 the value is 2 + 1 * 3 = 5.
        return facing.getOffsetX() + ItemDropAction.constants[0] + (facing.getOffsetZ() + ItemDropAction.constants[0]) * ItemDropAction.constants[5];
    }
    
    @Override
    public final ItemStack2 tickEntity(final Locatable2 locatable, final ItemStack2 itemStack) {
        // The item is split off and spawned before either event plays, and the facing is read
        // again for the second event.
        final ItemStack2 applyEffect = this.applyEffect(locatable, itemStack);
        this.sendPacket(locatable);
        this.sendEffect(locatable, DispenserBlock.getFacing(locatable.light()));
        return applyEffect;
    }
    
    private static boolean isSame(final Object o, final Object other) {
        return o == other;
    }
    
    private static void initConstants() {
        (ItemDropAction.constants = new int[6])[0] = 1;
        ItemDropAction.constants[1] = 6;
        ItemDropAction.constants[2] = 1000;
        ItemDropAction.constants[3] = 0;
        ItemDropAction.constants[4] = 2000;
        ItemDropAction.constants[5] = 3;
    }
    
    static {
        initConstants();
    }
}
