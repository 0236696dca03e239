package TelreDor.utils;

import unnamed.PacketSerializer;
import net.minecraft.client.Minecraft;
public class NetUtil {
    private static Minecraft mc = Minecraft.getMinecraft();

    public static void sendPacket(PacketSerializer packet) {
        mc.thePlayer.packetSender.sendPacket(packet);
    }

    public static void sendPacketNoEvents(PacketSerializer packet) {
        mc.thePlayer.packetSender.getNetHandler().sendPacketNoEvent(packet);
    }

}
