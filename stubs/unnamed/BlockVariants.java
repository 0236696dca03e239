package unnamed;
// Stand-in for the game engine's block with five variants whose model StateMapper picks by variant: holds what the project's files call; no behaviour.

public class BlockVariants {
    public static EnumRegistry<Variant> VARIANT;

    public enum Variant implements Labeled {
        FIRST, SECOND, THIRD, FOURTH, FIFTH;

        public String getLabel() {
            return this.name();
        }
    }
}
