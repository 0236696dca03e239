package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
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
