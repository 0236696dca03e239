package TelreDor.clickGui.valuepanel;

import TelreDor.module.modules.render.ClientColor;
import TelreDor.valuesystem.BooleanValue;

/** A switch for a boolean value: a left click flips it. */
public class BooleanSlot extends VSlot {
    private final BooleanValue value;

    public BooleanSlot(BooleanValue value) {
        this.value = value;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        String text = value.getName() + (value.getObject() ? " [on]" : " [off]");
        width = (int) fontRenderer.getStringWidth(text) + 4;
        fontRenderer.drawString(text, x + 2, y, value.getObject() ? ClientColor.getColor() : 0xFFAAAAAA);
    }

    @Override
    public void mousePressed(int mouseX, int mouseY, int state) {
        if (state == 0 && isHovered(mouseX, mouseY)) {
            value.setObject(!value.getObject());
        }
    }
}
