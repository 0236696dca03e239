package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a change of game
// state, as its name says; PacketVisitor names it, nothing builds it; holds what the project's
// files call, reads and writes nothing.
public class ChangeGameStatePacket implements PacketSerializer<PacketVisitor> {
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
