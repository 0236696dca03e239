package unnamed;

// Stand-in for the game engine's server-bound packet, absent from the project: a spectator's
// request to view an entity (PlayerConnection moves the spectating player to it); holds what the
// project's files call, reads and writes nothing.
public class PacketSpectate implements PacketSerializer<PacketHandler> {

    // The entity to spectate, looked up in the given world.
    public net.minecraft.entity.Entity getEntity(net.minecraft.world.World world) {
        return null;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleSoundPacket(this);
    }
}
