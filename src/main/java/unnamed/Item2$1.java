package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$1 implements Function {

    Item2$1() {
    }

    /**
     * Metadata goes straight to Type.get, so out-of-range handling is up to it.
     */
    public String getItemName(final ItemStack2 itemStack) {
        return BlockSnow.Type.get(itemStack.getMetadata()).getDisplayName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getItemName((ItemStack2) object);
    }

}
