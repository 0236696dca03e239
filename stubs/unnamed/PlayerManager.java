package unnamed;
// Stand-in for the game engine's per-world table of the chunks each player watches (World.getPlayerManager(): PlayerList, EntityTrackerEntry): holds what the project's files call; tracks nothing.

import net.minecraft.entity.player.EntityPlayer;

public class PlayerManager {
    public void addPlayer(EntityPlayer player) {
    }

    public void removePlayer(EntityPlayer player) {
    }

    public void updatePlayer(EntityPlayer player) {
    }

    public void setViewDistance(int viewDistance) {
    }

    public boolean isPlayerWatching(EntityPlayer player, int chunkX, int chunkZ) {
        return false;
    }
}
