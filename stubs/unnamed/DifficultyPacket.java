package unnamed;

// Stand-in for the game engine's server-bound packet, absent from the project: the tab-completion
// request: the chat text before the cursor and the block looked at (ChatScreen sends it;
// PlayerConnection answers with the completions); holds what the project's files call, reads and
// writes nothing.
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
