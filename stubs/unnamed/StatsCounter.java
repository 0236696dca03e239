package unnamed;
// Stand-in for the game engine's per-player stat counter (stat -> value): holds what the project's files call.

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

public class StatsCounter {
    protected final Map<Achievement, StatData> statMap = new HashMap<Achievement, StatData>();

    public void onStatChange(EntityPlayer player, Achievement stat, int value) {
    }

    public int readStat(Achievement stat) {
        StatData data = statMap.get(stat);
        return data == null ? 0 : data.getIntValue();
    }

    public boolean hasAchievement(Achievement achievement) {
        return false;
    }

    public boolean canUnlock(Achievement achievement) {
        return false;
    }

    public int getLockDepth(Achievement achievement) {
        return 0;
    }

    public void increaseStat(EntityPlayer player, Achievement stat, int amount) {
    }

    public StatSerializer getProgress(Achievement stat) {
        return null;
    }

    public <T extends StatSerializer> T setProgress(Achievement stat, T progress) {
        return progress;
    }
}
