/*
 * Matches a crafting grid against an unordered list of ingredient stacks and produces a fixed
 * result. isValidFor consumes one matching ingredient from a working copy for each occupied grid
 * cell. The grid matches only when every cell found a match and no ingredient is left over.
 * getDrops separately reports the container items left behind in occupied slots.
 */
package unnamed;

import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class IngredientMatcher implements Recipe {
   private final List<ItemStack2> ingredients;
   private final ItemStack2 result;
   /**
    * Filled once by the static block below; index 0 holds zero and index 2 holds one.
    */
   private static int[] CONSTANTS;
   private static void initConstants() {
      CONSTANTS = new int[3];
      CONSTANTS[0] = 0;
      // metadata value on an ingredient that matches any metadata
      CONSTANTS[1] = 32767;
      CONSTANTS[2] = 1;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isNotEqual(int left, int right) {
      return left != right;
   }

   public IngredientMatcher(ItemStack2 result, List<ItemStack2> ingredients) {
      this.result = result;
      this.ingredients = ingredients;
   }

   @Override
   public ItemStack2 getDefault() {
      // Returns the stored instance itself, while getResult hands out a copy so callers cannot
      // alter it.
      return this.result;
   }

   @Override
   public ItemStack2 getResult(SimpleInventory inventory) {
      return this.result.copy();
   }

   @Override
   public int getCount() {
      return this.ingredients.size();
   }

   @Override
   public ItemStack2[] getDrops(SimpleInventory inventory) {
      // Slots without a container item stay null in the returned array.
      ItemStack2[] drops = new ItemStack2[inventory.getSize()];

      for(int slot = CONSTANTS[0]; isLess(slot, drops.length); ++slot) {
         ItemStack2 stack = inventory.getStack(slot);
         if(isNotNull(stack) && isNonZero(stack.getItem().hasContainerItem()?1:0)) {
            drops[slot] = new ItemStack2(stack.getItem().getContainerItem());
         }
      }

      return drops;
   }

   @Override
   public boolean isValidFor(SimpleInventory inventory, World world) {
      // Works on a copy so each ingredient is used up at most once per check and the recipe's own
      // list never shrinks.
      List<ItemStack2> remaining = Lists.newArrayList(this.ingredients);

      for(int row = CONSTANTS[0]; isLess(row, inventory.getHeight()); ++row) {
         for(int column = CONSTANTS[0]; isLess(column, inventory.getWidth()); ++column) {
            ItemStack2 stack = inventory.getStackAt(column,row);
            if(isNotNull(stack)) {
               int found = CONSTANTS[0];

               for(Iterator iterator = remaining.iterator(); isNonZero((iterator.hasNext()?1:0)); ) {
                  ItemStack2 candidate = (ItemStack2)iterator.next();
                  // Skips the candidate if the items differ, or if its metadata is not the
                  // wildcard and the metadata values differ.
                  if(!isSame(stack.getItem(),candidate.getItem()) || isNotEqual(candidate.getMetadata(),CONSTANTS[1]) && !isEqual(stack.getMetadata(),candidate.getMetadata())) {
                     continue;
                  }

                  found = CONSTANTS[2];
                  remaining.remove(candidate);
                  break;
               }

               if(isZero(found)) {
                  // Evaluates to false: an occupied cell matched nothing, so with ingredients [A,
                  // A] a grid holding A, A, B fails here at B.
                  return CONSTANTS[0]!=0;
               }
            }
         }
      }

      // A grid holding only one A leaves [A] behind and fails.
      return remaining.isEmpty();
   }

   private static boolean isSame(Object left, Object right) {
      return left == right;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   static {
      // Runs before any method reads CONSTANTS.
      initConstants();
   }
}
