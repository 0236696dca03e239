package TelreDor.notifications;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NotificationManagerTest {

    @Test
    void showsEachNotificationForItsTime() {
        NotificationManager notifications = new NotificationManager();
        Notification shown = new Notification(NotificationType.INFO, "Saved", "config", 5);
        notifications.show(shown);
        notifications.show(new Notification(NotificationType.ERROR, "Gone", "at once", 0));
        assertEquals(1, notifications.getNotifications().size());
        assertEquals(shown, notifications.getNotifications().get(0));
    }
}
