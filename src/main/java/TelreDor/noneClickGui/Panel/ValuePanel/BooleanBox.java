package TelreDor.noneClickGui.Panel.ValuePanel;

import TelreDor.module.modules.render.ClientColor;
import TelreDor.valuesystem.BooleanValue;

/** A switch for a boolean value: a left click flips it. */
public class BooleanBox extends ValueSlot {
    private final BooleanValue value;

    public BooleanBox(BooleanValue value) {
        this.value = value;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        jigsawFont.drawStringWithShadow(value.getName() + (value.getObject() ? " [on]" : " [off]"), x, y, value.getObject() ? ClientColor.getColor() : 0xFFAAAAAA);
    }

    @Override
    public void mousePressed(int mouseButton, int mouseX, int mouseY) {
        if (mouseButton == 0 && isHovered(mouseX, mouseY)) {
            value.setObject(!value.getObject());
        }
    }
}
