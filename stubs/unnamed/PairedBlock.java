package unnamed;
// Stand-in for the game engine's block class that two of RegistryBootstrap's registry entries hold: holds what the project's files call; no behaviour.

import net.minecraft.block.Block;

public class PairedBlock extends Block {
}
