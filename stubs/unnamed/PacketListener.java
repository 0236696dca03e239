package unnamed;

// Stand-in for the game engine's server-side handshake listener, to which the handshake packet is handed.
public interface PacketListener extends Handler2 {
    void handleHandshake(HandshakePacket packet);
}
