package TelreDor.clickGui.modulepanel;

import TelreDor.Client;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.module.modules.render.ClientColor;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawHelper;

/**
 * A column of the click GUI: the category's name over a row for each of its modules. Dragged by
 * its title with the left button.
 */
public class CategoryPanel {
    public static final int WIDTH = 90;
    public int x;
    public int y;
    public int w = WIDTH;
    public int h = 12;
    private final Category category;
    private final List<ModulePanel> modules = new ArrayList<>();
    private boolean dragging;
    private int dragX;
    private int dragY;

    public CategoryPanel(Category category, int x, int y) {
        this.category = category;
        this.x = x;
        this.y = y;
        for (Module module : Client.instance.moduleManager.getModules()) {
            if (module.getCategory() == category) {
                modules.add(new ModulePanel(module, this));
            }
        }
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        DrawHelper.drawRect(x, y, x + w, y + h, 0xC0000000);
        Client.fm.getFont("Arial 18").drawString(category.name(), x + 4, y + 2, ClientColor.getColor());
        int rowY = y + h;
        for (ModulePanel module : modules) {
            module.x = x;
            module.y = rowY;
            module.drawScreen(mouseX, mouseY, partialTicks);
            rowY += module.h + 2;
        }
    }

    public void onClick(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton == 0 && isTitleHovered(mouseX, mouseY)) {
            dragging = true;
            dragX = x - mouseX;
            dragY = y - mouseY;
            return;
        }
        for (ModulePanel module : modules) {
            module.onClick(mouseX, mouseY, mouseButton);
        }
    }

    public void onClickMove(int mouseX, int mouseY) {
        if (dragging) {
            x = mouseX + dragX;
            y = mouseY + dragY;
        }
        for (ModulePanel module : modules) {
            module.onClickMove(mouseX, mouseY);
        }
    }

    public void onReleased(int mouseX, int mouseY, int mouseButton) {
        dragging = false;
        for (ModulePanel module : modules) {
            module.onReleased(mouseX, mouseY, mouseButton);
        }
    }

    private boolean isTitleHovered(int mouseX, int mouseY) {
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }
}
