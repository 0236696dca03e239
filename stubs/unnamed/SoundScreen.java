package unnamed;
// Stand-in for the game engine's language selection screen, that the title and options screens open: holds what the project's files call; lists nothing.

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;

public class SoundScreen extends GuiScreen {
    public SoundScreen(GuiScreen parent, GameSettings settings, LanguageManager languageManager) {
    }
}
