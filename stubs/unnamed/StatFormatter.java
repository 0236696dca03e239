package unnamed;
// Stand-in for the game engine's formatter of a stat value for display.

public interface StatFormatter {
    String format(int value);
}
