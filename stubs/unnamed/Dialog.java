package unnamed;
// Stand-in for the game engine's yes/no confirmation screen: holds what the project's files call; its two buttons hand the answer to the screen that asked.

import net.minecraft.client.gui.GuiScreen;

public class Dialog extends GuiScreen {
    private final ButtonHandler parentScreen;
    private final String confirmButtonText;
    private final String cancelButtonText;
    private final int parentButtonClickedId;
    private Button confirmButton;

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
        this.buttonList.add(this.confirmButton = new Button(0, 0, 0, this.confirmButtonText));
        this.buttonList.add(new Button(0, 0, 0, this.cancelButtonText));
    }

    @Override
    protected void actionPerformed(Button button) {
        this.parentScreen.confirmClicked(button == this.confirmButton, this.parentButtonClickedId);
    }

    public void setButtonDelay(int ticks) {
    }
}
