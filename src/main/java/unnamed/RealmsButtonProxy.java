/*
 * Adapts a RealmsButton to the game's Button widget. The widget keeps the position, size, label,
 * enabled flag and id. Clicks, releases, background drawing and texture-row choice are forwarded
 * to the wrapped RealmsButton, which a constructor must set before any forwarded call.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import net.minecraft.realms.RealmsButton;

public class RealmsButtonProxy extends Button {
    private RealmsButton button;

    @Override
    public boolean isMouseOver(Minecraft mc, int mouseX, int mouseY) {
        // The base hit test runs twice: once to decide whether the wrapped button is told of a
        // click at these coordinates, and once for the returned value.
        if (nonZero(super.isMouseOver(mc, mouseX, mouseY) ? 1 : 0)) {
            this.button.clicked(mouseX, mouseY);
        }
        return super.isMouseOver(mc, mouseX, mouseY);
    }

    public void setActive(boolean active) {
        this.enabled = active;
    }

    public int getY() {
        return this.y;
    }

    public int getHeight() {
        return this.height;
    }

    public void setMessage(String message) {
        this.text = message;
    }

    public int getComponentId() {
        return this.componentId;
    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    public RealmsButtonProxy(RealmsButton button, int id, int x, int y, String text, int width, int height) {
        super(id, x, y, width, height, text);
        this.button = button;
    }

    private static boolean nonZero(int i) {
        return i != 0;
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY) {
        this.button.released(mouseX, mouseY);
    }

    @Override
    public void renderBackground(Minecraft mc, int mouseX, int mouseY) {
        this.button.renderBg(mouseX, mouseY);
    }

    @Override
    public int getHoverState(boolean mouseOver) {
        return this.button.getYImage(mouseOver);
    }

    /**
     * Reaches the base class hover computation, bypassing the override above that routes to
     * getYImage.
     */
    public int getTextureY(boolean mouseOver) {
        return super.getHoverState(mouseOver);
    }

    public RealmsButton getButton() {
        return this.button;
    }

    public boolean isActive() {
        return this.enabled;
    }

    /**
     * Takes no width or height, so sizing is left to the base four-argument constructor.
     */
    public RealmsButtonProxy(RealmsButton button, int id, int x, int y, String text) {
        super(id, x, y, text);
        this.button = button;
    }
}
