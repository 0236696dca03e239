package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata
 * shifted by a fixed offset.
 */
final class Item2$15 implements Function {

    private static int[] constants;

    static {
        Item2$15.initConstants();
    }

    Item2$15() {
    }

    private static void initConstants() {
        constants = new int[1];
        // Evaluates to 1 << (1 << 1) = 4.
        constants[0] = " ".length() << (" ".length() << " ".length());
    }

    /**
     * Metadata 0 looks up FungusType 4 and metadata 3 looks up 7, so the lookup must accept
     * metadata plus 4.
     */
    public String getNameWithOffset(final ItemStack2 itemStack) {
        return AxisValues.FungusType.get(itemStack.getMetadata() + constants[0]).getDisplayName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getNameWithOffset((ItemStack2) object);
    }

}
