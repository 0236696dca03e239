/*
 * Thrown projectile that, on landing on the server, plays a world event and breaks a random total
 * into several SlimeEntity spawns. AbstractArrow reads the velocity of 0.7, pitch offset of -20
 * and gravity of 0.07 through the overrides, and the static block fills the constants table before
 * any impact can read it.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class OrbSpawnerEntity extends AbstractArrow
{
    private static int[] constants;
    static {
		 initConstants();
	}
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Override
    protected float getVelocity() {
        return 0.7f;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    @Override
    protected void onImpact(final RayTraceResult rayTraceResult) {
        if (isZero(this.world.isRemote ? 1 : 0)) {
            // Plays event constants[0] with data 0 at the projectile's block position.
            this.world.playEvent(OrbSpawnerEntity.constants[0], new IntPos3(this), OrbSpawnerEntity.constants[1]);
            // 3 plus two draws from 0 to 4 gives 3 to 11; for example, 3 + 2 + 4 = 9.
            int amount = OrbSpawnerEntity.constants[2] + this.world.rand.nextInt(OrbSpawnerEntity.constants[3]) + this.world.rand.nextInt(OrbSpawnerEntity.constants[3]);
            while (isPositive(amount)) {
                // Each pass subtracts the size SlimeEntity.roundToTier returns for the amount left
                // and spawns one entity of that size, until nothing positive remains.
                final int roundToTier = SlimeEntity.roundToTier(amount);
                amount -= roundToTier;
                this.world.spawnEntity(new SlimeEntity(this.world, this.posX, this.posY, this.posZ, roundToTier));
            }
            this.setDead();
        }
    }
    
    public OrbSpawnerEntity(final World world) {
        super(world);
    }
    
    public OrbSpawnerEntity(final World world, final EntityLivingBase entity) {
        super(world, entity);
    }
    
    public OrbSpawnerEntity(final World world, final double x, final double y, final double z) {
        super(world, x, y, z);
    }
    
    @Override
    protected float getPitchOffset() {
        return -20.0f;
    }
    
    private static void initConstants() {
        OrbSpawnerEntity.constants = new int[4];
        OrbSpawnerEntity.constants[0] = 2002;
        OrbSpawnerEntity.constants[1] = 0;
        // 0x7f ^ 0x7c is 3, the minimum total.
        OrbSpawnerEntity.constants[2] = (0x7f ^ 0x7c);
        OrbSpawnerEntity.constants[3] = 5;
    }
    
    @Override
    protected float getGravity() {
        return 0.07f;
    }
}
