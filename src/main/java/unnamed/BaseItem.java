package unnamed;

public class BaseItem extends Item2 {
   private static int[] numbers;

   @Override
   public boolean isComplex() {
      // numbers[0] is 1, so this always returns true.
      return numbers[0] != 0;
   }

   protected BaseItem() {
   }

   private static void initNumbers() {
      numbers = new int[1];
      numbers[0] = " ".length();
   }

   /**
    * Always null here. Subclasses can override it to supply a packet.
    */
   public PacketSerializer createUpdatePacket(ItemStack3 stack, World2 world, EntityPlayer2 player) {
      return null;
   }

   static {
      initNumbers();
   }
}
