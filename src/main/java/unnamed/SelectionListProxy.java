/*
 * Adapts a RealmsClickableScrolledSelectionList to the game's ScrollList. The wrapped list answers
 * item count, selection, scrollbar position, maximum position, background and per-row drawing.
 * This class lays out the rows and forwards pressed mouse events together with the current scroll
 * geometry. The wrapped list is fixed at construction and used by every override.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import net.minecraft.realms.RealmsClickableScrolledSelectionList;
import net.minecraft.realms.Tezzelator;

import org.lwjgl.input.Mouse;

public class SelectionListProxy extends ScrollList {
    private final RealmsClickableScrolledSelectionList list;

    @Override
    public void handleMouseInput() {
        super.handleMouseInput();
        // Only an event whose button state is pressed, while scrollMultiplier is greater than
        // zero, triggers customMouseEvent; a NaN multiplier fails the test.
        if (positive(compare(this.scrollMultiplier, 0.0F)) && nonZero(Mouse.getEventButtonState() ? 1 : 0)) {
            this.list.customMouseEvent(this.top, this.bottom, this.headerPadding, this.amountScrolled, this.slotHeight);
        }
    }

    public int getRowWidth() {
        return this.width;
    }

    private static boolean positive(int i) {
        return i > 0;
    }

    // NaN compares as -1, unlike Float.compare
    private static int compare(float a, float b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    public SelectionListProxy(RealmsClickableScrolledSelectionList list, int width, int height, int top, int bottom, int itemHeight) {
        // Always binds to the running Minecraft instance returned by getMinecraft.
        super(Minecraft.getMinecraft(), width, height, top, bottom, itemHeight);
        this.list = list;
    }

    private static boolean nonZero(int i) {
        return i != 0;
    }

    @Override
    protected boolean isSelectedItem(int index) {
        return this.list.isSelectedItem(index);
    }

    @Override
    protected int getItemCount() {
        return this.list.getItemCount();
    }

    @Override
    protected int getScrollbarPosition() {
        return this.list.getScrollbarPosition();
    }

    @Override
    protected void renderList(int x, int y, int mouseX, int mouseY) {
        for (int index = 0, count = this.getItemCount(); index < count; ++index) {
            // Row tops step by slotHeight from y plus headerPadding. For example, y = 50,
            // slotHeight = 36 and headerPadding = 4 put row 2 at 50 + 72 + 4 = 126, with a drawn
            // height of 32.
            int rowTop = y + index * this.slotHeight + this.headerPadding;
            int rowHeight = this.slotHeight - 4;
            // rows scrolled out of view still get their position updated
            if (rowTop > this.bottom || rowTop + rowHeight < this.top) {
                this.updateItemPosition(index, x, rowTop);
            }
            // The selection highlight spans the full list width and is drawn before the item, so
            // the item is drawn after it.
            if (nonZero(this.showSelectionBox ? 1 : 0) && nonZero(this.isSelectedItem(index) ? 1 : 0)) {
                this.renderSelected(this.width, rowTop, rowHeight, Tezzelator.instance);
            }
            // Every row is passed to renderItem, including rows outside top..bottom.
            this.renderItem(index, x, rowTop, rowHeight, mouseX, mouseY);
        }
    }

    @Override
    protected void renderBackground() {
        this.list.renderBackground();
    }

    @Override
    protected int getMaxPosition() {
        return this.list.getMaxPosition();
    }

    @Override
    protected void selectItem(int index, boolean doubleClick, int mouseX, int mouseY) {
        this.list.selectItem(index, doubleClick, mouseX, mouseY);
    }

    @Override
    protected void renderItem(int index, int x, int y, int height, int mouseX, int mouseY) {
        this.list.renderItem(index, x, y, height, mouseX, mouseY);
    }

    public void renderSelected(int width, int y, int height, Tezzelator tezzelator) {
        this.list.renderSelected(width, y, height, tezzelator);
    }

    public int getMouseX() {
        return this.mouseX;
    }

    public int getMouseY() {
        return this.mouseY;
    }
}
