package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
public class PacketByte implements PacketSerializer<PacketVisitor> {
    private int value;

    public PacketByte(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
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
