package net.minecraft.client.audio;
// Stand-in for the game engine's positioned sound (a named sound with pitch and volume, played where the listener is): holds what the project's files call; plays nothing.

import unnamed.Playable;
import unnamed.ResourceName;

public class PositionedSoundRecord implements Playable {
    public PositionedSoundRecord(ResourceName location, float pitch) {
    }

    public PositionedSoundRecord(ResourceName location, float volume, float pitch, float x, float y, float z) {
    }

    public static PositionedSoundRecord create(ResourceName location, float pitch) {
        return new PositionedSoundRecord(location, pitch);
    }
}
