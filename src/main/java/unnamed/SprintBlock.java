/*
 * RandomDropBlock subclass built with false as the second argument and a maximum stack size of 1;
 * finishing a use runs the parent's handling and then returns a new bowl stack.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class SprintBlock extends RandomDropBlock {
   private static int[] numbers;

   public SprintBlock(int value) {
      super(value, numbers[0] != 0);
      this.setMaxStackSize(numbers[1]);
      "".length();
   }

   private static void initNumbers() {
      numbers = new int[2];
      // 68 & ~68 = 0, so super receives false.
      numbers[0] = (0x73 ^ 0x62) << (" ".length() << " ".length()) & ~((0x9C ^ 0x8D) << (" ".length() << " ".length()));
      numbers[1] = " ".length();
   }

   static {
      initNumbers();
   }

   @Override
   public ItemStack2 onUseFinished(ItemStack2 stack, World world, EntityPlayer player) {
      super.onUseFinished(stack, world, player);
      "".length();
      // The stack the parent returned is discarded.
      return new ItemStack2(Items.bowl);
   }
}
