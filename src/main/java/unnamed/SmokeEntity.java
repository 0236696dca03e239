/*
 * Thrown projectile that breaks on impact. The entity it hits takes a zero-damage hit credited to
 * the shooter, and eight item-crack particles spawn on both client and server. On the server it
 * may also spawn young SaddledAnimal objects, and it always removes itself there. The static block
 * fills the constants table before any impact reads it.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.world.World;

public class SmokeEntity extends AbstractArrow {
	private static int[] constants;
	static {
		initConstants();
	}
	private static boolean isNotNull(final Object o) {
		return o != null;
	}
	
	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	private static boolean isLessThan(final int value, final int limit) {
		return value < limit;
	}
	
	public SmokeEntity(final World world, final EntityLivingBase entity) {
		super(world, entity);
	}
	
	@Override
    protected void onImpact(final RayTraceResult rayTraceResult) {
        if (isNotNull(rayTraceResult.entityHit)) {
            rayTraceResult.entityHit.attackEntityFrom(TextStyle.ofPair(this, getShooter()), 0.0f);
        }
        // A 1 in 8 chance, since nextInt(8) must return 0, checked only on the server.
        if (isZero(this.world.isRemote ? 1 : 0) && isZero(this.rand.nextInt(SmokeEntity.constants[0]))) {
            int count = SmokeEntity.constants[1];
            // Inside that, a 1 in 32 chance raises the count from 1 to 4, so four spawn on 1 in
            // 256 impacts overall.
            if (isZero(this.rand.nextInt(SmokeEntity.constants[2]))) {
                count = SmokeEntity.constants[3];
            }
            int i = SmokeEntity.constants[4];
            while (isLessThan(i, count)) {
                final SaddledAnimal saddledAnimal = new SaddledAnimal(this.world);
                // A negative growing age of -24000 makes each spawned animal a young one.
                saddledAnimal.setGrowingAge(SmokeEntity.constants[5]);
                saddledAnimal.setLocationAndAngles(this.posX, this.posY, this.posZ, this.rotationYaw, 0.0f);
                this.world.spawnEntity(saddledAnimal);
                ++i;
            }
        }
        double spread = 0.08;
        int j = SmokeEntity.constants[4];
        // constants[0] is also the particle count: 8.
        while (isLessThan(j, SmokeEntity.constants[0])) {
            // nextFloat() - 0.5 lies in [-0.5, 0.5), so each velocity component lies in [-0.04,
            // 0.04); the item id makes the particles show the egg.
            this.world.spawnParticle(ParticleType.ITEM_CRACK, this.posX, this.posY, this.posZ, (this.rand.nextFloat() - 0.5) * spread, (this.rand.nextFloat() - 0.5) * spread, (this.rand.nextFloat() - 0.5) * spread, new int[] { Item.getId(Items.egg) });
            ++j;
        }
        // Removal is left to the server, after particles have spawned on both sides.
        if (isZero(this.world.isRemote ? 1 : 0)) {
            this.setDead();
        }
    }
	
	private static void initConstants() {
		SmokeEntity.constants = new int[6];
		SmokeEntity.constants[0] = 8;
		SmokeEntity.constants[1] = 1;
		SmokeEntity.constants[2] = 32;
		SmokeEntity.constants[3] = 4;
		SmokeEntity.constants[4] = 0;
		SmokeEntity.constants[5] = -24000;
	}
    
    public SmokeEntity(final World world) {
        super(world);
    }
    
    public SmokeEntity(final World world, final double x, final double y, final double z) {
        super(world, x, y, z);
    }
}
