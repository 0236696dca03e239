package TelreDor.module.modules.world;

import unnamed.IntPacket;
import unnamed.PacketSerializer;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPacket;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.TimeHelper;
import TelreDor.valuesystem.NumberValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PingSpoof
extends Module {
    private List<PacketSerializer> packetList;
    private TimeHelper timer;
    private NumberValue<Integer> wait = new NumberValue<Integer>(stringTable[constantTable[2]], constantTable[3], constantTable[4], constantTable[5]);
    private static int[] constantTable;
    private static String[] stringTable;
    private static String[] encodedStrings;

    static {
        PingSpoof.initConstantTable();
        PingSpoof.loadEncodedStrings();
        PingSpoof.initStringTable();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    @Override
    protected void onDisable() {
        super.onDisable();
        this.packetList.clear();
    }

    public PingSpoof() {
        super(stringTable[constantTable[0]], stringTable[constantTable[1]], Category.WORLD, constantTable[0]);
        this.timer = new TimeHelper();
        this.packetList = new CopyOnWriteArrayList<PacketSerializer>();
    }

    private static int compareDoubles(double d, double d2) {
        return d < d2 ? -1 : (d == d2 ? 0 : 1);
    }

    @RegisterEvent(events={EventPacket.class, EventPreMotionUpdate.class})
    @Override
    public void onEvent(Event event) {
        if (PingSpoof.isZero(this.isEnabled() ? 1 : 0)) {
            return;
        }
        this.setDisplayName(String.valueOf(new StringBuilder().append(this.getName()).append(ChatFormatting.WHITE).append(stringTable[constantTable[6]]).append(this.wait.getInteger()).append(stringTable[constantTable[7]]).append(this.packetList.size())));
        if (PingSpoof.isLessOrEqual(PingSpoof.mc.thePlayer.ticksExisted, constantTable[1])) {
            this.packetList.clear();
        }
        if (PingSpoof.isNonZero(event instanceof EventPacket ? 1 : 0)) {
            EventPacket eventPacket = (EventPacket)event;
            // Hold back outgoing keep-alive packets
            if (PingSpoof.isNonZero(eventPacket.getPacket() instanceof IntPacket ? 1 : 0)) {
                this.packetList.add(eventPacket.getPacket());
                "".length();
                event.setCancelled(constantTable[1] != 0);
            }
            if (PingSpoof.isNonZero(this.timer.hasTimeReached(constantTable[8] * this.wait.getInteger()) ? 1 : 0)) {
                int n = constantTable[0];
                if (PingSpoof.isZero(this.packetList.isEmpty() ? 1 : 0)) {
                    // Release at most 15 held packets per interval
                    double d = 15.0;
                    Iterator<PacketSerializer> iterator = this.packetList.iterator();
                    while (PingSpoof.isNonZero(iterator.hasNext() ? 1 : 0)) {
                        PacketSerializer packet = iterator.next();
                        if (PingSpoof.isNegative(PingSpoof.compareDoubles(n, d))) {
                            ++n;
                            PingSpoof.mc.thePlayer.packetSender.getNetHandler().sendPacketNoEvent(packet);
                            this.packetList.remove(packet);
                            "".length();
                        }
                        "".length();
                        if (!"  ".equals("  ")) {
                            return;
                        }
                    }
                }
                PingSpoof.mc.thePlayer.packetSender.getNetHandler().sendPacketNoEvent(new IntPacket(constantTable[9]));
                this.timer.setLastMS();
            }
        }
    }

    private static void initConstantTable() {
        PingSpoof.constantTable = new int[14];
        PingSpoof.constantTable[0] = " ".length() << " ".length() & ~(" ".length() << " ".length());
        PingSpoof.constantTable[1] = " ".length();
        PingSpoof.constantTable[2] = " ".length() << " ".length();
        PingSpoof.constantTable[3] = 15;
        PingSpoof.constantTable[4] = 5;
        PingSpoof.constantTable[5] = 100;
        PingSpoof.constantTable[6] = "   ".length();
        PingSpoof.constantTable[7] = 4;
        PingSpoof.constantTable[8] = 1000;
        PingSpoof.constantTable[9] = 10000;
        PingSpoof.constantTable[10] = "   ".length() << " ".length();
        PingSpoof.constantTable[11] = 7;
        PingSpoof.constantTable[12] = " ".length() << "   ".length();
        PingSpoof.constantTable[13] = 0xB6 ^ 0xBF;
    }

    private static void initStringTable() {
        PingSpoof.stringTable = new String[constantTable[4]];
        PingSpoof.stringTable[constantTable[0]] = PingSpoof.decryptDes(encodedStrings[constantTable[0]], encodedStrings[constantTable[1]]);
        PingSpoof.stringTable[constantTable[1]] = PingSpoof.xorDecode(encodedStrings[constantTable[2]], encodedStrings[constantTable[6]]);
        PingSpoof.stringTable[constantTable[2]] = PingSpoof.decryptBlowfish(encodedStrings[constantTable[7]], encodedStrings[constantTable[4]]);
        PingSpoof.stringTable[constantTable[6]] = PingSpoof.decryptBlowfish(encodedStrings[constantTable[10]], encodedStrings[constantTable[11]]);
        PingSpoof.stringTable[constantTable[7]] = PingSpoof.decryptDes(encodedStrings[constantTable[12]], encodedStrings[constantTable[13]]);
        encodedStrings = null;
    }

    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), constantTable[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constantTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // The encoded strings are carried in the source file name recorded in the stack trace
    private static void loadEncodedStrings() {
        String string = new Exception().getStackTrace()[constantTable[0]].getFileName();
        PingSpoof.encodedStrings = string.substring(string.indexOf("\u00e4") + constantTable[1], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String decryptBlowfish(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constantTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = constantTable[0];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = constantTable[0];
        while (PingSpoof.isLessThan(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            "".length();
            ++n;
            ++n3;
            "".length();
            if (-" ".length() == "   ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
}
