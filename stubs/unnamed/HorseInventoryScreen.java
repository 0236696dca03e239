package unnamed;
// Stand-in for the game engine's screen that the client opens for entity status 21 of a WolfEntity (the callers' HorseInventoryScreen): holds what the project's files call; draws nothing.

import net.minecraft.client.gui.GuiScreen;

public class HorseInventoryScreen extends GuiScreen {
    private final WolfEntity entity;

    public HorseInventoryScreen(WolfEntity entity) {
        this.entity = entity;
    }
}
