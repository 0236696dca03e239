package unnamed;

/**
 * A recipe is checked against an inventory and world, then gives its result.
 */
public interface Recipe {
   boolean isValidFor(SimpleInventory inventory, World2 world);

   ItemStack3[] getDrops(SimpleInventory inventory);

   int getCount();

   ItemStack3 getDefault();

   ItemStack3 getResult(SimpleInventory inventory);
}
