/*
 * Renders one ModeValue as a clickable row whose name and selected mode are drawn at (x, y). While
 * the pointer is over the row, an outlined list of every mode opens below it, and the list shrinks
 * over several frames after the pointer leaves. Button 0 steps the selected index backward and
 * button 1 steps it forward, both wrapping at the ends. A static block fills a small integer table
 * first, then reads encoded pieces from the class's source file name and turns them into the font
 * name and the text placed between the value's name and its selected mode. The width computed in
 * drawScreen is what isHovered tests against.
 */
package TelreDor.clickGui.valuepanel;

import unnamed.DrawHelper;
import TelreDor.Client;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.utils.render.TTFFontRenderer;
import TelreDor.valuesystem.ModeValue;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ModeSlot extends VSlot {

    /**
     * The value being shown and edited; its integer object is an index into getModes().
     */
    public ModeValue mode;
    private boolean extended = false;
    /**
     * True while the mode list is drawn; it is set on every hovered frame and cleared only once
     * opening has counted down to 0.
     */
    private boolean showing = false;
    /**
     * Animation counter, reset to 10 on each hovered frame and shrunk toward 0 afterwards; at 10
     * the list outline sits exactly on the text block.
     */
    private int opening = 0;
    /**
     * Shared index and size table; it must be filled first because every other static step and
     * every method reads it.
     */
    private static int[] intConstants;
    private static String[] strings;
    /**
     * Pieces are held only during static setup and dropped once strings is built.
     */
    private static String[] stringParts;

    static {
        initIntConstants();
        initStringParts();
        initStrings2();
    }

    // The encoded string parts are carried in the class's source file name attribute.
    private static void initStringParts() {
        // Frame 0 of a fresh stack trace is this method, so getFileName returns this class's own
        // source file attribute; the text between the first ä and the last ü, split on ö, gives
        // the pieces.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        stringParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings2() {
        strings = new String[intConstants[4]];
        // Pieces pair up as (text, key): pieces 0 to 5 are XOR-decoded into strings 0 to 2, and
        // pieces 6 and 7 go through DES into strings 3.
        strings[intConstants[0]] = xorDecode(stringParts[intConstants[0]], stringParts[intConstants[2]]);
        strings[intConstants[2]] = xorDecode(stringParts[intConstants[5]], stringParts[intConstants[6]]);
        strings[intConstants[5]] = xorDecode(stringParts[intConstants[4]], stringParts[intConstants[8]]);
        strings[intConstants[6]] = decryptDes2(stringParts[intConstants[9]], stringParts[intConstants[10]]);
        stringParts = null;
    }

    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = 0;
        intConstants[1] = 100;
        intConstants[2] = 1;
        intConstants[3] = 10;
        intConstants[4] = 4;
        intConstants[5] = 2;
        intConstants[6] = 3;
        intConstants[7] = 12;
        intConstants[8] = 5;
        intConstants[9] = 6;
        intConstants[10] = 7;
        intConstants[11] = 8;
    }

    public ModeSlot(ModeValue mode) {
        this.mode = mode;
    }

    @Override
    public boolean isHovered(int mouseX, int mouseY) {
        // The hit box starts 4 px right of x, spans width as set by the last drawScreen, and is 12
        // px tall from y.
        return (mouseX >= this.x + intConstants[4] && mouseX <= this.x + intConstants[4] + width && mouseY >= y && mouseY <= y + intConstants[7]) ? (intConstants[2] != 0) : (intConstants[0] != 0);
    }

    @Override
    public void mousePressed(int button, int mouseX, int mouseY) {
        // Clicks outside the hit box return early and do not reach the superclass.
        if (intConstants[0] == (isHovered(mouseX, mouseY) ? 1 : 0)) {
            return;
        }
        // Button 0 steps back and wraps: with 3 modes, index 0 becomes 2; an index already below 0
        // is left unchanged.
        if (intConstants[0] == button) {
            if (mode.getObject() > intConstants[0]) {
                mode.setObject(mode.getObject() - intConstants[2]);
            } else if (intConstants[0] == mode.getObject()) {
                mode.setObject(mode.getModes().length - intConstants[2]);
            }
        } else if (intConstants[2] == button) {
            // Button 1 steps forward and wraps: index 2 of 3 returns to 0; an index past the last
            // is left unchanged.
            if (mode.getObject() < mode.getModes().length - intConstants[2]) {
                mode.setObject(mode.getObject() + intConstants[2]);
            } else if (mode.getObject() == mode.getModes().length - intConstants[2]) {
                mode.setObject(intConstants[0]);
            }
        }
        super.mousePressed(button, mouseX, mouseY);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {

        // The font is looked up by its decoded name on every frame.
        fontRenderer = Client.fm.getFont(strings[intConstants[0]]);

        // Uses the fixed client colour when rainbow is off, otherwise the rainbow colour for
        // argument 100.
        int colour = intConstants[0] == (ClientColor.rainbow.getObject().booleanValue() ? 1 : 0) ? ClientColor.getColor() : ClientColor.rainbow(intConstants[1]);
        int hoverColour = colour;
        int fontStart = x;
        // When not hovered, opening drops by opening/4+1 each frame, so 10 becomes 7, 5, 3, 2, 1
        // and then 0; the list is drawn for five more frames and hidden on the sixth.
        if (intConstants[0] == (isHovered(mouseX, mouseY) ? 1 : 0)) {
            // Shrink the outline step by step until the list closes.
            if (opening > intConstants[0]) {
                opening -= opening / intConstants[4] + intConstants[2];
            }
            if (opening == intConstants[0]) {
                showing = intConstants[0] != 0;
            }
        } else {
            // When hovered, the text shifts 4 px right, the list opens at full size, and the
            // highlight colour becomes the fixed client colour even if rainbow is on.
            fontStart += 4;
            showing = intConstants[2] != 0;
            opening = intConstants[3];
            hoverColour = ClientColor.getColor();
        }
        if (intConstants[0] != (showing ? 1 : 0)) {
            int border = Color.BLACK.getRGB();
            int bgCol = colour;

            // Each edge sits on the text block when opening is 10 and moves 1 px inward for each
            // unit below that; vertically the box runs from one font height below y down to
            // (modes+1) font heights, which matches the rows drawn below.
            DrawHelper.drawOutineRect(
                    fontStart - opening + intConstants[3],
                    y - opening + intConstants[3]
                            + fontRenderer.getHeight(mode.getSelected()),
                    fontStart + opening - intConstants[3]
                            + (int) fontRenderer.getStringWidth(mode.getName()
                            + strings[intConstants[2]]
                            + mode.getSelected()),
                    y + opening - intConstants[3]
                            + fontRenderer.getHeight(mode.getSelected())
                            * (mode.getModes().length + intConstants[2]),
                    intConstants[2], border, hoverColour);
            String[] arrstring = mode.getModes();
            int n = arrstring.length;
            int n2 = intConstants[0];
            while (n2 < n) {
                String modeName = arrstring[n2];
                // Each mode is drawn one font height lower than the previous one, starting one row
                // below the title; the selected mode is shifted 4 px right and drawn in
                // hoverColour, and the rest are drawn at fontStart in colour.
                fontRenderer.drawString(modeName, (float) (intConstants[0] == (mode.getSelected().equalsIgnoreCase(modeName) ? 1 : 0) ? fontStart : fontStart + intConstants[4]),
                        y + fontRenderer.getHeight(mode.getSelected()) * (n2 + intConstants[2]),
                        intConstants[0] == (mode.getSelected().equalsIgnoreCase(modeName) ? 1 : 0) ? bgCol : hoverColour);
                ++n2;
            }

        }
        // width is recomputed every frame and feeds isHovered, so the hit box follows the text of
        // the last drawn frame; it measures strings 2, while the title below draws strings 3.
        width = (int) fontRenderer.getStringWidth(mode.getName() + strings[intConstants[5]] + mode.getSelected()) + intConstants[3];
        fontRenderer.drawString(mode.getName() + strings[intConstants[6]] + mode.getSelected(), (float) (fontStart + intConstants[4]), y, hoverColour);


        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void mouseMoved(int mouseX, int mouseY) {
        super.mouseMoved(mouseX, mouseY);
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int state) {
        super.mouseReleased(mouseX, mouseY, state);
    }

    /**
     * Base64-decodes s as UTF-8 text, then XORs each char with the key char at the same index
     * modulo the key length; with a 3-char key, char 4 uses key char 1. An empty key makes the
     * modulo throw when s is non-empty.
     */
    private static String xorDecode(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder rv = new StringBuilder();
        char[] chars = key.toCharArray();
        int j = intConstants[0];
        for (char c : s.toCharArray()) {
            rv.append((char) (c ^ chars[j % chars.length]));
            ++j;
        }
        return rv.toString();
    }

    /**
     * Hashes the key with MD5, keeps the first 8 bytes as a DES key, and decrypts the Base64 input
     * (mode 2 is Cipher.DECRYPT_MODE) to UTF-8 text; any failure is printed and yields null, which
     * string concatenation then shows as the text null.
     */
    private static String decryptDes2(String s, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(bytes, intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
