package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
public class CollectItemPacket implements PacketSerializer<PacketVisitor> {
    private int collectorId;
    private int itemEntityId;

    public int getCollectorId() {
        return this.collectorId;
    }

    public int getItemEntityId() {
        return this.itemEntityId;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketVisitor visitor) {
    }
}
