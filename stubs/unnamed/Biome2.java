package unnamed;
// Stand-in for the game engine's progress listener (called Biome2 by its callers; GraphOverlay implements it): holds what the project's files call.

public interface Biome2 {
    void setSecondaryLabel(String label);

    void render(int progress);

    void reset();

    void disableLabel(String label);

    void enableLabel(String label);
}
