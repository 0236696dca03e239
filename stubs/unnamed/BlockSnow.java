package unnamed;

// Stand-in for the game engine's stone-like block with variants: holds its nested variant kind, looked up by metadata, as the project's files call it.
public class BlockSnow {
    public static NamedValueType<?> INSTANCE;

    public enum Type {
        ;

        public static Type get(int meta) {
            return null;
        }

        public String getDisplayName() {
            return null;
        }
    }

    public enum variants {
        natural, blend, itemRichBlend, blockRichBlend, polishedBlend, polishedItemRichBlend, polishedBlockRichBlend;

        public int getMeta() {
            return this.ordinal();
        }
    }
}
