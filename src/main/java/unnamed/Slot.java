/*
 * A view onto one index of an Inventory: getStack, putStack and decrStackSize all reach the
 * container through slotIndex, and putStack and onSlotChangedBy mark the container dirty. onCraft
 * and onTake are empty hooks for subclasses, reached through mergeStacks when a stack grows.
 * Container and index are fixed at construction, while the display positions are public and can
 * change.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

public class Slot {
   public final Inventory container;
   public int slotFlags;
   private final int slotIndex;
   private static int[] constants;
   public int xDisplayPosition;
   public int yDisplayPosition;

    public boolean matches(Inventory inventory, int index) {
      // True only for the very same container instance and the same index; constants[0] is 1 and
      // constants[1] is 0.
      return (referenceEquals(inventory, this.container) && intEquals(index, this.slotIndex) ? constants[0] : constants[1]) != 0;
   }

   protected void onCraft(ItemStack2 stack, int amount) {
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   static {
      initConstants();
   }

   protected void onTake(ItemStack2 stack) {
   }

   public void putStack(ItemStack2 stack) {
      this.container.setStack(this.slotIndex, stack);
      this.markDirty();
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   public int getSize() {
      // The limit comes from the container, so getItemLimit ignores its stack argument.
      return this.container.getMaxStackSize();
   }

   public int getItemLimit(ItemStack2 stack) {
      return this.getSize();
   }

   public ItemStack2 decrStackSize(int amount) {
      return this.container.splitStack(this.slotIndex, amount);
   }

   private static boolean referenceNotEqual(Object first, Object second) {
      return first != second;
   }

   public boolean hasStack() {
      return (isNotNull(this.getStack()) ? constants[0] : constants[1]) != 0;
   }

    public String getBackgroundName() {
      return null;
   }

   public boolean canPlayerTake(EntityPlayer player) {
      // constants[0] is 1, so by default every player may take, every item is valid and the slot
      // is enabled.
      return constants[0] != 0;
   }

   public boolean isItemValid(ItemStack2 stack) {
      return constants[0] != 0;
   }

   public void mergeStacks(ItemStack2 oldStack, ItemStack2 newStack) {
      // Nothing happens if either stack is null or their items differ; if the new stack holds
      // more, the increase goes to onCraft, so going from 2 to 5 items reports 3.
      if (isNotNull(oldStack) && !isNull(newStack)) {
         if (referenceNotEqual(oldStack.getItem(), newStack.getItem())) {
            return;
         }

         int difference = newStack.count - oldStack.count;
         if (isPositive(difference)) {
            this.onCraft(oldStack, difference);
         }
      }
   }

   public boolean isEnabled() {
      return constants[0] != 0;
   }

   public void onSlotChangedBy(EntityPlayer player, ItemStack2 stack) {
      this.markDirty();
   }

   public Slot(Inventory container, int index, int x, int y) {
      this.container = container;
      this.slotIndex = index;
      this.xDisplayPosition = x;
      this.yDisplayPosition = y;
   }

   public void markDirty() {
      this.container.markDirty();
   }

   private static void initConstants() {
      constants = new int[2];
      // constants[0] is 1; constants[1] is 30 & ~30, which is 0.
      constants[0] = " ".length();
      constants[1] = (67 ^ 76) << " ".length() & ~((105 ^ 102) << " ".length());
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean referenceEquals(Object first, Object second) {
      return first == second;
   }

   public ItemStack2 getStack() {
      return this.container.getStack(this.slotIndex);
   }

   private static boolean intEquals(int first, int second) {
      return first == second;
   }
}
