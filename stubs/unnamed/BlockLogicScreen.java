package unnamed;
// Stand-in for the game engine's command-block editing screen: holds what the project's files call; shows nothing.

import net.minecraft.client.gui.GuiScreen;

public class BlockLogicScreen extends GuiScreen {
    private final AbstractTextHolder logic;

    public BlockLogicScreen(AbstractTextHolder logic) {
        this.logic = logic;
    }
}
