package unnamed;
// Stand-in for the game engine's background music chooser (the credits screen resets it and selects the credits music): holds what the project's files call; plays nothing.

public class ShaderManager {
    public void reset() {
    }

    public void select(Mode mode) {
    }

    public enum Mode {
        CREDITS
    }
}
