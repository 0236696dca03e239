package unnamed;

// Stand-in for the game engine's shared block-state properties that the project's files read by name (facing, lit, powered).
public class BlockProperties {
    public static DirectionProperty FACING;
    public static BooleanProperty2 LIT;
    public static BooleanProperty2 POWERED;
}
