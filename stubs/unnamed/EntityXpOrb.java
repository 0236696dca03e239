package unnamed;
// Stand-in for the game engine's small fire charge (the callers' EntityXpOrb: the dispenser's fire charge, the half-size fireball renderer, the trackers): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityXpOrb extends ProjectileEntity {
    public EntityXpOrb(World world, double x, double y, double z, double velX, double velY, double velZ) {
        super(world, x, y, z, velX, velY, velZ);
    }

    public EntityXpOrb(World world, EntityLivingBase shooter, double velX, double velY, double velZ) {
        super(world, shooter, velX, velY, velZ);
    }

    @Override
    protected void onImpact(RayTraceResult result) {
    }
}
