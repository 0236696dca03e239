package TelreDor.module.modules.movement;

import unnamed.MovePlayerPacket;
import unnamed.PacketSerializer;
import unnamed.RenderManager3;
import unnamed.Vector3;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.Event3D;
import TelreDor.event.events.EventPacket;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.utils.RenderingUtil;
import TelreDor.utils.TimeHelper;
import TelreDor.valuesystem.BooleanValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.network.play.client.C02PacketUseEntity;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.network.play.client.C0APacketAnimation;
import net.minecraft.network.play.server.S08PacketPlayerPosLook;
public class Blink extends Module {
    private BooleanValue ShowLine = new BooleanValue(strings[2],true);
    private List<PacketSerializer> packets = new CopyOnWriteArrayList<>();
    private TimeHelper timer;
    private List<Vector3> crumbs;
    public Blink() {
        super(strings[0], strings[1], Category.MOVEMENT, 0);
        crumbs = new CopyOnWriteArrayList<>();
        timer = new TimeHelper();
    }

    @Override
    protected void onEnable() {
        super.onEnable();
        crumbs.clear();
    }

    @Override
    protected void onDisable() {
        super.onDisable();
        packets.size();
        if (mc.thePlayer == null) return;

        for (PacketSerializer packet : packets) {
            mc.thePlayer.packetSender.getNetHandler().sendPacketNoEvent(packet);
        }

        crumbs.clear();
        packets.clear();


    }

    @Override
    @RegisterEvent(events = {EventPacket.class, Event3D.class})
    public void onEvent(Event event) {
        if (isEnabled()) {
            setDisplayName(getName() + ChatFormatting.WHITE + strings[3] + ChatFormatting.GREEN + packets.size());
            if (event instanceof EventPacket) {
                EventPacket ep = (EventPacket) event;
                PacketSerializer packet = ep.getPacket();
                if (ep.isOutgoing() && ep.isPre() && ep.getPacket() instanceof MovePlayerPacket) {
                    ep.setCancelled(true);
                    if (packet instanceof MovePlayerPacket.PlayerPositionPacket || packet instanceof MovePlayerPacket.PlayerPositionRotationPacket) {
                        packets.add(packet);
                    }
                } else if (ep.isOutgoing() && ep.isPre() && ep.getPacket() instanceof C02PacketUseEntity) {
                    ep.setCancelled(true);
                    packets.add(packet);
                } else if (ep.isOutgoing() && ep.isPre() && ep.getPacket() instanceof C07PacketPlayerDigging) {
                    final C07PacketPlayerDigging c07 = (C07PacketPlayerDigging) ep.getPacket();
                    ep.setCancelled(true);
                    if (c07.getAction() == C07PacketPlayerDigging.Action.ABORT_DESTROY_BLOCK) {
                        return;
                    }
                    packets.add(packet);
                } else if (ep.isOutgoing() && ep.isPre() && ep.getPacket() instanceof C08PacketPlayerBlockPlacement) {
                    ep.setCancelled(true);
                    packets.add(packet);
                } else if (ep.isOutgoing() && ep.isPre() && ep.getPacket() instanceof C0APacketAnimation) {
                    ep.setCancelled(true);
                    packets.add(packet);
                }
                if (ep.isIncoming() && ep.isPre() && ep.getPacket() instanceof S08PacketPlayerPosLook) {
                    ep.setCancelled(true);
                }
            }
            if (event instanceof Event3D && ShowLine.getObject()) {
                if(timer.hasTimeReached(100l)) {
                crumbs.add(new Vector3(mc.thePlayer.posX, mc.thePlayer.posY, mc.thePlayer.posZ));
                timer.setLastMS();
                }
                    if (!crumbs.isEmpty() && crumbs.size() > 2) {
                        for(int i = 1; i < crumbs.size(); ++i) {
                        final Vector3 prevPos = crumbs.get(i - 1);
                        final Vector3 pos = crumbs.get(i);
                        int color = ClientColor.getColor();
                        if (ClientColor.rainbow.getObject()) {
                            color = ClientColor.rainbow(i * 50);
                        }
                        final float x = (float)((float)prevPos.x - RenderManager3.offsetX);
                        final float y = (float)((float)prevPos.y - RenderManager3.offsetY);
                        final float z = (float)((float)prevPos.z - RenderManager3.offsetZ);
                        final float x2 = (float)((float)pos.x - RenderManager3.offsetX);
                        final float y2 = (float)((float)pos.y - RenderManager3.offsetY);
                        final float z2 = (float)((float)pos.z - RenderManager3.offsetZ);
                        final boolean viewBobbing = mc.gameSettings.viewBobbing;
                        mc.gameSettings.viewBobbing = false;
                        RenderingUtil.drawLine3D(x, y, z, x2, y2, z2, color);
                        mc.gameSettings.viewBobbing = viewBobbing;
                    }
                }

            }
        }
    }
    private static String xorDecode(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : str.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;

        }

        return String.valueOf(sb);
    }

    private static String desDecrypt(String data, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] dataBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(dataBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String strings[],encodedParts[];
    private static void initStrings() {
        strings = new String[4];
        strings[0] = xorDecode(encodedParts[0], encodedParts[1]);
        strings[1] = desDecrypt(encodedParts[2], encodedParts[3]);
        strings[2] = desDecrypt(encodedParts[4], encodedParts[5]);
        strings[3] = desDecrypt(encodedParts[6], encodedParts[7]);
        encodedParts = null;
    }
    // The encoded parts are carried in this class's source file name, between the marker characters
    private static void loadEncodedParts() {
        StackTraceElement[] st = new Exception().getStackTrace();
        String str = st[0].getFileName();

        encodedParts = str.substring(str.indexOf(String.valueOf((char)228)) + 1, str.lastIndexOf(String.valueOf((char)252))).split(String.valueOf((char)246));
    }
    static {
        loadEncodedParts();
        initStrings();
    }
}
