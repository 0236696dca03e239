package unnamed;

// Stand-in for the game engine's packet direction: towards the client or towards the server.
public enum PacketDirection {
    CLIENTBOUND,
    SERVERBOUND
}
