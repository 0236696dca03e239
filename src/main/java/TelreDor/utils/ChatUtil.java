package TelreDor.utils;

import TelreDor.event.events.EventChat;

import net.minecraft.client.Minecraft;

public class ChatUtil {

    /** Shows the text in the player's chat only. */
    public static void printChat(String text) {
        EventChat.addchatmessage(text);
    }

    /** Sends the text to the server as the player's chat line. */
    public static void sendChat(String text) {
        Minecraft.getMinecraft().thePlayer.sendChatMessage(text);
    }
}
