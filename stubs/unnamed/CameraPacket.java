package unnamed;
// Stand-in for the game engine's client-bound packet that sets the entity the client views from.

import net.minecraft.entity.Entity;

public class CameraPacket implements PacketSerializer<PacketVisitor> {
    private Entity entity;

    public CameraPacket(Entity entity) {
        this.entity = entity;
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
