package net.minecraft.realms;
// Stand-in for the realms library's clickable scrolled selection list (drawn through the project's SelectionListProxy): holds what the project's files call; lists nothing.

public class RealmsClickableScrolledSelectionList {
    public int getItemCount() {
        return 0;
    }

    public void selectItem(int item, boolean doubleClick, int mouseX, int mouseY) {
    }

    public boolean isSelectedItem(int item) {
        return false;
    }

    public void renderBackground() {
    }

    public void renderItem(int item, int x, int y, int itemHeight, int mouseX, int mouseY) {
    }

    public int getMaxPosition() {
        return 0;
    }

    public int getScrollbarPosition() {
        return 0;
    }

    public void renderSelected(int width, int y, int height, Tezzelator tezzelator) {
    }

    public void customMouseEvent(int top, int bottom, int headerPadding, float amountScrolled, int slotHeight) {
    }
}
