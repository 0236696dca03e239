/*
 * Guava predicate matching entities that implement Trackable and are not marked dead. apply casts
 * its argument to Entity and delegates to isTrackableAlive.
 */
package unnamed;

import net.minecraft.entity.Entity;
import com.google.common.base.Predicate;

final class Trackable$2 implements Predicate {
   private static int[] constants;

   static {
      initConstants();
   }

   private static void initConstants() {
      constants = new int[0x2];
      constants[0x0] = " ".length();
      constants[0x1] = (0x51 ^ 0x7A) & ~(0x90 ^ 0xBB);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   @Override
   public boolean apply(Object entity) {
      return this.isTrackableAlive((Entity)entity);
   }

   public boolean isTrackableAlive(Entity entity) {
      int result;
      // The && short-circuits, so isDead is never read for a null or non-Trackable entity. A match
      // yields constants[0x0], which is 1; every other case returns the low bit of constants[0x1].
      if (isNonZero((entity instanceof Trackable) ? 1 : 0) && isZero(entity.isDead ? 1 : 0)) {
         result = constants[0x0];
      } else {
         result = constants[0x1];
      }

      return (result & 1) != 0;
   }
}
