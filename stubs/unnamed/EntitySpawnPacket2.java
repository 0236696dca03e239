package unnamed;
// Stand-in for one of the game engine's server-bound packets, absent from the project; named by
// the server's packet listener (PacketHandler): a player action (sneaking, sprinting, leaving a
// bed, a ridden horse's jump, opening the inventory).

import net.minecraft.entity.Entity;

public class EntitySpawnPacket2 implements PacketSerializer<PacketHandler> {
    private PacketKindType action;
    private int auxData;

    public EntitySpawnPacket2(Entity entity, PacketKindType action) {
        this(entity, action, 0);
    }

    public EntitySpawnPacket2(Entity entity, PacketKindType action, int auxData) {
        this.action = action;
        this.auxData = auxData;
    }

    public PacketKindType getAction() {
        return this.action;
    }

    public int getAuxData() {
        return this.auxData;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleEntitySpawnPacket(this);
    }

    public enum PacketKindType {
        START_SNEAKING,
        STOP_SNEAKING,
        STOP_SLEEPING,
        START_SPRINTING,
        STOP_SPRINTING,
        RIDING_JUMP,
        OPEN_INVENTORY
    }
}
