package unnamed;

// Stand-in for one of the game engine's server-bound packets, absent from the project; named by
// the server's packet listener (PacketHandler, PlayerConnection): the client's answer to a
// resource pack offer.
public class ExperiencePacket implements PacketSerializer<PacketHandler> {
    private String hash;
    private Status status;

    public ExperiencePacket(String hash, Status status) {
        this.hash = hash;
        this.status = status;
    }

    public enum Status {
        LOADED,
        DECLINED,
        FAILED,
        ACCEPTED
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleExperiencePacket(this);
    }
}
