package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a world event played
// at a position, or for the whole world (ClientPacketHandler plays it); holds what the project's
// files call, reads and writes nothing.
public class EntityStatusPacket implements PacketSerializer<PacketVisitor> {
    private int entityId;
    private int count;
    private boolean flag;
    private IntPos3 position;

    public IntPos3 getPosition() {
        return this.position;
    }

    public int getEntityId() {
        return this.entityId;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isFlag() {
        return this.flag;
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
