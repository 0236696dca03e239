package net.minecraft.client.settings;
// Stand-in for the game engine's key binding (a named key of the settings and whether it is held): holds what the project's files call; reads no keyboard.

import TelreDor.event.EventManager;
import TelreDor.event.events.EventMouse;

public class KeyBinding {
    private int keyCode;
    private boolean pressed;

    public int getKeyCode() {
        return this.keyCode;
    }

    public boolean isPressed() {
        return this.pressed;
    }

    /** The game hands over each key (or mouse button, as button - 100) pressed in game. */
    public static void onTick(int keyCode) {
        if (keyCode < 0) EventManager.fire(new EventMouse(keyCode + 100));
        else EventManager.keyPressed(keyCode);
    }

    public boolean isKeyDown() {
        return this.pressed;
    }
}
