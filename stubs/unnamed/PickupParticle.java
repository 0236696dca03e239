package unnamed;
// Stand-in for the game engine's item pick-up effect (the collected entity flying to its collector): holds what the project's files call; no simulation, draws nothing.

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class PickupParticle extends Particle {
    private final Entity collected;
    private final Entity collector;
    private final float yOffset;

    public PickupParticle(World world, Entity collected, Entity collector, float yOffset) {
        super(world, collected.posX, collected.posY, collected.posZ);
        this.collected = collected;
        this.collector = collector;
        this.yOffset = yOffset;
    }
}
