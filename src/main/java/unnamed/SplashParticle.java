/*
 * A water-splash-style particle that uses the base particle's setup with gravity 0.04. It adopts
 * the caller's speeds only for a purely horizontal spawn.
 */
package unnamed;

import net.minecraft.world.World;

public class SplashParticle extends BaseParticle {
   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static int signOf(double first, double second) {
      return first > second ? 1 : (first == second ? 0 : -1);
   }

   protected SplashParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
      super(world, x, y, z);
      particleGravity = 0.04F;
      resetTexture();
      // Speeds (0.2, 0, 0) become motion (0.2, 0.1, 0). An all-zero request, or any nonzero
      // ySpeed, leaves the base class's motion untouched.
      if (isZero(signOf(ySpeed, 0.0)) && (!isZero(signOf(xSpeed, 0.0)) || isNonZero(signOf(zSpeed, 0.0)))) {
         motionX = xSpeed;
         motionY = ySpeed + 0.1;
         motionZ = zSpeed;
      }
   }

   public static class Factory implements EntityFactory {
      @Override
      public Particle create(int particleID, World world, double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed, int... parameters) {
         return new SplashParticle(world, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed);
      }
   }
}
