package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$8 implements Function {

    Item2$8() {
    }

    /**
     * Metadata goes straight to Potions.Type.get, so its range is handled there.
     */
    public String getPotionName(final ItemStack2 itemStack) {
        return Potions.Type.get(itemStack.getMetadata()).getName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getPotionName((ItemStack2) object);
    }

}
