package unnamed;
// Stand-in for the game engine's flat world presets screen, that the flat world screen opens: holds what the project's files call; lists no presets.

import net.minecraft.client.gui.GuiScreen;

public class FlatPresetsScreen extends GuiScreen {
    public FlatPresetsScreen(ConfigScreen parent) {
    }
}
