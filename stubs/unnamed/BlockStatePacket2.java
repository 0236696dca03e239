package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
public class BlockStatePacket2 implements PacketSerializer<PacketVisitor> {
    private int id;
    private int data;
    private int distance;
    private int category;
    private boolean active;
    private boolean flagBit;
    private GameType facing;

    public GameType getFacing() {
        return this.facing;
    }

    public int getId() {
        return this.id;
    }

    public int getData() {
        return this.data;
    }

    public int getDistance() {
        return this.distance;
    }

    public int getCategory() {
        return this.category;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isFlagBit() {
        return this.flagBit;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketVisitor visitor) {
    }
}
