/*
 * A settings screen that shows one toggle button per EntityTag, in two columns, followed by a done
 * button. Clicking a tab button flips that tag in the game settings and rewrites its label.
 * Clicking done saves the options and returns to the parent screen. Static setup must finish
 * before any instance is used, because every index, layout size and label text is read from arrays
 * filled when the class loads.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SubScreen extends GuiScreen {

    /**
     * Values used as array indices, layout sizes, the title colour and the cipher mode. Filled
     * first in the static block.
     */
    private static int[] intConstants;
    /**
     * Encoded texts and their keys, cut from this class's source file name. Set to null once
     * stringConstants is built.
     */
    private static String[] fileParts;
    /**
     * Decoded texts: the translation keys for the title, the done button and the on/off states,
     * plus the separator placed between a tag name and its state.
     */
    private static String[] stringConstants;

    static {
        // The order is required: the other two initialisers index into intConstants, and
        // initStrings reads the fileParts that initFileParts produces.
        initIntConstants();
        initFileParts();
        initStrings();
    }

    /**
     * The screen shown again when done is clicked.
     */
    private final GuiScreen parent;
    /**
     * Translated once in initGui and drawn on every frame.
     */
    private String title;

    /**
     * Each output slot is decoded from one fileParts entry, using another entry as its key, by one
     * of three routines. A routine that fails leaves a null in that slot.
     */
    private static void initStrings() {
        stringConstants = new String[intConstants[14]];
        stringConstants[intConstants[0]] = decryptBlowfish(fileParts[intConstants[0]], fileParts[intConstants[6]]);
        stringConstants[intConstants[6]] = decodeXor(fileParts[intConstants[1]], fileParts[intConstants[12]]);
        stringConstants[intConstants[1]] = decryptDes(fileParts[intConstants[13]], fileParts[intConstants[14]]);
        stringConstants[intConstants[12]] = decodeXor(fileParts[intConstants[4]], fileParts[intConstants[15]]);
        stringConstants[intConstants[13]] = decryptDes(fileParts[intConstants[16]], fileParts[intConstants[17]]);
        fileParts = null;
    }

    public SubScreen(final GuiScreen parent) {
        super();
        this.parent = parent;
    }

    /**
     * The counter n tracks grid slots separately from i. After the loop it gives the row for the
     * done button.
     */
    @Override
    public void initGui() {
        int n = intConstants[0];
        this.title = Translations.translate(stringConstants[intConstants[0]], new Object[intConstants[0]]);
        final EntityTag[] values = EntityTag.values();
        final int length = values.length;
        int i = intConstants[0];
        // One toggle button per tag, laid out in two columns
        while (isLessThan(i, length)) {
            final EntityTag entityTag = values[i];
            this.buttonList.add(new TabButton(entityTag.getId(), this.width / intConstants[1] - intConstants[2] + n % intConstants[1] * intConstants[3], this.height / intConstants[4] + intConstants[5] * (n >> intConstants[6]), intConstants[7], intConstants[8], entityTag));
            "".length();
            ++n;
            ++i;
            "".length();
            if ((((0x25 ^ 0x3A) << " ".length() ^ (0xB7 ^ 0x8C)) << (" ".length() << " ".length()) & (((0x4F ^ 0x50) << (" ".length() << " ".length()) ^ (9 ^ 0x70)) << (" ".length() << " ".length()) ^ -" ".length())) != 0) {
                return;
            }
        }
        // An odd tab count leaves the last row half full. Bumping n here starts the done button on
        // a fresh row.
        if (intsEqual(n % intConstants[1], intConstants[6])) {
            ++n;
        }
        // The id given here is the one actionPerformed checks to recognise the done button.
        this.buttonList.add(new Button(intConstants[9], this.width / intConstants[1] - intConstants[10], this.height / intConstants[4] + intConstants[5] * (n >> intConstants[6]), Translations.translate(stringConstants[intConstants[6]], new Object[intConstants[0]])));
        "".length();
    }

    private static boolean intsEqual(final int n, final int n2) {
        return n == n2;
    }

    /**
     * Builds the label as the tag name, the separator, then the translated on or off text,
     * depending on whether gameSettings currently enables the tag. It is called when the button is
     * built and again after each toggle, so the label always matches the setting.
     */
    private String buildTabLabel(final EntityTag entityTag) {
        String s;
        if (isNonZero(this.mc.gameSettings.getEnabledTags().contains(entityTag) ? 1 : 0)) {
            s = Translations.translate(stringConstants[intConstants[1]], new Object[intConstants[0]]);
            "".length();
            if (-(0x28 ^ 0x2D) >= 0) {
                return null;
            }
        } else {
            s = Translations.translate(stringConstants[intConstants[12]], new Object[intConstants[0]]);
        }
        return String.valueOf(new StringBuilder().append(entityTag.getName().getName()).append(stringConstants[intConstants[13]]).append(s));
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Disabled buttons are ignored. Done saves the options and then leaves the screen. A tab
     * button toggles its tag and then refreshes its own text.
     */
    @Override
    protected void actionPerformed(final Button button) {
        if (isZero(button.enabled ? 1 : 0)) {
            return;
        }
        if (intsEqual(button.componentId, intConstants[9])) {
            // Options are saved before the screen switches, so the toggles made here are kept
            // after the screen closes.
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(this.parent);
            "".length();
            if (-" ".length() > 0) {
                return;
            }
        }
        else if (isNonZero(button instanceof TabButton ? 1 : 0)) {
            final EntityTag tag = ((TabButton)button).tag;
            this.mc.gameSettings.toggleTag(tag);
            button.text = this.buildTabLabel(tag);
        }
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    // The encoded string data and keys are read from this class's source file name
    private static void initFileParts() {
        // Reads the source file name recorded for the current stack frame. This is the name of
        // this class's file.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text between the first 'ä' and the last 'ü', then splits it on 'ö' into the
        // encoded pieces.
        fileParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[6], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Background first, then the centred title, then super draws the buttons on top. Reordering
     * these calls would hide parts of the screen.
     */
    @Override
    public void drawScreen(final int n, final int n2, final float n3) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, this.title, this.width / intConstants[1], intConstants[8], intConstants[11]);
        super.drawScreen(n, n2, n3);
    }

    /**
     * Base64-decodes s to UTF-8 text, then XORs each character with a key character, cycling
     * through the key. For example, with key "ab" and three decoded characters, the key characters
     * used are a, b, a. An empty key makes the modulo throw ArithmeticException.
     */
    private static String decodeXor(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = intConstants[0];
        final char[] charArray2 = s3.toCharArray();
        final int length = charArray2.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
            ++i;
            "".length();
            if (((0x2C ^ 0x33) << " ".length() ^ (0xC5 ^ 0xBE) << (" ".length() << " ".length()) & (" ".length() << (" ".length() << " ".length()) ^ -" ".length())) < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Every value is computed from fixed arithmetic, so the results are the same on every run.
     */
    private static void initIntConstants() {
        intConstants = new int[18];
        intConstants[0] = (56 + 56 - 62 + 141 ^ (0xD3 ^ 0x84) << " ".length()) << " ".length() & ((6 + 112 - -24 + 45 ^ (0x27 ^ 0x72) << " ".length()) << " ".length() ^ -" ".length());
        intConstants[1] = " ".length() << " ".length();
        intConstants[2] = ("   ".length() << (" ".length() << (" ".length() << " ".length()))) + (66 + 71 - 58 + 50) - (0xC ^ 0x6F) + (0x69 ^ 0x24);
        intConstants[3] = (0x58 ^ 0x5D) << (0x45 ^ 0x40);
        intConstants[4] = "   ".length() << " ".length();
        intConstants[5] = "   ".length() << "   ".length();
        intConstants[6] = " ".length();
        intConstants[7] = (0x73 ^ 0x38) << " ".length();
        intConstants[8] = ((0x4B ^ 0x58) << " ".length() ^ (0x87 ^ 0xA4)) << (" ".length() << " ".length());
        intConstants[9] = (0x13 ^ 0xA) << "   ".length();
        intConstants[10] = (0x2B ^ 0x32) << (" ".length() << " ".length());
        intConstants[11] = 9787678 + 9361946 - 15814997 + 13442588;
        intConstants[12] = "   ".length();
        intConstants[13] = " ".length() << (" ".length() << " ".length());
        intConstants[14] = 0x50 ^ 0x55;
        intConstants[15] = 0xD ^ 0xA;
        intConstants[16] = " ".length() << "   ".length();
        intConstants[17] = (0x31 ^ 0x26) << " ".length() ^ (0x93 ^ 0xB4);
    }

    /**
     * The key is the MD5 digest of s2, cut to the first intConstants[16] bytes for DES. The input
     * is Base64 text. Any exception is printed and null is returned instead.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[16]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the whole 16-byte MD5 digest of s2 as the Blowfish key. Apart from that it follows
     * decryptDes, including returning null on failure.
     */
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(intConstants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * An inner class, so its constructor can call buildTabLabel on the enclosing screen. It holds
     * the tag that actionPerformed toggles.
     */
    class TabButton extends Button
    {
        private final EntityTag tag;
        
        private TabButton(final int n, final int n2, final int n3, final int n4, final int n5, final EntityTag tag) {
            // The label is built from the constructor parameter, because the tag field is not yet
            // assigned when super runs.
            super(n, n2, n3, n4, n5, SubScreen.this.buildTabLabel(tag));
            this.tag = tag;
        }
    }
}
