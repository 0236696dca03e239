package unnamed;
// Stand-in for the game engine's block class of one of RegistryBootstrap's registry entries (generators compare ground blocks with it): holds what the project's files call; no behaviour.

import net.minecraft.block.Block;

public class DecorativeBlock extends Block {
}
