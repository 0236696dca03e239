package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a world border
// change: its set-up, size, centre, warning time or warning blocks (PlayerList sends it;
// ClientPacketHandler applies it); holds what the project's files call, reads and writes nothing.
public class WorldBorderPacket implements PacketSerializer<PacketVisitor> {
    // A change of the given world border (PlayerList sends it).
    public WorldBorderPacket(Scroller border, Action action) {
    }

    // Applies the packet's border values to the given world border.
    public void apply(Scroller border) {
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

    public enum Action {
        SET_SIZE,
        LERP_SIZE,
        SET_CENTER,
        INITIALIZE,
        SET_WARNING_TIME,
        SET_WARNING_BLOCKS
    }
}
