package unnamed;
// Stand-in for the game engine's table of where each mob class may spawn (on the ground, in a material); holds no entries.

import net.minecraft.entity.EntityLiving;

public class SpawnPlacements {
    public static EntityLiving.SpawnPlacement getSpawnPlacement(Class<?> entityClass) {
        return null;
    }
}
