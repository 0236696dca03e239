package unnamed;
// Stand-in for the game engine's scrolling list widget (rows of equal height between a top and a bottom edge, drawn by its subclasses): holds what the project's files call; scrolls and draws nothing.

import net.minecraft.client.Minecraft;

public abstract class ScrollList {
    protected final Minecraft mc;
    public int width;
    public int height;
    public int top;
    public int bottom;
    public int left;
    public int right;
    protected final int slotHeight;
    protected int mouseX;
    protected int mouseY;
    protected int headerPadding;
    protected float amountScrolled;
    protected float scrollMultiplier;
    protected boolean showSelectionBox;
    protected boolean enabled;
    protected boolean hasListHeader;

    public ScrollList(Minecraft mc, int width, int height, int top, int bottom, int slotHeight) {
        this.mc = mc;
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.slotHeight = slotHeight;
        this.right = width;
    }

    protected abstract int getItemCount();

    protected abstract void selectItem(int item, boolean doubleClick, int mouseX, int mouseY);

    protected abstract boolean isSelectedItem(int item);

    protected abstract void renderBackground();

    protected abstract void renderItem(int item, int x, int y, int itemHeight, int mouseX, int mouseY);

    protected void setHeader(boolean hasListHeader, int headerPadding) {
        this.hasListHeader = hasListHeader;
        this.headerPadding = headerPadding;
    }

    protected int getMaxPosition() {
        return 0;
    }

    protected int getScrollbarPosition() {
        return 0;
    }

    public int getRowWidth() {
        return 0;
    }

    public int getRightX() {
        return 0;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void registerScrollButtons(int scrollUpButtonId, int scrollDownButtonId) {
    }

    public void handleButton(Button button) {
    }

    protected int getMaxScroll() {
        return 0;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }

    public void handleMouseInput() {
    }

    protected void renderList(int x, int y, int mouseX, int mouseY) {
    }

    protected void renderHeader(int x, int y, Tessellator2 tessellator) {
    }

    protected void renderDecorations(int mouseX, int mouseY) {
    }

    protected void overlayBackground(int startY, int endY, int startAlpha, int endAlpha) {
    }

    protected void bindAmountScrolled() {
    }

    protected void updateItemPosition(int item, int x, int y) {
    }
}
