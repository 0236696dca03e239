package unnamed;
// Stand-in for one of the game engine's server-bound packets, absent from the project; named by
// the server's packet listener (PacketHandler): a sign's new lines.

public class CloseWindowPacket implements PacketSerializer<PacketHandler> {
    private IntPos3 pos;
    private Term[] lines;

    public CloseWindowPacket(IntPos3 pos, Term[] lines) {
        this.pos = pos;
        this.lines = lines;
    }

    public IntPos3 getPos() {
        return this.pos;
    }

    public Term[] getLines() {
        return this.lines;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleCloseWindowPacket(this);
    }
}
