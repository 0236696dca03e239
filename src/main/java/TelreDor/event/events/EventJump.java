package TelreDor.event.events;

import TelreDor.event.Event;

/** Fired by the game when the player jumps; the jump takes the upward motion that it holds after. */
public class EventJump extends Event {
    private double motionY;

    public EventJump(double motionY) {
        this.motionY = motionY;
    }

    public double getMotionY() {
        return motionY;
    }

    public void setMotionY(double motionY) {
        this.motionY = motionY;
    }
}
