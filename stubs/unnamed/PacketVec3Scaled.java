package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: an entity's
// velocity, scaled by 8000 (EntityTrackerEntry sends it; ClientPacketHandler sets it on the
// entity); holds what the project's files call, reads and writes nothing.

import net.minecraft.entity.Entity;

public class PacketVec3Scaled implements PacketSerializer<PacketVisitor> {
    private int id;
    private int x;
    private int z;
    private int w;

    public PacketVec3Scaled(Entity entity) {
    }

    public PacketVec3Scaled(int id, double motionX, double motionY, double motionZ) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public int getX() {
        return this.x;
    }

    public int getZ() {
        return this.z;
    }

    public int getW() {
        return this.w;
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
