package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: an entity spawned in
// the client's world (the packet creates it; ClientPacketHandler adds it to the world); holds what
// the project's files call, reads and writes nothing.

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
