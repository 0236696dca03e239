/*
 * Shows a draggable on-screen panel that holds four TargeterBox children and passes mouse events
 * and drawing on to them. At class load, initConstants fills a table of small integers and then
 * initStrings decrypts the panel's text labels, so the constants must exist before any string is
 * read. Mouse handlers start and stop a drag that moves x and y. drawScreen recomputes the panel
 * size and restacks every child below a title each frame, so a child's position always follows the
 * panel.
 */
package TelreDor.noneClickGui.Panel.Target;

import unnamed.ScaleCalculator;
import TelreDor.Client;
import TelreDor.module.modules.render.ClientColor;
import TelreDor.utils.render.Anima;
import TelreDor.utils.render.TTFFontRenderer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
public class TargetPanel
{
    public boolean isMoving;
    public int x;
    public int y;
    public int w;
    public int h;
    /**
     * Offset from the cursor to the panel corner, taken when a drag starts and kept fixed while
     * the mouse moves.
     */
    private int dragX;
    private int dragY;
    public TTFFontRenderer jigsawFont;
    public ArrayList<TargeterBox> panel;
    private Anima anima;
    /**
     * Lookup table of small integers that every method indexes instead of using literals, so
     * initConstants must run before anything else reads it.
     */
    private static int[] constants;
    private static String[] strings = null;
    /**
     * Raw encrypted texts and keys, kept only while initStrings runs and set back to null
     * afterwards.
     */
    private static String[] encodedParts = null;
    
    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    /**
     * Decrypts seven label strings, each from an encrypted text and key pair, using DES, XOR or
     * Blowfish.
     */
    private static void initStrings() {
        // The encoded strings and their keys are packed into the source file name between delimiter characters
        final String fileName = new Exception().getStackTrace()[TargetPanel.constants[0]].getFileName();
        // Takes the text after the first ä and before the last ü and splits it on ö into
        // alternating encrypted texts and keys.
        TargetPanel.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + TargetPanel.constants[4], fileName.lastIndexOf("\u00fc")).split("\u00f6");
        (TargetPanel.strings = new String[TargetPanel.constants[12]])[TargetPanel.constants[0]] = decryptDes(TargetPanel.encodedParts[TargetPanel.constants[0]], TargetPanel.encodedParts[TargetPanel.constants[4]]);
        TargetPanel.strings[TargetPanel.constants[4]] = decryptDes(TargetPanel.encodedParts[TargetPanel.constants[2]], TargetPanel.encodedParts[TargetPanel.constants[1]]);
        TargetPanel.strings[TargetPanel.constants[2]] = decryptXor(TargetPanel.encodedParts[TargetPanel.constants[5]], TargetPanel.encodedParts[TargetPanel.constants[9]]);
        TargetPanel.strings[TargetPanel.constants[1]] = decryptXor(TargetPanel.encodedParts[TargetPanel.constants[11]], TargetPanel.encodedParts[TargetPanel.constants[12]]);
        TargetPanel.strings[TargetPanel.constants[5]] = decryptBlowfish(TargetPanel.encodedParts[TargetPanel.constants[8]], TargetPanel.encodedParts[TargetPanel.constants[13]]);
        TargetPanel.strings[TargetPanel.constants[9]] = decryptDes(TargetPanel.encodedParts[TargetPanel.constants[14]], TargetPanel.encodedParts[TargetPanel.constants[15]]);
        TargetPanel.strings[TargetPanel.constants[11]] = decryptDes(TargetPanel.encodedParts[TargetPanel.constants[16]], TargetPanel.encodedParts[TargetPanel.constants[17]]);
        TargetPanel.encodedParts = null;
    }
    
    /**
     * Reads strings, so it depends on the static block having finished.
     */
    public TargetPanel() {
        this.anima = new Anima();
        this.jigsawFont = Client.fm.getFont(TargetPanel.strings[TargetPanel.constants[0]]);
        final ScaleCalculator scaledResolution = new ScaleCalculator(Minecraft.getMinecraft());
        this.x = TargetPanel.constants[1];
        // With constants 2 and 150, a scaled height of 300 gives y = 300 / 2 + 150 = 300.
        this.y = scaledResolution.getScaledHeight() / TargetPanel.constants[2] + TargetPanel.constants[3];
        (this.panel = new ArrayList<TargeterBox>()).add(new TargeterBox(TargetPanel.strings[TargetPanel.constants[4]], this.x, this.y));
        this.panel.add(new TargeterBox(TargetPanel.strings[TargetPanel.constants[2]], this.x, this.y));
        this.panel.add(new TargeterBox(TargetPanel.strings[TargetPanel.constants[1]], this.x, this.y));
        this.panel.add(new TargeterBox(TargetPanel.strings[TargetPanel.constants[5]], this.x, this.y));
    }
    
    static {
        // The order matters, because initStrings indexes the constants table.
        initConstants();
        initStrings();
    }
    
    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }
    
    /**
     * Derives a DES key from the first 8 bytes of the MD5 digest of the key string, then
     * Base64-decodes and decrypts the text. On any error it prints the trace and returns null.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), TargetPanel.constants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(TargetPanel.constants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initConstants() {
        TargetPanel.constants = new int[18];
        TargetPanel.constants[0] = 0;
        TargetPanel.constants[1] = 3;
        TargetPanel.constants[2] = 2;
        TargetPanel.constants[3] = 150;
        TargetPanel.constants[4] = 1;
        TargetPanel.constants[5] = 4;
        TargetPanel.constants[6] = 77;
        TargetPanel.constants[7] = 15;
        TargetPanel.constants[8] = 8;
        TargetPanel.constants[9] = 5;
        TargetPanel.constants[10] = 100;
        TargetPanel.constants[11] = 6;
        TargetPanel.constants[12] = 7;
        TargetPanel.constants[13] = 9;
        TargetPanel.constants[14] = 10;
        TargetPanel.constants[15] = 11;
        TargetPanel.constants[16] = 12;
        TargetPanel.constants[17] = 13;
    }
    
    /**
     * Ignores presses outside the panel rectangle, so children only see presses that land inside
     * it.
     */
    public void mousePressed(final int n, final int n2, final int n3) {
        if (!this.isHovered(n2, n3)) {
            return;
        }
        // Only button 0 starts a drag.
        if (n == 0 && n2 >= this.x && n3 >= this.y && n2 <= this.x + this.w && n3 <= this.y + this.h) {
            this.isMoving = (TargetPanel.constants[4] != 0);
            // For example, with x = 3 and a press at 10, dragX = -7, so moving the cursor to 50
            // later puts x at 43.
            this.dragX = this.x - n2;
            this.dragY = this.y - n3;
        }
        final Iterator<TargeterBox> iterator = this.panel.iterator();
        while (iterator.hasNext()) {
            iterator.next().mousePressed(n, n2, n3);
        }
    }
    
    public void onClose() {
        this.anima.Stop();
    }
    
    public void mouseMoved(final int n, final int n2) {
        this.drag(n, n2);
    }
    
    private void drag(final int n, final int n2) {
        // Moves the panel only while a drag is active, keeping the grab offset so the panel does
        // not jump to the cursor.
        if (0 != (this.isMoving ? 1 : 0)) {
            this.x = n + this.dragX;
            this.y = n2 + this.dragY;
        }
    }
    
    public void drawScreen(final int n, final int n2, final float n3) {
        // w and h are set only here, so hit tests use the size from the last frame and are 0 until
        // the first draw. With four boxes, h = 4 * 15 = 60.
        this.w = TargetPanel.constants[6];
        this.h = this.panel.size() * TargetPanel.constants[7];
        this.anima.Start();
        // The animation spans x ± w/2, which is x ± 38 with integer division of 77.
        this.anima.setMin(this.x - this.w / TargetPanel.constants[2]);
        this.anima.setMax(this.x + this.w / TargetPanel.constants[2]);
        // Sets the animation length to 8 during a drag and 2 otherwise.
        final int lenth = this.isMoving ? TargetPanel.constants[8] : TargetPanel.constants[2];
        this.anima.setLenth(lenth);
        this.anima.doAnima();
        // Draws the title 2 px inside the corner, in the fixed client colour when rainbow is off
        // and in rainbow(100) when it is on.
        this.jigsawFont.drawStringWithShadow(TargetPanel.strings[TargetPanel.constants[9]], (float)(this.x + TargetPanel.constants[2]), (float)(this.y + TargetPanel.constants[2]), isZero(ClientColor.rainbow.getObject() ? 1 : 0) ? ClientColor.getColor() : ClientColor.rainbow(TargetPanel.constants[10]));
        // The first box starts below the title: its font height plus 1 plus 7 px.
        int n4 = this.y + (int)this.jigsawFont.getHeight(TargetPanel.strings[TargetPanel.constants[11]]) + TargetPanel.constants[4] + TargetPanel.constants[12];
        final Iterator<TargeterBox> iterator = this.panel.iterator();
        while (iterator.hasNext()) {
            final TargeterBox targeterBox;
            (targeterBox = iterator.next()).x = this.x + TargetPanel.constants[2];
            targeterBox.y = n4;
            targeterBox.drawScreen(n, n2, n3);
            // Stacks boxes with a 3 px gap, using each box's own height so boxes of different
            // heights still line up.
            n4 += targeterBox.h + TargetPanel.constants[1];
        }
    }
    
    /**
     * Base64-decodes the text, then XORs each character with the key characters in turn, wrapping
     * around. An empty key throws ArithmeticException from n % 0.
     */
    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = TargetPanel.constants[0];
        for (char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    /**
     * Lets every child update its own hover state first, ignoring the results, then reports only
     * whether the point lies in the panel rectangle, edges included.
     */
    public boolean isHovered(final int n, final int n2) {
        final Iterator<TargeterBox> iterator = this.panel.iterator();
        while (iterator.hasNext()) {
            iterator.next().isHovered(n, n2);
        }
        if (isGreaterOrEqual(n, this.x) && isLessOrEqual(n, this.x + this.w) && isGreaterOrEqual(n2, this.y) && isLessOrEqual(n2, this.y + this.h)) {
            return TargetPanel.constants[4] != 0;
        }
        return TargetPanel.constants[0] != 0;
    }
    
    /**
     * Unlike decryptDes, this uses the full 16-byte MD5 digest as the Blowfish key.
     */
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(TargetPanel.constants[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public void mouseReleased(final int n, final int n2, final int n3) {
        // Releasing button 0 ends any drag. Other buttons leave it running but are still forwarded
        // to the children.
        if (isZero(n)) {
            this.isMoving = (TargetPanel.constants[0] != 0);
        }
        final Iterator<TargeterBox> iterator = this.panel.iterator();
        while (iterator.hasNext()) {
            iterator.next().mouseReleased(n, n2, n3);
        }
    }
}
