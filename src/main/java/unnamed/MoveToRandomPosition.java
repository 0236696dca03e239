/*
 * When the mob has an attacker or is burning, picks a position from PositionSearch and walks the
 * mob there at the given speed. canUse runs the search and stores the target, start hands it to
 * the navigator, and the task continues until the navigator reports it is done.
 */
package unnamed;

/**
 * AiTask that moves a mob that has an attacker or is burning to a random position nearby
 */
public class MoveToRandomPosition extends AiTask {
   private Creature mob;
   protected double speed;
   private double targetX;
   private double targetY;
   private double targetZ;
   
   public MoveToRandomPosition(Creature mob, double speed) {
      this.mob = mob;
      this.speed = speed;
      this.setPriority(1);
   }
   
   @Override()
   public boolean canUse() {
      // Returns false only when both conditions are absent; an attacker or burning alone is enough
      // to go on.
      if (isNull(this.mob.getAttacker()) && isZero(this.mob.isBurning() ? 1 : 0)) {
         return false;
      } else {
         Vector3 position = PositionSearch.findPosition(this.mob, 5, 4);
         // A null result means no position was found, so the task is not used and the old target
         // fields are left untouched.
         if (isNull(position)) {
            return false;
         } else {
            this.targetX = position.x;
            this.targetY = position.y;
            this.targetZ = position.z;
            return true;
         }
      }
   }
   
   @Override()
   public void start() {
      this.mob.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ,
	    this.speed);
	    
   }
   
   @Override()
   public boolean canContinue() {
      // True while the navigator is still following its path.
      if (isZero(this.mob.getNavigator().isDone() ? 1 : 0)) {
         return true;
      } else {
         return false;
      }
   }
   
   private static boolean isZero(int param0) {
      return param0 == 0;
   }
   
   private static boolean isNull(Object param0) {
      return param0 == null;
   }
}
