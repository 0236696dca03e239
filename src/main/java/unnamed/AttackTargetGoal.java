/*
 * Drives a mob toward its current attack target and strikes it when it is close enough. canUse
 * caches the mob's attack target. canContinue keeps the goal running while that target is alive,
 * within 15 blocks and still being pathed to. update steers the mob, picks a speed from the
 * squared distance and swings on a 20-update cooldown. The static block fills the constants table
 * with 3, 0, 1 and 20 before any constructor reads it, so entries 1 and 2 act as false and true.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class AttackTargetGoal extends AiTask {
   EntityLivingBase target;
   EntityLiving mob;
   World navigation;
   int attackCooldown;
   private static int[] constants;

   public AttackTargetGoal(EntityLiving mobIn) {
      this.mob = mobIn;
      this.navigation = mobIn.world;
      this.setPriority(constants[0]);
   }

   @Override
   public boolean canUse() {
      EntityLivingBase target = this.mob.getAttackTarget();
      if (isNull(target)) {
         return constants[1] != 0;
      } else {
         this.target = target;
         return constants[2] != 0;
      }
   }

   @Override
   public boolean canContinue() {
      // Dereferences the target set by canUse, which stop() clears to null. The goal ends when the
      // target is dead or its squared distance exceeds 225 (15 blocks), or when navigation is done
      // and canUse also fails. Calling canUse here also re-caches the mob's current attack target.
      return isZero(this.target.isEntityAlive() ? 1 : 0) ? constants[1] != 0 : (isPositive(compareDistanceDescending(this.mob.getDistanceSq(this.target), 225.0D)) ? constants[1] != 0 : (isNonZero(this.mob.getNavigator().isDone() ? 1 : 0) && !isNonZero(this.canUse() ? 1 : 0)?constants[1]:constants[2]) != 0);
   }

   @Override
   public void stop() {
      this.target = null;
      this.mob.getNavigator().stop();
   }

   @Override
   public void update() {
      this.mob.getLookHelper().setTarget(this.target, 30.0F, 30.0F);
      // Squared melee reach: a mob 0.6 wide gives 1.2 * 1.2 = 1.44, computed in float before it is
      // widened to double.
      double mobWidthSq = this.mob.width * 2.0F * (this.mob.width * 2.0F);
      double distSq = this.mob.getDistanceSq(this.target.posX, this.target.getBoundingBox().minY, this.target.posZ);
      double speed = 0.8D;
      // Speed bands by squared distance: beyond reach but under 16 (4 blocks) gives 1.33, any
      // other distance under 225 gives 0.6, and 225 or more keeps 0.8. For example, distSq 9 with
      // reach 1.44 gives 1.33.
      if (isPositive(compareDescending(distSq, mobWidthSq)) && isNegative(compareAscending(distSq, 16.0D))) {
         speed = 1.33D;
      } else if (isNegative(compareAscending(distSq, 225.0D))) {
         speed = 0.6D;
      }

      this.mob.getNavigator().moveToEntity(this.target, speed);
      // Counts down by one per update and floors at zero, so the cooldown never goes negative.
      this.attackCooldown = Math.max(this.attackCooldown - constants[2], constants[1]);
      // Attacks only inside reach and with the cooldown spent, then reloads the cooldown to 20
      // updates.
      if (isPositive(compareDescending(distSq, mobWidthSq))) {
         ;
      } else if (isPositive(this.attackCooldown)) {
         ;
      } else {
         this.attackCooldown = constants[3];
         this.mob.attackEntityAsMob(this.target);
      }
   }
   private static void initConstants() {
      constants = new int[4];
      constants[0] = 3;
      constants[1] = 72 & 55;
      constants[2] = 1;
      constants[3] = 5 << (1 << 1);
   }
   private static boolean isNull(Object o) {
      return o == null;
   }
   private static int compareAscending(double d, double d1) {
      return d < d1?-1: (d == d1?0: 1);
   }
   private static boolean isZero(int i) {
      return i == 0;
   }
   static {
   	AttackTargetGoal.initConstants();
   }
   private static boolean isNegative(int i) {
      return i < 0;
   }
   private static int compareDistanceDescending(double d, double d1) {
      return d > d1?1: (d == d1?0: -1);
   }
   private static boolean isNonZero(int i) {
      return i != 0;
   }
   private static int compareDescending(double d, double d1) {
      return d > d1?1: (d == d1?0: -1);
   }
   private static boolean isPositive(int i) {
      return i > 0;
   }
}
