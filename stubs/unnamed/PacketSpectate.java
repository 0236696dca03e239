package unnamed;

// Stand-in for one of the game engine's server-bound packets, absent from the project; named by
// the server's packet listener (PacketHandler, PlayerConnection).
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
