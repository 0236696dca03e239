package TelreDor.noneClickGui.Panel.Target;

import TelreDor.Client;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.utils.Targeter;
import TelreDor.utils.render.TTFFontRenderer;

/**
 * A row of the target panel: switches one kind of target on or off with a left click. The first
 * row made (players) starts on.
 */
public class TargeterBox {
    public int x;
    public int y;
    public int w = 80;
    public int h = 12;
    private final String name;
    private final TTFFontRenderer font = Client.fm.getFont("Arial 18");

    public TargeterBox(String name, int x, int y) {
        this.name = name;
        this.x = x;
        this.y = y;
        if (!Targeter.getTargets().containsKey(name)) {
            Targeter.setTarget(name, Targeter.getTargets().isEmpty());
        }
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        font.drawStringWithShadow(name, x, y, Targeter.isTargeted(name) ? ClientColor.getColor() : 0xFFAAAAAA);
    }

    public void mousePressed(int mouseButton, int mouseX, int mouseY) {
        if (mouseButton == 0 && isHovered(mouseX, mouseY)) {
            Targeter.setTarget(name, !Targeter.isTargeted(name));
        }
    }

    public void mouseReleased(int mouseButton, int mouseX, int mouseY) {
    }

    public boolean isHovered(int mouseX, int mouseY) {
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }
}
