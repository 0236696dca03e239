/*
 * Eases a stored colour toward the requested target over time. The first call adopts the target
 * outright. Each later call moves every channel by a fraction of the remaining gap, equal to the
 * milliseconds since timeUpdate was last set divided by 1000. A call in the same millisecond, or
 * one where all three channels are already within 0.004 of the target, returns the stored colour
 * unchanged.
 */
package optifine;

import unnamed.Vector3;

public class CustomColorFader {
   private Vector3 color = null;
   private long timeUpdate = System.currentTimeMillis();

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   public Vector3 getColor(double red, double green, double blue) {
      if(isNull(this.color)) {
         this.color = new Vector3(red, green, blue);
         return this.color;
      } else {
         long now = System.currentTimeMillis();
         long elapsed = now - this.timeUpdate;
         boolean noTimePassed = isZero(compareLongs(elapsed, 0L));

         if(noTimePassed) {
            return this.color;
         } else {
            // The timestamp advances even when the colour is already close enough, so the next
            // step is measured from this call.
            this.timeUpdate = now;
            double threshold = 0.004D;
            boolean closeEnough = isNegative(compareDoubles(Math.abs(red - this.color.x), threshold)) && isNegative(compareDoubles(Math.abs(green - this.color.y), threshold)) && isNegative(compareDoubles(Math.abs(blue - this.color.z), threshold));

            if(closeEnough) {
               return this.color;
            } else {
               // Example: 250 ms after the last update, a channel at 0.2 with target 1.0 moves to
               // 0.2 + 0.8 * 0.25 = 0.4.
               double fraction = (double)elapsed * 0.001D;
               fraction = Config.limit(fraction, 0.0D, 1.0D);
               double deltaX = red - this.color.x;
               double deltaY = green - this.color.y;
               double deltaZ = blue - this.color.z;
               double newX = this.color.x + deltaX * fraction;
               double newY = this.color.y + deltaY * fraction;
               double newZ = this.color.z + deltaZ * fraction;
               this.color = new Vector3(newX, newY, newZ);
               return this.color;
            }
         }
      }
   }

   private static int compareLongs(long first, long second) {
      return first < second?-1:(first == second?0:1);
   }

   private static int compareDoubles(double first, double second) {
      return first < second?-1:(first == second?0:1);
   }

   private static boolean isNull(Object obj) {
      return obj == null;
   }
}
