/*
 * Orders CustomItemProperties by descending weight, then by basePath, then by name, both compared
 * with compareTo. basePath decides only when Config.equals reports the two paths as different;
 * otherwise name breaks the tie. With weights 5 and 2, the weight-5 entry sorts first.
 */
package optifine;

import java.util.Comparator;

public class CustomItemsComparator implements Comparator {
   private static boolean isZero(int value) {
      return value == 0;
   }

   @Override
   public int compare(Object first, Object second) {
      CustomItemProperties firstProps = (CustomItemProperties)first;
      CustomItemProperties secondProps = (CustomItemProperties)second;
      int result;

      if(isNotEqual(firstProps.weight, secondProps.weight)) {
         result = secondProps.weight - firstProps.weight;
      } else {
         boolean basePathsDiffer = isZero(Config.equals(firstProps.basePath, secondProps.basePath)?1:0);

         if(basePathsDiffer) {
            result = firstProps.basePath.compareTo(secondProps.basePath);
         } else {
            result = firstProps.name.compareTo(secondProps.name);
         }
      }

      return result;
   }

   private static boolean isNotEqual(int first, int second) {
      return first != second;
   }
}
