package unnamed;
// Stand-in for the game engine's block class of one of RegistryBootstrap's registry entries: holds what the project's files call; no behaviour.

import net.minecraft.block.Block;

public class AuxiliaryBlock extends Block {
}
