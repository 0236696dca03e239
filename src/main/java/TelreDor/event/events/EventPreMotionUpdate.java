package TelreDor.event.events;

import TelreDor.event.Event;

/**
 * Fired by the game before (pre) and after (post) the player sends its position to the server.
 * The pre event's y, ground and sprint state are what the game then sends.
 */
public class EventPreMotionUpdate extends Event {
    private double y;
    private boolean onGround;
    private boolean sprinting;

    public EventPreMotionUpdate() {
        this(true, 0, false, false);
    }

    public EventPreMotionUpdate(boolean pre, double y, boolean onGround, boolean sprinting) {
        super(pre);
        this.y = y;
        this.onGround = onGround;
        this.sprinting = sprinting;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }
}
