/*
 * A bluish particle, created by Factory, that spawns 0.125 below the given height with all motion
 * zeroed. Each update saves the previous position, moves by the current motion, and marks the
 * particle dead once the block at its position is not air or its countdown runs out.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;

public class ExplodeParticle extends Particle {
   private static int[] constants;

   static {
      initConstants();
   }

   private static boolean isNonPositive(int value) {
      return value <= 0;
   }

   private static boolean isNotSame(Object expectedObject, Object actualObject) {
      return expectedObject != actualObject;
   }

   @Override
   public void onUpdate() {
      prevPosX = posX;
      prevPosY = posY;
      prevPosZ = posZ;
      moveEntity(motionX, motionY, motionZ);
      if (isNotSame(world.getBlockState(new IntPos3(this)).getBlock().getMaterial(), Material.AIR)) setDead();
      int particleMaxAge;
      // particleMaxAge is a countdown here, and the old value is tested before the decrement, so a
      // particle starting at 16 is marked dead on its 17th update.
      if (isNonPositive(particleMaxAge = this.particleMaxAge--)) setDead();
   }

   protected ExplodeParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
      super(world, x, y - 0.125, z, xSpeed, ySpeed, zSpeed);
      particleRed = 0.4F;
      particleGreen = 0.4F;
      particleBlue = 0.7F;
      setParticleTextureIndex(constants[0]);
      setSize(0.01F, 0.01F);
      // Multiplies the scale by a random factor in [0.2, 0.8).
      particleScale *= rand.nextFloat() * 0.6F + 0.2F;
      motionX = xSpeed * 0.0;
      motionY = ySpeed * 0.0;
      motionZ = zSpeed * 0.0;
      // The divisor lies in [0.2, 1.0), so the countdown starts between 16 and 80.
      particleMaxAge = (int) (16.0 / (Math.random() * 0.8 + 0.2));
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = 0;
      constants[1] = 1;
   }

   public static class Factory implements EntityFactory {
      @Override
      public Particle create(int particleID, World world, double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed, int... parameters) {
         return new ExplodeParticle(world, xCoord, yCoord, zCoord, xSpeed, ySpeed, zSpeed);
      }
   }
}
