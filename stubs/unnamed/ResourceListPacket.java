package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a scoreboard team
// added, removed or changed: its name, texts, players and mode (PlayerList sends one a team to a
// joining player; ClientPacketHandler applies it); holds what the project's files call, reads and
// writes nothing.

import java.util.ArrayList;
import java.util.Collection;

public class ResourceListPacket implements PacketSerializer<PacketVisitor> {
    private String name;
    private String x;
    private String y;
    private String z;
    private Collection<String> values = new ArrayList<>();
    private int flags;
    private int level;
    private int priority;
    private String label;

    // A team's packet with its mode (flags): PlayerList sends it for each team to a joining player.
    public ResourceListPacket(FieldMapping team, int mode) {
        this.name = team.getName();
        this.flags = mode;
    }

    public String getName() {
        return this.name;
    }

    public String getX() {
        return this.x;
    }

    public String getY() {
        return this.y;
    }

    public String getZ() {
        return this.z;
    }

    public Collection<String> getValues() {
        return this.values;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getLevel() {
        return this.level;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getLabel() {
        return this.label;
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
