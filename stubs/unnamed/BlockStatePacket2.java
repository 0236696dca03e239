package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the join-game
// packet: the player's entity id, game type, hardcore flag, dimension, difficulty, player limit,
// world type and reduced debug info (PlayerList sends it; ClientPacketHandler builds the client
// world from it); holds what the project's files call, reads and writes nothing.
public class BlockStatePacket2 implements PacketSerializer<PacketVisitor> {
    private int id;
    private int data;
    private int distance;
    private Difficulty category;
    private boolean active;
    private boolean flagBit;
    private GameType facing;
    private TextFormat kind;

    // The join-game packet: entity id, game type, hardcore flag, dimension, difficulty, player limit, world type, reduced debug info.
    public BlockStatePacket2(int id, GameType facing, boolean flagBit, int distance, Difficulty category, int data, TextFormat kind, boolean active) {
        this.id = id;
        this.facing = facing;
        this.flagBit = flagBit;
        this.distance = distance;
        this.category = category;
        this.data = data;
        this.kind = kind;
        this.active = active;
    }

    public TextFormat getKind() {
        return this.kind;
    }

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

    public Difficulty getCategory() {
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
        visitor.visit(this);
    }
}
