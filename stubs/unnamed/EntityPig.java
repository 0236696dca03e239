package unnamed;
// Stand-in for the game engine's healing crystal (the callers' EntityPig: SerpentEntity's heal target, SpinningModelRenderer's spinning entity, the trackers): holds what the project's files call; no simulation.

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityPig extends Entity {
    public int spinTicks;

    public EntityPig(World world) {
        super(world);
    }

    public EntityPig(World world, double x, double y, double z) {
        this(world);
        setPosition(x, y, z);
    }
}
