package unnamed;

import java.util.List;

/**
 * Only slot changes are forwarded; the other container events are ignored.
 */
public class InventoryListener implements ContainerListener {
   private final Minecraft2 app;

   public InventoryListener(Minecraft2 minecraft) {
      this.app = minecraft;
   }

   @Override
   public void onInventoryChanged(Container container, Inventory inventory) {
   }

   @Override
   public void onItemsChanged(Container container, List<ItemStack3> stacks) {
   }

   @Override
   public void onSlotChanged(Container container, int slot, ItemStack3 stack) {
      // The stack comes first, then the slot index.
      this.app.controller.sendSlotUpdate(stack, slot);
   }

   @Override
   public void onPropertyChanged(Container container, int property, int value) {
   }
}
