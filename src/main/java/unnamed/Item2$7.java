package unnamed;

import com.google.common.base.Function;

/**
 * A function that derives the name of an item from item stack metadata.
 */
final class Item2$7 implements Function {

    Item2$7() {
    }

    /**
     * Metadata goes straight to GenerationStage.get, so its range is handled there.
     */
    public String getBiomeName(final ItemStack2 itemStack) {
        return GenerationStep.GenerationStage.get(itemStack.getMetadata()).getName();
    }

    @Override
    public Object apply(final Object object) {
        return this.getBiomeName((ItemStack2) object);
    }

}
