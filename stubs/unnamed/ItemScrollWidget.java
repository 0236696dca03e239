package unnamed;
// Stand-in for the game engine's trading screen (a villager's offers): holds what the project's files call; shows nothing.

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.world.World;

public class ItemScrollWidget extends GuiScreen {
    private final ComponentHost componentHost;

    public ItemScrollWidget(PlayerInventory playerInventory, ComponentHost componentHost, World world) {
        this.componentHost = componentHost;
    }

    public ComponentHost getComponentHost() {
        return componentHost;
    }
}
