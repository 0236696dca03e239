package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: an entity's
// equipment slot set to a stack (EntityTrackerEntry sends it; ClientPacketHandler sets it on the
// entity); holds what the project's files call, reads and writes nothing.
public class PacketSetSlot2 implements PacketSerializer<PacketVisitor> {
    private int id;
    private int slot;
    private ItemStack2 stack;

    public PacketSetSlot2(int id, int slot, ItemStack2 stack) {
        this.id = id;
        this.slot = slot;
        this.stack = stack;
    }

    public int getId() {
        return this.id;
    }

    public int getSlot() {
        return this.slot;
    }

    public ItemStack2 getStack() {
        return this.stack;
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
