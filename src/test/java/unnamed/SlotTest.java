package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SlotTest {
    @Test
    void aSlotOverAnItemInventoryTakesItsLimitAndTellsItsListeners() {
        final ItemInventory2 inventory = new ItemInventory2("Anvil", false, 2);
        final List<ItemInventory2> changed = new ArrayList<ItemInventory2>();
        inventory.addListener(changed::add);
        final Slot slot = new Slot(inventory, 1, 27, 47);

        assertEquals(64, slot.getSize());
        assertFalse(slot.hasStack());
        assertNull(slot.decrStackSize(1));
        slot.markDirty();
        assertEquals(1, changed.size());
        slot.putStack(null);
        assertEquals(3, changed.size());
        assertTrue(changed.get(0) == inventory);
    }

    @Test
    void matchesOnlyTheSameContainerInstanceAndIndex() {
        final ItemInventory2 inventory = new ItemInventory2("Chest", false, 3);
        final Slot slot = new Slot(inventory, 2, 0, 0);
        assertTrue(slot.matches(inventory, 2));
        assertFalse(slot.matches(inventory, 1));
        assertFalse(slot.matches(new ItemInventory2("Chest", false, 3), 2));
    }
}
