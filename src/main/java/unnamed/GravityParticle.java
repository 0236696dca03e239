/*
 * A dark particle that drifts slowly upward, spreads sideways while its height stays unchanged,
 * and loses speed each tick. Its lifecycle matches the fading variant: the constructor sets
 * colour, size and lifetime, onUpdate moves it and advances the texture frame, and renderParticle
 * scales it in from its age. Factory is the only outside path in, because the seven-argument
 * constructor is private.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class GravityParticle extends Particle {

	float scale;
	private static int[] constants;

	private static boolean isGreaterOrEqual(int age, int particleMaxAge) {
		return age >= particleMaxAge;
	}

	static {
		initConstants();
	}

	// Integer constants used by the update logic
	private static void initConstants() {
		constants = new int[4];
		// This is 4 & ~4 = 0, so the constructor sets noClip to false.
		constants[0] = (1 << (1 << 1)) & (~(1 << (1 << 1)));
		constants[1] = 1;
		constants[2] = 0x98 ^ 0x9f;
		constants[3] = 1 << 3;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	@Override
	public void onUpdate() {
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		if (isGreaterOrEqual(particleAge++, particleMaxAge)) {
			setDead();
		}
		setParticleTextureIndex(constants[2] - (particleAge * constants[3]) / particleMaxAge);
		// This adds an upward push each tick, unlike the downward 0.03 in the fading variant.
		motionY += 0.004;
		moveEntity(motionX, motionY, motionZ);
		// If the move left posY exactly where it was, for example when blocked above, horizontal
		// speed grows by 10% before drag, so the particle spreads out along the obstacle.
		if (isZero(compareDouble(posY, prevPosY))) {
			motionX *= 1.1;
			motionZ *= 1.1;
		}
		motionX *= 0.9599999785423279;
		motionY *= 0.9599999785423279;
		motionZ *= 0.9599999785423279;
		if (isNonZero(onGround ? 1 : 0)) {
			motionX *= 0.7f;
			motionZ *= 0.7f;
		}
	}

	@Override
	public void renderParticle(VertexBuffer worldRenderer, Entity entityIn, float partialTicks, float rotationX, float rotationZ,
			float rotationYZ, float rotationXY, float rotationXZ) {
		float ageFactor = (particleAge + partialTicks) / particleMaxAge * 32;

		ageFactor = FastMath.clamp(ageFactor, 0, 1);

		particleScale = scale * ageFactor;

		super.renderParticle(worldRenderer, entityIn, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
	}

	private static int compareDouble(double a, double b) {
		return a > b ? 1 : (a == b ? 0 : -1);
	}

	private GravityParticle(World world, double x, double y, double z, double vx, double vy, double vz) {
		this(world, x, y, z, vx, vy, vz, 1);
	}
	
	protected GravityParticle(World world, double x, double y, double z,
			double xSpeed, double ySpeed, double zSpeed, float scale) {
		// The base constructor receives zero velocity, so the starting motion is a tenth of
		// whatever it set plus the given speed.
		super(world, x, y, z, 0, 0, 0);
		this.motionX *= 0.10000000149011612;
		this.motionY *= 0.10000000149011612;
		this.motionZ *= 0.10000000149011612;

		this.motionX += xSpeed;
		this.motionY += ySpeed;
		this.motionZ += zSpeed;

		// Each channel is r*0.3 for r in [0,1), a grey between black and 0.3.
		this.particleRed = this.particleGreen = this.particleBlue = (float) (Math.random() * 0.30000001192092896);
		this.particleScale *= 0.75F;
		this.particleScale *= scale;
		this.scale = particleScale;
		this.particleMaxAge = (int) (8 / (Math.random() * 0.8 + 0.2));
		this.particleMaxAge = (int) (particleMaxAge * scale);
		this.noClip = constants[0] != 0;
	}

	public static class Factory implements EntityFactory {
		@Override
		public Particle create(int particleId, World world, double x,
				double y, double z, double xSpeed, double ySpeed, double zSpeed,
				int... parameters) {
			return new GravityParticle(world, x, y, z, xSpeed, ySpeed,
					zSpeed);
		}
	}

}
