/*
 * A tinted particle that hangs without vertical acceleration, spreads sideways when its height
 * does not change, and loses speed by drag and ground friction. The constructor derives a
 * randomised shade of the requested colour, then sets size and lifetime. onUpdate moves the
 * particle and advances its texture frame, and renderParticle scales it in from its age. Factory
 * reads the three velocity arguments of create as red, green and blue, so callers pass a colour
 * there, not a speed.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class SmokeParticle2 extends Particle {

	float scale;
	private static int[] constants; 

	static {
		initConstants();
	}

	private static int compareDouble(double a, double b) {
		return a > b ? 1 : (a == b ? 0 : -1);
		
	}

	@Override
	public void onUpdate() {
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		if (isGreaterOrEqual(particleAge++, particleMaxAge)) {
			setDead();
		}
		// This index runs from 7 downward, reaching 7 - 8 = -1 when age equals particleMaxAge.
		setParticleTextureIndex(constants[2] - (particleAge * constants[3]) / particleMaxAge);
		moveEntity(motionX, motionY, motionZ);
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

	private static boolean isGreaterOrEqual(int age, int particleMaxAge) {
		return age >= particleMaxAge;
	}

	protected SmokeParticle2(World world, double x, double y, double z,
			float red, float green, float blue) {
		// The colour-only constructor uses scale 1.0, so the lifetime stays between 8 and 40
		// ticks.
		this(world, x, y, z, 1.0F, red, green, blue);
	}

	@Override
	public void renderParticle(VertexBuffer worldRenderer, Entity entityIn, float partialTicks, float rotationX, float rotationZ,
			float rotationYZ, float rotationXY, float rotationXZ) {
		float ageFactor = (particleAge + partialTicks) / particleMaxAge * 32;

		ageFactor = FastMath.clamp(ageFactor, 0, 1);

		particleScale = scale * ageFactor;

		super.renderParticle(worldRenderer, entityIn, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
	}

	protected SmokeParticle2(World world, double x, double y, double z, float scale, float red, float green, float blue) {
		super(world, x, y, z, 0, 0, 0);
		// Zero velocity went to the base constructor, so the only motion is a tenth of what it
		// set.
		this.motionX *= 0.10000000149011612;
		this.motionY *= 0.10000000149011612;
		this.motionZ *= 0.10000000149011612;

		// A red of exactly 0 becomes 1, so an all-zero colour yields a red particle with green and
		// blue still 0.
		if (isZero(compareFloat(red, 0.0F))) {
			red = 1;
		}

		float shade = (float) Math.random() * 0.4F + 0.6F;

		// Each channel is the requested value times a jitter in [0.8, 1.0) times a shared shade in
		// [0.6, 1.0); red 1 gives 0.48 to 1.0.
		this.particleRed = ((float) (Math.random() * 0.20000000298023224) + 0.8f) * red * shade;
		this.particleGreen = ((float) (Math.random() * 0.20000000298023224) + 0.8f) * green * shade;
		this.particleBlue = ((float) (Math.random() * 0.20000000298023224) + 0.8f) * blue * shade;
		this.particleScale *= 0.75F;
		this.particleScale *= scale;
		this.scale = particleScale;
		this.particleMaxAge = (int) (8 / (Math.random() * 0.8 + 0.2));
		this.particleMaxAge = (int) (particleMaxAge * scale);
		this.noClip = constants[0] != 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	// Integer constants used by the update logic
	private static void initConstants() {
		constants = new int[4];
		// Both operands are 5, so the mask is 5 & ~5 = 0 and noClip is false.
		constants[0] = (0x74 ^ 0x71) & (~(9 ^ 0xc));
		constants[1] = 1;
		constants[2] = 0x8f ^ 0x88;
		constants[3] = 1 << 3;
	}

	private static int compareFloat(float value, float other) {
		return value > other ? 1 : (value == other ? 0 : -1);
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	public static class Factory implements EntityFactory {
		@Override
		public Particle create(int particleId, World world, double x,
				double y, double z, double red, double green, double blue,
				int... parameters) {
			// The doubles are narrowed to float, and particleId and parameters are ignored.
			return new SmokeParticle2(world, x, y, z, (float) red,
					(float) green, (float) blue);
		}

	}

}
