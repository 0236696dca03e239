package TelreDor.event.events;

import TelreDor.event.Event;

/** Fired by the game after it draws the world, with the frame's partial tick. */
public class Event3D extends Event {
    private final float partialTicks;

    public Event3D(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public float getPartialTicks() {
        return partialTicks;
    }
}
