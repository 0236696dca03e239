package unnamed;
// Stand-in for the game engine's yes/no confirmation screen: holds what the project's files call; shows nothing and answers nothing.

import net.minecraft.client.gui.GuiScreen;

public class Dialog extends GuiScreen {
    public Dialog(ButtonHandler parentScreen, String messageLine1, String messageLine2, int parentButtonClickedId) {
    }

    public Dialog(ButtonHandler parentScreen, String messageLine1, String messageLine2, String confirmButtonText, String cancelButtonText, int parentButtonClickedId) {
    }

    public void setButtonDelay(int ticks) {
    }
}
