package TelreDor.clickGui.valuepanel;

import TelreDor.module.modules.render.ClientColor;
import TelreDor.noneClickGui.ValueChangeListener;
import TelreDor.valuesystem.NumberValue;

import java.util.function.Function;

import unnamed.DrawHelper;
import org.lwjgl.input.Keyboard;

/**
 * A slider for a number value: dragging with the left button sets the value between min and max;
 * after a right click the value can be typed, and Enter sets it. The listener is given each new
 * value.
 */
public class NumberSlot extends VSlot {

    /** How the value is shown and rounded; the formatter gives the text of a value. */
    public enum NumberType {
        DECIMAL(n -> String.valueOf(Math.round(n.doubleValue() * 100) / 100.0)),
        INTEGER(n -> String.valueOf(n.intValue())),
        TIME(n -> String.valueOf(n.longValue())),
        PERCENT(n -> String.valueOf(Math.round(n.floatValue() * 100) / 100.0f));

        private final Function<Number, String> formatter;

        NumberType(Function<Number, String> formatter) {
            this.formatter = formatter;
        }

        public Function<Number, String> getFormatter() {
            return formatter;
        }
    }

    private static final int BAR_WIDTH = 80;
    public boolean onGui;
    private final NumberValue value;
    private final float min;
    private final float max;
    private final NumberType numberType;
    private float current;
    private boolean dragging;
    private String typed = "";
    private ValueChangeListener<Number> listener;

    public NumberSlot(NumberValue value, float current, float min, float max, NumberType numberType) {
        this.value = value;
        this.current = current;
        this.min = min;
        this.max = max;
        this.numberType = numberType;
    }

    public NumberType getNumberType() {
        return numberType;
    }

    public void setListener(ValueChangeListener<Number> listener) {
        this.listener = listener;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        String text = value.getName() + ": " + (onGui ? typed + "_" : numberType.getFormatter().apply(current));
        width = Math.max(BAR_WIDTH, (int) fontRenderer.getStringWidth(text)) + 4;
        fontRenderer.drawString(text, x + 2, y, ClientColor.getColor());
        int filled = (int) ((current - min) / (max - min) * BAR_WIDTH);
        DrawHelper.drawRect(x + 2, y + 10, x + 2 + BAR_WIDTH, y + 12, 0xFF333333);
        DrawHelper.drawRect(x + 2, y + 10, x + 2 + filled, y + 12, ClientColor.getColor());
    }

    @Override
    public void mousePressed(int mouseX, int mouseY, int state) {
        if (!isHovered(mouseX, mouseY)) {
            return;
        }
        if (state == 0) {
            dragging = true;
            slide(mouseX);
        } else if (state == 1) {
            onGui = true;
            typed = "";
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

    @Override
    public void onKey(char c, int key) {
        if (key == Keyboard.KEY_RETURN) {
            onGui = false;
            try {
                set(Float.parseFloat(typed));
            } catch (NumberFormatException e) {
                // what was typed is no number: the value stays
            }
        } else if (key == Keyboard.KEY_ESCAPE) {
            onGui = false;
        } else if (key == Keyboard.KEY_BACK && !typed.isEmpty()) {
            typed = typed.substring(0, typed.length() - 1);
        } else if (Character.isDigit(c) || c == '.' || c == '-') {
            typed += c;
        }
    }

    private void slide(int mouseX) {
        float part = Math.max(0, Math.min(1, (mouseX - x - 2) / (float) BAR_WIDTH));
        set(min + part * (max - min));
    }

    private void set(float number) {
        current = Math.max(min, Math.min(max, number));
        if (listener != null) {
            listener.onValueChange(current);
        }
    }
}
