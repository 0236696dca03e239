/*
 * Opens the parent's door on start. When enabled, it keeps running for up to 20 updates while the
 * parent allows, then closes the door on stop. The constants are 1, 0 and 20.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;

public class TimedToggleGoal extends OpenDoorPathGoal {
   boolean enabled;
   int timer;
   private static int[] constants;
   public TimedToggleGoal(EntityLiving mob, boolean enabledIn) {
      super(mob);
      this.entity = mob;
      this.enabled = enabledIn;
   }
   @Override
   public boolean canContinue() {
      // Continues only while enabled, the timer is positive and the parent agrees. A disabled goal
      // ends at its first check, and stop then leaves the door open.
      return !isNonZero(this.enabled) || !isPositive(this.timer) || !isNonZero(super.canContinue()) ? constants[1] != 0 : constants[0] != 0;
   }

   @Override
   public void start() {
      this.timer = constants[2];
      this.door.setOpen(this.entity.world, this.target, constants[0] != 0);
   }

   @Override
   public void stop() {
      if (isNonZero(this.enabled)) {
         this.door.setOpen(this.entity.world, this.target, constants[1] != 0);
      }

   }

   @Override
   public void update() {
      --this.timer;
      super.update();
   }
   /**
    * Returns the flag unchanged.
    */
   private static boolean isNonZero(boolean b) {
      return b != false;
   }
   private static boolean isPositive(int i) {
      return i > 0;
   }
   static {
   	TimedToggleGoal.initConstants();
   }
   private static void initConstants() {
      constants = new int[3];
      constants[0] = 1;
      constants[1] = 19 & 4;
      constants[2] = 5 << (1 << 1);
   }
}
