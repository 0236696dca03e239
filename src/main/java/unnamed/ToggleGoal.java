/*
 * Sets a flag on the creature's ground navigator to true when the goal starts and to false when it
 * stops; canUse only checks for daylight.
 */
package unnamed;

public class ToggleGoal extends AiTask {
   private static int[] intConstants;
   private Creature owner;

   static {
      initIntConstants();
   }

   public ToggleGoal(Creature creature) {
      this.owner = creature;
   }

   @Override
   public boolean canUse() {
      return this.owner.world.isDaytime();
   }

   @Override
   public void start() {
      ((GroundPathNavigation)this.owner.getNavigator()).setActive(intConstants[0] != 0);
   }

   @Override
   public void stop() {
      ((GroundPathNavigation)this.owner.getNavigator()).setActive(intConstants[1] != 0);
   }

   private static void initIntConstants() {
      intConstants = new int[2];
      intConstants[0] = 1;
      // The expression evaluates to 0, so stop passes false.
      intConstants[1] = (11 ^ 42) << 1 & ~((65 ^ 96) << 1);
   }
}
