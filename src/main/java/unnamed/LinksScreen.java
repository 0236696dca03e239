/*
 * Shows a help screen: a centered 248 by 166 background panel, a title and instruction lines built
 * from translated strings that include the player's current movement, jump and inventory keys, and
 * two buttons. One button passes a URI to a method looked up by reflection; the other closes the
 * screen. Every text key, reflection name, the URI, the log message and the texture path come from
 * the decodedStrings table, filled once during class initialization. The integer literals used
 * throughout come from the intConstants table, which is filled before anything else.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LinksScreen extends GuiScreen {

    /**
     * Pieces read from the source file name. Even indices mostly hold the data and the following
     * odd ones the key; the list is dropped once decoding ends.
     */
    private static String[] encodedParts;
    /**
     * Fourteen decoded strings, indexed through intConstants. A null entry means its decryption
     * failed.
     */
    private static String[] decodedStrings;
    /**
     * Lookup table for literals, so intConstants[7] is 0, [1] is 1, [2] is 2 and so on. It must be
     * filled before either of the other tables.
     */
    private static int[] intConstants;

    static {
        // Static blocks and field initializers run in source order. This fills the tables before
        // logger and background below read decodedStrings[13].
        LinksScreen.initConstants();
        LinksScreen.loadEncodedParts();
        LinksScreen.decodeStrings();
    }

    private static final Logger logger = LogManager.getLogger();
    private static final ResourceName background = new ResourceName(decodedStrings[intConstants[26]]);

    @Override
    protected void actionPerformed(Button button) {
        switch(button.componentId) {
            case 1:
                // intConstants[7] is 0, so this always disables the button and keeps it disabled
                // even if the call below fails.
                button.enabled = intConstants[7] != 0;
                try {
                    // Looks up a static accessor by reflection and passes it a URI
                    Class<?> targetClass = Class.forName(decodedStrings[intConstants[2]]);
                    // Empty Class and Object arrays select and call a no-argument static method
                    // (null receiver). Its result becomes the receiver for the one-argument URI
                    // method.
                    Object instance = targetClass.getMethod(decodedStrings[intConstants[8]], new Class[intConstants[7]]).invoke(null, new Object[intConstants[7]]);
                    targetClass.getMethod(decodedStrings[intConstants[9]], new Class[]{URI.class}).invoke(instance, new URI(decodedStrings[intConstants[10]]));
                } catch (Throwable t) {
                    // Any failure, including a malformed URI or a missing class or method, is only
                    // logged, so the screen stays open.
                    logger.error(decodedStrings[intConstants[11]], t);
                }
                break;
            case 2:
                // Showing a null screen returns to the game, and setIngameFocus gives input back
                // to it.
                this.mc.displayGuiScreen((GuiScreen) null);
                this.mc.setIngameFocus();
        }

    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String base64, String key) {
        base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[7];
        for (char c : base64.toCharArray()) {
            // The key repeats cyclically. With a 3-character key, decoded character 4 is XORed
            // with key character 4 % 3 = 1.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    @Override
    public void drawDefaultBackground() {
        super.drawDefaultBackground();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.mc.getTextureManager().bindTexture(background);
        // Centers the 248 by 166 panel. On a 480 by 270 screen, i = (480 - 248) / 2 = 116 and j =
        // (270 - 166) / 2 = 52.
        int i = (this.width - intConstants[12]) / intConstants[2];
        int j = (this.height - intConstants[13]) / intConstants[2];
        this.drawTexturedModalRect(i, j, intConstants[7], intConstants[7], intConstants[12], intConstants[13]);
    }

    private static void initConstants() {
        intConstants = new int[37];
        intConstants[0] = -16;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 116;
        intConstants[4] = 62;
        intConstants[5] = 114;
        intConstants[6] = 20;
        intConstants[7] = 0;
        intConstants[8] = 3;
        intConstants[9] = 1 << 2;
        intConstants[10] = 5;
        intConstants[11] = 6;
        intConstants[12] = 248;
        intConstants[13] = 166;
        intConstants[14] = 10;
        intConstants[15] = 8;
        intConstants[16] = 7;
        // Computed sums stand in for literals. The result here is passed as the color argument of
        // the title and of the last line.
        intConstants[17] = 136275 + 1829794 - 816488 + 890002;
        intConstants[18] = 70476 + 39033 - 64926 + 26804 + (3587311 + 267360 - 514346 + 1347796) - (2964 + 12541 - -5852 + 16580 << 1) + (27741 + 304156 - 286692 + 468808);
        intConstants[19] = 9;
        intConstants[20] = 12;
        intConstants[21] = 24;
        intConstants[22] = 11;
        intConstants[23] = 36;
        intConstants[24] = 68;
        intConstants[25] = 218;
        intConstants[26] = 13;
        intConstants[27] = 14;
        intConstants[28] = 15;
        intConstants[29] = 16;
        intConstants[30] = 17;
        intConstants[31] = 18;
        intConstants[32] = 19;
        intConstants[33] = 21;
        intConstants[34] = 22;
        intConstants[35] = 23;
        intConstants[36] = 25;
    }

    private static void decodeStrings() {
        decodedStrings = new String[intConstants[27]];
        // Each entry is decoded from a data part and a key part. Which entry uses XOR, DES or
        // Blowfish is fixed per index.
        decodedStrings[intConstants[7]] = decodeXor(encodedParts[intConstants[7]], encodedParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decodeXor(encodedParts[intConstants[2]], encodedParts[intConstants[8]]);
        decodedStrings[intConstants[2]] = decryptDes(encodedParts[intConstants[9]], encodedParts[intConstants[10]]);
        decodedStrings[intConstants[8]] = decryptDes(encodedParts[intConstants[11]], encodedParts[intConstants[16]]);
        decodedStrings[intConstants[9]] = decryptDes(encodedParts[intConstants[15]], encodedParts[intConstants[19]]);
        decodedStrings[intConstants[10]] = decryptDes(encodedParts[intConstants[14]], encodedParts[intConstants[22]]);
        decodedStrings[intConstants[11]] = decodeXor(encodedParts[intConstants[20]], encodedParts[intConstants[26]]);
        decodedStrings[intConstants[16]] = decodeXor(encodedParts[intConstants[27]], encodedParts[intConstants[28]]);
        decodedStrings[intConstants[15]] = decryptBlowfish(encodedParts[intConstants[29]], encodedParts[intConstants[30]]);
        decodedStrings[intConstants[19]] = decryptBlowfish(encodedParts[intConstants[31]], encodedParts[intConstants[32]]);
        decodedStrings[intConstants[14]] = decryptDes(encodedParts[intConstants[6]], encodedParts[intConstants[33]]);
        decodedStrings[intConstants[22]] = decryptBlowfish(encodedParts[intConstants[34]], encodedParts[intConstants[35]]);
        decodedStrings[intConstants[20]] = decryptBlowfish(encodedParts[intConstants[21]], encodedParts[intConstants[36]]);
        // Entry 13 is the only one whose data and key are literals, so it does not depend on the
        // file name.
        decodedStrings[intConstants[26]] = decryptBlowfish("2Q3Z4SlFgnWVIQY+j+n1pzEx0DJeq4znZ9RUee6JWEfXSzZSdxayMQ==", "GqxGk");
        // Released after use, so loadEncodedParts would have to run again before any further
        // decoding.
        encodedParts = null;
    }

    // The encoded string parts are stored in this class's source file name
    private static void loadEncodedParts() {
        // Frame 0 is this method itself, so its file name is the name of the source file compiled
        // into this class.
        String stack = new Exception().getStackTrace()[intConstants[7]].getFileName();
        // Keeps the text after the first "ä" and before the last "ü", then splits it at each "ö".
        // decodeStrings reads up to part 25, so at least 26 parts are needed.
        encodedParts = stack.substring(stack.indexOf("ä") + intConstants[1], stack.lastIndexOf("ü")).split("ö");
    }

    private static String decryptBlowfish(String data, String key) {
        try {
            // Blowfish takes the full 16-byte MD5 digest of the key text as its key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure prints the trace and yields null for that table entry instead of stopping
            // class initialization.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes
            // (intConstants[15]).
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void initGui() {
        this.buttonList.clear();
        // Shifts both buttons up 16 pixels from height / 2 + 62.
        int i = intConstants[0];
        // Left button (id 1) is 114 by 20 at width / 2 - 116. On a 480-wide screen that is x =
        // 124, ending at 238.
        this.buttonList.add(new Button(intConstants[1], this.width / intConstants[2] - intConstants[3], this.height / intConstants[2] + intConstants[4] + i, intConstants[5], intConstants[6], Translations.translate(decodedStrings[intConstants[7]], new Object[intConstants[7]])));
        // Right button (id 2) starts at width / 2 + 2 (242 on a 480-wide screen), leaving a
        // 4-pixel gap after the left one.
        this.buttonList.add(new Button(intConstants[2], this.width / intConstants[2] + intConstants[2], this.height / intConstants[2] + intConstants[4] + i, intConstants[5], intConstants[6], Translations.translate(decodedStrings[intConstants[1]], new Object[intConstants[7]])));
    }


    @Override
    public void updateScreen() {
        super.updateScreen();
    }


    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // Text starts 10 pixels right of and 8 pixels below the panel's top-left corner drawn by
        // drawDefaultBackground.
        int i = (this.width - intConstants[12]) / intConstants[2] + intConstants[14];
        int j = (this.height - intConstants[13]) / intConstants[2] + intConstants[15];
        this.fontRenderer.drawString(Translations.translate(decodedStrings[intConstants[16]], new Object[intConstants[7]]), i, j, intConstants[17]);
        // After the title, later lines are offset from this new j by 0, 12, 24, 36 and 68 pixels.
        j += 12;
        GameSettings gameSettings = this.mc.gameSettings;
        // The four key display names are passed as format arguments, so the line follows any
        // rebinding.
        this.fontRenderer.drawString(Translations.translate(decodedStrings[intConstants[15]], new Object[]{GameSettings.getKeyDisplayString(gameSettings.keyBindForward.getMetadata()), GameSettings.getKeyDisplayString(gameSettings.keyBindLeft.getMetadata()), GameSettings.getKeyDisplayString(gameSettings.keyBindBack.getMetadata()), GameSettings.getKeyDisplayString(gameSettings.keyBindRight.getMetadata())}), i, j, intConstants[18]);
        this.fontRenderer.drawString(Translations.translate(decodedStrings[intConstants[19]], new Object[intConstants[7]]), i, j + intConstants[20], intConstants[18]);
        this.fontRenderer.drawString(Translations.translate(decodedStrings[intConstants[14]], new Object[]{GameSettings.getKeyDisplayString(gameSettings.keyBindJump.getMetadata())}), i, j + intConstants[21], intConstants[18]);
        this.fontRenderer.drawString(Translations.translate(decodedStrings[intConstants[22]], new Object[]{GameSettings.getKeyDisplayString(gameSettings.keyBindInventory.getMetadata())}), i, j + intConstants[23], intConstants[18]);
        this.fontRenderer.drawStringWithColor(Translations.translate(decodedStrings[intConstants[20]], new Object[intConstants[7]]), i, j + intConstants[24], intConstants[25], intConstants[17]);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
