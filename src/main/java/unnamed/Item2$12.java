package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$12 implements Function {

    Item2$12() {
    }

    /**
     * Same mapping as Item2$11: metadata straight to FungusType.get, range handled there.
     */
    public String getTileName(final ItemStack2 itemStack) {
        return AxisValues.FungusType.get(itemStack.getMetadata()).getDisplayName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getTileName((ItemStack2) object);
    }

}
