package unnamed;
// Stand-in for the game engine's stream broadcast controller: holds what the project's files call; no streaming.

public class Setting {
    public enum BroadcastState {
        UNINITIALIZED, INITIALIZED, AUTHENTICATING, AUTHENTICATED, LOGGED_IN, READY, STARTING, BROADCASTING, STOPPING;
    }
}
