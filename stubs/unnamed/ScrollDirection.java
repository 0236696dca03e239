package unnamed;
// Stand-in for the game engine's world-border movement state.

public enum ScrollDirection {
    INCREASING,
    DECREASING,
    STATIONARY
}
