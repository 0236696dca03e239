/*
 * Builds loot items by copying a template stack, optionally setting the copy's damage from a
 * fraction of its maximum and optionally enchanting it. Callers chain setFraction and setDropAll
 * after construction, passing weight to the base, then call split with a Random for each roll.
 */
package unnamed;

import java.util.Random;

public class StackSplitter extends LootContext.ItemBase {
   private final ItemStack2 stack;
   /**
    * Set only through setDropAll; when true, split enchants the copy via EnchantmentRoller.
    */
   private boolean dropAll;
   /**
    * Zero by default, which skips damage; compareFloats ranks NaN below zero, so NaN skips it too.
    */
   private float fraction;
   private static int[] constants;

   static {
      initConstants();
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = (72 ^ 77) & ~(2 ^ 7) & 0 | " ".length();
      constants[1] = (101 + 110 - 147 + 65 ^ (0x52 ^ 0x15) << " ".length()) << " ".length();
   }

   public StackSplitter setFraction(float fraction) {
      this.fraction = fraction;
      return this;
   }

   public StackSplitter setDropAll() {
      this.dropAll = constants[0] != 0;
      return this;
   }

   public StackSplitter(ItemStack2 stack, int weight) {
      super(weight);
      this.stack = stack;
   }

   public ItemStack2 split(Random random) {
      ItemStack2 copy = this.stack.copy();
      if(isPositive(compareFloats(this.fraction, 0.0F))) {
         // The cap comes from the template, so fraction 0.5 with max damage 100 gives 50. nextInt
         // needs a bound above zero, so a limit of 0 makes it throw IllegalArgumentException.
         int limit = (int)(this.fraction * (float)this.stack.getMaxDamage());
         int damage = copy.getMaxDamage() - random.nextInt(random.nextInt(limit) + constants[0]);
         // Clamps into constants[0]..limit with the upper bound applied first, so when limit is
         // below constants[0] the lower bound wins.
         if(isGreater(damage, limit)) {
            damage = limit;
         }

         if(isLess(damage, constants[0])) {
            damage = constants[0];
         }

         copy.setDamage(damage);
      }

      if(isNonZero(this.dropAll ? 1 : 0)) {
         // Enchants the copy itself, passing constants[1] as the strength argument.
         EnchantmentRoller.enchantItem(random, copy, constants[1]);
      }

      return copy;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static boolean isGreater(int first, int second) {
      return first > second;
   }

   private static int compareFloats(float first, float second) {
      return first > second ? 1 : first == second ? 0 : -1;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }
}
