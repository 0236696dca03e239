package unnamed;
// Stand-in for the game engine's item subclass that StringTable3's entry 130 is cast to (its name is hidden, so which item it is cannot be told): a plain item.

import net.minecraft.item.Item;

public class CustomItem extends Item {
}
