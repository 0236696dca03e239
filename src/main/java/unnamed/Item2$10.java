package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$10 implements Function {

    Item2$10() {
    }

    /**
     * Metadata goes straight to Variant.get, so out-of-range handling is up to it.
     */
    public String getSoundName(final ItemStack2 itemStack) {
        return BlockStateProperties.Variant.get(itemStack.getMetadata()).getName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getSoundName((ItemStack2) object);
    }

}
