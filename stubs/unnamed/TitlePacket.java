package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a command block's
// command text (ClientPacketHandler sets it on the command-block logic the packet names); holds
// what the project's files call, reads and writes nothing.
public class TitlePacket implements PacketSerializer<PacketVisitor> {
    private String title;

    // The command-block logic the packet names, looked up in the given world.
    public AbstractTextHolder resolve(net.minecraft.world.World world) {
        return null;
    }

    public String getTitle() {
        return this.title;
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
