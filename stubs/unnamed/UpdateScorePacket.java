package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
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
