/*
 * Builds an in-game menu screen whose button and title labels are decoded at class load from
 * pieces carried in the class's own source file name. The static block fills the constants table,
 * then splits the file name into encoded parts, then decodes each label with Blowfish, DES or a
 * repeating XOR. initGui lays out the buttons with those labels. actionPerformed sends each button
 * click to a screen change or a disconnect. drawScreen paints the title over the default
 * background.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.realms.RealmsBridge;

public class MainMenuScreen extends GuiScreen {

    /**
     * Decoded label strings, filled once by initStrings and read by index in initGui and
     * drawScreen; sized by constants[18].
     */
    private static String[] decryptedStrings;

    private int ticks;
    private int lastAction;
    /**
     * Cipher-text and key pieces split from the file name; set to null once initStrings has used
     * them.
     */
    private static String[] encodedParts;

    /**
     * Int table used for array indices, sizes, button ids, the cipher mode and drawing values
     * throughout the class.
     */
    private static int[] constants;

    static {
        // The order is required: every index comes from constants, and initStrings reads
        // encodedParts, so any other order throws a NullPointerException.
        initConstants();
        initEncodedParts();
        initStrings();
    }

    /**
     * Each slot pairs a cipher-text part with a key part, and each slot has its own fixed decoder,
     * so reordering the parts in the file name would garble the matching label.
     */
    private static void initStrings() {
        decryptedStrings = new String[constants[18]];
        decryptedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[3]]);
        decryptedStrings[constants[3]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[11]]);
        decryptedStrings[constants[4]] = decryptBlowfish(encodedParts[constants[6]], encodedParts[constants[13]]);
        decryptedStrings[constants[11]] = decryptDes(encodedParts[constants[15]], encodedParts[constants[12]]);
        decryptedStrings[constants[6]] = decryptXor(encodedParts[constants[18]], encodedParts[constants[19]]);
        decryptedStrings[constants[13]] = decryptDes(encodedParts[constants[20]], encodedParts[constants[21]]);
        decryptedStrings[constants[15]] = decryptXor(encodedParts[constants[22]], encodedParts[constants[23]]);
        decryptedStrings[constants[12]] = decryptXor(encodedParts[constants[24]], encodedParts[constants[25]]);
        // With the parts released, a second call to initStrings would throw a
        // NullPointerException.
        encodedParts = null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initConstants() {
        (constants = new int[26])[0] = ("   ".length() << (" ".length() << " ".length()) & ~("   ".length() << (" ".length() << " ".length())));
        constants[1] = -(0x40 ^ 0x50);
        constants[2] = ((0xb5 ^ 0xa0) << " ".length() ^ (0x45 ^ 0x5e)) << " ".length();
        constants[3] = " ".length();
        constants[4] = " ".length() << " ".length();
        constants[5] = (0x2c ^ 0x35) << (" ".length() << " ".length());
        constants[6] = " ".length() << (" ".length() << " ".length());
        constants[7] = (0x9f ^ 0x90) << "   ".length();
        constants[8] = "   ".length() << "   ".length();
        constants[9] = "   ".length() << (0x72 ^ 0x77);
        constants[10] = (0xa4 ^ 0xa1) << (" ".length() << " ".length());
        constants[11] = "   ".length();
        constants[12] = 134 + 92 - 205 + 118 ^ (0x5d ^ 0x7e) << (" ".length() << " ".length());
        constants[13] = 0x99 ^ 0x84 ^ "   ".length() << "   ".length();
        constants[14] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[15] = "   ".length() << " ".length();
        constants[16] = (0xb8 ^ 0xbd) << "   ".length();
        constants[17] = 4526565 + 7794122 - 7099125 + 11555653;
        constants[18] = " ".length() << "   ".length();
        constants[19] = (0x6b ^ 0x46) << " ".length() ^ (3 ^ 0x50);
        constants[20] = (0xa0 ^ 0xa5) << " ".length();
        constants[21] = 31 ^ 20;
        constants[22] = "   ".length() << (" ".length() << " ".length());
        constants[23] = (0x45 ^ 0x66) << " ".length() ^ (0 ^ 0x4b);
        constants[24] = (0xb6 ^ 0xb1) << " ".length();
        constants[25] = 160 ^ 175;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * The MD5 digest of the key string, all 16 bytes, serves as the Blowfish key, and the cipher
     * mode comes from constants[4]. Any failure, such as bad Base64 or bad padding, prints the
     * stack trace and returns null, which then becomes that slot's label.
     */
    private static String decryptBlowfish(String base64String, final String s) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(MainMenuScreen.constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(base64String.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the key, repeating the key as needed.
    private static String decryptXor(String str, final String s) {
        // The decoded bytes are read back as UTF-8 chars, so the XOR works per char rather than
        // per byte. With key "ab", the chars use key indices 0, 1, 0 and so on via n % length. An
        // empty key makes that modulo throw ArithmeticException.
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int n = MainMenuScreen.constants[0];
        for (char c : str.toCharArray()) {
            sb.append((char) (c ^ charArray[n % charArray.length]));
            n++;
        }
        return String.valueOf(sb);
    }

    @Override
    public void initGui() {
        // Reset on every layout, because initGui runs again whenever the screen is re-laid out.
        this.lastAction = MainMenuScreen.constants[0];
        // Clearing first keeps repeated initGui calls from stacking duplicate buttons.
        this.buttonList.clear();
        final int n = MainMenuScreen.constants[1];
        final int n2 = MainMenuScreen.constants[2];
        // Button 1 sits in the lowest row (+120). The offset n shifts every row by the same
        // amount.
        this.buttonList.add(new Button(1, this.width / 2 - 100, this.height / 4 + 120 + n, Translations.translate(decryptedStrings[MainMenuScreen.constants[0]], new Object[MainMenuScreen.constants[0]])));
        // The label is swapped for the one in slot constants[3] when no integrated server is
        // running.
        if (isZero(this.mc.isIntegratedServerRunning() ? 1 : 0)) {
            this.buttonList.get(0).text = Translations.translate(decryptedStrings[MainMenuScreen.constants[3]], new Object[MainMenuScreen.constants[0]]);
        }
        // Id 4 is the top full-width row at +24, with the default button size.
        this.buttonList.add(new Button(4, this.width / 2 - 100, this.height / 4 + 24 + n, Translations.translate(decryptedStrings[MainMenuScreen.constants[4]], new Object[MainMenuScreen.constants[0]])));
        // Id 0 takes the left half of the +96 row, width n2 and height 20. The next button takes
        // the right half of the same row.
        this.buttonList.add(new Button(0, this.width / 2 - 100, this.height / 4 + 96 + n, n2, 20, Translations.translate(decryptedStrings[MainMenuScreen.constants[11]], new Object[MainMenuScreen.constants[0]])));
        final Button add;
        // A reference is kept so its enabled state can be set after all buttons are added.
        this.buttonList.add(add = new Button(MainMenuScreen.constants[12], this.width / 2 + 2, this.height / 4 + 96 + n, n2, 20, Translations.translate(decryptedStrings[MainMenuScreen.constants[6]], new Object[MainMenuScreen.constants[0]])));
        this.buttonList.add(new Button(MainMenuScreen.constants[13], this.width / 2 - 100, this.height / 4 + 48 + n, n2, 20, Translations.translate(decryptedStrings[MainMenuScreen.constants[13]], new Object[MainMenuScreen.constants[0]])));
        this.buttonList.add(new Button(MainMenuScreen.constants[15], this.width / 2 + 2, this.height / 4 + 48 + n, n2, 20, Translations.translate(decryptedStrings[MainMenuScreen.constants[15]], new Object[MainMenuScreen.constants[0]])));
        // Enabled only in singleplayer while the integrated server is not public. The &&
        // short-circuits, so getIntegratedServer is only called when isSingleplayer is true.
        add.enabled = ((isNonZero(this.mc.isSingleplayer() ? 1 : 0) && isZero(this.mc.getIntegratedServer().isPublic() ? 1 : 0)) ? (MainMenuScreen.constants[3] != 0) : (MainMenuScreen.constants[0] != 0));
    }

    // The encoded string parts are carried in this class's source file name.
    private static void initEncodedParts() {
        // The file name is read from a stack frame of a freshly created exception, that is, the
        // source name recorded for this class. If no source name is recorded, getFileName returns
        // null and the next line throws.
        final String fileName = new Exception().getStackTrace()[MainMenuScreen.constants[0]].getFileName();
        // Takes the text after the first "ä" (the marker is skipped by adding constants[3]) up to
        // the last "ü", then splits it on "ö".
        MainMenuScreen.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + MainMenuScreen.constants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    protected void actionPerformed(final Button button) {
        switch (button.componentId) {
            case 0: {
                this.mc.displayGuiScreen(new PauseMenuScreen(this, this.mc.gameSettings));
                break;
            }
            case 1: {
                // Both flags are captured before disconnect and loadWorld(null) change the client
                // state that they report.
                final boolean hasSingePlayerWorld = this.mc.isIntegratedServerRunning();
                final boolean realmsEnabled = this.mc.isConnectedToRealms();
                // Disabling the button blocks a second click while the world is torn down.
                button.enabled = (MainMenuScreen.constants[0] != 0);
                this.mc.world.disconnect();
                this.mc.loadWorld((ServerWorld)null);
                // An integrated server goes straight to MainMenuScreen2. Realms goes through
                // RealmsBridge. Anything else is wrapped in a ConfirmScreen.
                if (isNonZero(hasSingePlayerWorld ? 1 : 0)) {
                    this.mc.displayGuiScreen(new MainMenuScreen2());
                    return;
                }
                if (isNonZero(realmsEnabled ? 1 : 0)) {
                    new RealmsBridge().switchToRealms(new MainMenuScreen2());
                    return;
                }
                this.mc.displayGuiScreen(new ConfirmScreen(new MainMenuScreen2()));
                break;
            }
            case 4: {
                // A null screen closes the menu, and setIngameFocus hands input back to the game.
                this.mc.displayGuiScreen((GuiScreen)null);
                this.mc.setIngameFocus();
                break;
            }
            case 5: {
                this.mc.displayGuiScreen(new WorldMapScreen(this, this.mc.thePlayer.getState()));
                break;
            }
            case 6: {
                this.mc.displayGuiScreen(new OpenSurvivalScreen(this, this.mc.thePlayer.getState()));
                break;
            }
            case 7: {
                this.mc.displayGuiScreen(new OptionsScreen(this));
                break;
            }
        }
    }

    /**
     * Works like decryptBlowfish, but DES takes a shorter key, so the MD5 digest is cut with
     * Arrays.copyOf to constants[18] bytes. Failures likewise print and return null.
     */
    private static String decryptDes(String base64String, final String s) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)), MainMenuScreen.constants[18]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(MainMenuScreen.constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(base64String.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void updateScreen() {
        super.updateScreen();
        // Advances once per updateScreen call, after the superclass update.
        this.ticks += MainMenuScreen.constants[3];
    }

    @Override
    public void drawScreen(final int n, final int n2, final float n3) {
        this.drawDefaultBackground();
        // The title comes from slot constants[12], centred horizontally, with its y position and
        // colour taken from constants[16] and constants[17]. It is drawn before super.drawScreen,
        // so the buttons are painted over it.
        this.drawCenteredString(super.fontRenderer, Translations.translate(decryptedStrings[MainMenuScreen.constants[12]], new Object[MainMenuScreen.constants[0]]), this.width / 2, MainMenuScreen.constants[16], MainMenuScreen.constants[17]);
        super.drawScreen(n, n2, n3);
    }
}
