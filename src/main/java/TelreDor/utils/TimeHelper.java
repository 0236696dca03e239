package TelreDor.utils;

/** A stopwatch in milliseconds, for doing a thing at most once per delay. */
public class TimeHelper {
    private long lastMS = System.currentTimeMillis();

    public boolean hasReached(long delay) {
        return System.currentTimeMillis() - lastMS >= delay;
    }

    public boolean hasTimeReached(long delay) {
        return hasReached(delay);
    }

    public void reset() {
        lastMS = System.currentTimeMillis();
    }

    public void setLastMS() {
        reset();
    }
}
