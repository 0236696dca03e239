package unnamed;

// Stand-in for one of the game engine's server-bound packets, absent from the project; named by
// the server's packet listener (PacketHandler, PlayerConnection).
public class HealthPacket implements PacketSerializer<PacketHandler> {

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleHealthPacket(this);
    }
}
