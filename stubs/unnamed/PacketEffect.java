package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the player's
// experience: its bar, level and total (PlayerList and ServerPlayerEntity send it;
// ClientPacketHandler sets it on the player); holds what the project's files call, reads and writes
// nothing.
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
