package TelreDor.event.events;

import TelreDor.event.Event;

/** Fired by the game when a mouse button is pressed in game. */
public class EventMouse extends Event {
    private final int buttonID;

    public EventMouse(int buttonID) {
        this.buttonID = buttonID;
    }

    public int getButtonID() {
        return buttonID;
    }
}
