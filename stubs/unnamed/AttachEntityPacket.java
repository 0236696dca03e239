package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a rider put on its
// vehicle, or a leashed entity tied to its holder, as its type says (ServerPlayerEntity and
// EntityTrackerEntry send it; ClientPacketHandler applies it); holds what the project's files call,
// reads and writes nothing.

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
