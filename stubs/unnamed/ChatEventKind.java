package unnamed;
// Stand-in for the game engine's stream chat controller: holds what the project's files call; no chat connection.

public class ChatEventKind {
    public enum ChatState {
        UNINITIALIZED, INITIALIZING, INITIALIZED, SHUTTING_DOWN, SHUT_DOWN;
    }

    public enum ChatEventType {
        DISCONNECTED, CONNECTING, CONNECTED;
    }
}
