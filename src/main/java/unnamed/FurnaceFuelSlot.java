/*
 * Limits a furnace fuel slot to items FurnaceTileEntity.isFuel accepts or whose item is
 * Items.fuelContainer, and caps the latter at one item.
 */
package unnamed;

public class FurnaceFuelSlot extends Slot {
   private static int[] constants;


   static {
      initConstants();
   }

   public static boolean matchesTarget(ItemStack2 stack) {
      // A null stack or item falls back to constants[1] != 0; otherwise only the exact
      // Items.fuelContainer instance matches, compared by reference.
      return isNotNull(stack) && isNotNull(stack.getItem())?isSame(stack.getItem(), Items.fuelContainer):constants[1] != 0;
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   private static boolean isZero(int i) {
      return i == 0;
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = 1;
      constants[1] = (126 ^ 119) << 1 & ~(138 ^ 131) << 1;
   }

   public FurnaceFuelSlot(Inventory inventory, int index, int xPosition, int yPosition) {
      super(inventory, index, xPosition, yPosition);
   }

   @Override
   public int getItemLimit(ItemStack2 stack) {
      return isNonZero(matchesTarget(stack)?1:0)?constants[0]:super.getItemLimit(stack);
   }

   private static boolean isSame(Object o, Object o1) {
      return o == o1;
   }

   @Override
   public boolean isItemValid(ItemStack2 stack) {
      // Rejection needs both tests to fail, giving constants[1] != 0; any fuel or matching item
      // yields constants[0] != 0, which is true because constants[0] is 1.
      return (isZero(FurnaceTileEntity.isFuel(stack)?1:0) && !isNonZero(matchesTarget(stack)?1:0))?constants[1] != 0:constants[0] != 0;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }
}
