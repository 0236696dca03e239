/*
 * During daytime, occasionally makes a mob stare at a nearby SpellcastingMob while flashing.
 * canUse rolls a 1-in-8000 chance per call, then searches the mob's box expanded by 6, 2, 6 for
 * the such entity nearest the mob. start sets a 400-update countdown and turns flashing on, update
 * keeps the look target and counts down, and stop turns flashing off and drops the reference. The
 * constants are 3, 0, 8000, 1 and 400.
 */
package unnamed;

public class PickupItemGoal extends AiTask {
   private HostileMob3 mob;
   private SpellcastingMob item;
   private int cooldown;
   private static int[] constants;
   public PickupItemGoal(HostileMob3 mobIn) {
      this.mob = mobIn;
      this.setPriority(constants[0]);
   }

   @Override
   public boolean canUse() {
      if (isZero(this.mob.world.isDaytime() ? 1 : 0)) {
         return constants[1] != 0;
      } else if (isNonZero(this.mob.getRandom().nextInt(constants[2]))) {
         return constants[1] != 0;
      } else {
         this.item = (SpellcastingMob)this.mob.world.findNearestEntityWithinAABB(SpellcastingMob.class, this.mob.getBoundingBox().expand(6.0D, 2.0D, 6.0D), this.mob);
         return isNotNull(this.item) ? constants[3] != 0 : constants[1] != 0;
      }
   }

   @Override
   public boolean canContinue() {
      // Holds while the countdown is positive; with 400 set in start and one decrement per update,
      // that is 400 updates.
      return isPositive(this.cooldown) ? constants[3] != 0 : constants[1] != 0;
   }

   @Override
   public void start() {
      this.cooldown = constants[4];
      this.mob.setFlashing(constants[3] != 0);
   }

   @Override
   public void stop() {
      this.mob.setFlashing(constants[1] != 0);
      this.item = null;
   }

   @Override
   public void update() {
      // Reads item, which canUse sets and stop clears, so update must follow a successful canUse.
      this.mob.getLookHelper().setTarget(this.item, 30.0F, 30.0F);
      --this.cooldown;
   }
   private static void initConstants() {
      constants = new int[5];
      constants[0] = 3;
      constants[1] = 152 & 7;
      constants[2] = 125 << (3 << 1);
      constants[3] = 1;
      constants[4] = 25 << (1 << (1 << 1));
   }
   private static boolean isZero(int i) {
      return i == 0;
   }
   private static boolean isNotNull(Object o) {
      return o != null;
   }
   private static boolean isNonZero(int i) {
      return i != 0;
   }
   private static boolean isPositive(int i) {
      return i > 0;
   }
   static {
   	PickupItemGoal.initConstants();
   }
}
