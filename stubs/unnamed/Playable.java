package unnamed;
// Stand-in for the game engine's sound interface (a sound that the sound handler plays): what the project's sound classes take and implement.

public interface Playable {
    default ResourceName getSource() {
        return null;
    }

    default boolean isEnabled() {
        return false;
    }

    default int getOperation() {
        return 0;
    }

    default float getBaseValue() {
        return 0.0F;
    }

    default float getMultiplier() {
        return 0.0F;
    }

    default float getResult() {
        return 0.0F;
    }

    default float getModifiedValue() {
        return 0.0F;
    }

    default float getOffset() {
        return 0.0F;
    }

    default Kind getKind() {
        return Kind.DEFAULT;
    }

    enum Kind {
        DEFAULT
    }
}
