package unnamed;
// Stand-in for the game engine's client-side player (a player entity with a skin): holds what the project's files call; no simulation.

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class AbstractSkinnedPlayer extends EntityPlayer {
    public AbstractSkinnedPlayer(World world, GameProfile profile) {
        super(world, profile);
    }

    public boolean hasPlayerInfo() {
        return false;
    }

    public ResourceName getCapeTexture() {
        return null;
    }

    public ResourceName getLocationSkin() {
        return null;
    }

    /** The name of the player's skin model, which picks its renderer. */
    public String getPlayerName() {
        return null;
    }
}
