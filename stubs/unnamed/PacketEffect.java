package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
public class PacketEffect implements PacketSerializer<PacketVisitor> {
    private float strength;
    private int count;
    private int duration;

    public PacketEffect(float strength, int count, int duration) {
        this.strength = strength;
        this.count = count;
        this.duration = duration;
    }

    public float getStrength() {
        return this.strength;
    }

    public int getCount() {
        return this.count;
    }

    public int getDuration() {
        return this.duration;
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
