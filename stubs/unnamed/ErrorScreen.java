package unnamed;
// Stand-in for the game engine's error screen (a title and a message, e.g. when the saves folder can't be read): holds what the project's files call; shows nothing.

import net.minecraft.client.gui.GuiScreen;

public class ErrorScreen extends GuiScreen {
    public ErrorScreen(String title, String message) {
    }
}
