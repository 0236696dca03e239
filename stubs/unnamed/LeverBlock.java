package unnamed;
// Stand-in for the game engine's lever block, the class of one of RegistryBootstrap's registry entries: holds what the project's files call; no behaviour.

import net.minecraft.block.Block;

public class LeverBlock extends Block {
}
