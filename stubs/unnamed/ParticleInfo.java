package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a named sound played
// at a position with a volume and pitch (CommandTeleport and ServerPlayerEntity send it;
// ClientPacketHandler plays it); holds what the project's files call, reads and writes nothing.
public class ParticleInfo implements PacketSerializer<PacketVisitor> {
    private String name;
    private double width;
    private double height;
    private double depth;
    private float scale;
    private float brightness;

    public ParticleInfo(String name, double width, double height, double depth, float scale, float brightness) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.scale = scale;
        this.brightness = brightness;
    }

    public String getName() {
        return this.name;
    }

    public double getWidth() {
        return this.width;
    }

    public double getHeight() {
        return this.height;
    }

    public double getDepth() {
        return this.depth;
    }

    public float getScale() {
        return this.scale;
    }

    public float getBrightness() {
        return this.brightness;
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
