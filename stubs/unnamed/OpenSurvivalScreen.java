package unnamed;
// Stand-in for the game engine's statistics screen (opened from the creative inventory): holds what the project's files call; shows nothing.

import net.minecraft.client.gui.GuiScreen;

public class OpenSurvivalScreen extends GuiScreen {
    private final GuiScreen parent;
    private final StatsCounter stats;

    public OpenSurvivalScreen(GuiScreen parent, StatsCounter stats) {
        this.parent = parent;
        this.stats = stats;
    }
}
