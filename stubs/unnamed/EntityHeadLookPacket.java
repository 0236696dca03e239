package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).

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
