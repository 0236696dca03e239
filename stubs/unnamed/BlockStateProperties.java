package unnamed;

// Stand-in for the game engine's block with variant states: holds its nested variant kind, looked up by metadata, as the project's files call it.
public class BlockStateProperties {
    public static EnumRegistry<Variant> VARIANT;

    public enum Variant implements Labeled {
        PLAIN, FIRST, SECOND;

        public String getLabel() {
            return this.name();
        }

        public static Variant get(int meta) {
            return null;
        }

        public String getName() {
            return null;
        }
    }

    public enum variants {
        base, mixed;

        public int getMeta() {
            return this.ordinal();
        }
    }
}
