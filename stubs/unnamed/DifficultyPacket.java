package unnamed;

// Stand-in for one of the game engine's server-bound packets, absent from the project; named by
// the server's packet listener (PacketHandler, PlayerConnection).
public class DifficultyPacket implements PacketSerializer<PacketHandler> {
    private String message;
    private IntPos3 targetBlock;

    public DifficultyPacket(String message, IntPos3 targetBlock) {
        this.message = message;
        this.targetBlock = targetBlock;
    }

    public String getMessage() {
        return this.message;
    }

    public IntPos3 getTargetBlock() {
        return this.targetBlock;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleDifficultyPacket(this);
    }
}
