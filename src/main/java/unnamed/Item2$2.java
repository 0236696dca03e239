package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$2 implements Function {

    Item2$2() {
    }

    /**
     * Looks up metadata within Mode2.FIRST. Bounds handling is left to Mode.get.
     */
    public String getBlockName(final ItemStack2 itemStack) {
        return BiomeType.Mode.get(BiomeType.Mode2.FIRST, itemStack.getMetadata()).getDisplayName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getBlockName((ItemStack2) object);
    }

}
