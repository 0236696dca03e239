package unnamed;
// Stand-in for the game engine's "streaming unavailable" screen, that the options screen opens when the stream can't start: holds what the project's files call; opens nothing.

import net.minecraft.client.gui.GuiScreen;

public class ScreenOpener {
    public static void open(GuiScreen parent) {
    }
}
