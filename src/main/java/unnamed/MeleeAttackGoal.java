/*
 * Moves a creature to a point near its attack target when that target is already within reach.
 * canUse reads the attack target, checks the squared distance against reach squared, and asks
 * PositionSearch for a spot around the target with arguments 16 and 7. start then sends the
 * navigator to that spot at the stored speed. canContinue holds while the path is unfinished, the
 * target lives and it stays inside reach; the constants are 1, 0, 16 and 7.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class MeleeAttackGoal extends AiTask {
   private Creature mob;
   private double speed;
   private double targetX;
   private double targetY;
   private double targetZ;
   private float reach;
   private static int[] constants;
   private EntityLivingBase target;
   public MeleeAttackGoal(Creature mobIn, double speedIn, float reachIn) {
      this.mob = mobIn;
      this.speed = speedIn;
      this.reach = reachIn;
      this.setPriority(constants[0]);
   }

   @Override
   public boolean canUse() {
      this.target = this.mob.getAttackTarget();
      if (isNull(this.target)) {
         return constants[1] != 0;
      } else if (isPositive(compareAscending(this.target.getDistanceSq(this.mob), this.reach * this.reach))) {
         return constants[1] != 0;
      } else {
    	   Vector3 position = PositionSearch.findPositionOffset(this.mob, constants[2], constants[3], new Vector3(this.target.posX, this.target.posY, this.target.posZ));
         // When no position is found, canUse returns false and the coordinates stored by an
         // earlier success are left unchanged.
         if (isNull(position)) {
            return constants[1] != 0;
         } else {
            this.targetX = position.x;
            this.targetY = position.y;
            this.targetZ = position.z;
            return constants[0] != 0;
         }
      }
   }

   @Override
   public boolean canContinue() {
      // Dereferences target, so this is valid only after canUse returned true; stop() clears it.
      // Unlike canUse, a distance exactly equal to reach squared ends the goal.
      return isZero(this.mob.getNavigator().isDone() ? 1 : 0) && isNonZero(this.target.isEntityAlive() ? 1 : 0) && isNegative(compareDistance(this.target.getDistanceSq(this.mob), this.reach * this.reach)) ? constants[0] != 0 : constants[1] != 0;
   }

   @Override
   public void start() {
      this.mob.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
   }

   @Override
   public void stop() {
      this.target = null;
   }
   private static void initConstants() {
      constants = new int[4];
      constants[0] = 1;
      constants[1] = 43 & 86 << 1 & 67 << 1;
      constants[2] = 1 << (1 << (1 << 1));
      constants[3] = 146 ^ 149;
   }
   private static boolean isNull(Object o) {
      return o == null;
   }
   private static int compareAscending(double d, double d1) {
      return d > d1?1: (d == d1?0: -1);
   }
   private static boolean isZero(int i) {
      return i == 0;
   }
   private static int compareDistance(double d, double d1) {
      return d < d1?-1: (d == d1?0: 1);
   }
   private static boolean isNegative(int i) {
      return i < 0;
   }
   private static boolean isNonZero(int i) {
      return i != 0;
   }
   static {
   	MeleeAttackGoal.initConstants();
   }
   private static boolean isPositive(int i) {
      return i > 0;
   }
}
