package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a scoreboard display
// slot set to the named objective, or cleared by an empty name (ClientPacketHandler); holds what
// the project's files call, reads and writes nothing.
public class PacketNamedIndex implements PacketSerializer<PacketVisitor> {
    private int index;
    private String name;

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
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
