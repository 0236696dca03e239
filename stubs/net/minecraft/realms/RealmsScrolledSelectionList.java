package net.minecraft.realms;
// Stand-in for the realms library's scrolled selection list (a list that the game draws through the project's list adapters): holds what the project's files call; lists nothing.

public class RealmsScrolledSelectionList {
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
}
