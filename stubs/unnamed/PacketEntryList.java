package unnamed;
// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).

import java.util.List;

public class PacketEntryList implements PacketSerializer<PacketVisitor> {
    private int id;
    private List entries;

    public PacketEntryList(int id, TypedEntryStore dataWatcher, boolean all) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public List getEntries() {
        return this.entries;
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
