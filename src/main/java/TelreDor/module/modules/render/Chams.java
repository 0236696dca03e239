package TelreDor.module.modules.render;

import net.minecraft.entity.player.EntityPlayer;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventRenderEntity;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;

/**
 * While a player entity renders, this module toggles a GL capability and applies a large polygon
 * offset, then reverses both afterwards.
 */
public class Chams
extends Module {
    private static String[] decodedStrings;
    private static int[] constants;
    private static String[] fragments;

    static {
        // Order matters: constants first, then the file-name split, then decoding, which clears
        // fragments.
        Chams.initIntConstants();
        Chams.loadFileNameParts();
        Chams.initStrings();
    }

    @RegisterEvent(events={EventRenderEntity.class})
    @Override
    public void onEvent(Event event) {
        if (Chams.isZero(this.isEnabled() ? 1 : 0)) {
            return;
        }
        if (Chams.isNonZero(event instanceof EventRenderEntity ? 1 : 0)) {
            EventRenderEntity eventRenderEntity = (EventRenderEntity) event;
            // Only players are affected; other entities fall through both branches untouched.
            if (Chams.isNonZero(eventRenderEntity.isPre() ? 1 : 0) && Chams.isNonZero(eventRenderEntity.getEntity() instanceof EntityPlayer ? 1 : 0)) {
                GL11.glEnable(constants[2]);
                // A negative units value shifts the player's depth values toward the camera while
                // the offset is in effect, so the player passes the depth test against nearer
                // geometry.
                GL11.glPolygonOffset(1.0f, -1100000.0f);
                "".length();
                if (" ".length() < 0) {
                    return;
                }
            } else if (Chams.isNonZero(eventRenderEntity.isPost() ? 1 : 0) && Chams.isNonZero(eventRenderEntity.getEntity() instanceof EntityPlayer ? 1 : 0)) {
                // Must pair with the pre branch using the same capability. A pre without a
                // matching post leaves it enabled for everything drawn afterwards.
                GL11.glDisable(constants[2]);
                GL11.glPolygonOffset(1.0f, 1100000.0f);
            }
        }
    }

    // The encrypted string parts are stored in this class's source file name.
    private static void loadFileNameParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // A missing "ä" or "ü" marker makes substring throw, and a null file name throws too;
        // either fails class initialization.
        fragments = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    public Chams() {
        super(decodedStrings[constants[0]], decodedStrings[constants[1]], Category.RENDER, constants[0]);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static String decryptDes(String encoded, String keyText) {
        try {
            // DES uses the first 8 of MD5's 16 bytes (constants[5] = 1 << 3).
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Here the mode is constants[3] = 2, Cipher.DECRYPT_MODE; constants[2] in this class
            // is a GL value, not the mode.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String keyText) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key. Failures print the trace and
            // return null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        decodedStrings = new String[constants[3]];
        Chams.decodedStrings[constants[0]] = Chams.decryptBlowfish(fragments[constants[0]], fragments[constants[1]]);
        // The second pair sits at fragment indexes 2 and 3 (constants[3], constants[4]).
        Chams.decodedStrings[constants[1]] = Chams.decryptDes(fragments[constants[3]], fragments[constants[4]]);
        fragments = null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static void initIntConstants() {
        constants = new int[6];
        Chams.constants[0] = (164 + 152 - 299 + 160 ^ (0x7F ^ 0x20) << (" ".length())) & ((0x83 ^ 0xB8) << " ".length() ^ (0x27 ^ 0x5E) ^ -" ".length());
        Chams.constants[1] = " ".length();
        Chams.constants[2] = (2037 + 3435 - 2091 + 300 << "   ".length()) + (4968 + 2405 - 1629 + 1187 << " ".length()) - (16833 + 3148 - 5641 + 5341 << " ".length()) + (27426 + 10151 - 35586 + 26884);
        Chams.constants[3] = " ".length() << " ".length();
        Chams.constants[4] = "   ".length();
        Chams.constants[5] = " ".length() << "   ".length();
    }
}
