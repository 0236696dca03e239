package net.minecraft.realms;
// Stand-in for the realms library's entry point (opens the realms screens from the main menu): holds what the project's files call; opens nothing.

import net.minecraft.client.gui.GuiScreen;

public class RealmsBridge {
    public void switchToRealms(GuiScreen parent) {
    }
}
