package unnamed;
// Stand-in for the game engine's mob that ShadowRenderer2 draws (RenderManager3's renderer key): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class MiscEntity extends EntityLiving {
    public MiscEntity(World world) {
        super(world);
    }
}
