/*
 * Draws a fixed label at a set position in the client colour, or in the rainbow colour when that
 * option is on; its mouse handlers do nothing. A static block fills a small integer table, reads
 * encoded pieces from the class's own source file name, and DES-decrypts the font name. The
 * fontRenderer field then uses that name when each instance is built.
 */
package TelreDor.clickGui.valuepanel;

import TelreDor.Client;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.utils.render.TTFFontRenderer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NumberPanel {

    public int x;
    public int y;
    public String name;
    /**
     * The instance initializer runs after the static block, so strings is already filled; a failed
     * decryption leaves the font name null.
     */
    public TTFFontRenderer fontRenderer = Client.fm.getFont(strings[intConstants[0]]);
    /**
     * Index and size table; it is filled first because the later static steps read it.
     */
    private static int[] intConstants;
    private static String[] strings;
    private static String[] stringParts;
    static {
        initIntConstants();
        initStringParts();
        initStrings();
    }

    public NumberPanel(String name, int x, int y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }

    /**
     * Both mouse handlers are empty, so clicks and releases have no effect on this panel.
     */
    public void onMouseClick(int mouseX, int mouseY, int button) {
    }
    public void onMouseReleased(int mouseX, int mouseY, int button) {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Same colour choice as the mode slots: the fixed client colour unless rainbow is on,
        // otherwise the rainbow colour for 100.
        fontRenderer.drawString(name, x, y,
                intConstants[0] == (ClientColor.rainbow.getObject().booleanValue() ? 1 : 0) ? ClientColor.getColor() : ClientColor.rainbow(intConstants[1]));
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = 0;
        intConstants[1] = 100;
        intConstants[2] = 1;
        intConstants[3] = 8;
        intConstants[4] = 2;
    }

    private static void initStrings() {
        // A single string: piece 0 is the ciphertext and piece 1 is its key, and the pieces are
        // dropped after use.
        strings = new String[intConstants[2]];
        strings[intConstants[0]] = decryptDes(stringParts[intConstants[0]], stringParts[intConstants[2]]);
        stringParts = null;
    }

    // The encoded string parts are carried in the class's source file name attribute.
    private static void initStringParts() {
        // Frame 0 is this method, so the file name read is this class's own.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        stringParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * Takes the MD5 of the key, uses its first 8 bytes as the DES key, and decrypts in mode 2;
     * errors are printed and return null.
     */
    private static String decryptDes(String s, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(bytes, intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
