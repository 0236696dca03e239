package unnamed;

public class ItemGlint extends Item2 {
    private static int[] constants;

    /**
     * Always true, since constants[0] is set to 1.
     */
    @Override
    public boolean hasEffect(final ItemStack3 stack) {
        return ItemGlint.constants[0] != 0;
    }

    private static void initConstants() {
        (ItemGlint.constants = new int[1])[0] = 1;
    }
    
    static {
        initConstants();
    }
}
