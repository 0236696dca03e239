package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$4 implements Function {

    Item2$4() {
    }

    /**
     * Metadata goes straight to Tags.Type.get, so its range is handled there.
     */
    public String getItemCategory(final ItemStack2 itemStack) {
        return Tags.Type.get(itemStack.getMetadata()).getName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getItemCategory((ItemStack2) object);
    }

}
