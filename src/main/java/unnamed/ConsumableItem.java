package unnamed;

public class ConsumableItem
extends Item2 {
    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = " ".length();
        // 1 << 5 = 32.
        constants[1] = " ".length() << (0x52 ^ 0x57);
    }

    private static boolean isNonPositive(int n) {
        return n <= 0;
    }

    @Override
    public ItemStack3 onItemUse(ItemStack3 itemstack, World2 world, EntityPlayer2 entityPlayer) {
        if (isZero(entityPlayer.abilities.infiniteItems ? 1 : 0)) {
            // With infiniteItems set, the count stays unchanged.
            itemstack.count -= constants[0];
        }
        // Effects apply only where world.isRemote is false. The stat increment below runs on both
        // sides.
        if (isZero(world.isRemote ? 1 : 0)) {
            entityPlayer.applyConsumeEffects();
        }
        entityPlayer.incrementStat(ObjectRegistry.sideSlots[Item2.getId(this)]);
        // Once the count reaches zero or below, the stack is replaced by an emptyContainer stack.
        if (isNonPositive(itemstack.count)) {
            return new ItemStack3(StringTable3.emptyContainer);
        }
        return itemstack;
    }

    public ConsumableItem() {
        this.setRepairCost(constants[0]);
        "".length();
        this.setCategory(Category3.PLAIN);
        "".length();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    @Override
    public int getStackLimit(ItemStack3 itemstack3) {
        return constants[1];
    }

    @Override
    public UseAction getUseAction(ItemStack3 itemstack) {
        return UseAction.CONSUME;
    }

    @Override
    public ItemStack3 consumeDamage(ItemStack3 itemstack, World2 world2, EntityPlayer2 entityPlayer) {
        // The 32 from getStackLimit is passed as startUsing's second argument.
        entityPlayer.startUsing(itemstack, this.getStackLimit(itemstack));
        return itemstack;
    }
}
