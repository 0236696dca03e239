package unnamed;

// Stand-in for the game engine's wood block: its wood kinds (callers also reach them as BlockFlags.FungusType), looked up by metadata.
public class AxisValues {
    public static EnumRegistry<FungusType> INSTANCE;

    public enum FungusType implements Labeled {
        OAK, SPRUCE, JUNGLE, DARK_OAK, CONIFER, PRIMARY, EXTRA_FIRST, EXTRA_SECOND, MYCELIUM, DEFAULT, NORMAL, Y, NONE, MAIN, ALTERNATE, BIRCH, ACACIA;

        private final int meta = this.ordinal();

        public static FungusType get(int meta) {
            return null;
        }

        public static FungusType byMetadata(int meta) {
            return null;
        }

        public static FungusType byIndex(int index) {
            return null;
        }

        public int getIndex() {
            return this.meta;
        }

        public int getMetadata() {
            return this.meta;
        }

        public Palette getPalette() {
            return null;
        }

        public Palette getSwatch() {
            return null;
        }

        public String getName() {
            return null;
        }

        public String getDisplayName() {
            return null;
        }

        public String getUnlocalizedName() {
            return null;
        }

        public String getVariantName() {
            return null;
        }

        public String getLabel() {
            return this.name();
        }
    }
}
