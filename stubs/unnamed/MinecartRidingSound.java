package unnamed;
// Stand-in for the game engine's sound heard while riding a minecart; plays nothing.

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.player.EntityPlayer;

public class MinecartRidingSound extends PositionedSoundRecord {
    public MinecartRidingSound(EntityPlayer player, EntityMinecart minecart) {
        super(null, 0.0F);
    }
}
