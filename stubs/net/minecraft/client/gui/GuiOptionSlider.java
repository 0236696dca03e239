package net.minecraft.client.gui;
// Stand-in for the game engine's slider for one float game option: holds what the project's files call; changes no option.

import net.minecraft.client.settings.GameSettings;
import unnamed.Button;

public class GuiOptionSlider extends Button {
    public GuiOptionSlider(int id, int x, int y, GameSettings.Options option) {
        super(id, x, y, 150, 20, "");
    }
}
