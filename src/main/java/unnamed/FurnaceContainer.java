/*
 * Connects a furnace-style inventory to a player's screen. The constructor lays out three furnace
 * slots, then the player's inventory slots. getStackAt routes shift-click transfers between those
 * two groups by slot index and item kind. detectChanges compares four of the owner's numeric
 * fields with cached copies and pushes only changed values to every listener, and onDataChanged
 * writes incoming values back into the owner. All slot numbers, ranges and screen positions come
 * from the shared constants table, which is filled once when the class loads.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class FurnaceContainer extends Container {
   /**
    * Last owner field values seen by detectChanges, compared on the next pass so unchanged fields
    * send nothing; they start at the int default of zero, so the first pass reports every nonzero
    * field.
    */
   private int lastFuelTime;
   private int lastBurnTime;
   private int lastCookTimeTotal;
   private final Inventory owner;
   /**
    * Filled by the static block below when the class loads, before any constructor or getStackAt
    * call reads it.
    */
   private static int[] constants;
   private int lastCookTime;


   @Override
   public boolean canInteract(EntityPlayer player) {
      return this.owner.isUsableByPlayer(player);
   }

   static {
      initConstants();
   }

   private static boolean isNotEqual(int i, int i1) {
      return i != i1;
   }

   private static boolean isAtLeast(int i, int i1) {
      return i >= i1;
   }

   private static boolean isLessThan(int i, int i1) {
      return i < i1;
   }

   @Override
   public void addListener(ContainerListener listener) {
      super.addListener(listener);
      // Sends the whole current inventory to the new listener at once, since detectChanges only
      // reports later differences in the tracked fields.
      listener.onInventoryChanged(this, this.owner);
   }

   private static boolean isZero(int i) {
      return i == 0;
   }

   @Override
   public void detectChanges() {
      super.detectChanges();

      // Each listener hears about every field that differs from its cached value; the caches are
      // refreshed only after this loop, so all listeners see the same set of changes.
      for(int index = constants[0]; isLessThan(index, this.listeners.size()); ++index) {
         ContainerListener listener = this.listeners.get(index);
         if(isNotEqual(this.lastCookTime, this.owner.getField(constants[5]))) {
            listener.onPropertyChanged(this, constants[5], this.owner.getField(constants[5]));
         }

         if(isNotEqual(this.lastBurnTime, this.owner.getField(constants[0]))) {
            listener.onPropertyChanged(this, constants[0], this.owner.getField(constants[0]));
         }

         if(isNotEqual(this.lastFuelTime, this.owner.getField(constants[3]))) {
            listener.onPropertyChanged(this, constants[3], this.owner.getField(constants[3]));
         }

         if(isNotEqual(this.lastCookTimeTotal, this.owner.getField(constants[8]))) {
            listener.onPropertyChanged(this, constants[8], this.owner.getField(constants[8]));
         }
      }

      // Refreshed even when there are no listeners, so the next pass compares against the values
      // just read.
      this.lastCookTime = this.owner.getField(constants[5]);
      this.lastBurnTime = this.owner.getField(constants[0]);
      this.lastFuelTime = this.owner.getField(constants[3]);
      this.lastCookTimeTotal = this.owner.getField(constants[8]);
   }

   // slot indices, slot ranges and slot screen positions
   private static void initConstants() {
      constants = new int[16];
      constants[0] = (59 ^ 104) & ~(230 ^ 181);
      constants[1] = (100 ^ 99) << 3;
      constants[2] = 117 ^ 100;
      constants[3] = 1;
      constants[4] = (17 ^ 70) << 1 ^ 70 + 111 - 68 + 42;
      constants[5] = 1 << 1;
      constants[6] = ((61 ^ 50) << 1 ^ 3) << (1 << 1);
      constants[7] = 133 ^ 192 ^ (57 ^ 10) << 1;
      constants[8] = 3;
      constants[9] = (71 ^ 64) << (1 << (1 << 1)) ^ (84 ^ 45);
      constants[10] = 1 << 3;
      constants[11] = (188 ^ 181) << 1;
      constants[12] = ((231 ^ 172) << 1 ^ 84 + 1 - 2 + 48) << (1 << 1);
      constants[13] = ((108 ^ 87) << 1 ^ (115 ^ 66)) << 1;
      constants[14] = (170 ^ 147) << (1 << 1) ^ 146 + 186 - 330 + 193;
      constants[15] = (94 ^ 81) << 1;
   }

   private static boolean isEqual(int i, int i1) {
      return i == i1;
   }

   public FurnaceContainer(PlayerInventory playerInventory, Inventory inventory) {
      this.owner = inventory;
      // Added first, these three become container slots 0 to 2; the third, on inventory index
      // constants[5] (2), is the output slot that getStackAt handles separately.
      this.addSlot(new Slot(inventory, constants[0], constants[1], constants[2]));
      this.addSlot(new FurnaceFuelSlot(inventory, constants[3], constants[1], constants[4]));
      this.addSlot(new FurnaceOutputSlot(playerInventory.player, inventory, constants[5], constants[6], constants[7]));

      int column;
      // For outer counter column and inner counter row, the inventory index is row + column *
      // constants[9] + constants[9], which skips the first constants[9] indices used by the loop
      // below. Screen x steps by constants[11] per row and y by constants[11] per column.
      for(column = constants[0]; isLessThan(column, constants[8]); ++column) {
         for(int row = constants[0]; isLessThan(row, constants[9]); ++row) {
            this.addSlot(new Slot(playerInventory, row + column * constants[9] + constants[9], constants[10] + row * constants[11], constants[12] + column * constants[11]));
         }
      }

      // These slots take the inventory indices below constants[9] that the grid skipped, all on
      // the single y position constants[13].
      for(column = constants[0]; isLessThan(column, constants[9]); ++column) {
         this.addSlot(new Slot(playerInventory, column, constants[10] + column * constants[11], constants[13]));
      }

   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   @Override
   public ItemStack2 getStackAt(EntityPlayer player, int index) {
      // Stays null when nothing moved or a merge failed; otherwise it becomes a copy of the slot's
      // stack taken before the move.
      ItemStack2 result = null;
      Slot slot = this.slots.get(index);
      if(isNotNull(slot) && isNonZero(slot.hasStack()?1:0)) {
         ItemStack2 stack = slot.getStack();
         result = stack.copy();
         // Output slot: its stack is merged into player slots [3, constants[14]) with the reverse
         // flag set. The slot then gets both the leftover stack and the pre-move copy.
         if(isEqual(index, constants[5])) {
            if(isZero(this.mergeStack(stack, constants[8], constants[14], constants[3] != 0)?1:0)) {
               return null;
            }

            slot.mergeStacks(stack, result);
         } else if(isNotEqual(index, constants[3]) && !isZero(index)) {
            if(isNotNull(EntryTable.getInstance().getResult(stack))) {
               if(isZero(this.mergeStack(stack, constants[0], constants[3], constants[0] != 0)?1:0)) {
                  return null;
               }
            } else if(isNonZero(FurnaceTileEntity.isFuel(stack)?1:0)) {
               if(isZero(this.mergeStack(stack, constants[3], constants[5], constants[0] != 0)?1:0)) {
                  return null;
               }
            } else if(isAtLeast(index, constants[8]) && isLessThan(index, constants[15])) {
               if(isZero(this.mergeStack(stack, constants[15], constants[14], constants[0] != 0)?1:0)) {
                  return null;
               }
            } else if(isAtLeast(index, constants[15]) && isLessThan(index, constants[14]) && isZero(this.mergeStack(stack, constants[8], constants[15], constants[0] != 0)?1:0)) {
               return null;
            }
         } else if(isZero(this.mergeStack(stack, constants[8], constants[14], constants[0] != 0)?1:0)) {
            return null;
         }

         // An emptied slot is cleared rather than left holding a zero-count stack.
         if(isZero(stack.count)) {
            slot.putStack(null);
         } else {
            slot.markDirty();
         }

         // An unchanged count means the merge moved nothing, so no transfer is reported.
         if(isEqual(stack.count, result.count)) {
            return null;
         }

         slot.onSlotChangedBy(player, stack);
      }

      return result;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   @Override
   public void onDataChanged(int id, int value) {
      // Stores an incoming property value straight into the owner, the counterpart of the
      // onPropertyChanged calls in detectChanges.
      this.owner.setField(id, value);
   }
}
