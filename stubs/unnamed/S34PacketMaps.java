package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a map's update: its
// id, scale, markers and changed colours (BakedModel builds it; ClientPacketHandler applies it to
// the map data); holds what the project's files call, reads and writes nothing.
public class S34PacketMaps implements PacketSerializer<PacketVisitor> {
    private int index;

    /** A map update: the map's id and scale, its markers, and the changed rectangle of its colours (BakedModel's call). */
    public S34PacketMaps(int index, byte scale, java.util.Collection<Rgba> decorations, byte[] colors, int minX, int minY, int width, int height) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    /** Copies the packet's map contents into the given map data; the stand-in carries none. */
    public void applyTo(BakedModel mapData) {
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
