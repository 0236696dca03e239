package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: an entity's head yaw
// (EntityTrackerEntry sends it; ClientPacketHandler turns the head); holds what the project's files
// call, reads and writes nothing.

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityHeadLookPacket implements PacketSerializer<PacketVisitor> {
    private Entity entity;
    private byte angle;

    public EntityHeadLookPacket(Entity entity, byte angle) {
        this.entity = entity;
        this.angle = angle;
    }

    /** The entity in the given world; the stand-in keeps the one it was made with. */
    public Entity getEntity(World world) {
        return this.entity;
    }

    public byte getAngle() {
        return this.angle;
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
