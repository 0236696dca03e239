package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the respawn or
// change of dimension: the dimension, difficulty, world type and game type (PlayerList and
// PlayerConnection send it; ClientPacketHandler handles it); holds what the project's files call,
// reads and writes nothing.
public class RespawnPacket implements PacketSerializer<PacketVisitor> {
    private int dimension;
    private GameType gameType;
    private Difficulty difficulty;
    private TextFormat worldType;

    public RespawnPacket(int dimension, Difficulty difficulty, TextFormat worldType, GameType gameType) {
        this.dimension = dimension;
        this.difficulty = difficulty;
        this.worldType = worldType;
        this.gameType = gameType;
    }

    public Difficulty getDifficulty() {
        return this.difficulty;
    }

    public TextFormat getWorldType() {
        return this.worldType;
    }

    public GameType getGameType() {
        return this.gameType;
    }

    public int getDimension() {
        return this.dimension;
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
