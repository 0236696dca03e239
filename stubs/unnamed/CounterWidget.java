package unnamed;
// Stand-in for the game engine's screen that the client shows after joining a world or changing dimension (the callers' CounterWidget): holds what the project's files call; draws nothing.

import net.minecraft.client.gui.GuiScreen;

public class CounterWidget extends GuiScreen {
    private final ClientPacketHandler handler;

    public CounterWidget(ClientPacketHandler handler) {
        this.handler = handler;
    }
}
