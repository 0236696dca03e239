package unnamed;

// Stand-in for the game engine's client-bound packet, absent from the project: an effect taken off
// an entity (ServerPlayerEntity sends it); holds what the project's files call, reads and writes
// nothing.
public class RemoveEntityEffectPacket implements PacketSerializer<PacketVisitor> {
    private int entityId;
    private EffectInstance effect;

    public RemoveEntityEffectPacket(int entityId, EffectInstance effect) {
        this.entityId = entityId;
        this.effect = effect;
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
