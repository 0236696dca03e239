package TelreDor.noneClickGui.Panel.ValuePanel;

import TelreDor.Client;
import TelreDor.utils.render.TTFFontRenderer;

/** A row of the value panel showing one value of a module. */
public class ValueSlot {
    public int x;
    public int y;
    public int width;
    public int height = 12;
    protected TTFFontRenderer jigsawFont = Client.fm.getFont("Arial 18");

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }

    public void mousePressed(int mouseButton, int mouseX, int mouseY) {
    }

    public void mouseReleased(int mouseX, int mouseY, int state) {
    }

    public void mouseMoved(int mouseX, int mouseY) {
    }

    public boolean isHovered(int mouseX, int mouseY) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
