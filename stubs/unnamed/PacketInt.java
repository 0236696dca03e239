package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class PacketInt implements PacketSerializer<PacketVisitor> {
    /** The object that the packet spawns in the given world; the stand-in makes none. */
    public Entity create(World world) {
        return null;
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
