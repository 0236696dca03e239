/*
 * Output slot of a furnace that counts how many items the player took. When the take is processed,
 * it turns that count into spawned SlimeEntity objects and stat awards. decrStackSize and onCraft
 * add to pendingCount; onTake, reached from onCraft or onSlotChangedBy, uses that count and then
 * resets it.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class FurnaceOutputSlot extends Slot {
   private static int[] constants;
   /**
    * Items taken since the last onTake; it must be added to before onTake runs, because onTake
    * passes it to the stack and then resets it.
    */
   private int pendingCount;
   private EntityPlayer world;


   static {
      initConstants();
   }

   private static int compareFloat(float f, float f1) {
      return f < f1?-1:(f == f1?0:1);
   }

   private static void initConstants() {
      constants = new int[1];
      constants[0] = (51 ^ 14 ^ (42 ^ 45) << (1 << 1)) << 1 & ((109 ^ 54 ^ (169 ^ 148) << 1) << 1 ^ -1);
   }

   private static int compareDouble(double d, double d1) {
      return d < d1?-1:(d == d1?0:1);
   }

   private static boolean isPositive(int i) {
      return i > 0;
   }

   @Override
   protected void onTake(ItemStack2 stack) {
      // Only the non-remote side converts the count, using the item's EntryTable value as a
      // per-item multiplier.
      stack.onUpdate(this.world.world, this.world, this.pendingCount);
      if(isZero(this.world.world.isRemote?1:0)) {
         int remaining = this.pendingCount;
         float value = EntryTable.getInstance().getValue(stack);
         // A value of exactly zero replaces the count with constants[0]; a value of 1 or more
         // leaves the count unchanged.
         if(isZero(compareFloatDesc(value, 0.0F))) {
            remaining = constants[0];
         } else if(isNegative(compareFloat(value, 1.0F))) {
            // For example, 3 items at value 0.5 give 1.5, with floor 1 and ceil 2. A Math.random()
            // result below 0.5 raises it to 2, so on average the result equals the product.
            int floorValue = FastMath.floor((float)remaining * value);
            // round the fractional part up at random
            if(isLessThan(floorValue, FastMath.ceil((float)remaining * value)) && isNegative(compareDouble(Math.random(), (double)((float)remaining * value - (float)floorValue)))) {
               ++floorValue;
            }

            remaining = floorValue;
         }

         while(isPositive(remaining)) {
            // The total is split into chunks sized by SlimeEntity.roundToTier, and each chunk
            // spawns one entity offset 0.5 in y and z from the player.
            int spawned = SlimeEntity.roundToTier(remaining);
            remaining -= spawned;
            this.world.world.spawnEntity(new SlimeEntity(this.world.world, this.world.posX, this.world.posY + 0.5D, this.world.posZ + 0.5D, spawned));
         }
      }

      // Reset whether or not this side spawned anything, so the next take starts counting afresh.
      this.pendingCount = constants[0];
      if(isSame(stack.getItem(), Items.ironIngot)) {
         this.world.addStat(Registry2.entry23);
      }

      if(isSame(stack.getItem(), Items.entry07Item)) {
         this.world.addStat(Registry2.entry07);
      }

   }

   public FurnaceOutputSlot(EntityPlayer player, Inventory inventory, int index, int xPosition, int yPosition) {
      super(inventory, index, xPosition, yPosition);
      this.world = player;
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   @Override
   public boolean isItemValid(ItemStack2 stack) {
      return constants[0] != 0;
   }

   private static boolean isSame(Object o, Object o1) {
      return o == o1;
   }

   @Override
   public ItemStack2 decrStackSize(int amount) {
      if(isNonZero(this.hasStack()?1:0)) {
         // Counts at most what the slot holds, so asking for more than the stack does not inflate
         // the count.
         this.pendingCount += Math.min(amount, this.getStack().count);
      }

      return super.decrStackSize(amount);
   }

   private static boolean isLessThan(int i, int i1) {
      return i < i1;
   }

   @Override
   protected void onCraft(ItemStack2 stack, int amount) {
      this.pendingCount += amount;
      this.onTake(stack);
   }

   private static int compareFloatDesc(float f, float f1) {
      return f > f1?1:(f == f1?0:-1);
   }

   @Override
   public void onSlotChangedBy(EntityPlayer player, ItemStack2 stack) {
      // onTake runs before the base handling, while pendingCount still holds the amount just
      // taken.
      this.onTake(stack);
      super.onSlotChangedBy(player, stack);
   }

   private static boolean isZero(int i) {
      return i == 0;
   }

   private static boolean isNegative(int i) {
      return i < 0;
   }
}
