package TelreDor;

import TelreDor.clickGui.clickgui;
import TelreDor.command.CommandManager;
import TelreDor.event.EventManager;
import TelreDor.fontRenderer.FontManager;
import TelreDor.friend.FriendManager;
import TelreDor.module.Module;
import TelreDor.module.ModuleManager;
import TelreDor.notifications.Notification;
import TelreDor.notifications.NotificationManager;
import TelreDor.notifications.NotificationType;

import java.io.File;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.world.HWID;

/**
 * The client: the game starts it (start) and hands it its events, keys and chat lines through the
 * EventManager; a chat line with the command prefix goes to the commands (onChat).
 */
public class Client {
    public static final String PREFIX = ".";
    public static Client instance;
    /** Set by the login command: the session of a developer of the client. */
    public static boolean ISDev;
    public static FontManager fm = new FontManager();
    /** Names of the players that the murder module found holding a weapon. */
    public static ArrayList<String> nameList = new ArrayList<>();

    public final String name = "TelreDor";
    public final EventManager eventManager = new EventManager();
    public final NotificationManager notification = new NotificationManager();
    public ModuleManager moduleManager;
    public CommandManager commandManager;
    public FileManager fileManager;
    public clickgui clickgui;

    public static void start() {
        instance = new Client();
        instance.moduleManager = new ModuleManager(instance.eventManager);
        instance.commandManager = new CommandManager();
        instance.fileManager = new FileManager(new File(Minecraft.getMinecraft().mcDataDir, instance.name), instance.moduleManager.getModules());
        instance.fileManager.load();
        instance.fileManager.loadTargeter();
        FriendManager.start();
        instance.clickgui = new clickgui();
        instance.eventManager.start(Client::onChat);
        instance.notification.start();
    }

    /** A chat line with the command prefix goes to the command manager, not the server: true. */
    public static boolean onChat(String message) {
        if (instance == null || !message.startsWith(PREFIX)) {
            return false;
        }
        instance.commandManager.callCommand(message.substring(PREFIX.length()));
        return true;
    }

    public static Notification notification(String title, String message) {
        return notification(title, message, 3);
    }

    public static Notification notification(String title, String message, int seconds) {
        return new Notification(NotificationType.ERROR, title, message, seconds);
    }

    /**
     * The session holds for a developer (ISDev) or a machine the licence server knows (HWID);
     * otherwise every module is switched off.
     */
    public void CheckSession() {
        if (ISDev || HWID.isHWID()) {
            return;
        }
        for (Module module : moduleManager.getModules()) {
            module.setEnabled(false);
        }
    }
}
