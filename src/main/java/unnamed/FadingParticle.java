/*
 * A pale grey particle that falls under a small constant pull, slows by drag and ground friction,
 * and dies after a random lifetime. The constructor fixes its colour, size and lifetime. Each
 * tick, onUpdate moves it and steps its texture index. renderParticle grows the drawn size from
 * age before the base draw. Factory builds instances with scale 1 and ignores the id and extra
 * parameters.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class FadingParticle extends Particle {

	float scale;
	private static int[] constants;

	static {
		initConstants();
	}

	// Integer constants used by the update logic
	private static void initConstants() {
		constants = new int[4];
		// Both halves evaluate to 44, so the entry is 44 & ~44 = 0 and noClip ends up false.
		constants[0] = (1 ^ 0x3a ^ 3 << (1 << (1 << 1))) << (1 << 1)
				& ((55 + 43 - 75 + 122 ^ (0x33 ^ 0x7e) << 1) << (1 << 1) ^ -1);
		constants[1] = 1;
		constants[2] = 0xa5 ^ 0xa2;
		constants[3] = 1 << 3;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	@Override
	public void renderParticle(VertexBuffer worldRenderer, Entity entityIn, float partialTicks, float rotationX, float rotationZ,
			float rotationYZ, float rotationXY, float rotationXZ) {
		// The size ramps in over the first thirty-second of the lifetime: with particleMaxAge 32,
		// the factor reaches 1 after one tick and the clamp holds it there.
		float ageFactor = (particleAge + partialTicks) / particleMaxAge * 32;

		ageFactor = FastMath.clamp(ageFactor, 0, 1);

		particleScale = scale * ageFactor;

		super.renderParticle(worldRenderer, entityIn, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
	}

	protected FadingParticle(World world, double x, double y, double z, double vx, double vy, double vz) {
		this(world, x, y, z, vx, vy, vz, 1);
	}

	@Override
	public void onUpdate() {
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		// The old age is compared before the increment, and setDead does not return, so the rest
		// of this tick still runs.
		if (isGreaterOrEqual(particleAge++, particleMaxAge)) {
			setDead();
		}
		// With 7 and 8 as the constants, the index counts down: at age 10 of 20 it is 7 - 80/20 =
		// 3.
		setParticleTextureIndex(constants[2] - (particleAge * constants[3]) / particleMaxAge);
		motionY -= 0.03;
		moveEntity(motionX, motionY, motionZ);
		motionX *= 0.9900000095367432;
		motionY *= 0.9900000095367432;
		motionZ *= 0.9900000095367432;
		if (isNonZero(onGround ? 1 : 0)) {
			motionX *= 0.7f;
			motionZ *= 0.7f;
		}
	}

	private static boolean isGreaterOrEqual(int age, int particleMaxAge) {
		return age >= particleMaxAge;
	}

	protected FadingParticle(World world, double x, double y, double z,
			double xSpeed, double ySpeed, double zSpeed, float scale) {
		super(world, x, y, z, xSpeed, ySpeed, zSpeed);
		this.motionX *= 0.10000000149011612;
		this.motionY *= 0.10000000149011612;
		this.motionZ *= 0.10000000149011612;

		this.motionX += xSpeed;
		this.motionY += ySpeed;
		this.motionZ += zSpeed;

		this.particleRed = this.particleGreen = this.particleBlue = 1.0F - (float) (Math.random() * 0.3f);
		this.particleScale *= 0.75F;
		this.particleScale *= scale;
		this.scale = particleScale;
		// The denominator lies in [0.2, 1.0), giving 8 to 40 ticks before scaling; onUpdate
		// divides by this value, so scale must keep it above zero.
		this.particleMaxAge = (int) (8 / (Math.random() * 0.8 + 0.2));
		this.particleMaxAge = (int) (particleMaxAge * scale);
		this.noClip = constants[0] != 0;
	}

	public static class Factory implements EntityFactory {
		@Override
		public Particle create(int particleId, World world, double x,
				double y, double z, double xSpeed, double ySpeed, double zSpeed,
				int... parameters) {
			return new FadingParticle(world, x, y, z, xSpeed, ySpeed,
					zSpeed);
		}
	}

}
