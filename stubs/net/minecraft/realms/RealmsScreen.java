package net.minecraft.realms;
// Stand-in for the realms library's screen (shown through the project's ScreenProxy): holds what the project's files call; shows nothing.

public class RealmsScreen {
    private net.minecraft.client.gui.GuiScreen proxy;

    public net.minecraft.client.gui.GuiScreen getProxy() {
        return this.proxy;
    }

    public void init() {
    }

    public void render(int mouseX, int mouseY, float partialTicks) {
    }

    public void tick() {
    }

    public void removed() {
    }

    public void keyPressed(char character, int key) {
    }

    public void keyboardEvent() {
    }

    public void mouseEvent() {
    }

    public void mouseClicked(int mouseX, int mouseY, int button) {
    }

    public void mouseReleased(int mouseX, int mouseY, int button) {
    }

    public void mouseDragged(int mouseX, int mouseY, int button, long timeSinceLastClick) {
    }

    public void buttonClicked(RealmsButton button) {
    }

    public void confirmResult(boolean result, int id) {
    }

    public void blit(int x, int y, int textureX, int textureY, int width, int height) {
    }
}
