/*
 * Simulates a small splash particle that only survives in water. The constructor scales the given
 * speed down, adds a small random jitter and picks a random lifetime. Each onUpdate tick lifts the
 * particle slightly, moves it, damps its speed and counts its age down. The particle dies as soon
 * as it leaves water or once its age is used up.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;

public class ParticleSplash extends Particle
{
    private static int[] constants;
    
    @Override
    public void onUpdate() {
        // Stores the old position before moving so the renderer can blend between the two
        // positions.
        super.prevPosX = super.posX;
        super.prevPosY = super.posY;
        super.prevPosZ = super.posZ;
        final ParticleSplash particleSplash = this;
        // The small upward push is added before the move, so it takes effect on the same tick.
        particleSplash.motionY += 0.002;
        this.moveEntity(super.motionX, super.motionY, super.motionZ);
        // Multiplying by 0.85 each tick shrinks speed to about 20% within ten ticks.
        super.motionX *= 0.8500000238418579;
        super.motionY *= 0.8500000238418579;
        super.motionZ *= 0.8500000238418579;
        // Dies as soon as it leaves water
        if (isNotSame(super.world.getBlockState(new IntPos3(this)).getBlock().getMaterial(), Material.WATER)) {
            this.setDead();
        }
        // The post-decrement tests the old value, so an age of 13 allows ticks at 13 down to 0 and
        // the particle dies on the fourteenth tick.
        if (isNonPositive(super.particleMaxAge--)) {
            this.setDead();
        }
    }
    
    static {
        initConstants();
    }
    
    // Constant table: 32, 1
    private static void initConstants() {
        (ParticleSplash.constants = new int[2])[0] = " ".length() << (0xB3 ^ 0xB6);
        ParticleSplash.constants[1] = " ".length();
    }
    
    protected ParticleSplash(final World worldIn, final double xCoordIn, final double yCoordIn, final double zCoordIn, final double xSpeedIn, final double ySpeedIn, final double zSpeedIn) {
        super(worldIn, xCoordIn, yCoordIn, zCoordIn, xSpeedIn, ySpeedIn, zSpeedIn);
        super.particleRed = 1.0f;
        super.particleGreen = 1.0f;
        super.particleBlue = 1.0f;
        this.setParticleTextureIndex(ParticleSplash.constants[0]);
        this.setSize(0.02f, 0.02f);
        // Scales the size by a random factor between 0.2 and 0.8.
        super.particleScale *= super.rand.nextFloat() * 0.6f + 0.2f;
        // Each axis keeps a fifth of the given speed plus a jitter of up to ±0.02.
        super.motionX = xSpeedIn * 0.20000000298023224 + (Math.random() * 2.0 - 1.0) * 0.019999999552965164;
        super.motionY = ySpeedIn * 0.20000000298023224 + (Math.random() * 2.0 - 1.0) * 0.019999999552965164;
        super.motionZ = zSpeedIn * 0.20000000298023224 + (Math.random() * 2.0 - 1.0) * 0.019999999552965164;
        // The divisor lies in [0.2, 1.0), so the lifetime is between 8 and 40 ticks; for example,
        // a random value of 0.5 gives 8 / 0.6 = 13.
        super.particleMaxAge = (int)(8.0 / (Math.random() * 0.8 + 0.2));
    }
    
    private static boolean isNotSame(final Object o, final Object obj) {
        return o != obj;
    }
    
    private static boolean isNonPositive(final int n) {
        return n <= 0;
    }
    
    public static class SplashFactory implements EntityFactory
    {
        @Override
        public Particle create(final int particleID, final World world, final double xCoord, final double yCoord, final double zCoord, final double xSpeed, final double ySpeed, final double zSpeed, final int... parameters) {
            return new ParticleSplash(world, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed);
        }
    }
}
