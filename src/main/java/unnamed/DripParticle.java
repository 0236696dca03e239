/*
 * Defines a drifting particle that starts with jittered motion and a random grey shade and size.
 * Each tick it moves, slows, rises slightly and steps its texture down until its age limit; the
 * nested factory ignores type and extra values.
 */
package unnamed;

import net.minecraft.world.World;

public class DripParticle extends Particle {
	private static int[] constants;

	protected DripParticle(World world, double x, double y, double z, double mX, double mY, double mZ) {
		super(world, x, y, z, mX, mY, mZ);
		// Math.random()*2-1 spans [-1,1), so each axis gets up to ±0.05 added to the given motion.
		motionX = mX + (Math.random() * 2.0D - 1.0D) * 0.05000000074505806D;
		motionY = mY + (Math.random() * 2.0D - 1.0D) * 0.05000000074505806D;
		motionZ = mZ + (Math.random() * 2.0D - 1.0D) * 0.05000000074505806D;
		float f = 1.0F * (rand.nextFloat() * 0.3F + 0.7F);
		particleBlue = f;
		particleGreen = f;
		particleRed = f;
		particleScale = rand.nextFloat() * rand.nextFloat() * 6.0F + 1.0F;
		// 16 is divided by a value in [0.2,1.0), giving just over 16 up to 80 ticks before the
		// constant is added.
		particleMaxAge = (int) (16.0D / (rand.nextFloat() * 0.8D + 0.2D)) + constants[0];
	}

	@Override
	public void onUpdate() {
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		if (particleAge++ >= particleMaxAge) {
			setDead();
		}

		// The index counts down from 7 as age nears the limit; e.g. age 8 of 16 gives 7-64/16 = 3.
		setParticleTextureIndex(7 - (particleAge * 8) / particleMaxAge);
		motionY += 0.004D;
		moveEntity(motionX, motionY, motionZ);
		motionX *= 0.8999999761581421D;
		motionY *= 0.8999999761581421D;
		motionZ *= 0.8999999761581421D;
		if (onGround) {
			motionX *= 0.699999988079071D;
			motionZ *= 0.699999988079071D;
		}

	}

	static {
		constants = new int[4];
		constants[0] = " ".length() << " ".length();
		constants[1] = " ".length();
		constants[2] = 0x2f ^ 0x28;
		constants[3] = " ".length() << "   ".length();
	}

	public static class DripParticleFactory implements EntityFactory {
		@Override
		public Particle create(int type, World world, double x, double y, double z, double mX, double mY, double mZ, int...extra) {
			return new DripParticle(world, x, y, z, mX, mY, mZ);
		}
	}
}
