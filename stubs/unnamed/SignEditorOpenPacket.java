package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the sign editor
// opened for the sign at a position (ServerPlayerEntity sends it; ClientPacketHandler opens the
// editor); holds what the project's files call, reads and writes nothing.
public class SignEditorOpenPacket implements PacketSerializer<PacketVisitor> {
    private IntPos3 pos;

    public SignEditorOpenPacket(IntPos3 pos) {
        this.pos = pos;
    }

    public IntPos3 getPos() {
        return this.pos;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }
}
