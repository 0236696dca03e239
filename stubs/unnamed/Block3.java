package unnamed;
// Stand-in for the game engine's slab block (a half block that can be doubled): the members the project's files use and override.

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public abstract class Block3 extends Block {
    public static EnumRegistry<BlockVariant> toggle;
    public static EnumRegistry<BlockVariant> VARIANT;
    public static EnumRegistry<BlockVariant> orientation;

    protected Block3() {
    }

    protected Block3(Material material) {
        super(material);
    }

    public boolean isDouble() {
        return false;
    }

    public Object getVariant(ItemStack2 stack) {
        return null;
    }

    public String getVariantUnlocalizedName(int meta) {
        return null;
    }

    public NamedValueType<?> getVariantProperty() {
        return null;
    }

    // The slab kinds that the recipes name by metadata.
    public enum variants {
        variantA, variantB, variantC;

        public int getMeta() {
            return this.ordinal();
        }
    }

    public enum BlockVariant implements Labeled {
        TOP, BOTTOM, WALL, STANDING, on;

        public String getLabel() {
            return this.name();
        }
    }
}
