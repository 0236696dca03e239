/*
 * Defines a slow particle that shrinks and brightens over its life. The constructor damps the
 * inherited motion, jitters the position and saves baseSize. onUpdate moves and drags it each
 * tick. renderParticle rescales from baseSize using the interpolated age before delegating.
 * getBrightness fades from full toward the inherited value, while getBrightnessForRender raises
 * the lower light bits.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class SpellParticle extends Particle {
	private static int[] constants;
	private float baseSize;

	@Override
	public void renderParticle(VertexBuffer buffer, Entity entity, float partialTicks, float posX, float posZ, float posYZ,
			float posXY, float posXZ) {
		float f = ((float) particleAge + partialTicks) / (float) particleMaxAge;
		// The scale falls from baseSize to half of it as the fraction goes from 0 to 1; e.g. at
		// 0.5 it is 0.875×baseSize.
		particleScale = baseSize * (1f - f * f * 0.5f);
		super.renderParticle(buffer, entity, partialTicks, posX, posZ, posYZ, posXY, posXZ);
	}

	@Override
	public void onUpdate() {
		prevPosX = this.posX;
		prevPosY = this.posY;
		prevPosZ = this.posZ;

		if (particleAge++ >= particleMaxAge) {
			setDead();
		}

		// The move still runs on the tick the particle is marked dead.
		moveEntity(motionX, motionY, motionZ);
		motionX *= 0.96f;
		motionY *= 0.96f;
		motionZ *= 0.96f;
		if (onGround) {
			motionX *= 0.699999988079071D;
			motionZ *= 0.699999988079071D;
		}

	}

	@Override
	public float getBrightness(float partialTicks) {
		float f = ((float) particleAge + partialTicks) / particleMaxAge;
		f = FastMath.clamp(f, 0f, 1f);
		float t = super.getBrightness(partialTicks);

		// Returns 1 at age 0 and the inherited brightness at full age, blending linearly between
		// them.
		return t * f + (1.0F - f);
	}

	protected SpellParticle(World world, double x, double y, double z, double mX, double mY, double mZ) {
		super(world, x, y, z, mX, mY, mZ);
		// The motion set by the superclass is scaled to 1% before the given motion is added.
		motionX = motionX * 0.009999999776482582 + mX;
		motionY = motionY * 0.009999999776482582 + mY;
		motionZ = motionZ * 0.009999999776482582 + mZ;
		// A difference of two uniform floats times 0.05 shifts each axis within (-0.05, 0.05).
		posX += ((rand.nextFloat() - rand.nextFloat()) * 0.05f);
		posY += ((rand.nextFloat() - rand.nextFloat()) * 0.05f);
		posZ += ((rand.nextFloat() - rand.nextFloat()) * 0.05f);
		// This is captured before renderParticle starts overwriting particleScale.
		baseSize = particleScale;
		particleBlue = 1;
		particleGreen = 1;
		particleRed = 1;
		// 8 is divided by a value in [0.2,1.0), giving just over 8 up to 40 ticks plus the
		// constant.
		particleMaxAge = ((int) (8d / (Math.random() * 0.8d + 0.2d))) + constants[0];
		noClip = constants[1] != 0;
		setParticleTextureIndex(constants[2]);

	}

	static {
		constants = new int[6];
		constants[0] = (" ".length() << " ".length()) << " ".length();
		constants[1] = " ".length();
		constants[2] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[3] = 255;
		constants[4] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[5] = (0x32 ^ 0x3d) << (" ".length() << (" ".length() << " ".length()));

	}

	public static class SpellParticleFactory implements EntityFactory {
		@Override
		public Particle create(int type, World world, double x, double y, double z, double mX, double mY, double mZ, int...extra) {
			return new SpellParticle(world, x, y, z, mX, mY, mZ);
		}
	}

	@Override
	public int getBrightnessForRender(float partialTicks) {
		float f = ((float) this.particleAge + partialTicks) / (float) this.particleMaxAge;
		// The clamp stops partialTicks from pushing the fraction past 1 on the last tick.
		f = FastMath.clamp(f, 0.0f, 1.0f);
		int i = super.getBrightnessForRender(partialTicks);
		// the lower 16 bits of the packed light value are raised as the particle ages
		int j = i & constants[3];
		int k = i >> constants[4] & constants[3];

		// At full age this adds 240 before the cap.
		j += (int) (f * 15.0f * 16.0f);
		if (j > constants[5]) {
			j = constants[5];
		}

		return j | k << constants[4];
	}
}
