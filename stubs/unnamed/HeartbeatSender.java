package unnamed;
// Stand-in for the game engine's LAN heartbeat sender (the thread that announces a local game): holds the two message readers the project's files call; sends and parses nothing.

public class HeartbeatSender {
    public static String extractSection(String message) {
        return null;
    }

    public static String extractValue(String message) {
        return null;
    }
}
