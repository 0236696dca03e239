package unnamed;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ItemInventory2Test {
    @Test
    void onlyReadingOutsideTheSlotsIsForgiven() {
        final ItemInventory2 inventory = new ItemInventory2("Chest", false, 3);
        assertNull(inventory.getStack(3));
        assertNull(inventory.getStack(-1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> inventory.takeStack(3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> inventory.setStack(-1, null));
    }
}
