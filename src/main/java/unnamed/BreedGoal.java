/*
 * Lets an untamed, ridden horse either accept a player rider or buck the rider off. canUse picks a
 * nearby spot and stores its coordinates so that start can send the navigator there. canContinue
 * keeps the goal running while the horse is still walking and still ridden, and update rolls each
 * tick for a buck.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;

public class BreedGoal extends AiTask {
   private double speed;
   private EntityHorse owner;
   private double posX;
   private double posY;
   private double posZ;
   private static int[] intConstants;

   static {
      initIntConstants();
   }

   public BreedGoal(EntityHorse horse, double speed) {
      this.owner = horse;
      this.speed = speed;
      this.setPriority(intConstants[0]);
   }

   @Override
   public boolean canUse() {
      // Only an untamed horse with a rider can start; the search gets 5 and 4 as its two range
      // arguments.
      if (isZero(this.owner.isTame() ? 1 : 0) && !isNull(this.owner.riddenByEntity)) {
         Vector3 position = PositionSearch.findPosition(this.owner, intConstants[2], intConstants[3]);
         if (isNull(position)) {
            return intConstants[1] != 0;
         } else {
            this.posX = position.x;
            this.posY = position.y;
            this.posZ = position.z;
            return intConstants[0] != 0;
         }
      } else {
         return intConstants[1] != 0;
      }
   }

   @Override
   public boolean canContinue() {
      // The conditional binds looser than & 1, so this is false once the navigator is done or the
      // rider is gone, and true otherwise.
      return ((!isZero(this.owner.getNavigator().isDone() ? 1 : 0) || !isNotNull(this.owner.riddenByEntity)) ? intConstants[1] : intConstants[0]
              & 1) != 0;
   }

   @Override
   public void start() {
      this.owner.getNavigator().moveTo(this.posX, this.posY, this.posZ, this.speed);
   }

   @Override
   public void update() {
      // A buck happens only on a tick where nextInt(50) is 0, roughly one tick in fifty. A rider
      // that is not a player skips the taming roll and is always thrown.
      if (isZero(this.owner.getRandom().nextInt(intConstants[4]))) {
         if (isNonZero(this.owner.riddenByEntity instanceof EntityPlayer ? 1 : 0)) {
            int temper = this.owner.getTemper();
            int maxTemper = this.owner.getMaxTemper();
            // With temper 30 and maxTemper 100, nextInt(100) falls below 30 on 30 of 100 rolls. A
            // maxTemper of zero or less skips the roll entirely.
            if (isPositive(maxTemper) && isLess(this.owner.getRandom().nextInt(maxTemper), temper)) {
               this.owner.tameBy((EntityPlayer)this.owner.riddenByEntity);
               this.owner.world.setEntityState(this.owner, (byte)intConstants[5]);
               return;
            }

            // A failed roll raises temper by 5, so later attempts tame more often.
            this.owner.increaseTemper(intConstants[2]);
         }

         // Throw the rider off
         this.owner.riddenByEntity.mountEntity((Entity)null);
         this.owner.riddenByEntity = null;
         this.owner.rear();
         this.owner.world.setEntityState(this.owner, (byte)intConstants[6]);
      }
   }

   private static void initIntConstants() {
      intConstants = new int[7];
      intConstants[0] = 1;
      intConstants[1] = (115 ^ 98) << 1 & ~((123 ^ 106) << 1);
      intConstants[2] = 165 ^ 160;
      intConstants[3] = 1 << (1 << 1);
      intConstants[4] = (133 + 119 - 195 + 132 ^ (7 ^ 46) << (1 << 1)) << 1;
      intConstants[5] = 45 + 90 - 46 + 76 ^ (235 ^ 186) << 1;
      intConstants[6] = 3 << 1;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }
}
