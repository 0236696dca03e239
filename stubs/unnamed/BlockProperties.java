package unnamed;

// Stand-in for the game engine's shared block-state properties that the project's files read by name (facing, lit, powered).
public class BlockProperties {
    public static DirectionProperty FACING;
    public static BooleanProperty2 LIT;
    public static BooleanProperty2 POWERED;
    public static EnumRegistry<PART_TYPE> PART;

    // The two cells of a two-cell block (the bed): the one placed first and the one beside it.
    public enum PART_TYPE implements Labeled {
        ORIGIN, NEIGHBOR;

        public String getLabel() {
            return this.name();
        }
    }
}
