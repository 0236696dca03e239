package unnamed;
// Stand-in for the game engine's redstone wire block: its power property, read by name.

import net.minecraft.block.Block;

public class BlockProperties3 extends Block {
    public static IntRange POWER;
    public static NamedValueType<?> PROPERTY;
}
