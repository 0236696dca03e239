/*
 * A result slot that counts how many items leave it, credits the player with stats depending on
 * the item taken, and uses up the crafting grid when the result is picked up. decrStackSize and
 * onCraft add to pendingExperience, and onTake passes that count to the stack and clears it.
 * onSlotChangedBy runs onTake first, then takes one item from each grid slot and places or hands
 * back the remainders. The grid is the separate inventory given to the constructor, while the
 * slot's own stack lives in the container handed to Slot.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;

public class CraftingResultSlot extends Slot {
   private final SimpleInventory inventory;
   /**
    * Number of items taken since the last onTake; it grows in decrStackSize and onCraft and is
    * reset to 0 by onTake.
    */
   private int pendingExperience;
   private final EntityPlayer player;
   private static int[] constants;

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static void initConstants() {
      constants = new int[2];
      // constants[0] works out to 40 & ~40, which is 0, and constants[1] is 1, so the checks below
      // read them as false and true.
      constants[0] = ((122 ^ 127) << 3 & ~((102 ^ 99) << 3));
      constants[1] = 1;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   private static boolean referenceNotEqual(Object first, Object second) {
      return first != second;
   }

   private static boolean referenceEquals(Object first, Object second) {
      return first == second;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   static {
      initConstants();
   }

   private static boolean intEquals(int first, int second) {
      return first == second;
   }

   @Override
    public boolean isItemValid(ItemStack2 stack) {
      // Always false because constants[0] is 0, so nothing can be placed into the result slot.
      return constants[0] != 0;
   }

   @Override
    protected void onTake(ItemStack2 stack) {
      // The count is passed to the stack only when it is positive, and it is then cleared so the
      // same items are not counted twice.
      if (isPositive(this.pendingExperience)) {
         stack.onUpdate(this.player.world, this.player, this.pendingExperience);
      }

      this.pendingExperience = constants[0];
      if (referenceEquals(stack.getItem(), Item.fromBlock(RegistryBootstrap.registryEntry174))) {
         this.player.addStat(Registry2.entry08);
      }

      // Each instanceof test picks 1 or 0 from constants, so isNonZero here is a plain boolean
      // check.
      if (isNonZero(stack.getItem() instanceof ToolBlockSpeed ? constants[1] : constants[0])) {
         this.player.addStat(Registry2.entry04);
      }

      if (referenceEquals(stack.getItem(), Item.fromBlock(RegistryBootstrap.registryEntry176))) {
         this.player.addStat(Registry2.entry22);
      }

      if (isNonZero(stack.getItem() instanceof BlockPlacementBehavior ? constants[1] : constants[0])) {
         this.player.addStat(Registry2.entry19);
      }

      if (referenceEquals(stack.getItem(), Items.bread)) {
         this.player.addStat(Registry2.entry14);
      }

      if (referenceEquals(stack.getItem(), Items.cake)) {
         this.player.addStat(Registry2.entry31);
      }

      // The cast is reached only after the instanceof test passes, because && short-circuits;
      // tools whose material is WOOD get no stat here.
      if (isNonZero(stack.getItem() instanceof ToolBlockSpeed ? constants[1] : constants[0])
         && referenceNotEqual(((ToolBlockSpeed)stack.getItem()).getMaterial(), Item.ToolMaterial.WOOD)) {
         this.player.addStat(Registry2.entry24);
      }

      if (isNonZero(stack.getItem() instanceof SwordItem ? constants[1] : constants[0])) {
         this.player.addStat(Registry2.entry33);
      }

      if (referenceEquals(stack.getItem(), Item.fromBlock(RegistryBootstrap.registryEntry150))) {
         this.player.addStat(Registry2.entry10);
      }

      if (referenceEquals(stack.getItem(), Item.fromBlock(RegistryBootstrap.registryEntry127))) {
         this.player.addStat(Registry2.entry30);
      }

      // Matches the golden apple only when its metadata equals 1.
      if (referenceEquals(stack.getItem(), Items.goldenApple) && intEquals(stack.getMetadata(), constants[1])) {
         this.player.addStat(Registry2.entry26);
      }
   }

   @Override
    protected void onCraft(ItemStack2 stack, int amount) {
      // mergeStacks in Slot calls this with the size increase, so the count is added and onTake
      // runs at once.
      this.pendingExperience += amount;
      this.onTake(stack);
   }

   @Override
    public ItemStack2 decrStackSize(int amount) {
      if (isNonZero(this.hasStack() ? constants[1] : constants[0])) {
         // Counts at most the items actually present: asking for 64 from a stack of 3 adds 3.
         this.pendingExperience += Math.min(amount, this.getStack().count);
      }

      return super.decrStackSize(amount);
   }

   public CraftingResultSlot(EntityPlayer player, SimpleInventory inventory, Inventory container, int index, int x, int y) {
      super(container, index, x, y);
      this.player = player;
      this.inventory = inventory;
   }

   @Override
    public void onSlotChangedBy(EntityPlayer taker, ItemStack2 stack) {
      // onTake runs before the grid changes, so stats and the count are settled against the taken
      // result.
      this.onTake(stack);

      // use up one of each ingredient and put back what the recipe leaves behind
      ItemStack2[] remainders = BreedingRegistry.getInstance().findRecipeResults(this.inventory, taker.world);
      // The remainder array is indexed like the grid, so entry i pairs with grid slot i.
      int index = constants[0];

      while (isLessThan(index, remainders.length)) {
         ItemStack2 current = this.inventory.getStack(index);
         ItemStack2 remainder = remainders[index];
         if (isNotNull(current)) {
            // Removes exactly one item from each occupied grid slot.
            this.inventory.splitStack(index, constants[1]);
         }

         if (isNotNull(remainder)) {
            // If that slot is now empty the remainder takes its place; otherwise it goes to the
            // player's inventory, and if that reports false it is dropped with the flag false.
            if (isNull(this.inventory.getStack(index))) {
               this.inventory.setStack(index, remainder);
            } else if (isZero(this.player.inventory.addItemStackToInventory(remainder) ? constants[1] : constants[0])) {
               this.player.dropItem(remainder, constants[0] != 0);
            }
         }
         index++;
      }
   }
}
