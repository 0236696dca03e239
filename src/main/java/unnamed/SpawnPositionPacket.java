/*
 * Carries a slime entity's id, fixed-point position and size, either built from the entity or read
 * from a buffer, then handed to a PacketVisitor. The wire order is id, x, y, z, size, and read and
 * write must keep that order in step.
 */
package unnamed;

import java.io.IOException;

public class SpawnPositionPacket implements PacketSerializer<PacketVisitor> {
    
    private int size;
    private int entityId;
    private int z;
    private int y;
    private int x;

    public int getX() {
        return x;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getSize() {
        return size;
    }

    public SpawnPositionPacket() {
    }

    public SpawnPositionPacket(SlimeEntity entity) {
        this.entityId = entity.getEntityId();
        // Uses the same floored 1/32-block fixed point as entity movement: a posY of 64.5 gives
        // 2064.
        this.x = FastMath.floor(entity.posX * 32.0D);
        this.y = FastMath.floor(entity.posY * 32.0D);
        this.z = FastMath.floor(entity.posZ * 32.0D);
        this.size = entity.getSize();
    }

    /**
     * Read the raw packet data from the data stream
     *
     */
    @Override
    public void read(PacketBuffer data) throws IOException {
        this.entityId = data.readVarInt();
        this.x = data.readInt();
        this.y = data.readInt();
        this.z = data.readInt();
        this.size = data.readShort();
    }

    /**
     * Write the raw packet data to the data stream
     *
     */
    @Override
    public void write(PacketBuffer data) throws IOException {
        data.writeVarInt(this.entityId);
        data.writeInt(this.x);
        data.writeInt(this.y);
        data.writeInt(this.z);
        data.writeShort(this.size);
    }

    @Override
    public void accept(PacketVisitor handler) {
        // The static type of this selects visit(SpawnPositionPacket) on the handler.
        handler.visit(this);
    }
}
