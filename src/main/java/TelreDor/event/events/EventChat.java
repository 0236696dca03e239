package TelreDor.event.events;

import TelreDor.Client;

import net.minecraft.client.Minecraft;
import unnamed.TextComponent2;

/**
 * The client's messages to the player, shown in the chat and not sent to the server.
 */
public class EventChat {

    public static void addchatmessage(String message) {
        Minecraft mc = Minecraft.getMinecraft();
        if (mc != null && mc.thePlayer != null) {
            mc.thePlayer.addChatMessage(new TextComponent2("[" + Client.instance.name + "] " + message));
        }
    }
}
