/*
 * Keeps a mob looking at the nearest player in range while that player holds a qualifying item.
 * canUse finds the closest player and stores it in target, and start sets the owner interested and
 * draws a random cooldown. update turns the owner toward the player's eyes and counts the cooldown
 * down. canContinue ends the task when the player dies, leaves range, the cooldown runs out or the
 * item stops qualifying. stop clears the flag and the stored player, so update depends on canUse
 * having set it.
 */
package unnamed;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class TrackTargetTask extends AiTask {

   private Mob2 owner;
   private World world;
   private int cooldown;
   /**
    * Search radius for canUse; squared, it is also the leave distance in canContinue.
    */
   private float range;
   private EntityPlayer target;


   @Override
   public void start() {
      this.owner.setInterested(constants[2] != 0);
      // nextInt excludes its bound, so the cooldown lands between constants[3] and
      // 2*constants[3]-1.
      this.cooldown = constants[3] + owner.getRandom().nextInt(constants[3]);
   }

   @Override
   public void stop() {
      this.owner.setInterested(constants[1] != 0);
      this.target = null;
   }

   @Override
   public void update() {
      // Aims at eye level, posY plus eye height. target must be non-null here, as set by canUse.
      owner.getLookHelper().setPosition(target.posX, target.posY + target.getEyeHeight(), target.posZ, 10.0F, owner.getVerticalFaceSpeed());
      cooldown -= constants[2];
   }

   private static void initConstants() {
      constants = new int[4];
      constants[0] = " ".length() << " ".length();
      constants[1] = (0x2F ^ 0x26) << " ".length() & ~((0x93 ^ 0x9A) << " ".length());
      constants[2] = " ".length();
      constants[3] = (0x71 ^ 0x74) << "   ".length();
   }

   static {
      initConstants();
   }
   /**
    * The declaration comes after the static block. An initializer here would run after
    * initConstants and replace the filled array, because static initializers run in text order.
    */
   private static int[] constants;

   @Override
   public boolean canContinue() {
      if(isZero(target.isEntityAlive()?1:0)) {
         return constants[1] != 0;
      } else if(isPositive(TrackTargetTask.compareDoubles(owner.getDistanceSq(target), (double)(range * range)))) {
         return constants[1] != 0;
      } else {
         int result;
         if(isPositive(cooldown) && isNonZero(isValidTarget(target)?1:0)) {
            result = constants[2];
            "".length();
            if(" ".length() == 0) {
               return (((0x64 ^ 0x15) << " ".length() ^ 10 + 158 - -7 + 14)
                     & (0x49 ^ 0x34 ^ (6 ^ 0x17) << " ".length() ^ -" ".length()) & 1) != 0;
            }
         } else {
            result = constants[1];
         }

         return (result & 1) != 0;
      }
   }

   private static int compareDoubles(double first, double second) {
      return first > second?1:(first == second?0:-1);
   }

   /**
    * An empty hand and an untamed owner with a bone each return a fixed constant test. Any other
    * item is decided by owner.isBreedingItem.
    */
   private boolean isValidTarget(EntityPlayer player) {
      ItemStack2 heldItem = player.inventory.getCurrentItem();
      if(isNull(heldItem)) {
         return constants[1] != 0;
      } else if(isZero(owner.isTamed()?1:0) && isSameRef(heldItem.getItem(), Items.bone)) {
         return constants[2] != 0;
      } else {
         return owner.isBreedingItem(heldItem);
      }
   }

   @Override
   public boolean canUse() {
      // Re-queried on each call, so target changes whenever canUse runs. A null result returns
      // before isValidTarget could dereference it.
      target = world.getClosestPlayer((Entity) owner, range);
      return isNull(target)?constants[1] != 0:isValidTarget(target);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isSameRef(Object first, Object second) {
      return first == second;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   public TrackTargetTask(Mob2 owner, float range) {
      this.owner = owner;
      world = owner.world;
      this.range = range;
      // constants is already filled here, because the static block runs before any constructor.
      this.setPriority(constants[0]);
   }

}
