package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a scoreboard
// objective added, removed or changed: its name, display value, kind and mode (ClientPacketHandler
// applies it to the world's scoreboard); holds what the project's files call, reads and writes
// nothing.
public class ScoreboardObjectivePacket implements PacketSerializer<PacketVisitor> {
    private String name;
    private String value;
    private int mode;
    private Group.GroupKind category;

    public Group.GroupKind getCategory() {
        return this.category;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public int getMode() {
        return this.mode;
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
