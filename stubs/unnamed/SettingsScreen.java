package unnamed;
// Stand-in for the game engine's video settings screen (the engine's own video options are not rebuilt): its buttons open the graphics mod's detail, animation, performance, other and shader screens.

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import optifine.GuiAnimationSettingsOF;
import optifine.GuiDetailSettingsOF;
import optifine.GuiOtherSettingsOF;
import optifine.GuiPerformanceSettingsOF;
import wellevia.client.GuiShaders;

public class SettingsScreen extends GuiScreen {
    private final GameSettings settings;
    private Button detailsButton;
    private Button animationsButton;
    private Button performanceButton;
    private Button otherButton;
    private Button shadersButton;

    public SettingsScreen(GuiScreen parentScreen, GameSettings settings) {
        this.settings = settings;
    }

    @Override
    public void initGui() {
        this.buttonList.clear();
        this.buttonList.add(this.detailsButton = new Button(0, 0, 0, null));
        this.buttonList.add(this.animationsButton = new Button(0, 0, 0, null));
        this.buttonList.add(this.performanceButton = new Button(0, 0, 0, null));
        this.buttonList.add(this.otherButton = new Button(0, 0, 0, null));
        this.buttonList.add(this.shadersButton = new Button(0, 0, 0, null));
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button == this.detailsButton) {
            this.mc.displayGuiScreen(new GuiDetailSettingsOF(this, this.settings));
        } else if (button == this.animationsButton) {
            this.mc.displayGuiScreen(new GuiAnimationSettingsOF(this, this.settings));
        } else if (button == this.performanceButton) {
            this.mc.displayGuiScreen(new GuiPerformanceSettingsOF(this, this.settings));
        } else if (button == this.otherButton) {
            this.mc.displayGuiScreen(new GuiOtherSettingsOF(this, this.settings));
        } else if (button == this.shadersButton) {
            this.mc.displayGuiScreen(new GuiShaders(this, this.settings));
        }
    }
}
