package unnamed;
// Stand-in for the game engine's video settings screen (the engine's own video options are not rebuilt): its buttons open the graphics mod's settings screens; Done returns to the options.

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import optifine.GuiAnimationSettingsOF;
import optifine.GuiDetailSettingsOF;
import optifine.GuiOtherSettingsOF;
import optifine.GuiPerformanceSettingsOF;
import optifine.Lang;
import wellevia.client.GuiShaders;

public class SettingsScreen extends GuiScreen {
    private final GuiScreen parentScreen;
    private final GameSettings settings;

    public SettingsScreen(GuiScreen parentScreen, GameSettings settings) {
        this.parentScreen = parentScreen;
        this.settings = settings;
    }

    @Override
    public void initGui() {
        this.buttonList.clear();
        int x = this.width / 2 - 155;
        int y = this.height / 6;
        this.buttonList.add(new Button(201, x, y, 150, 20, Lang.get("options.details")));
        this.buttonList.add(new Button(202, x + 160, y, 150, 20, Lang.get("options.animations")));
        this.buttonList.add(new Button(203, x, y + 24, 150, 20, Lang.get("options.performance")));
        this.buttonList.add(new Button(204, x + 160, y + 24, 150, 20, Lang.get("options.other")));
        this.buttonList.add(new Button(205, x, y + 48, 150, 20, Lang.get("options.shaders")));
        this.buttonList.add(new Button(200, this.width / 2 - 100, y + 168, 200, 20, Lang.get("gui.done")));
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.componentId == 200) {
            this.settings.saveOptions();
            this.mc.displayGuiScreen(this.parentScreen);
        } else if (button.componentId == 201) {
            this.mc.displayGuiScreen(new GuiDetailSettingsOF(this, this.settings));
        } else if (button.componentId == 202) {
            this.mc.displayGuiScreen(new GuiAnimationSettingsOF(this, this.settings));
        } else if (button.componentId == 203) {
            this.mc.displayGuiScreen(new GuiPerformanceSettingsOF(this, this.settings));
        } else if (button.componentId == 204) {
            this.mc.displayGuiScreen(new GuiOtherSettingsOF(this, this.settings));
        } else if (button.componentId == 205) {
            this.mc.displayGuiScreen(new GuiShaders(this, this.settings));
        }
    }
}
