/*
 * A smoke particle that drifts upward, slows each update and steps through texture indices from
 * its delay value as it ages. Four nested factories build it: two pass RGB values straight through
 * as speed arguments and then as color, and two raise the base texture index to 144. All instances
 * share spreadRandom for their random horizontal start speed, and the static block fills constants
 * before any constructor reads them.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.util.Random;

public class SmokeParticle3 extends Particle {
   /**
    * This is the base texture index that the age-based offset is added to: 128 from the
    * constructor, or 144 when set by RandomTintFactory or DefaultFactory.
    */
   private int delay;
   private static int[] constants;
   /**
    * This generator is shared by all instances and supplies the horizontal start speeds in (-0.5,
    * 0.5].
    */
   private static final Random spreadRandom;

   private static boolean isTrue(int value) {
      return value != 0;
   }

   public void setDelay(int newDelay) {
      delay = newDelay;
   }

   private static int compareValues(double first, double second) {
      return first > second ? 1 : (first == second ? 0 : -1);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static int signOf(double first, double second) {
      return first > second ? 1 : (first == second ? 0 : -1);
   }

   @Override
   public void onUpdate() {
      prevPosX = posX;
      prevPosY = posY;
      prevPosZ = posZ;
      int age;
      // The old age is checked, so the dead mark comes one update after the counter reaches
      // particleMaxAge. With particleMaxAge 20 and age 10, the index is delay + 7 - 80 / 20 =
      // delay + 3. On the update where age equals particleMaxAge, it is delay - 1.
      if (isAtLeast(age = this.particleAge++, particleMaxAge)) setDead();
      // texture index steps down from delay + 7 as the particle ages
      setParticleTextureIndex(delay + (constants[3] - (this.particleAge * constants[4]) / particleMaxAge));
      motionY += 0.004;
      moveEntity(motionX, motionY, motionZ);
      // A zero sign means the move left the height unchanged, for example because the particle was
      // blocked. In that case the horizontal speed is boosted by 10%.
      if (isZero(signOf(posY, prevPosY))) {
         motionX *= 1.1;
         motionZ *= 1.1;
      }
      // Applies drag of about 4% per update on every axis.
      motionX *= 0.9599999785423279;
      motionY *= 0.9599999785423279;
      motionZ *= 0.9599999785423279;
      // Cuts horizontal speed on the ground to about 70%.
      if (isTrue(onGround ? 1 : 0)) {
         motionX *= 0.699999988079071;
         motionZ *= 0.699999988079071;
      }
   }

   private static void initConstants() {
      constants = new int[5];
      constants[0] = 1 << 7;
      // 0x4a ^ 0x21 is 0x6b, so this masks 0x6b with its own complement and yields 0. That leaves
      // noClip false.
      constants[1] = 0x6b & ~(0x4a ^ 0x21);
      constants[2] = 1;
      constants[3] = 7;
      constants[4] = 1 << 3;
   }

   private static boolean isAtLeast(int first, int second) {
      return first >= second;
   }

   @Override
   public void renderParticle(VertexBuffer buffer, Entity entityIn, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ) {
      float f = (this.particleAge + partialTicks) / particleMaxAge * 32.0f;
      f = FastMath.clamp(f, 0.0F, 1.0F);
      super.renderParticle(buffer, entityIn, partialTicks, rotationX, rotationZ, rotationYZ, rotationXY, rotationXZ);
   }

   public static class ColoredFactory implements EntityFactory {
      @Override
      public Particle create(int particleID, World world, double xCoord, double yCoord, double zCoord, double red, double green, double blue, int... parameters) {
         Particle particle = new SmokeParticle3(world, xCoord, yCoord, zCoord, red, green, blue);
         particle.setColor((float) red, (float) green, (float) blue);
         return particle;
      }
   }

   protected SmokeParticle3(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
      // The caller's horizontal speeds are ignored. Each axis gets 0.5 minus a value in [0, 1).
      super(world, x, y, z, 0.5 - spreadRandom.nextDouble(), ySpeed, 0.5 - spreadRandom.nextDouble());
      delay = constants[0];
      motionY *= 0.20000000298023224;
      // Only when both requested horizontal speeds are exactly zero is the random spread cut to a
      // tenth.
      if (isZero(compareValues(xSpeed, 0.0)) && isZero(compareValues(zSpeed, 0.0))) {
         motionX *= 0.10000000149011612;
         motionZ *= 0.10000000149011612;
      }
      particleScale *= 0.75F;
      // This gives a lifetime of 8 to 40 updates.
      particleMaxAge = (int) (8.0 / (Math.random() * 0.8 + 0.2));
      noClip = (constants[1] != 0);
   }

   static {
      initConstants();
      spreadRandom = new Random();
   }

   public static class PlainFactory implements EntityFactory {
      @Override
      public Particle create(int particleID, World world, double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed, int... parameters) {
         return new SmokeParticle3(world, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed);
      }
   }

   public static class RandomTintFactory implements EntityFactory {
      private static int[] constants;

      private static void initConstants() {
         constants = new int[1];
         constants[0] = 9 << 4;
      }

      @Override
      public Particle create(int particleID, World world, double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed, int... parameters) {
         Particle particle = new SmokeParticle3(world, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed);
         ((SmokeParticle3) particle).setDelay(constants[0]);
         // f lies in [0.35, 0.85), giving a purple tint with green fixed at 0.
         float f = world.rand.nextFloat() * 0.5F + 0.35F;
         particle.setColor(1.0f * f, 0.0f * f, 1.0f * f);
         return particle;
      }

      static {
         initConstants();
      }
   }

   public static class TintedFactory implements EntityFactory {
      @Override
      public Particle create(int particleID, World world, double xCoord, double yCoord, double zCoord, double red, double green, double blue, int... parameters) {
         Particle particle = new SmokeParticle3(world, xCoord, yCoord, zCoord, red, green, blue);
         particle.setGravity(0.15f);
         particle.setColor((float) red, (float) green, (float) blue);
         return particle;
      }
   }

   public static class DefaultFactory implements EntityFactory {
      private static int[] constants;

      private static void initConstants() {
         constants = new int[1];
         constants[0] = 9 << 4;
      }

      @Override
      public Particle create(int particleID, World world, double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed, int... parameters) {
         Particle particle = new SmokeParticle3(world, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed);
         ((SmokeParticle3) particle).setDelay(constants[0]);
         return particle;
      }

      static {
         initConstants();
      }
   }
}
