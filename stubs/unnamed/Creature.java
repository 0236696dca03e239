package unnamed;
// Stand-in for the game engine's path-finding creature (a mob that walks to targets): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class Creature extends EntityLiving {
    public Creature(World world) {
        super(world);
    }

    public float getBlockPathWeight(IntPos3 pos) {
        return 0.0F;
    }

    // Whether the light here lets a hostile creature spawn.
    protected boolean lightLevelAllowed() {
        return false;
    }

    public boolean isWithinHomeDistance(IntPos3 pos) {
        return false;
    }

    public void detachHome() {
    }

    public boolean hasHome() {
        return false;
    }

    public void setHomePosAndDistance(IntPos3 pos, int distance) {
    }

    public boolean isNearHome() {
        return false;
    }

    public IntPos3 getHomePosition() {
        return null;
    }

    public float getMaximumHomeDistance() {
        return 0.0F;
    }
}
