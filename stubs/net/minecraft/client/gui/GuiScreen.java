package net.minecraft.client.gui;
// Stand-in for the game engine's screen base (a menu or overlay with buttons): holds what the project's files call; draws nothing.

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import unnamed.BlockModelRenderer2;
import unnamed.Button;
import unnamed.DrawHelper;
import unnamed.FontRenderer2;
import unnamed.ItemStack2;
import unnamed.Term;

public class GuiScreen extends DrawHelper {
    public Minecraft mc;
    public int width;
    public int height;
    protected List<Button> buttonList = new ArrayList<Button>();
    protected FontRenderer2 fontRenderer;
    public boolean allowUserInput;
    protected BlockModelRenderer2 itemRender;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.width = width;
        this.height = height;
    }

    public void initGui() {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }

    public void updateScreen() {
    }

    public void onGuiClosed() {
    }

    public boolean doesPauseGame() {
        return false;
    }

    public void handleMouseInput() {
    }

    public void handleKeyboardInput() {
    }

    protected void keyTyped(char typedChar, int keyCode) {
    }

    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    }

    protected void mouseReleased(int mouseX, int mouseY, int state) {
    }

    protected void mouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
    }

    protected void actionPerformed(Button button) {
    }

    public void confirmClicked(boolean result, int id) {
    }

    public void drawDefaultBackground() {
    }

    public void drawWorldBackground(int tint) {
    }

    public void drawBackground(int tint) {
    }

    protected void drawCreativeTabHoveringText(String tabName, int x, int y) {
    }

    protected void renderToolTip(ItemStack2 stack, int x, int y) {
    }

    protected void drawHoveringText(List<String> textLines, int x, int y) {
    }

    protected void handleComponentHover(Term component, int x, int y) {
    }

    protected boolean handleComponentClick(Term component) {
        return false;
    }

    /** The typed chat line goes to the player, which sends it (or hands it to the client's commands). */
    public void sendChatMessage(String msg) {
        mc.thePlayer.sendChatMessage(msg);
    }

    protected void applyText(String text, boolean replace) {
    }

    public static boolean isShiftDown() {
        return false;
    }

    public static boolean isCtrlKeyDown() {
        return false;
    }

    public static boolean isPasteKey(int keyCode) {
        return false;
    }

    public static String getClipboardText() {
        return "";
    }

}
