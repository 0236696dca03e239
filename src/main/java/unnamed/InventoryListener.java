/*
 * Forwards each single-slot change of a container to the Minecraft client's player controller
 * through sendSetSlot; the other listener callbacks do nothing.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import java.util.List;

public class InventoryListener implements ContainerListener {
   private final Minecraft app;

   public InventoryListener(Minecraft minecraft) {
      this.app = minecraft;
   }

   @Override
   public void onInventoryChanged(Container container, Inventory inventory) {
   }

   @Override
   public void onItemsChanged(Container container, List<ItemStack2> stacks) {
   }

   @Override
   public void onSlotChanged(Container container, int slot, ItemStack2 stack) {
      // Arguments go stack first, then slot, the reverse of this callback's own order.
      this.app.playerController.sendSetSlot(stack, slot);
   }

   @Override
   public void onPropertyChanged(Container container, int property, int value) {
   }
}
