package unnamed;
// Stand-in for the game engine's multiplayer screen (the saved server list), that the title and pause menus open: holds what the project's files call; lists nothing.

import net.minecraft.client.gui.GuiScreen;

public class ConfirmScreen extends GuiScreen {
    public ConfirmScreen(GuiScreen parent) {
    }
}
