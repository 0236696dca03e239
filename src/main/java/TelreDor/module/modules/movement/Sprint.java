package TelreDor.module.modules.movement;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.Block.BlockUtils;
import TelreDor.valuesystem.BooleanValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Sprint extends Module {

    private BooleanValue mulitsprint = new BooleanValue(decodedStrings[intConstants[2]], intConstants[0] != 0);

    public Sprint() {
        super(decodedStrings[intConstants[0]], decodedStrings[intConstants[1]], Category.MOVEMENT, intConstants[0]);
    }

    @Override
    protected void onEnable() {
        super.onEnable();
    }

    @RegisterEvent(events = {EventPreMotionUpdate.class})
    @Override
    public void onEvent(Event event) {
        if (isZero(isEnabled() ? 1 : 0)) return;
        if (isNonZero(event instanceof EventPreMotionUpdate ? 1 : 0)) {
            EventPreMotionUpdate preMotion = (EventPreMotionUpdate) event;
            if (isNonZero(preMotion.isPre() ? 1 : 0) && isGreater(mc.thePlayer.getFoodStats().getStock(), intConstants[3])) {
                if (isNonZero(mulitsprint.getObject() ? 1 : 0)) {
                    setDisplayName(getName() + ChatFormatting.WHITE + decodedStrings[intConstants[4]]);
                    if (!isZero(mc.gameSettings.keyBindForward.isEnabled() ? 1 : 0) || !isZero(mc.gameSettings.keyBindBack.isEnabled() ? 1 : 0) || !isZero(mc.gameSettings.keyBindLeft.isEnabled() ? 1 : 0) || isNonZero(mc.gameSettings.keyBindRight.isEnabled() ? 1 : 0)) {
                        mc.thePlayer.setSprinting(intConstants[1] != 0);
                        if (isNonZero(BlockUtils.isOnLiquid(0.01) ? 1 : 0)) {
                            preMotion.setSprinting(intConstants[0] != 0);
                        } else {
                            preMotion.setSprinting(intConstants[1] != 0);
                        }
                    }
                } else if (isZero(mulitsprint.getObject() ? 1 : 0)) {
                    setDisplayName(getName());
                    if (isNonZero(mc.gameSettings.keyBindForward.isEnabled() ? 1 : 0)) {
                        mc.thePlayer.setSprinting(intConstants[1] != 0);
                        if (isNonZero(BlockUtils.isOnLiquid(0.01) ? 1 : 0)) {
                            preMotion.setSprinting(intConstants[0] != 0);
                        } else {
                            preMotion.setSprinting(intConstants[1] != 0);
                        }
                    }
                }
            }
        }
    }


    private static String[] encodedStrings;

    private static String[] decodedStrings;

    private static int[] intConstants;

    private static boolean isGreater(int num, int minRes) {
        return num > minRes;
    }

    @Override
    protected void onDisable() {
        super.onDisable();
    }

    static {
        initIntConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static String decryptDes(String input, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance(new String(new byte[]{
                    (byte) 'M', (byte) 'D', (byte) '5'
            }, StandardCharsets.UTF_8));
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, intConstants[8]);
            SecretKey secretKey = new SecretKeySpec(keyBytes, new String(new byte[]{
                    (byte) 'D', (byte) 'E', (byte) 'S'
            }, StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(new String(new byte[]{
                    (byte) 'D', (byte) 'E', (byte) 'S'
            }, StandardCharsets.UTF_8));
            cipher.init(intConstants[2], secretKey);
            byte[] decryptedData = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }


    private static void initEncodedStrings() {
        // The encrypted strings and their keys are packed into the source file name
        final String s = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedStrings = s.substring(s.indexOf("\u00e4") + intConstants[1], s.lastIndexOf((char) 252)).split("\u00f6");
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = (0x43 ^ 0x7E ^ (0xB0 ^ 0xB9) << (1 << 1)) << 1 & (((0x45 ^ 4) << 1 ^ 1 + 117 - 105 + 142) << 1 ^ -1);
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = 3 << 1;
        intConstants[4] = 3;
        intConstants[5] = 1 << (1 << 1);
        intConstants[6] = 67 + 54 - 32 + 64 ^ (0x98 ^ 0xBF) << (1 << 1);
        intConstants[7] = 0x3E ^ 0x39;
        intConstants[8] = 1 << 3;
    }

    private static String decryptBlowfish(String encryptedData, String key) {
        try {
            // Generate the Blowfish key from the provided key
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] secretKeyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKey secretKey = new SecretKeySpec(secretKeyBytes, "Blowfish");

            // Blowfish cipher instance
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKey);

            // Decode the Base64-encoded encrypted data
            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));

            // Decrypt the data
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[5]];
        decodedStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[4]]);
        decodedStrings[intConstants[2]] = (decryptBlowfish(encodedStrings[intConstants[5]], encodedStrings[intConstants[6]]));
        decodedStrings[intConstants[4]] = (decryptDes(encodedStrings[intConstants[3]], encodedStrings[intConstants[7]]));
        encodedStrings = null;
    }
}
