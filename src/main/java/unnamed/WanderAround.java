/*
 * Moves the mob to a random position from PositionSearch, either at random intervals or once on
 * demand after activate. canUse finds and stores the target, start hands it to the navigator, and
 * the task runs until the navigator is done. The active flag skips the idle-time and random checks
 * and is cleared only when a position is found.
 */
package unnamed;

/**
 * AiTask that now and then moves the mob to a random position nearby
 */
public class WanderAround extends AiTask {
   private Creature mob;
   private double speed;
   private double targetX;
   private double targetY;
   private double targetZ;
   private int range;
   private boolean active;
   
   public WanderAround(Creature mob, double speed) {
      this(mob, speed, 120);
   }
   
   public WanderAround(Creature mob, double speed, int range) {
      this.mob = mob;
      this.speed = speed;
      this.range = range;
      this.setPriority(1);
   }
   
   /**
    * Forces the next canUse to skip the idle and chance checks, so the mob wanders as soon as a
    * position can be found.
    */
   public void activate() {
      this.active = true;
   }
   
   public void setRange(int radius) {
      this.range = radius;
   }
   
   @Override()
   public boolean canUse() {
      if (isZero(this.active ? 1 : 0)) {
         // An idle time of 100 or more blocks random wandering, but not a wander requested through
         // activate.
         if (isAtLeast(this.mob.getIdleTime(), 100)) {
            return false;
         }
         
         // With the default range of 120, about one call in 120 passes; a larger range makes
         // wandering rarer, despite the parameter name radius in setRange.
         if (isNonZero(this.mob.getRandom().nextInt(this.range))) {
            return false;
         }
      }
      
      Vector3 position = PositionSearch.findPosition(this.mob,
	      10, 7);
      if (isNull(position)) {
         return false;
      } else {
         this.targetX = position.x;
         this.targetY = position.y;
         this.targetZ = position.z;
         // Cleared only on success, so after activate a failed search is retried on later calls.
         this.active = false;
         return true;
      }
   }
   
   @Override()
   public void start() {
      this.mob.getNavigator().moveTo(this.targetX, this.targetY, this.targetZ,
	    this.speed);
	    
   }
   
   @Override()
   public boolean canContinue() {
      if (isZero(this.mob.getNavigator().isDone() ? 1 : 0)) {
         return true;
      } else {
         return false;
      }
   }
   
   private static boolean isZero(int param0) {
      return param0 == 0;
   }
   
   private static boolean isAtLeast(int param0, int param1) {
      return param0 >= param1;
   }
   
   private static boolean isNonZero(int param0) {
      return param0 != 0;
   }
   
   private static boolean isNull(Object param0) {
      return param0 == null;
   }
}
