package unnamed;
// Stand-in for the game engine's mob that HostileMob5 spawns attached to itself (fortress spawn list, ScalableBoxRenderer): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class PieceTypeThree extends EntityLiving {
    public PieceTypeThree(World world) {
        super(world);
    }

    public int getVariant() {
        return 0;
    }
}
