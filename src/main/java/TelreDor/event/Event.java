package TelreDor.event;

/**
 * Something the game tells the client. Modules receive it in onEvent; a module may cancel it, and
 * the engine then leaves out what the event stands for. Events fired around an action are pre
 * (before) or post (after) it.
 */
public class Event {
    private boolean cancelled;
    private final boolean pre;

    public Event() {
        this(true);
    }

    public Event(boolean pre) {
        this.pre = pre;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isPre() {
        return pre;
    }

    public boolean isPost() {
        return !pre;
    }
}
