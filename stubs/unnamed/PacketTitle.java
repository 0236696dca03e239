package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: the title command's
// packet: a title or subtitle text with its action and its fade-in, stay and fade-out times
// (CommandJsonInput sends it; ClientPacketHandler shows it); holds what the project's files call,
// reads and writes nothing.
public class PacketTitle implements PacketSerializer<PacketVisitor> {
    private TitleAction action;
    private Term message;
    private int fadeInTime;
    private int stayTime;
    private int fadeOutTime;

    public PacketTitle(int fadeInTime, int stayTime, int fadeOutTime) {
        this.action = TitleAction.TIMES;
        this.fadeInTime = fadeInTime;
        this.stayTime = stayTime;
        this.fadeOutTime = fadeOutTime;
    }

    public PacketTitle(TitleAction action, Term message) {
        this.action = action;
        this.message = message;
    }

    public TitleAction getAction() {
        return this.action;
    }

    public Term getMessage() {
        return this.message;
    }

    public int getFadeInTime() {
        return this.fadeInTime;
    }

    public int getStayTime() {
        return this.stayTime;
    }

    public int getFadeOutTime() {
        return this.fadeOutTime;
    }

    public enum TitleAction {
        TITLE,
        SUBTITLE,
        TIMES,
        CLEAR,
        RESET;

        public static TitleAction byName(String name) {
            return null;
        }

        public static String[] getNames() {
            return new String[0];
        }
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
