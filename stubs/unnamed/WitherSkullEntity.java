package unnamed;
// Stand-in for the game engine's large fireball (the callers' WitherSkullEntity: ClientPacketHandler spawns it, RenderManager3 draws it at scale 2.0): holds what the project's files call; no simulation.

import net.minecraft.world.World;

public class WitherSkullEntity extends ProjectileEntity {
    public WitherSkullEntity(World world, double x, double y, double z, double velX, double velY, double velZ) {
        super(world, x, y, z, velX, velY, velZ);
    }

    @Override
    protected void onImpact(RayTraceResult result) {
    }
}
