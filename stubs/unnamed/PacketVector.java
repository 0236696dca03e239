package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the player's fly and
// walk speeds (ClientPacketHandler sets them on the player's abilities); holds what the project's
// files call, reads and writes nothing.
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
