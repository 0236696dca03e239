/*
 * Callbacks a Container uses to push its whole inventory, single slots, numeric properties or full
 * item lists to observers.
 */
package unnamed;

import java.util.List;

public interface ContainerListener {
    void onInventoryChanged(Container container, Inventory inventory);

    void onSlotChanged(Container container, int slotId, ItemStack2 item);

    void onPropertyChanged(Container container, int slotId, int value);

    void onItemsChanged(Container container, List<ItemStack2> stacks);
}
