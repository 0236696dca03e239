package unnamed;

// Stand-in for one of the game engine's server-bound packets, absent from the project; named by
// the server's packet listener (PacketHandler, PlayerConnection).
public class PacketPlayerAbilities implements PacketSerializer<PacketHandler> {
    private boolean flying;

    public PacketPlayerAbilities(PlayerCapabilities capabilities) {
        this.flying = capabilities.isFlying;
    }

    public boolean isFlying() {
        return this.flying;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handlePlayerListPacket(this);
    }
}
