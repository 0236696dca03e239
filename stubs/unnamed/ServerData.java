package unnamed;
// Stand-in for the game engine's entry of the multiplayer server the game is connected to: holds what the project's files call.

public class ServerData {
    public String itemId;
    public String serverIP;

    private Mode resourceMode;

    public Mode getResourceMode() {
        return resourceMode;
    }

    public void setResourceMode(Mode mode) {
        this.resourceMode = mode;
    }

    public boolean isOnLan() {
        return false;
    }

    public CompoundTag toTag() {
        return new CompoundTag();
    }

    public static ServerData fromTag(CompoundTag tag) {
        return new ServerData();
    }

    // Whether the server's resource pack is used: always, never, or after asking.
    public enum Mode {
        ENABLED, DISABLED, PROMPT
    }
}
