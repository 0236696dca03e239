package unnamed;

// Stand-in for one of the game engine's client-bound packets, absent from the project; named by
// the client's packet handling (PacketVisitor, ClientPacketHandler).
public class CombatEventPacket implements PacketSerializer<PacketVisitor> {
    public Event event;
    public int duration;
    public int entityId;
    public int playerId;
    public String deathMessage;

    // The combat state of a player's combat tracker (ServerPlayerEntity sends it).
    public CombatEventPacket(ActionTracker tracker, Event event) {
        this.event = event;
    }

    public enum Event {
        ENTER_COMBAT,
        END_COMBAT,
        ENTITY_DIED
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
