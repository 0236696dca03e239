/*
 * Draws one clickable row for a module inside a category panel and routes mouse clicks to it.
 * drawScreen takes its width and height from the owning CategoryPanel, picks a color from
 * ClientColor and draws an outlined box with the centered module name. onClick toggles the module
 * on left click or loads it into the shared value panel on right click. Two display strings, a
 * font name and a suffix for enabled modules, are decrypted once in the static initializer before
 * any instance is used.
 */
package TelreDor.clickGui.modulepanel;

import unnamed.DrawHelper;
import TelreDor.Client;
import TelreDor.clickGui.clickgui;
import TelreDor.module.Module;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.utils.render.Colors;
import TelreDor.utils.render.TTFFontRenderer;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ModulePanel {
    public Module mod;
    public int w;
    public int x;
    public int y;
    /**
     * w and h are copied from categoryPanel on every drawScreen call, so isHovered uses the size
     * from the last draw; before the first draw both are 0.
     */
    public int h;
    public CategoryPanel categoryPanel;
    public TTFFontRenderer fontRenderer = null;

    public ModulePanel(Module m, CategoryPanel category) {
        mod = m;
        categoryPanel = category;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        fontRenderer = Client.fm.getFont(decodedStrings[0]);
        int clr = ClientColor.getColor();
        if (ClientColor.rainbow.getObject()) {
            clr = ClientColor.rainbow(10000);
        }

        // Hovering replaces a rainbow color with the base color.
        if (isHovered(mouseX, mouseY)) {
            clr = ClientColor.getColor();
            this.x += 4;
        }
        String name = mod.getName();
        if (mod.isEnabled() ) {
            name = mod.getName() + decodedStrings[1];
        }
        w = categoryPanel.w;
        h = categoryPanel.h + 2;
        // With w = 100 and h = 20 the box spans x+4 to x+96 and y+3 to y+28, filled black at alpha
        // 200 and outlined in clr.
        DrawHelper.drawOutineRect(this.x + 4, this.y + 3, this.x + w - 4, this.y + h + 6, 1, Colors.getColor(Color.BLACK.getRed(), Color.BLACK.getGreen(), Color.BLACK.getBlue(), 200), clr);
        // Centers the text: at x = 0 and w = 100, a 40-pixel-wide name starts at 50 - 20 = 30.
        fontRenderer.drawString(name, this.x + w / 2 - (int) fontRenderer.getStringWidth(name) / 2, this.y + h / 2 + 1, clr);
    }

    public void onClick(int mouseX, int mouseY, int mouseButton) {
        if (!isHovered(mouseX, mouseY)) {
            return;
        }
        // Button 0 toggles the module, button 1 opens its settings, and any other button does
        // nothing.
        if (mouseButton == 0) {
            mod.toggle();
        } else if (mouseButton == 1) {
            // Both lists are cleared before setModule so update rebuilds the pages for this module
            // from page 0.
            clickgui.valuePanel.p.clear();
            clickgui.valuePanel.page.clear();
            clickgui.valuePanel.setModule(mod);
            clickgui.valuePanel.setCurrentPage(0);
            clickgui.valuePanel.update();
        }
    }

    public void onClickMove(int mouseX, int mouseY) {
    }

    public void onReleased(int mouseX, int mouseY, int mouseButton) {
    }

    public boolean isHovered(int mouseX, int mouseY) {
        // All four bounds are inclusive, so the edge pixels count as hovered.
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    private static String decodedStrings[];
    private static String encodedStrings[];
    private static int intConstants[];

    private static String decryptDes(String encryptedData, String key) {
        try {
            // The MD5 digest is 16 bytes and is cut to intConstants[8] = 8 bytes, the DES key
            // length; intConstants[4] = 2 matches Cipher.DECRYPT_MODE.
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init( intConstants[4], desKey);
            return new String(des.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the stack trace is printed and null becomes the decoded string.
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = 0;
        intConstants[1] = 10000;
        intConstants[2] = 4;
        intConstants[3] = 1;
        intConstants[4] = 2;
        intConstants[5] = 3;
        intConstants[6] = 6;
        intConstants[7] = 200;
        intConstants[8] = 8;
    }

    private static boolean isEqual(int paramInt1, int paramInt2) {
        return paramInt1 == paramInt2;
    }

    private static boolean isZero(int paramInt) {
        return paramInt == 0;
    }

    private static boolean isNonZero(int paramInt) {
        return paramInt != 0;
    }

    private static boolean isLessOrEqual(int paramInt1, int paramInt2) {
        return paramInt1 <= paramInt2;
    }

    private static boolean isGreaterOrEqual(int paramInt1, int paramInt2) {
        return paramInt1 >= paramInt2;
    }

    // The encrypted strings and their keys are embedded in the source file name
    private static void initEncodedStrings() {
        // Stack frame 0 is this method itself, so the file name is this class's own source file.
        String callerClassName = new Exception().getStackTrace()[ intConstants[0]].getFileName();
        // The text between the first "ä" and the last "ü" is split on "ö" into ciphertext and key
        // pairs.
        encodedStrings = callerClassName.substring(callerClassName.indexOf("ä") + intConstants[3], callerClassName.lastIndexOf("ü")).split("ö");
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[ intConstants[4]];
        // Parts 0 and 1 give the font name; parts 2 and 3 give the enabled suffix.
        decodedStrings[ intConstants[0]] = decryptDes(encodedStrings[ intConstants[0]], encodedStrings[ intConstants[3]]);
        decodedStrings[ intConstants[3]] = decryptDes(encodedStrings[ intConstants[4]], encodedStrings[ intConstants[5]]);
        encodedStrings = null;
    }

    static {
        // intConstants must be filled first because the other two steps index into it.
        initIntConstants();
        initEncodedStrings();
        initDecodedStrings();
    }
}
