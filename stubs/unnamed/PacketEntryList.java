package unnamed;
// Stand-in for the game engine's client-bound packet, absent from the project: an entity's watched
// data entries (EntityTrackerEntry sends them; ClientPacketHandler applies them to the entity's
// data watcher); holds what the project's files call, reads and writes nothing.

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
