package TelreDor.clickGui.configpanel;

import unnamed.TextField;
import TelreDor.Client;
import TelreDor.utils.render.Colors;

import java.awt.Color;

import unnamed.DrawHelper;
import org.lwjgl.input.Keyboard;

/**
 * The config panel's remove entry: a click opens a text field, and Enter deletes the config of the
 * typed name.
 */
public class RemoveAndSave extends Slot {
    private final int posX;
    private final int posY;
    private final int w;
    private final int h;
    private TextField textField;

    public RemoveAndSave(int x, int y, int w, int h) {
        this.posX = x;
        this.posY = y;
        this.w = w;
        this.h = h;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        DrawHelper.drawRect(posX, posY, posX + w, posY + h, Colors.getColor(Color.BLACK, 150));
        Client.fm.getFont("Arial 18").drawString("-", posX + w / 2f - 2, posY + h / 2f - 4, Color.WHITE.getRGB());
        if (textField != null) {
            textField.drawTextBox();
        }
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        boolean hovered = mouseX >= posX && mouseX <= posX + w && mouseY >= posY && mouseY <= posY + h;
        if (hovered && mouseButton == 0) {
            textField = new TextField(1, mc.fontRenderer, posX, posY + h + 2, w, h);
            textField.setFocused(true);
        } else if (textField != null) {
            textField.mouseClicked(mouseX, mouseY, mouseButton);
        }
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {
        if (textField == null) {
            return;
        }
        if (keyCode == Keyboard.KEY_RETURN) {
            Client.instance.fileManager.removeConfig(textField.getText());
            textField = null;
        } else {
            textField.textboxKeyTyped(typedChar, keyCode);
        }
    }
}
