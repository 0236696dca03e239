package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$17 implements Function {

    Item2$17() {
    }

    /**
     * Metadata goes straight to Advancements.Type.get, so its range is handled there.
     */
    public String getAdvancementName(final ItemStack2 itemStack) {
        return Advancements.Type.get(itemStack.getMetadata()).getName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getAdvancementName((ItemStack2) object);
    }

}
