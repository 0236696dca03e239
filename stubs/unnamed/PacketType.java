package unnamed;

// Stand-in for the game engine's connection states (handshake, play, status, login) and their packet registry.
public enum PacketType {
    INITIAL,
    PLAY,
    STATUS,
    LOGIN;

    /** The state whose registry holds the packet's class; the stand-in has no registry. */
    public static PacketType forPacket(PacketSerializer packet) {
        return null;
    }
}
