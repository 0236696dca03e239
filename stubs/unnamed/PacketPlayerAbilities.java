package unnamed;

// Stand-in for the game engine's server-bound packet, absent from the project: the player's
// abilities as the client sends them (ClientPlayerEntity sends it; PlayerConnection takes its
// flying flag); holds what the project's files call, reads and writes nothing.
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
