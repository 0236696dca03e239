package unnamed;
// Stand-in for the game engine's size-scaled mob (hell biome and fortress spawn lists, ScaledModelRenderer): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class PassiveMob2 extends EntityLiving {
    public PassiveMob2(World world) {
        super(world);
    }
}
