/*
 * Lets a mob with negative growing age now and then pick the closest nearby SpellcastingMob that
 * also has negative age and is not already playing, then follow it, or wander without one, for up
 * to 1000 updates. canUse stores the chosen companion in target. start marks this mob as playing,
 * update moves it toward the target or to fresh random positions, and stop clears the playing flag
 * and the target.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import java.util.Iterator;
import java.util.List;

public class SeekNearbyEntity extends AiTask {
   private SpellcastingMob creature;
   private EntityLivingBase target;
   private double speed;
   private int cooldown;
   
   public SeekNearbyEntity(SpellcastingMob creature, double speed) {
      this.creature = creature;
      this.speed = speed;
      this.setPriority(1);
   }
   
   @Override()
   public boolean canUse() {
      // Only negative growing age passes; zero or above ends the check.
      if (isNonNegative(this.creature.getGrowingAge())) {
         return false;
      } else if (isNonZero(this.creature.getRandom().nextInt(400))) {
         return false;
      } else {
         // The box is the mob's bounding box grown by 6 horizontally and 3 vertically; the list
         // may include this mob, which the loop skips.
         List<SpellcastingMob> list =
	         this.creature.world.getEntitiesWithinAABB(
	               SpellcastingMob.class,
	               this.creature
	                     .getBoundingBox()
	                     .expand(6.0, 3.0,
	                           6.0));
         // Starting at MAX_VALUE lets the first eligible candidate always become the target.
         double closest = Double.MAX_VALUE;
         Iterator iterator = list.iterator();
         
         while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            SpellcastingMob candidate =
	            (SpellcastingMob) iterator.next();
            if (isSame(candidate, this.creature)) {
               continue;
            }
            
            if (isNonZero(candidate.isPlaying() ? 1 : 0)) {
               continue;
            }
            
            if (isNonNegative(candidate.getGrowingAge())) {
               continue;
            }
            
            double distance = candidate.getDistanceSq(this.creature);
            // Only strictly farther candidates are skipped, so on a tie the later one wins; with
            // distances 9 then 9, the second replaces the first.
            if (isPositive(compareDistances(distance, closest))) {
               continue;
            }
            
            closest = distance;
            this.target = candidate;
         }
         
         // With no companion, the task is still used if a random position exists, but that
         // position is discarded here; update searches again when it needs one.
         if (isNull(this.target)) {
            Vector3 position = PositionSearch.findPosition(
		    this.creature, 16,
			  3);
            if (isNull(position)) {
               return false;
            }
         }
         
         return true;
      }
   }
   
   @Override()
   public boolean canContinue() {
      // start sets the cooldown to 1000 and each update subtracts one, so the task lasts at most
      // about 1000 updates.
      if (isPositive(this.cooldown)) {
         return true;
      } else {
         return false;
      }
   }
   
   @Override()
   public void start() {
      // Only a found companion sets the playing flag; stop clears it in every case.
      if (isNotNull(this.target)) {
         this.creature.setPlaying(true);
      }
      
      this.cooldown = 1000;
   }
   
   @Override()
   public void stop() {
      this.creature.setPlaying(false);
      this.target = null;
   }
   
   @Override()
   public void update() {
      this.cooldown -= 1;
      if (isNotNull(this.target)) {
         // Distances are squared, so this re-paths toward the target only while it is more than 2
         // blocks away; within that the mob keeps its current path.
         if (isPositive(
	         compareDistances(this.creature.getDistanceSq(this.target), 4.0D))) {
            this.creature.getNavigator().moveToEntity(this.target, this.speed);
         }
      } else if (isNonZero(
	      this.creature.getNavigator().isDone() ? 1 : 0)) {
         Vector3 position = PositionSearch.findPosition(
		 this.creature, 16,
			  3);
         if (isNull(position)) {
            return;
         }
         
         this.creature.getNavigator().moveTo(position.x, position.y,
	         position.z, this.speed);
	         
      }
   }
   
   private static boolean isNotNull(Object param0) {
      return param0 != null;
   }
   
   private static int compareDistances(double param0,
         double param1) {
      // Returns 1, 0 or -1; a NaN argument is neither greater nor equal, so it yields -1.
      return param0 > param1 ? 1 : param0 == param1 ? 0 : -1;
   }
   
   private static boolean isNonNegative(int param0) {
      return param0 >= 0;
   }
   
   private static boolean isNonZero(int param0) {
      return param0 != 0;
   }
   
   private static boolean isSame(Object param0, Object param1) {
      return param0 == param1;
   }
   
   private static boolean isNull(Object param0) {
      return param0 == null;
   }
   
   private static boolean isPositive(int param0) {
      return param0 > 0;
   }
}
