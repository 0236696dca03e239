package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ItemInventory2Test {
    private int changes;

    @Test
    void onlySettingAStackTellsTheListeners() {
        final ItemInventory2 inventory = new ItemInventory2("Chest", false, 3);
        inventory.addListener(changed -> changes++);
        inventory.setStack(0, null);
        assertEquals(1, changes);

        assertNull(inventory.splitStack(1, 5));
        assertNull(inventory.takeStack(1));
        inventory.clear();
        assertEquals(1, changes);
    }

    @Test
    void onlyReadingOutsideTheSlotsIsForgiven() {
        final ItemInventory2 inventory = new ItemInventory2("Chest", false, 3);
        assertNull(inventory.getStack(3));
        assertNull(inventory.getStack(-1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> inventory.takeStack(3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> inventory.setStack(-1, null));
    }
}
