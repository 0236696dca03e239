package unnamed;
// Stand-in for the game engine's thrown snowball: flies as the project's throwable AbstractArrow; its hit does nothing.

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class ArrowEntity extends AbstractArrow {
    public ArrowEntity(World world, EntityLivingBase thrower) {
        super(world, thrower);
    }

    public ArrowEntity(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    @Override
    protected void onImpact(RayTraceResult result) {
    }
}
