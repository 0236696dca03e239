package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$3 implements Function {

    Item2$3() {
    }

    /**
     * Looks up metadata within Mode2.SECOND. Bounds handling is left to Mode.get.
     */
    public String getBlockCategory(final ItemStack2 itemStack) {
        return BiomeType.Mode.get(BiomeType.Mode2.SECOND, itemStack.getMetadata()).getDisplayName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getBlockCategory((ItemStack2) object);
    }

}
