/*
 * Base class for a panel slot that holds a rectangle (height defaults to 15), a page index and a
 * font renderer, with empty input and render hooks and a hover test. The static initializer fills
 * strings before any instance exists, and the constructor then uses strings[0] as the font key.
 */
package TelreDor.clickGui.valuepanel;

import TelreDor.Client;
import TelreDor.utils.render.TTFFontRenderer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;

public class VSlot {
    public int x, y, offset, width, page;
    public int height = 15;
    protected Minecraft mc;

    public TTFFontRenderer fontRenderer;

    private static String[] keyParts;
    private static String[] strings;


    /**
     * Keys DES with the first 8 bytes of the key's MD5 digest and decrypts the Base64 token as
     * UTF-8; any failure prints the stack trace and returns null.
     */
    private static String decryptDes(String token, String key) {
        try
        {
            SecretKeySpec key2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key2);
            return new String(cipher.doFinal(Base64.getDecoder().decode(token.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void decryptStrings() {
        strings = new String[1];
        strings[0] = decryptDes(keyParts[0], keyParts[1]);
        keyParts = null;
    }

    // The encrypted strings and their keys are carried in the class's source file name
    private static void readKeyParts() {
        // Frame 0 is this method, so the name is this class's source file; the text between the
        // first ä and the last ü is split on ö.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        keyParts = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        readKeyParts();
        decryptStrings();
    }

    static {
        initStrings();
    }

    public VSlot() {
        page = 0;
        this.mc = Minecraft.getMinecraft();
        fontRenderer = Client.fm.getFont(strings[0]);
    }


    public void drawScreen(int mouseX, int mouseY, float partialTicks) {

    }

    public void mouseReleased(int mouseX, int mouseY, int state) {

    }

    public void mousePressed(int mouseX, int mouseY, int state) {

    }

    public void onUpdate() {

    }

    public void onKey(char c, int key) {

    }

    public void mouseMoved(int mouseX, int mouseY) {


    }

    public void onClose() {

    }

    /**
     * Bounds are inclusive: with x = 10 and width = 100, mouseX 10 through 110 counts.
     */
    public boolean isHovered(int mouseX, int mouseY){
        final boolean hovered = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
        return hovered;
    }

    public int getPage() {
        return page;
    }

    public int getY() {
        return y;
    }

    public int getX() { return x; }
}
