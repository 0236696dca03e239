package TelreDor.event.events;

import TelreDor.event.Event;

/** Fired by the game after it draws the 2D overlay (the in-game HUD). */
public class Event2D extends Event {
}
