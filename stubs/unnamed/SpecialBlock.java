package unnamed;
// Stand-in for the game engine's block class of two of RegistryBootstrap's registry entries, with the property its state mapping ignores: holds what the project's files call; no behaviour.

import net.minecraft.block.Block;

public class SpecialBlock extends Block {
    public static NamedValueType<?> PROPERTY;
}
