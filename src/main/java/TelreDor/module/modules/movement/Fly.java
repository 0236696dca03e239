package TelreDor.module.modules.movement;

import TelreDor.event.Event;
import net.minecraft.entity.Entity;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventMove;
import TelreDor.event.events.EventPacket;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.MathUtils;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Fly extends Module {

    private static String[] labels;
    private double randomValue;
    private static int[] constants;
    private double lastDist;

    private static String[] encodedParts;
    private static void initConstants() {
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
    }
    // The encoded label parts are stored in this class's source file name, between the marker characters
    private static void loadEncodedParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    private static void decryptLabels() {
        labels = new String[constants[4]];
        labels[constants[0]] = xorDecode(encodedParts[constants[0]], encodedParts[constants[1]]);
        labels[constants[1]] = blowfishDecrypt(encodedParts[constants[2]], encodedParts[constants[3]]);
        labels[constants[2]] = blowfishDecrypt(encodedParts[constants[4]], encodedParts[constants[5]]);
        labels[constants[3]] = blowfishDecrypt(encodedParts[constants[6]], encodedParts[constants[7]]);
        encodedParts = null;
    }

    private static String xorDecode(String encryptedData, String key) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char the : encryptedData.toCharArray()) {
            builder.append((char) (the ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(builder);
    }

    private static boolean isZero(int var) {
        return var == 0;
    }

    private static String blowfishDecrypt(String encrypted, String password) {
        try {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onEnable() {
        randomValue = MathUtils.randomize(0.001111111111, 0.001555555555);
        mc.thePlayer.cameraYaw = 0.15F;

        super.onEnable();
    }

    @Override
    protected void onDisable() {
        super.onDisable();
    }

    public Fly() {
        super(labels[constants[0x0]],labels[constants[0x1]], Category.MOVEMENT);
    }

    private static int compareDoubles(double x, double y) {
        return x > y ? 1 : (x == y ? 0 : -1);
    }

    @Override
    @RegisterEvent(events= {EventMove.class, EventPreMotionUpdate.class})
    public void onEvent(Event event) {
        this.setDisplayName(getName() + labels[constants[2]] + ChatFormatting.WHITE + labels[constants[3]]);

        if (isNonZero(event instanceof EventPreMotionUpdate ? constants[1] : constants[0])) {
            final EventPreMotionUpdate preEvent = (EventPreMotionUpdate) event;

            mc.thePlayer.onGround = constants[1] != 0;

            final double x = mc.thePlayer.posX - ((Entity) mc.thePlayer).prevPosX;
            final double z = mc.thePlayer.posZ - ((Entity) mc.thePlayer).prevPosZ;
            lastDist = Math.sqrt(x * x + z * z);

            if (isNonZero(mc.thePlayer.onGround ? constants[1] : constants[0]) &&
                    isNonZero(mc.thePlayer.collidedHorizontally ? constants[1] : constants[0]) &&
                    isZero(compareDoubles(mc.thePlayer.posY - (int)mc.thePlayer.posY, 0.0D))) {
                preEvent.setY(preEvent.getY() + 4.25e-12);
            }

        }

        if (isNonZero(event instanceof EventMove ? constants[1] : constants[0])) {
            final EventMove moveEvent = (EventMove) event;
        }

        if (isNonZero(event instanceof EventPacket ? constants[1] : constants[0])) {
            final EventPacket packetEvent = (EventPacket) event;
        }

    }

    private static boolean isNonZero(int var) {
        return var != 0;
    }
    static {
        initConstants();
        loadEncodedParts();
        decryptLabels();
    }
}
