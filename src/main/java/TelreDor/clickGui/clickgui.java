package TelreDor.clickGui;

import TelreDor.clickGui.configpanel.ConfigPanel;
import TelreDor.clickGui.configpanel.CustomButton;
import TelreDor.clickGui.modulepanel.CategoryPanel;
import TelreDor.clickGui.valuepanel.ValuePanel;
import TelreDor.module.Category;
import TelreDor.noneClickGui.Panel.Target.TargetPanel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import unnamed.Button;
import org.lwjgl.input.Keyboard;

/**
 * The click GUI: a panel of modules for each category (left click toggles, right click shows the
 * module's values in the value panel), the value panel, the target panel and a button that opens
 * the config panel.
 */
public class clickgui extends GuiScreen {
    public static ValuePanel valuePanel = new ValuePanel();
    private final List<CategoryPanel> categories = new ArrayList<>();
    private final TargetPanel targetPanel = new TargetPanel();

    public clickgui() {
        int x = 10;
        for (Category category : Category.values()) {
            categories.add(new CategoryPanel(category, x, 10));
            x += CategoryPanel.WIDTH + 5;
        }
        targetPanel.x = x;
        targetPanel.y = 10;
    }

    @Override
    public void initGui() {
        buttonList.add(new CustomButton(1, 10, height - 24, 80, 20, "Configs"));
        super.initGui();
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.componentId == 1) {
            mc.displayGuiScreen(new ConfigPanel(this));
        }
        super.actionPerformed(button);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (CategoryPanel category : categories) {
            category.drawScreen(mouseX, mouseY, partialTicks);
        }
        valuePanel.onUpdate();
        valuePanel.drawScreen(mouseX, mouseY, partialTicks);
        targetPanel.drawScreen(mouseX, mouseY, partialTicks);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        for (CategoryPanel category : categories) {
            category.onClick(mouseX, mouseY, mouseButton);
        }
        valuePanel.mousePressed(mouseX, mouseY, mouseButton);
        targetPanel.mousePressed(mouseButton, mouseX, mouseY);
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void mouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        for (CategoryPanel category : categories) {
            category.onClickMove(mouseX, mouseY);
        }
        valuePanel.mouseMoved(mouseX, mouseY);
        targetPanel.mouseMoved(mouseX, mouseY);
        super.mouseClickMove(mouseX, mouseY, clickedMouseButton, timeSinceLastClick);
    }

    @Override
    protected void mouseReleased(int mouseX, int mouseY, int state) {
        for (CategoryPanel category : categories) {
            category.onReleased(mouseX, mouseY, state);
        }
        valuePanel.mouseReleased(mouseX, mouseY, state);
        targetPanel.mouseReleased(state, mouseX, mouseY);
        super.mouseReleased(mouseX, mouseY, state);
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        valuePanel.onKey(typedChar, keyCode);
        if (keyCode == Keyboard.KEY_ESCAPE) {
            mc.displayGuiScreen(null);
        }
        super.keyTyped(typedChar, keyCode);
    }

    @Override
    public void onGuiClosed() {
        valuePanel.onClosed();
        targetPanel.onClose();
        super.onGuiClosed();
    }
}
