package net.minecraft.realms;
// Stand-in for the realms library's button (drawn through the project's RealmsButtonProxy): holds what the project's files call; draws nothing.

import unnamed.Button;

public class RealmsButton {
    private Button proxy;

    public Button getProxy() {
        return this.proxy;
    }

    public void clicked(int mouseX, int mouseY) {
    }

    public void released(int mouseX, int mouseY) {
    }

    public void renderBg(int mouseX, int mouseY) {
    }

    public int getYImage(boolean mouseOver) {
        return 0;
    }
}
