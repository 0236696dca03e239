/*
 * Carries an entity id and a one-byte status between peers. The entity constructor plus write
 * sends them, and the no-argument constructor plus read fills them from the wire; both sides keep
 * the int-then-byte order.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.io.IOException;

public class EntityEffectPacket implements PacketSerializer<PacketVisitor> {
    private int entityId;
    private byte status;

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        entityId = buffer.readInt();
        status = buffer.readByte();
    }

    public EntityEffectPacket(Entity entity, byte status) {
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
     * The id is resolved against whichever world is passed in, so the result depends on the
     * receiver's world and not on the entity given at construction.
     */
    public Entity lookupEntity(World world) {
        return world.getEntityById(entityId);
    }

    public byte getStatus() {
        return status;
    }

    public EntityEffectPacket() {
    }
}
