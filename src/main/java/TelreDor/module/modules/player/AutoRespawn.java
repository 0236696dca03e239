package TelreDor.module.modules.player;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiScreen;

public class AutoRespawn extends Module {

    public AutoRespawn() {
        super(decodedStrings[intConstants[0]], decodedStrings[intConstants[1]],Category.PLAYER,intConstants[0]);
    }

    @RegisterEvent(events = {EventTick.class})
    @Override
    public void onEvent(Event event) {
        if (isZero(isEnabled()?1:0)) return;
        if (isNonZero(event instanceof EventTick?1:0))
            if (isNonZero(mc.thePlayer.isDead?1:0)) {
                mc.thePlayer.respawn();
                mc.displayGuiScreen((GuiScreen) null);
            }
    }

    private static String[] encodedStrings;
    private static String[] decodedStrings;
    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initEncodedStrings() {
        // The encrypted strings and their keys are packed into the source file name
        final String s = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedStrings = s.substring(s.indexOf("\u00e4") + intConstants[1], s.lastIndexOf((char)252)).split("\u00f6");
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static String xorDecode(String input, String key)
    {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder output = new StringBuilder();
        char[] keyChar = key.toCharArray();
        for (int i = intConstants[0], j = i; isLess(i, input.toCharArray().length); i++, j++)
        {
            char[] inputChar = input.toCharArray();
            output.append((char) (inputChar[i] ^ keyChar[j % keyChar.length]));
        }
        return output.toString();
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

    private static int[] intConstants;

    static {
        initIntConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    private static boolean isLess(int num, int maxRes)
    {
        return num < maxRes;
    }

    private static void initIntConstants() {
        intConstants = new int[3 + 1];
        intConstants[0] = (1) & (~1);
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = (1) + (1 << 1);
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[2]];
        decodedStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = (xorDecode(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]));
        encodedStrings = null;
    }
}
