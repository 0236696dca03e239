package TelreDor.clickGui.configpanel;

import net.minecraft.client.Minecraft;

/** An entry of the config panel. */
public class Slot {
    protected Minecraft mc = Minecraft.getMinecraft();

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    }

    public void keyTyped(char typedChar, int keyCode) {
    }
}
