package unnamed;
// Stand-in for the game engine's block with colour variants that callers name Material2 (not the block material): its variant property and kinds.

import net.minecraft.block.Block;

public class Material2 extends Block {
    public static EnumRegistry<Variant> VARIANT;

    public enum Variant implements Labeled {
        RED;

        public String getLabel() {
            return this.name();
        }
    }

    public enum Type {
        ;

        public static Type get(int meta) {
            return null;
        }

        public String getDisplayName() {
            return null;
        }
    }

    public enum types {
        plain, sides;

        public int getMeta() {
            return this.ordinal();
        }
    }
}
