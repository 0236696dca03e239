/*
 * Defines a single-stack item that is used over time and then consumed. consumeDamage starts use
 * with the length from getStackLimit. onItemUse takes one from the stack outside creative mode,
 * applies consume effects only when the world is not remote, records a stat keyed by item id, and
 * returns an empty container once the count reaches 0.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ConsumableItem
extends Item {
    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        // constants[0] is 1, used as both the max stack size and the amount taken per use;
        // constants[1] is 1 << (0x52 ^ 0x57) = 1 << 5 = 32.
        constants = new int[2];
        constants[0] = " ".length();
        constants[1] = " ".length() << (0x52 ^ 0x57);
    }

    private static boolean isNonPositive(int n) {
        return n <= 0;
    }

    @Override
    public ItemStack2 onItemUse(ItemStack2 itemstack, World world, EntityPlayer entityPlayer) {
        if (isZero(entityPlayer.capabilities.isCreativeMode ? 1 : 0)) {
            itemstack.count -= constants[0];
        }
        if (isZero(world.isRemote ? 1 : 0)) {
            entityPlayer.applyConsumeEffects();
        }
        entityPlayer.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
        // Example: a stack of 1 used outside creative mode drops to 0 and is swapped for an empty
        // container, while in creative mode it stays at 1 and comes back unchanged.
        if (isNonPositive(itemstack.count)) {
            return new ItemStack2(Items.emptyContainer);
        }
        return itemstack;
    }

    public ConsumableItem() {
        this.setMaxStackSize(constants[0]);
        "".length();
        this.setCreativeTab(CreativeTab.LAVA_BUCKET_TAB);
        "".length();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    @Override
    public int getStackLimit(ItemStack2 itemstack3) {
        return constants[1];
    }

    @Override
    public UseAction getUseAction(ItemStack2 itemstack) {
        return UseAction.CONSUME;
    }

    @Override
    public ItemStack2 consumeDamage(ItemStack2 itemstack, World world2, EntityPlayer entityPlayer) {
        entityPlayer.setItemInUse(itemstack, this.getStackLimit(itemstack));
        return itemstack;
    }
}
