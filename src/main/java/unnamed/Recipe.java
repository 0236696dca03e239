/*
 * Recipe contract: checks an inventory and world, and reports result, drops, count and default.
 */
package unnamed;

import net.minecraft.world.World;

public interface Recipe {
   boolean isValidFor(SimpleInventory inventory, World world);

   ItemStack2[] getDrops(SimpleInventory inventory);

   int getCount();

   ItemStack2 getDefault();

   ItemStack2 getResult(SimpleInventory inventory);
}
