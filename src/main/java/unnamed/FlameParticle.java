/*
 * Defines a particle that spawns offset from a start point by its motion vector, then slides back
 * toward that point while sinking, growing brighter with age. The constructor records the start
 * point that onUpdate interpolates from. Both brightness methods use the fourth power of the age
 * fraction. The nested factory passes spawn arguments through, ignoring type and extras.
 */
package unnamed;

import net.minecraft.world.World;

public class FlameParticle extends Particle {
	private static int[] constants;
	private float scale;
	private double startX;
	private double startY;
	private double startZ;

	@Override
	public float getBrightness(float partialTicks) {
		float f = super.getBrightness(partialTicks);
		float f1 = (float) this.particleAge / this.particleMaxAge;

		// Squaring twice gives the fourth power, so brightness stays near the lit value until
		// late; at half life it has moved only 0.0625 toward full.
		f1 = f1 * f1;
		f1 = f1 * f1;
		return f * (1.0F - f1) + f1;
	}

	protected FlameParticle(World world, double x, double y, double z, double mX, double mY, double mZ) {
		super(world, x, y, z, mX, mY, mZ);

		motionX = mX;
		motionY = mY;
		motionZ = mZ;
		startX = x;
		startY = y;
		startZ = z;

		// Start plus motion matches what onUpdate computes at age 0, where f is 1, so the first
		// tick does not jump.
		posX = prevPosX = x + mX;
		posY = prevPosY = y + mY;
		posZ = prevPosZ = z + mZ;


		float ff = 1.0f * (rand.nextFloat() * 0.6F + 0.4F);

		scale = particleScale = rand.nextFloat() * 0.5F + 0.2F;

		particleBlue = ff;
		particleGreen = ff;
		particleRed = ff;
		particleGreen *= 0.9F;
		particleRed *= 0.9F;
		// Gives a random 0 to 9 ticks on top of the constant.
		particleMaxAge = (int) (Math.random() * 10.0) + constants[0];
		noClip = (constants[1] != 0);
		// Math.random()*26 lies in [0,26), so the index is one of 225 through 250.
		setParticleTextureIndex((int) (Math.random() * 26.0 + 1.0 + 224.0));
	}

	@Override
	public int getBrightnessForRender(float partialTicks) {
		int i = super.getBrightnessForRender(partialTicks);
		float f = (float) particleAge / particleMaxAge;

		f *= f;
		f *= f;
		// the upper 16 bits of the packed light value are raised as the particle ages
		int j = i & constants[2];
		int k = i >> constants[3] & constants[2];

		// At full age this adds 15*16 = 240 before the cap.
		k += (int) (f * 15f * 16f);
		if (k > constants[4]) {
			k = constants[4];
		}

		return j | k << constants[3];
	}

	@Override
	public void onUpdate() {
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		float f = (float) particleAge / particleMaxAge;

		// f is the remaining life fraction; f1 becomes the fourth power of the elapsed fraction.
		f = 1.0f - f;
		float f1 = 1.0f - f;
		f1 = f1 * f1;
		f1 = f1 * f1;

		// moves from the spawn offset back toward the start point, sinking near the end
		posX = startX + motionX * f;
		posY = startY + motionY * f - f1 * 1.2f;
		posZ = startZ + motionZ * f;

		if (particleAge++ >= particleMaxAge) {
			setDead();
		}
	}

	public static class FlameParticleFactory implements EntityFactory {
		@Override
		public Particle create(int type, World world, double x, double y, double z, double mX, double mY, double mZ, int...extra) {
			return new FlameParticle(world, x, y, z, mX, mY, mZ);
		}
	}

	static {
		constants = new int[5];
		constants[0] = (0x63 ^ 0x6c) << " ".length();
		constants[1] = " ".length();
		constants[2] = 226 + 24 - 153 + 158;
		constants[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[4] = (0xb0 ^ 0xbf) << (" ".length() << (" ".length() << " ".length()));
	}
}
