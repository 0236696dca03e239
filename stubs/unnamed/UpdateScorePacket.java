package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a player's score on
// an objective, changed or removed (ClientPacketHandler applies it to the world's scoreboard);
// holds what the project's files call, reads and writes nothing.
public class UpdateScorePacket implements PacketSerializer<PacketVisitor> {
    private String name;
    private String playerName;
    private int value;
    private Action action;

    public String getName() {
        return this.name;
    }

    public String getPlayerName() {
        return this.playerName;
    }

    public int getValue() {
        return this.value;
    }

    public Action getAction() {
        return this.action;
    }

    public enum Action {
        CHANGE,
        REMOVE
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
