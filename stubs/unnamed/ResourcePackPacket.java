package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the server's
// resource pack offer: its URL and hash (ServerPlayerEntity sends it; ClientPacketHandler answers
// with ExperiencePacket); holds what the project's files call, reads and writes nothing.
public class ResourcePackPacket implements PacketSerializer<PacketVisitor> {
    private String url;
    private String hash;

    public ResourcePackPacket(String url, String hash) {
        this.url = url;
        this.hash = hash;
    }

    public String getUrl() {
        return this.url;
    }

    public String getHash() {
        return this.hash;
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
