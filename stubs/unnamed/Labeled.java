package unnamed;

// Stand-in for the game engine's interface of values that have a name for block-state properties (EnumRegistry reads it).
public interface Labeled {
    String getLabel();
}
