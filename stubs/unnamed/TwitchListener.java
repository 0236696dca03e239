package unnamed;
// Stand-in for the game engine's stream interface (Minecraft.getTwitchListener(); StreamHandler and ErrorTwitchListener implement it): holds what the project's files call; streams nothing.

public interface TwitchListener {
    default void addActionMetadata(ParamTag tag, long time) {
    }

    default void addSpanMetadata(ParamTag tag, long startTime, long endTime) {
    }

    enum ListenerState {
        ERROR,
        INVALID_TOKEN
    }
}
