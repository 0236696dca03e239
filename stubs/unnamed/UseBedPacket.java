package unnamed;
// Stand-in for the game engine's client-bound packet that shows a player sleeping in a bed.

import net.minecraft.entity.player.EntityPlayer;

public class UseBedPacket implements PacketSerializer<PacketVisitor> {
    private EntityPlayer player;
    private IntPos3 bedPos;

    public UseBedPacket(EntityPlayer player, IntPos3 bedPos) {
        this.player = player;
        this.bedPos = bedPos;
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public void write(PacketBuffer buf) {
    }

    @Override
    public void accept(PacketVisitor visitor) {
    }
}
