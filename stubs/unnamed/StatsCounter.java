package unnamed;
// Stand-in for the game engine's per-player stat counter (stat -> value): holds what the project's files call.

import net.minecraft.entity.player.EntityPlayer;

public class StatsCounter {
    public void onStatChange(EntityPlayer player, Achievement stat, int value) {
    }

    public boolean hasUnlocked(Achievement stat) {
        return false;
    }
}
