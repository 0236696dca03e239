package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
public class PacketVector implements PacketSerializer<PacketVisitor> {
    private float x;
    private float y;
    private float type;

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getType() {
        return this.type;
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
