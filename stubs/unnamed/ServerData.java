package unnamed;
// Stand-in for the game engine's entry of the multiplayer server the game is connected to: holds what the project's files call.

public class ServerData {
    public String serverIP;
}
