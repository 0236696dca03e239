package TelreDor.notifications;

/**
 * A message that the client shows on screen for a number of seconds.
 */
public class Notification {
    private final NotificationType type;
    private final String title;
    private final String message;
    private final int seconds;
    private long start;

    public Notification(NotificationType type, String title, String message, int seconds) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.seconds = seconds;
    }

    public NotificationType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    void start(long now) {
        start = now;
    }

    boolean isShown(long now) {
        return now - start < seconds * 1000L;
    }
}
