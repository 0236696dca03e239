/*
 * Simulates a short-lived grey puff that drifts with a damped velocity and sinks slowly. The
 * constructor combines the caller's velocity with randomized colour, size and lifetime, then runs
 * one update immediately. Each tick ages the puff, moves it, fades its green and blue, and slows
 * it. Rendering grows the drawn size from zero up to baseScale early in the puff's life. One
 * factory tints the puff and calls initParticle on it, while the other returns it as built.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class SmokeParticle extends Particle {
   /**
    * Size fixed at construction. Rendering recomputes particleScale from this value every frame,
    * so the growth never compounds.
    */
   float baseScale;
   private static int[] intConstants;

   private static boolean isAtLeast(int value, int threshold) {
      return value >= threshold;
   }

   /**
    * Uses a scale of 1.
    */
   protected SmokeParticle(World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
      this(world, x, y, z, velocityX, velocityY, velocityZ, 1.0F);
   }

   static {
      initConstants();
   }

   private static void initConstants() {
      intConstants = new int[3];
      intConstants[0] = (4 ^ 89) & ~(13 ^ 80);
      intConstants[1] = 206 ^ 143;
      intConstants[2] = " ".length();
   }

   public static class SmokeParticleFactory implements EntityFactory {
      @Override
      public Particle create(int particleId, World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, int... parameters) {
         Particle particle = new SmokeParticle(world, x, y, z, velocityX, velocityY, velocityZ);
         // Red is scaled by 0.3 and green by 0.8, while blue stays unchanged.
         particle.setColor(particle.getRedColor() * 0.3F, particle.getGreenColor() * 0.8F, particle.getBlueColor());
         particle.initParticle();
         return particle;
      }
   }

   protected SmokeParticle(World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, float scale) {
      super(world, x, y, z, 0.0D, 0.0D, 0.0D);
      // Any base motion is cut to a tenth, and then 40% of the requested velocity is added. For
      // example, velocityY 0.5 adds 0.2.
      this.motionX *= 0.10000000149011612D;
      this.motionY *= 0.10000000149011612D;
      this.motionZ *= 0.10000000149011612D;
      this.motionX += velocityX * 0.4D;
      this.motionY += velocityY * 0.4D;
      this.motionZ += velocityZ * 0.4D;
      // Brightness falls in [0.6,0.9) and is copied to all three channels, so the puff starts
      // grey.
      float brightness = (float)(Math.random() * 0.30000001192092896D + 0.6000000238418579D);
      this.particleBlue = brightness;
      this.particleGreen = brightness;
      this.particleRed = brightness;
      this.particleScale *= 0.75F;
      this.particleScale *= scale;
      this.baseScale = this.particleScale;
      // The divisor falls in [0.6,1.4), so the value before truncation is in (4.28,10]. It is then
      // scaled by scale. For example, random 0.5 with scale 1 gives 6.
      this.particleMaxAge = (int)(6.0D / (Math.random() * 0.8D + 0.6D));
      this.particleMaxAge = (int)((float)this.particleMaxAge * scale);
      this.noClip = intConstants[0] != 0;
      this.setParticleTextureIndex(intConstants[1]);
      // Runs one tick at construction, so the puff is already aged and moved when the factory
      // returns it.
      this.onUpdate();
   }

   @Override
   public void onUpdate() {
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      int age = this.particleAge;
      this.particleAge += intConstants[2];
      // Compares the age from before the increment, so the puff dies once its earlier age reaches
      // particleMaxAge.
      if (isAtLeast(age, this.particleMaxAge)) {
         this.setDead();
      }

      this.moveEntity(this.motionX, this.motionY, this.motionZ);
      // Green and blue decay at different rates, so the colour shifts over time.
      this.particleGreen = (float)((double)this.particleGreen * 0.96D);
      this.particleBlue = (float)((double)this.particleBlue * 0.9D);
      this.motionX *= 0.699999988079071D;
      this.motionY *= 0.699999988079071D;
      this.motionZ *= 0.699999988079071D;
      // A small downward pull is added after the damping, so the puff settles slowly.
      this.motionY -= 0.019999999552965164D;
      if (isNonZero(this.onGround ? 1 : 0)) {
         this.motionX *= 0.699999988079071D;
         this.motionZ *= 0.699999988079071D;
      }

   }

   @Override
   public void renderParticle(VertexBuffer buffer, Entity entity, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
      // The factor reaches 1 once age plus partialTicks reaches maxAge/32. For a max age of 8,
      // that is a quarter tick.
      float scaleFactor = ((float)this.particleAge + partialTicks) / (float)this.particleMaxAge * 32.0F;
      scaleFactor = FastMath.clamp(scaleFactor, 0.0F, 1.0F);
      this.particleScale = this.baseScale * scaleFactor;
      super.renderParticle(buffer, entity, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   public static class SmokeParticleSimpleFactory implements EntityFactory {
      @Override
      public Particle create(int particleId, World world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, int... parameters) {
         // Unlike the other factory, this one applies no tint and does not call initParticle.
         return new SmokeParticle(world, x, y, z, velocityX, velocityY, velocityZ);
      }
   }
}
