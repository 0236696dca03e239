package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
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
