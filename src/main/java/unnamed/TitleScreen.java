/*
 * Offers the player a choice between respawning and leaving the world, drawing a titled overlay
 * with the score and then routing button clicks. The texts come from a static table. The class
 * initializer first fills the index table, then cuts encoded parts out of the source file name,
 * then decodes them with DES, Blowfish or a repeating XOR. initGui, drawScreen and actionPerformed
 * all read that table. The buttons stay disabled until updateScreen has run 20 times. The quit
 * path may open a Dialog whose answer returns through confirmClicked.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TitleScreen extends GuiScreen implements ButtonHandler {
    /**
     * Set to false by the constructor, since intConstants[0] is 0.
     */
    private boolean enabled;
    /**
     * Counts updateScreen calls. It is never reset, so the re-enable check in updateScreen matches
     * only once per instance.
     */
    private int tickCounter;
    private static int[] intConstants;
    private static String[] decodedStrings;
    private static String[] encodedStrings;

    static {
        // The order matters: the other two initializers index intConstants, and initStringTable
        // consumes the parts that initFileNameParts produced.
        initIntConstants();
        initFileNameParts();
        initStringTable();
    }

    public TitleScreen() {
        this.enabled = intConstants[0] != 0;
    }

    @Override
    public void confirmClicked(boolean switchToMainMenu, int id) {
        // A true answer from the Dialog disconnects, unloads the world and opens the main menu. A
        // false answer respawns and closes the screen instead.
        if (switchToMainMenu) {
            mc.world.disconnect();
            mc.loadWorld((ServerWorld) null);
            mc.displayGuiScreen(new MainMenuScreen2());
        } else {
            mc.thePlayer.respawn();
            mc.displayGuiScreen((GuiScreen) null);
        }
    }

    @Override
    public boolean doesPauseGame() {
        return intConstants[0] != 0;
    }

    /**
     * The body is empty and super is not called, so typed keys have no effect on this screen.
     */
    @Override
    protected void keyTyped(char keyChar, int keyCode) {
    }

    @Override
    public void initGui() {
        buttonList.clear();
        // Decides the layout. When the flag is true there is one button with id 1; otherwise there
        // are id 0 and id 1, matching the cases in actionPerformed.
        boolean hasMenuWorld = mc.world.getWorldInfo().isInvulnerable();
        if (hasMenuWorld) {
            if (mc.isSingleplayer()) {
                // Positions trace to x = width/2 - 100 and y = height/4 + 96, so a width of 854
                // gives x 327. The Object[0] means no format arguments.
                buttonList.add(new Button(intConstants[1], width / intConstants[2] - intConstants[3], height / intConstants[4] + intConstants[5], Translations.translate(decodedStrings[intConstants[0]], new Object[intConstants[0]])));
            } else {
                buttonList.add(new Button(intConstants[1], width / intConstants[2] - intConstants[3], height / intConstants[4] + intConstants[5], Translations.translate(decodedStrings[intConstants[1]], new Object[intConstants[0]])));
            }
        } else {
            // The id 0 button sits 24 pixels above the id 1 button: height/4 + 72 against height/4
            // + 96.
            buttonList.add(new Button(intConstants[0], width / intConstants[2] - intConstants[3], height / intConstants[4] + intConstants[6], Translations.translate(decodedStrings[intConstants[2]], new Object[intConstants[0]])));
            buttonList.add(new Button(intConstants[1], width / intConstants[2] - intConstants[3], height / intConstants[4] + intConstants[5], Translations.translate(decodedStrings[intConstants[7]], new Object[intConstants[0]])));
            if (mc.getIntegratedServer() == null) {
                buttonList.get(intConstants[1]).enabled = intConstants[0] != 0;
            }
        }

        // Buttons start disabled and are enabled again by tick()
        Iterator buttonIterator = buttonList.iterator();
        while (buttonIterator.hasNext()) {
            Button button = (Button) buttonIterator.next();
            button.enabled = intConstants[0] != 0;
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Fills the whole screen with a vertical gradient between the two ARGB values in slots 12
        // and 13.
        drawGradientRect(intConstants[0], intConstants[0], width, height, intConstants[12], intConstants[13]);
        GlStateManager.pushMatrix();
        // With the 2x scale, coordinates are halved before drawing. x = width/2/2 lands at the
        // screen centre, and y 30 is drawn at 60 on screen.
        GlStateManager.scale(2.0F, 2.0F, 2.0F);
        boolean hasMenuWorld = mc.world.getWorldInfo().isInvulnerable();
        String title = hasMenuWorld ? Translations.translate(decodedStrings[intConstants[14]], new Object[intConstants[0]]) : Translations.translate(decodedStrings[intConstants[15]], new Object[intConstants[0]]);
        drawCenteredString(fontRenderer, title, width / intConstants[2] / intConstants[2], intConstants[16], intConstants[17]);
        GlStateManager.popMatrix();

        if (hasMenuWorld) {
            // Drawn unscaled at y 144, and only in the same case that gave initGui a single
            // button.
            drawCenteredString(fontRenderer, Translations.translate(decodedStrings[intConstants[18]], new Object[intConstants[0]]), width / intConstants[2], intConstants[19], intConstants[17]);
        }

        // The score line is drawn at y 100. It is built from a translated label, a decoded
        // separator, a highlight code and the player's score.
        drawCenteredString(fontRenderer, Translations.translate(decodedStrings[intConstants[20]], new Object[intConstants[0]]) + decodedStrings[intConstants[21]] + ChatFormatting2.HIGHLIGHT + mc.thePlayer.getScore(), width / intConstants[2], intConstants[3], intConstants[17]);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void actionPerformed(Button button) {
        // Button ids come from initGui: 0 respawns, and 1 leaves either directly or through a
        // confirmation.
        switch (button.componentId) {
            case 0:
                mc.thePlayer.respawn();
                mc.displayGuiScreen((GuiScreen) null);
                break;
            case 1:
                if (mc.world.getWorldInfo().isInvulnerable()) {
                    mc.displayGuiScreen(new MainMenuScreen2());
                    break;
                }

                // This screen is passed as the handler, so the Dialog's result arrives in
                // confirmClicked with id 0.
                Dialog dialog = new Dialog(this, Translations.translate(decodedStrings[intConstants[4]], new Object[intConstants[0]]), decodedStrings[intConstants[8]], Translations.translate(decodedStrings[intConstants[9]], new Object[intConstants[0]]), Translations.translate(decodedStrings[intConstants[10]], new Object[intConstants[0]]), intConstants[0]);
                mc.displayGuiScreen(dialog);
                // Applied after the Dialog is shown, with the same 20-tick delay that this screen
                // uses for its own buttons.
                dialog.setButtonDelay(intConstants[11]);
        }
    }

    @Override
    public void updateScreen() {
        super.updateScreen();
        // The counter advances by 1 per update. When it equals 20, every button is enabled; a
        // later initGui disables them again.
        this.tickCounter += intConstants[1];
        if (intsEqual(this.tickCounter, intConstants[11])) {
            Iterator buttonIterator = buttonList.iterator();
            while (buttonIterator.hasNext()) {
                Button button = (Button) buttonIterator.next();
                button.enabled = intConstants[1] != 0;
            }
        }
    }

    private static void initIntConstants() {
        // Each slot holds a literal that the rest of the class reads by index. For example, slot 2
        // is 2 (half width, and the cipher mode) and slot 14 is 8 (the DES key length).
        intConstants = new int[34];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 100;
        intConstants[4] = 4;
        intConstants[5] = 96;
        intConstants[6] = 72;
        intConstants[7] = 3;
        intConstants[8] = 5;
        intConstants[9] = 6;
        intConstants[10] = 7;
        intConstants[11] = 20;
        intConstants[12] = 0x60500000;
        intConstants[13] = 0xA0803030;
        intConstants[14] = 8;
        intConstants[15] = 9;
        intConstants[16] = 30;
        intConstants[17] = 0xFFFFFF;
        intConstants[18] = 10;
        intConstants[19] = 144;
        intConstants[20] = 11;
        intConstants[21] = 12;
        intConstants[22] = 13;
        intConstants[23] = 14;
        intConstants[24] = 15;
        intConstants[25] = 16;
        intConstants[26] = 17;
        intConstants[27] = 18;
        intConstants[28] = 19;
        intConstants[29] = 21;
        intConstants[30] = 22;
        intConstants[31] = 23;
        intConstants[32] = 24;
        intConstants[33] = 25;
    }

    private static boolean intsEqual(int n1, int n2) {
        return n1 == n2;
    }

    // The encoded strings and their keys are taken from the source file name recorded in the stack trace
    private static void initFileNameParts() {
        // Frame 0 of a fresh exception is this method itself, so getFileName returns the source
        // file name recorded for this class.
        String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first 'ä' up to the last 'ü' and splits it on 'ö'. Each decode
        // uses a consecutive pair of parts: data, then key.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStringTable() {
        // Holds 13 slots. Slots 0 to 12 are filled below, and a decoder returns null on failure.
        decodedStrings = new String[intConstants[22]];
        decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        decodedStrings[intConstants[1]] = xorDecode(encodedStrings[intConstants[2]], encodedStrings[intConstants[7]]);
        decodedStrings[intConstants[2]] = decryptDes(encodedStrings[intConstants[4]], encodedStrings[intConstants[8]]);
        decodedStrings[intConstants[7]] = xorDecode(encodedStrings[intConstants[9]], encodedStrings[intConstants[10]]);
        decodedStrings[intConstants[4]] = xorDecode(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
        decodedStrings[intConstants[8]] = xorDecode(encodedStrings[intConstants[18]], encodedStrings[intConstants[20]]);
        decodedStrings[intConstants[9]] = xorDecode(encodedStrings[intConstants[21]], encodedStrings[intConstants[22]]);
        decodedStrings[intConstants[10]] = xorDecode(encodedStrings[intConstants[23]], encodedStrings[intConstants[24]]);
        decodedStrings[intConstants[14]] = decryptBlowfish(encodedStrings[intConstants[25]], encodedStrings[intConstants[26]]);
        decodedStrings[intConstants[15]] = xorDecode(encodedStrings[intConstants[27]], encodedStrings[intConstants[28]]);
        decodedStrings[intConstants[18]] = xorDecode(encodedStrings[intConstants[11]], encodedStrings[intConstants[29]]);
        decodedStrings[intConstants[20]] = xorDecode(encodedStrings[intConstants[30]], encodedStrings[intConstants[31]]);
        decodedStrings[intConstants[21]] = decryptBlowfish(encodedStrings[intConstants[32]], encodedStrings[intConstants[33]]);
        // Dropped once decoding is finished, so this initializer can run only once, after
        // initFileNameParts.
        encodedStrings = null;
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            // The 16-byte MD5 digest of the UTF-8 key is used directly as the Blowfish key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Slot 2 holds 2, which is Cipher.DECRYPT_MODE. The input is Base64 text.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including bad Base64, a bad key or bad padding, is printed and yields
            // null instead of throwing.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // DES takes an 8-byte key, so only the first 8 bytes of the MD5 digest are kept.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[14]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key) {
        // The Base64 input is decoded to UTF-8 text first, so the XOR works on chars, not raw
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyOffset = intConstants[0];
        char[] encodedChars = encoded.toCharArray();
        int encodedLength = encodedChars.length;
        int i = intConstants[0];

        while (isLessThan(i, encodedLength)) {
            char c = encodedChars[i];
            // The key repeats cyclically. With a 3-char key, char 4 is XORed with key[1]. An empty
            // key makes the modulo divide by zero whenever the input is non-empty.
            sb.append((char) (c ^ keyChars[keyOffset % keyChars.length]));
            ++keyOffset;
            ++i;
        }

        return String.valueOf(sb);
    }

    private static boolean isLessThan(int n1, int n2) {
        return n1 < n2;
    }
}
