package unnamed;

import net.minecraft.block.material.Material;
import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$13 implements Function {

    Item2$13() {
    }

    /**
     * Metadata goes straight to Material2.Type.get, so its range is handled there.
     */
    public String getStatName(final ItemStack2 itemStack) {
        return Material2.Type.get(itemStack.getMetadata()).getDisplayName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getStatName((ItemStack2) object);
    }

}
