package unnamed;
// Stand-in for the game engine's water mob base (a mob that lives in water): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class AquaticEntity extends EntityLiving {
    public AquaticEntity(World world) {
        super(world);
    }
}
