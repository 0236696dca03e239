package unnamed;
// Stand-in for the game engine's block-use screen that the client player opens with (inventory, world) and no screen of the project fits (the anvil's; BackgroundScreen is the crafting one): shows nothing.

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.world.World;

public class PlayerEntityRendererScreen extends GuiScreen {
    public PlayerEntityRendererScreen(PlayerInventory playerInventory, World world) {
    }
}
