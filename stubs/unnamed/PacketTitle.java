package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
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
