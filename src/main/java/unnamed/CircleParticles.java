/*
 * Makes the owner look toward a random horizontal direction for a short stretch. canUse passes on
 * a small random chance. start then picks a random angle and a countdown. update decrements the
 * countdown while aiming the look point one block out along that angle at eye height, and
 * canContinue holds until the countdown drops below zero.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;

/**
 * Creature will occasionally look around in a random direction
 */
public class CircleParticles extends AiTask {
   private EntityLiving owner;
   private double offsetX;
   private double offsetZ;
   private int timer;
   
   public CircleParticles(EntityLiving owner) {
      this.owner = owner;
      this.setPriority(3);
   }
   
   @Override()
   public boolean canUse() {
      // nextFloat gives a value in [0,1), so this is true only when the draw is below 0.02,
      // roughly one call in fifty.
      if (isNegative(compareFloats(this.owner.getRandom().nextFloat(),
	      0.02F))) {
         return true;
      } else {
         return false;
      }
   }
   
   @Override()
   public boolean canContinue() {
      if (isNonNegative(this.timer)) {
         return true;
      } else {
         return false;
      }
   }
   
   @Override()
   public void start() {
      // The angle is 2π times a value in [0,1), so cos and sin form a unit vector that can point
      // in any horizontal direction.
      double angle = 6.283185307179586
	      * this.owner.getRandom().nextDouble();
      this.offsetX = Math.cos(angle);
      this.offsetZ = Math.sin(angle);
      // nextInt(20) gives 0 to 19, so the countdown starts between 20 and 39.
      this.timer =
	      20 + this.owner.getRandom().nextInt(20);
   }
   
   @Override()
   public void update() {
      this.timer -= 1;
      this.owner.getLookHelper().setPosition(
	      this.owner.posX + this.offsetX,
	      this.owner.posY + this.owner.getEyeHeight(),
	      this.owner.posZ + this.offsetZ, 10.0F, this.owner.getVerticalFaceSpeed());
   }
   
   private static boolean isNonNegative(int param0) {
      return param0 >= 0;
   }
   
   private static boolean isNegative(int param0) {
      return param0 < 0;
   }
   
   /**
    * Returns -1, 0 or 1; a NaN first argument is neither less nor equal, so it yields 1.
    */
   private static int compareFloats(float param0, float param1) {
      return param0 < param1 ? -1 : param0 == param1 ? 0 : 1;
   }
}
