package TelreDor.noneClickGui.Panel.ValuePanel;

import TelreDor.module.modules.render.ClientColor;
import TelreDor.noneClickGui.ValueChangeListener;
import TelreDor.valuesystem.NumberValue;

import unnamed.DrawHelper;

/**
 * A slider for a number value: dragging with the left button sets it between min and max and
 * hands each new value to the listener.
 */
public class NumberBox extends ValueSlot {

    public enum NumberType {
        DECIMAL,
        INTEGER,
        TIME,
        PERCENT
    }

    private final String name;
    private final float min;
    private final float max;
    private final NumberType numberType;
    private float current;
    private boolean dragging;
    private ValueChangeListener<Number> listener;

    public NumberBox(String name, float current, float min, float max, NumberType numberType, NumberValue value) {
        this.name = name;
        this.current = current;
        this.min = min;
        this.max = max;
        this.numberType = numberType;
    }

    public void setListener(ValueChangeListener<Number> listener) {
        this.listener = listener;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        String shown = numberType == NumberType.INTEGER || numberType == NumberType.TIME
                ? String.valueOf((long) current) : String.valueOf(Math.round(current * 100) / 100f);
        jigsawFont.drawStringWithShadow(name + ": " + shown, x, y, ClientColor.getColor());
        int filled = (int) ((current - min) / (max - min) * width);
        DrawHelper.drawRect(x, y + height - 2, x + width, y + height, 0xFF333333);
        DrawHelper.drawRect(x, y + height - 2, x + filled, y + height, ClientColor.getColor());
    }

    @Override
    public void mousePressed(int mouseButton, int mouseX, int mouseY) {
        if (mouseButton == 0 && isHovered(mouseX, mouseY)) {
            dragging = true;
            slide(mouseX);
        }
    }

    @Override
    public void mouseMoved(int mouseX, int mouseY) {
        if (dragging) {
            slide(mouseX);
        }
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int state) {
        dragging = false;
    }

    private void slide(int mouseX) {
        float part = Math.max(0, Math.min(1, (mouseX - x) / (float) Math.max(1, width)));
        current = min + part * (max - min);
        if (listener != null) {
            listener.onValueChange(current);
        }
    }
}
