package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a living entity's
// vehicle id (ClientPacketHandler sets it on the entity); holds what the project's files call,
// reads and writes nothing.
public class PacketAttachEntity implements PacketSerializer<PacketVisitor> {
    private int entityId;
    private int vehicleId;

    public int getEntityId() {
        return this.entityId;
    }

    public int getVehicleId() {
        return this.vehicleId;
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
