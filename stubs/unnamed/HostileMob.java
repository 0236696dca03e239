package unnamed;
// Stand-in for the game engine's tameable mob with four skin variants (jungle biome and hell spawn lists, HostileMobRenderer, BlockPane's chest check): holds what the project's files call; no simulation.

import net.minecraft.world.World;

public class HostileMob extends AbstractEntity {
    public HostileMob(World world) {
        super(world);
    }

    public boolean isAggressive() {
        return false;
    }

    public int getVariant() {
        return 0;
    }

    public boolean isActive() {
        return false;
    }
}
