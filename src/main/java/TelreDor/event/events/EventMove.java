package TelreDor.event.events;

import TelreDor.event.Event;

/** Fired by the game before the player moves by (x, y, z); the player moves by what it holds after. */
public class EventMove extends Event {
    private double x;
    private double y;
    private double z;

    public EventMove(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }
}
