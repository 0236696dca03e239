package unnamed;

// Stand-in for the game engine's block with variant kinds (the monster egg block): holds its variant property and nested variant kind, looked up by metadata, as the project's files call it.
public class Tags {
    public static EnumRegistry<Type> VARIANT;

    // Whether a block of this state can hide a burrowing monster.
    public static boolean isHostBlock(IBlockState2 state) {
        return false;
    }

    public enum Type implements Labeled {
        DEFAULT;

        public static Type get(int meta) {
            return null;
        }

        public static Type fromState(IBlockState2 state) {
            return DEFAULT;
        }

        // The state of the plain block this kind imitates.
        public IBlockState2 getHostState() {
            return null;
        }

        public String getName() {
            return null;
        }

        public String getLabel() {
            return this.name();
        }
    }
}
