package unnamed;
// Stand-in for the game engine's progress screen (shown while a resource pack downloads; a progress listener): holds what the project's files call; draws nothing.

import net.minecraft.client.gui.GuiScreen;

public class LabelWidget extends GuiScreen implements Biome2 {
    @Override
    public void setSecondaryLabel(String label) {
    }

    @Override
    public void render(int progress) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void disableLabel(String label) {
    }

    @Override
    public void enableLabel(String label) {
    }
}
