package unnamed;
// Stand-in for one of the game engine's server-bound packets, absent from the project; named by
// the server's packet listener (PacketHandler): the client's status (respawn, statistics request,
// inventory opened for the achievement).

public class MapPacket implements PacketSerializer<PacketHandler> {
    private ClientStatusKind status;

    public MapPacket(ClientStatusKind status) {
        this.status = status;
    }

    public ClientStatusKind getStatus() {
        return this.status;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleMapPacket(this);
    }

    public enum ClientStatusKind {
        PERFORM_RESPAWN,
        REQUEST_STATS,
        OPEN_INVENTORY_ACHIEVEMENT
    }
}
