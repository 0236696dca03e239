package net.minecraft.client.gui;
// Stand-in for the game engine's player list overlay (the tab list): holds what the project's files call; draws nothing.

import com.google.common.collect.Ordering;
import net.minecraft.client.Minecraft;
import unnamed.InGameHud;
import unnamed.NameMappings;
import unnamed.Property2;

public class GuiPlayerTabOverlay {
    public static final Ordering<Object> ENTRY_ORDERING = Ordering.allEqual();
    private final Minecraft mc;
    private final InGameHud hud;
    private boolean visible;
    private unnamed.Term title;
    private unnamed.Term subtitle;

    public GuiPlayerTabOverlay(Minecraft mc, InGameHud hud) {
        this.mc = mc;
        this.hud = hud;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void render(int width, NameMappings scoreboard, Property2 objective) {
    }

    public void reset() {
    }

    public void setTitle(unnamed.Term title) {
        this.title = title;
    }

    public void setSubtitle(unnamed.Term subtitle) {
        this.subtitle = subtitle;
    }
}
