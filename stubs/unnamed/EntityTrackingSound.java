package unnamed;
// Stand-in for the game engine's sound that follows a moving minecart; plays nothing.

import net.minecraft.client.audio.PositionedSoundRecord;

public class EntityTrackingSound extends PositionedSoundRecord {
    public EntityTrackingSound(EntityMinecart minecart) {
        super(null, 0.0F);
    }
}
