package unnamed;
// Stand-in for the game engine's "disconnected" screen (title key and reason over a parent screen): holds what the project's files call; draws nothing.

import net.minecraft.client.gui.GuiScreen;

public class GuiDisconnected extends GuiScreen {
    private final GuiScreen parent;
    private final String titleKey;
    private final Term message;

    public GuiDisconnected(GuiScreen parent, String titleKey, Term message) {
        this.parent = parent;
        this.titleKey = titleKey;
        this.message = message;
    }
}
