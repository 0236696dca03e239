package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: a player's combat
// event (entering or ending combat, a death) with its duration, the entities and the death message
// (ServerPlayerEntity sends it; ClientPacketHandler handles it); holds what the project's files
// call, reads and writes nothing.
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
