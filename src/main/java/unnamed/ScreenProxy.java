/*
 * Bridges a RealmsScreen into the GuiScreen lifecycle. Init, tick, render, input and close
 * callbacks are passed to the wrapped screen, and font, text and drawing helpers are exposed for
 * it to call back. Buttons are held in the inherited buttonList as RealmsButtonProxy objects. They
 * are added and removed through each RealmsButton's proxy and mapped back to RealmsButtons when
 * reported. Where both run, the wrapped screen's hook fires before the base behaviour, so the
 * realms side sees each init, tick, click and input event first.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.minecraft.realms.RealmsButton;
import net.minecraft.realms.RealmsScreen;

public class ScreenProxy extends GuiScreen {
    private RealmsScreen screen;

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.screen.render(mouseX, mouseY, partialTicks);
    }

    private static boolean nonZero(int i) {
        return i != 0;
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int button) {
        // Does not call the base handler, so only the wrapped screen handles the release.
        this.screen.mouseReleased(mouseX, mouseY, button);
    }

    public int getStringWidth(String s) {
        return this.fontRenderer.getStringWidth(s);
    }

    @Override
    public boolean doesPauseGame() {
        return super.doesPauseGame();
    }

    @Override
    public final void actionPerformed(Button button) {
        // Every entry in buttonList must be a RealmsButtonProxy, because any other Button here
        // fails the cast with a ClassCastException.
        this.screen.buttonClicked(((RealmsButtonProxy)button).getButton());
    }

    @Override
    public void mouseClickMove(int mouseX, int mouseY, int button, long timeSinceLastClick) {
        this.screen.mouseDragged(mouseX, mouseY, button, timeSinceLastClick);
    }

    public ScreenProxy(RealmsScreen screen) {
        this.screen = screen;
        // Wraps a fresh list in a synchronized view, so each single add, remove and clear from
        // addButton, removeButton and clearButtons takes the list's lock.
        this.buttonList = Collections.synchronizedList(Lists.newArrayList());
    }

    public void drawString(String text, int x, int y, int color) {
        super.drawString(this.fontRenderer, text, x, y, color);
    }

    public List<RealmsButton> getButtons() {
        // Sized to the current button count. For example, three proxies in buttonList give three
        // RealmsButtons in the same order.
        List<RealmsButton> buttons = Lists.newArrayListWithExpectedSize(this.buttonList.size());
        Iterator i = this.buttonList.iterator();
        while (nonZero(i.hasNext() ? 1 : 0)) {
            Button b = (Button)i.next();
            buttons.add(((RealmsButtonProxy)b).getButton());
        }
        return buttons;
    }

    public int getFontHeight() {
        return this.fontRenderer.fontHeight;
    }

    @Override
    public void initGui() {
        this.screen.init();
        super.initGui();
    }

    @Override
    public void handleKeyboardInput() {
        this.screen.keyboardEvent();
        super.handleKeyboardInput();
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int button) {
        this.screen.mouseClicked(mouseX, mouseY, button);
        super.mouseClicked(mouseX, mouseY, button);
    }

    public void drawCenteredString(String text, int x, int y, int color) {
        super.drawCenteredString(this.fontRenderer, text, x, y, color);
    }

    public void removeButton(RealmsButton button) {
        // Removes the entry equal to the button's proxy; if none matches, the list is left
        // unchanged.
        this.buttonList.remove(button.getProxy());
    }

    @Override
    public void drawWorldBackground(int tint) {
        super.drawWorldBackground(tint);
    }

    public RealmsScreen getScreen() {
        return this.screen;
    }

    @Override
    public void updateScreen() {
        this.screen.tick();
        super.updateScreen();
    }

    @Override
    public void drawHoveringText(List<String> hoveringText, int x, int y) {
        super.drawHoveringText(hoveringText, x, y);
    }

    public void addButton(RealmsButton button) {
        this.buttonList.add(button.getProxy());
    }

    public List<String> wrapLines(String text, int width) {
        return this.fontRenderer.wrapLines(text, width);
    }

    @Override
    public void keyTyped(char character, int key) {
        // Key presses go only to the wrapped screen, and the base keyTyped is not run.
        this.screen.keyPressed(character, key);
    }

    @Override
    public void handleMouseInput() {
        this.screen.mouseEvent();
        super.handleMouseInput();
    }

    @Override
    public void confirmClicked(boolean result, int id) {
        this.screen.confirmResult(result, id);
    }

    public void clearButtons() {
        this.buttonList.clear();
    }

    @Override
    public void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor) {
        super.drawGradientRect(left, top, right, bottom, startColor, endColor);
    }

    @Override
    public void drawDefaultBackground() {
        super.drawDefaultBackground();
    }

    /**
     * Calls the font renderer directly with float coordinates, unlike drawString above, which goes
     * through the base class helper.
     */
    public void drawLabel(String text, int x, int y, int color) {
        this.fontRenderer.drawString(text, (float)x, (float)y, color);
    }

    @Override
    public void drawCreativeTabHoveringText(String hoveringText, int x, int y) {
        super.drawCreativeTabHoveringText(hoveringText, x, y);
    }

    @Override
    public void onGuiClosed() {
        this.screen.removed();
        super.onGuiClosed();
    }

    @Override
    public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height) {
        // The wrapped screen's blit and then the base draw both receive the same arguments.
        this.screen.blit(x, y, textureX, textureY, width, height);
        super.drawTexturedModalRect(x, y, textureX, textureY, width, height);
    }

    @Override
    public void renderToolTip(ItemStack2 stack, int x, int y) {
        super.renderToolTip(stack, x, y);
    }
}
