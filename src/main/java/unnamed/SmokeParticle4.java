/*
 * Creates small grey smoke puffs that drift, slow down and vanish after a random lifetime. The
 * constructor picks a random shade, size and lifetime and scales the given velocity to 2 percent.
 * onUpdate moves the particle, damps its motion and counts the lifetime down until it dies. Of the
 * two factories, the coloured one swaps the texture index and resets the colour to white.
 */
package unnamed;

import net.minecraft.world.World;

public class SmokeParticle4 extends Particle
{
    private static int[] constants;

    static {initConstants();}
	
	protected SmokeParticle4(final World world, final double x, final double y, final double z,
			final double motionX, final double motionY, final double motionZ) {
		super(world, x, y, z, motionX, motionY, motionZ);
		// Shade lies in [0.2, 0.3) and goes to all three channels, so every puff is grey.
		final float smokeVelFactor = this.rand.nextFloat() * 0.1f + 0.2f;
		this.particleRed = smokeVelFactor;
		this.particleGreen = smokeVelFactor;
		this.particleBlue = smokeVelFactor;
		this.setParticleTextureIndex(SmokeParticle4.constants[0]);
		this.setSize(0.02f, 0.02f);
		this.particleScale *= (this.rand.nextFloat() * 0.6f + 0.5f);
		this.motionX *= 0.019999999552965164;
		this.motionY *= 0.019999999552965164;
		this.motionZ *= 0.019999999552965164;
		// Math.random() * 0.8 + 0.2 lies in [0.2, 1.0), so the lifetime runs from 20 to 100
		// updates; e.g. 0.5 gives 40.
		this.particleMaxAge = (int)(20.0 / (Math.random() * 0.8 + 0.2));
		this.noClip = (SmokeParticle4.constants[1] != 0);
	}

    private static void initConstants() {
        (SmokeParticle4.constants = new int[2])[0] = (0x7E ^ 0x41) << " ".length() ^ (0xF8 ^ 0x9D);
        SmokeParticle4.constants[0] &= (0x88 ^ 0xA9) << " ".length() ^ (0x9F ^ 0xC6) ^ -" ".length();
        SmokeParticle4.constants[1] = " ".length();
    }
	
	@Override
	public void onUpdate() {
		this.prevPosX = this.posX;
		this.prevPosY = this.posY;
		this.prevPosZ = this.posZ;

		// Movement happens before damping, so the first step uses the full starting velocity.
		this.moveEntity(this.motionX, this.motionY, this.motionZ);

		this.motionX *= 0.99;
		this.motionY *= 0.99;
		this.motionZ *= 0.99;

        // the remaining lifetime counts down until the particle is removed
        final int particleMaxAge = this.particleMaxAge;
        this.particleMaxAge = (particleMaxAge - SmokeParticle4.constants[1]);
        // The test uses the value from before the subtraction, so the particle gets one more
        // update after the count first reaches zero.
        if (isExpired(particleMaxAge)) {
			this.setDead();
		}
	}

    private static boolean isExpired(final int particleAge) {
        return particleAge <= 0;
    }
	
	public static class SmokeFactory implements EntityFactory
	{
		@Override
		public Particle create(final int particleID, final World world, final double x, final double y, final double z,
				final double velX, final double velY, final double velZ, final int... args) {
			return new SmokeParticle4(world, x, y, z, velX, velY, velZ);
		}
	}
	
	public static class ColoredSmokeFactory implements EntityFactory
	{
        private static int[] constants;

        static {initConstants();}

		@Override
		public Particle create(final int particleID, final World world, final double x, final double y, final double z, final double velX, final double velY, final double velZ, final int... args) {
			final Particle particle = new SmokeParticle4(world, x, y, z, velX, velY, velZ);
			particle.setParticleTextureIndex(ColoredSmokeFactory.constants[0]);
			// White replaces the random grey picked in the constructor.
			particle.setColor(1.0f, 1.0f, 1.0f);
			return particle;
		}

        private static void initConstants() {
            (ColoredSmokeFactory.constants = new int[1])[0] = (106 + 28 - 32 + 25 ^ (0x68 ^ 0x43) << " ".length()) << " ".length();
        }
	}
}
