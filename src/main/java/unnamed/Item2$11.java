package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$11 implements Function {

    Item2$11() {
    }

    /**
     * Metadata goes straight to FungusType.get, so its range is handled there.
     */
    public String getFluidName(final ItemStack2 itemStack) {
        return AxisValues.FungusType.get(itemStack.getMetadata()).getDisplayName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getFluidName((ItemStack2) object);
    }

}
