package optifine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import unnamed.Button;
import unnamed.DrawHelper;
import unnamed.FontRenderer2;

/**
 * Shows the tooltip of an option control once the mouse has rested on it for a moment: the lines
 * of the option's text keys "options.&lt;name&gt;.tooltip.1", ".2"... in a box over the screen.
 */
public class TooltipManager {
    private static final long TOOLTIP_DELAY_MS = 700L;
    private static final int MAX_LINES = 10;
    private GuiScreen guiScreen = null;
    private int lastMouseX = 0;
    private int lastMouseY = 0;
    private long mouseStillTime = 0L;

    public TooltipManager(GuiScreen guiScreen) {
        this.guiScreen = guiScreen;
    }

    public void drawTooltips(int x, int y, List buttonList) {
        if (Math.abs(x - this.lastMouseX) > 5 || Math.abs(y - this.lastMouseY) > 5) {
            this.lastMouseX = x;
            this.lastMouseY = y;
            this.mouseStillTime = System.currentTimeMillis();
            return;
        }
        if (System.currentTimeMillis() < this.mouseStillTime + TOOLTIP_DELAY_MS) {
            return;
        }
        Minecraft minecraft = Config.getMinecraft();
        Button button = getSelectedButton(minecraft, x, y, buttonList);
        if (!(button instanceof IOptionControl)) {
            return;
        }
        String[] lines = getTooltipLines(((IOptionControl) button).getOption());
        if (lines.length == 0) {
            return;
        }
        FontRenderer2 font = minecraft.fontRenderer;
        int left = this.guiScreen.width / 2 - 150;
        int top = this.guiScreen.height / 6 - 7;
        if (y <= top + 98) {
            top += 105;
        }
        int right = left + 300;
        int bottom = top + 10 + lines.length * 11;
        DrawHelper.drawRect(left, top, right, bottom, 0xE0000000);
        for (int i = 0; i < lines.length; ++i) {
            font.drawString(lines[i], left + 5, top + 5 + i * 11, 0xDDDDDD);
        }
    }

    private static Button getSelectedButton(Minecraft minecraft, int x, int y, List buttonList) {
        for (Object o : buttonList) {
            Button button = (Button) o;
            if (button.visible && button.isMouseOver(minecraft, x, y)) {
                return button;
            }
        }
        return null;
    }

    /** The option's tooltip lines, up to the first key without a translation. */
    private static String[] getTooltipLines(GameSettings.Options option) {
        String prefix = "options." + option.name().toLowerCase(java.util.Locale.ROOT) + ".tooltip.";
        List<String> lines = new ArrayList<String>();
        for (int i = 1; i <= MAX_LINES; ++i) {
            String key = prefix + i;
            String line = Lang.get(key);
            if (line == null || line.equals(key)) {
                break;
            }
            lines.add(line);
        }
        return lines.toArray(new String[lines.size()]);
    }
}
