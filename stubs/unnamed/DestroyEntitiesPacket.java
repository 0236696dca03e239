package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: entities taken out
// of the client's world by id (ServerPlayerEntity sends it; ClientPacketHandler removes them);
// holds what the project's files call, reads and writes nothing.
public class DestroyEntitiesPacket implements PacketSerializer<PacketVisitor> {
    private int[] entityIds;

    public DestroyEntitiesPacket(int... entityIds) {
        this.entityIds = entityIds;
    }

    public int[] getEntityIds() {
        return this.entityIds;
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
