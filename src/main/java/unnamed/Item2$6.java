package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$6 implements Function {

    Item2$6() {
    }

    /**
     * Metadata goes straight to LiquidBlock.Type.get, so its range is handled there.
     */
    public String getEntityName(final ItemStack2 itemStack) {
        return LiquidBlock.Type.get(itemStack.getMetadata()).getName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getEntityName((ItemStack2) object);
    }

}
