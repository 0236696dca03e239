package unnamed;
// Stand-in for the game engine's stat about one item (crafted, used, broken, mined): a stat with a key prefix.

import net.minecraft.item.Item;

public class SlotEntry extends Achievement {
    public SlotEntry(String prefix, String key, Term displayName, Item item) {
        super(prefix + key, displayName);
    }
}
