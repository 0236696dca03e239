package unnamed;

import java.io.IOException;

/**
 * Entity id as int, then one status byte.
 */
public class EntityEffectPacket implements PacketSerializer<PacketVisitor> {
    private int entityId;
    private byte status;

    @Override
    public void visit(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        entityId = buffer.readInt();
        status = buffer.readByte();
    }

    /**
     * Only the id is kept, so the entity must be looked up again on the receiving side.
     */
    public EntityEffectPacket(Entity2 entity, byte status) {
        this.entityId = entity.getEntityId();
        this.status = status;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeInt(entityId);
        "".length();
        buffer.writeByte(status);
        "".length();
    }

    /**
     * Resolves the stored id against the given world. The result depends on that world's
     * getEntityById.
     */
    public Entity2 lookupEntity(World2 world) {
        return world.getEntityById(entityId);
    }

    public byte getStatus() {
        return status;
    }

    public EntityEffectPacket() {
    }
}
