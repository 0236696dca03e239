package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).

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
