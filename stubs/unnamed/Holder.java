package unnamed;

// Stand-in for the game engine's tickable interface: whatever is updated once a game tick.
public interface Holder {
    void update();
}
