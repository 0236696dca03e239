package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: particles of a kind
// at a position, with their spread, speed, count and arguments (ClientPacketHandler spawns them);
// holds what the project's files call, reads and writes nothing.
public class ExplosionPacket implements PacketSerializer<PacketVisitor> {
    private float x;
    private float y;
    private float z;
    private float motionX;
    private float motionY;
    private float motionZ;
    private float radius;
    private int count;
    private boolean flag;
    private int[] records;
    private ParticleType mode;

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }

    public float getMotionX() {
        return this.motionX;
    }

    public float getMotionY() {
        return this.motionY;
    }

    public float getMotionZ() {
        return this.motionZ;
    }

    public float getRadius() {
        return this.radius;
    }

    public ParticleType getMode() {
        return this.mode;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public int[] getRecords() {
        return this.records;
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
