package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$9 implements Function {

    Item2$9() {
    }

    /**
     * Metadata goes straight to Enchantments.Type.get, so its range is handled there.
     */
    public String getEnchantmentName(final ItemStack2 itemStack) {
        return Enchantments.Type.get(itemStack.getMetadata()).getName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getEnchantmentName((ItemStack2) object);
    }

}
