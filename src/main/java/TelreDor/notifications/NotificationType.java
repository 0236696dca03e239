package TelreDor.notifications;

public enum NotificationType {
    INFO,
    WARNING,
    ERROR
}
