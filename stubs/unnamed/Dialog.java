package unnamed;
// Stand-in for the game engine's yes/no confirmation screen: holds what the project's files call; its two buttons hand the answer to the screen that asked.

import net.minecraft.client.gui.GuiScreen;

public class Dialog extends GuiScreen {
    private final ButtonHandler parentScreen;
    private final String confirmButtonText;
    private final String cancelButtonText;
    private final int parentButtonClickedId;

    public Dialog(ButtonHandler parentScreen, String messageLine1, String messageLine2, int parentButtonClickedId) {
        this(parentScreen, messageLine1, messageLine2, null, null, parentButtonClickedId);
    }

    public Dialog(ButtonHandler parentScreen, String messageLine1, String messageLine2, String confirmButtonText, String cancelButtonText, int parentButtonClickedId) {
        this.parentScreen = parentScreen;
        this.confirmButtonText = confirmButtonText;
        this.cancelButtonText = cancelButtonText;
        this.parentButtonClickedId = parentButtonClickedId;
    }

    @Override
    public void initGui() {
        this.buttonList.clear();
        this.buttonList.add(new Button(0, this.width / 2 - 155, this.height / 6 + 96, 150, 20, this.confirmButtonText == null ? Translations.translate("gui.yes") : this.confirmButtonText));
        this.buttonList.add(new Button(1, this.width / 2 + 5, this.height / 6 + 96, 150, 20, this.cancelButtonText == null ? Translations.translate("gui.no") : this.cancelButtonText));
    }

    @Override
    protected void actionPerformed(Button button) {
        this.parentScreen.confirmClicked(button.componentId == 0, this.parentButtonClickedId);
    }

    public void setButtonDelay(int ticks) {
    }
}
