package TelreDor.event.events;

import TelreDor.event.Event;

/** Fired by the game once a tick, while a world is loaded. */
public class EventTick extends Event {
}
