/*
 * Item subclass whose static block fills a one-entry numbers table with 1, so isComplex reports
 * true; createUpdatePacket returns null.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class BaseItem extends Item {
   private static int[] numbers;

   @Override
   public boolean isComplex() {
      return numbers[0] != 0;
   }

   protected BaseItem() {
   }

   private static void initNumbers() {
      numbers = new int[1];
      numbers[0] = " ".length();
   }

   public PacketSerializer createUpdatePacket(ItemStack2 stack, World world, EntityPlayer player) {
      return null;
   }

   static {
      // Runs at class load, so numbers is filled before isComplex can read it.
      initNumbers();
   }
}
