/*
 * Carries an entity's id, position, rotation and ground flag, taken from a live Entity or read
 * from a PacketBuffer, and writes them back in the same field order. Positions travel as ints
 * scaled by 32 and angles as single bytes, so the getters return values in those scaled units.
 */
package unnamed;

import net.minecraft.entity.Entity;
import java.io.IOException;

public class EntitySpawnPacket implements PacketSerializer<PacketVisitor> {
    private int entityId;
    private int x;
    private int y;
    private int z;
    private byte yaw;
    private byte pitch;
    private boolean onGround;

    public byte getYaw() {
        return this.yaw;
    }

    public byte getPitch() {
        return this.pitch;
    }

    public int getX() {
        return this.x;
    }

    public EntitySpawnPacket() {
    }

    public EntitySpawnPacket(Entity entity) {
        this.entityId = entity.getEntityId();
        // Each coordinate is multiplied by 32 before FastMath.floor turns it into an int, so the
        // wire value counts steps of 1/32 of a unit; posX 10.5 scales to 336.
        this.x = FastMath.floor(entity.posX * 32.0);
        this.y = FastMath.floor(entity.posY * 32.0);
        this.z = FastMath.floor(entity.posZ * 32.0);
        // Angles map 360 degrees onto 256 steps, and the cast to byte wraps: 90 degrees gives 64,
        // 270 gives 192 which is stored as -64, and 360 gives 256 which is stored as 0.
        this.yaw = (byte) (entity.rotationYaw * 256.0f / 360.0f);
        this.pitch = (byte) (entity.rotationPitch * 256.0f / 360.0f);
        this.onGround = entity.onGround;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.entityId = buffer.readVarInt();
        this.x = buffer.readInt();
        this.y = buffer.readInt();
        this.z = buffer.readInt();
        this.yaw = buffer.readByte();
        this.pitch = buffer.readByte();
        this.onGround = buffer.readBoolean();
    }

    public int getY() {
        return this.y;
    }

    public int getEntityId() {
        return this.entityId;
    }

    public int getZ() {
        return this.z;
    }

    public boolean isOnGround() {
        return this.onGround;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeVarInt(this.entityId);
        buffer.writeInt(this.x);
        "".length();
        buffer.writeInt(this.y);
        "".length();
        buffer.writeInt(this.z);
        "".length();
        buffer.writeByte(this.yaw);
        "".length();
        buffer.writeByte(this.pitch);
        "".length();
        buffer.writeBoolean(this.onGround);
        "".length();
    }

    public EntitySpawnPacket(int entityId, int x, int y, int z, byte yaw, byte pitch, boolean onGround) {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
    }
}
