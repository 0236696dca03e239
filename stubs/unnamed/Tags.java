package unnamed;

// Stand-in for the game engine's block with variant kinds (the monster egg block): holds its variant property and nested variant kind, looked up by metadata, as the project's files call it.
public class Tags {
    public static EnumRegistry<Type> VARIANT;

    public enum Type implements Labeled {
        DEFAULT;

        public static Type get(int meta) {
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
