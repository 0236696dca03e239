/*
 * Sends a creature back toward its home position when it has strayed. canUse finds a spot near
 * home through PositionSearch with arguments 16 and 7 and stores it. start hands that point to the
 * navigator at the configured speed, and canContinue holds until navigation reports done. The
 * static block runs before the constructor reads the constants 1, 0, 16 and 7.
 */
package unnamed;

public class MoveToPositionGoal extends AiTask {
   private Creature mob;
   private double targetX;
   private double targetY;
   private double targetZ;
   private double speed;
   private static int[] constants;
   static {
   	MoveToPositionGoal.initConstants();
   }
   @Override
   public boolean canContinue() {
      return isZero(this.mob.getNavigator().isDone() ? 1 : 0) ? constants[0] != 0 : constants[1] != 0;
   }

   @Override
   public void start() {
      this.mob.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
   }

   public MoveToPositionGoal(Creature mobIn, double speedIn) {
      this.mob = mobIn;
      this.speed = speedIn;
      this.setPriority(constants[0]);
   }

   @Override
   public boolean canUse() {
      // A creature already near home never starts the goal.
      if (isNonZero(this.mob.isNearHome() ? 1 : 0)) {
         return constants[1] != 0;
      } else {
    	   IntPos3 location = this.mob.getHomePosition();
         Vector3 position = PositionSearch.findPositionOffset(this.mob, constants[2], constants[3], new Vector3(location.getX(), location.getY(), location.getZ()));
         // A failed search returns false and leaves the previously stored target untouched.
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
   private static void initConstants() {
      constants = new int[4];
      constants[0] = 1;
      constants[1] = 48 & 75;
      constants[2] = 1 << (1 << (1 << 1));
      constants[3] = 68 ^ 67;
   }
   private static boolean isNull(Object o) {
      return o == null;
   }
   private static boolean isZero(int i) {
      return i == 0;
   }
   private static boolean isNonZero(int i) {
      return i != 0;
   }
}
