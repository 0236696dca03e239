package unnamed;

// Stand-in for the game engine's handshake packet: protocol version, server address and port, and
// the connection state that the client asks for.
public class HandshakePacket implements PacketSerializer<PacketListener> {
    private int protocolVersion;
    private String host;
    private int port;
    private PacketType requestedState;

    public HandshakePacket(int protocolVersion, String host, int port, PacketType requestedState) {
        this.protocolVersion = protocolVersion;
        this.host = host;
        this.port = port;
        this.requestedState = requestedState;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketListener handler) {
        handler.handleHandshake(this);
    }

    public int getProtocolVersion() {
        return this.protocolVersion;
    }

    public PacketType getRequestedState() {
        return this.requestedState;
    }
}
