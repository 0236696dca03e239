package unnamed;
// Stand-in for the game engine's create-world screen, that the world list opens (empty, or filled from a saved world to re-create it): holds what the project's files call; creates nothing.

import net.minecraft.client.gui.GuiScreen;

public class OpenScreenAction extends GuiScreen {
    public String generatorSettings = "";

    public OpenScreenAction(GuiScreen parent) {
    }

    public void loadFrom(PlayerData worldInfo) {
    }
}
