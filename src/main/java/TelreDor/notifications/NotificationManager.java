package TelreDor.notifications;

import TelreDor.utils.render.TTFFontRenderer;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the notifications on screen; each stays for its own time from when it is shown. The game's
 * HUD draws them (draw).
 */
public class NotificationManager {
    private static NotificationManager running;
    private static TTFFontRenderer font;
    private final List<Notification> notifications = new ArrayList<>();

    /** Makes this the manager whose notifications the HUD draws. */
    public void start() {
        running = this;
    }

    /** Draws the notifications on screen at its bottom right, the newest lowest. */
    public static void draw(int screenWidth, int screenHeight) {
        if (running == null) {
            return;
        }
        if (font == null) {
            font = new TTFFontRenderer(new Font("Arial", Font.PLAIN, 18));
        }
        List<Notification> shown = running.getNotifications();
        int y = screenHeight - 4 - 2 * (font.FONT_HEIGHT + 2) * shown.size();
        for (Notification notification : shown) {
            int color = notification.getType() == NotificationType.ERROR ? 0xFFFF5555
                    : notification.getType() == NotificationType.WARNING ? 0xFFFFAA00 : 0xFF55FFFF;
            font.drawStringWithShadow(notification.getTitle(), screenWidth - 4 - font.getStringWidth(notification.getTitle()), y, color);
            y += font.FONT_HEIGHT + 2;
            font.drawStringWithShadow(notification.getMessage(), screenWidth - 4 - font.getStringWidth(notification.getMessage()), y, 0xFFFFFFFF);
            y += font.FONT_HEIGHT + 2;
        }
    }

    public void show(Notification notification) {
        notification.start(System.currentTimeMillis());
        notifications.add(notification);
    }

    /** The notifications still on screen, oldest first; the expired ones are dropped. */
    public List<Notification> getNotifications() {
        long now = System.currentTimeMillis();
        notifications.removeIf(n -> !n.isShown(now));
        return new ArrayList<>(notifications);
    }
}
