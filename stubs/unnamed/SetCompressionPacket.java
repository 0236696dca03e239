package unnamed;

// Stand-in for the game engine's login packet that sets the size from which frames are compressed.
public class SetCompressionPacket implements PacketSerializer<LoginPacketListener> {
    private int compressionThreshold;

    public int getCompressionThreshold() {
        return this.compressionThreshold;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(LoginPacketListener handler) {
        handler.handleSetCompression(this);
    }
}
