package unnamed;
// Stand-in for the game engine's list widget whose rows are entry objects (each row draws and handles itself): holds what the project's files call.

import net.minecraft.client.Minecraft;

public abstract class AbstractEntryList extends ScrollList {
    public AbstractEntryList(Minecraft mc, int width, int height, int top, int bottom, int slotHeight) {
        super(mc, width, height, top, bottom, slotHeight);
    }

    public abstract Entry getEntry(int index);

    public boolean mouseClicked(int mouseX, int mouseY, int mouseEvent) {
        return false;
    }

    public boolean mouseReleased(int mouseX, int mouseY, int mouseEvent) {
        return false;
    }

    public void onGuiClosed() {
    }

    @Override
    protected void selectItem(int item, boolean doubleClick, int mouseX, int mouseY) {
    }

    @Override
    protected boolean isSelectedItem(int item) {
        return false;
    }

    @Override
    protected void renderBackground() {
    }

    @Override
    protected void renderItem(int item, int x, int y, int itemHeight, int mouseX, int mouseY) {
    }

    public interface Entry {
        void onMouseMoved(int slotIndex, int mouseX, int mouseY);

        void drawEntry(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean selected);

        boolean handleClick(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY);

        void onMouseReleased(int slotIndex, int mouseX, int mouseY, int mouseEvent, int relativeX, int relativeY);
    }
}
