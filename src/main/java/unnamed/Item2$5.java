package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$5 implements Function {

    Item2$5() {
    }

    /**
     * Metadata goes straight to Tooltips.Type.get, so its range is handled there.
     */
    public String getItemTooltip(final ItemStack2 itemStack) {
        return Tooltips.Type.get(itemStack.getMetadata()).getName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getItemTooltip((ItemStack2) object);
    }

}
