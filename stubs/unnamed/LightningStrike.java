package unnamed;
// Stand-in for the game engine's lightning bolt (a weather entity): holds what the project's files call; no simulation.

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class LightningStrike extends Entity {
    public long seed;

    public LightningStrike(World world, double x, double y, double z) {
        super(world);
        this.setLocationAndAngles(x, y, z, 0.0F, 0.0F);
    }
}
