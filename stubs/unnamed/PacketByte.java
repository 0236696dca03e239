package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the selected hotbar
// slot (PlayerList sends it; ClientPacketHandler sets the player's current item); holds what the
// project's files call, reads and writes nothing.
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
