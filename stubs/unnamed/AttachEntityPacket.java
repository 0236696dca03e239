package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).

import net.minecraft.entity.Entity;

public class AttachEntityPacket implements PacketSerializer<PacketVisitor> {
    private int type;
    private int x;
    private int y;

    public AttachEntityPacket(int type, Entity entity, Entity vehicle) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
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
