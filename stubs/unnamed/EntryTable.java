package unnamed;
// Stand-in for the game engine's furnace recipe table (input stack to result, and the experience a result gives).

import java.util.HashMap;
import java.util.Map;

public class EntryTable {
    private static final EntryTable INSTANCE = new EntryTable();
    private final Map<ItemStack2, ItemStack2> entries = new HashMap<ItemStack2, ItemStack2>();

    public static EntryTable getInstance() {
        return INSTANCE;
    }

    public Map<ItemStack2, ItemStack2> getEntries() {
        return this.entries;
    }

    public ItemStack2 getResult(ItemStack2 input) {
        return null;
    }

    public float getValue(ItemStack2 result) {
        return 0.0F;
    }
}
