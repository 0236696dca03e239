/*
 * Builds a two-column screen of performance options, each shown as an option button or a slider,
 * plus a closing button that saves the settings and returns to the parent screen. Static setup
 * runs in textual order. The integer table is filled first, then the two label strings are
 * recovered from pieces of this class's source file name by DES or XOR decoding, and then the
 * option list is fixed. initGui lays out widgets from that list, actionPerformed changes the
 * option behind a clicked widget and refreshes its label, and drawScreen paints the background,
 * title, widgets and tooltips.
 */
package optifine;

import unnamed.TypedWidget;
import unnamed.Translations;
import unnamed.Button;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;

public class GuiPerformanceSettingsOF extends GuiScreen
{
    private static String[] stringSegments;

    private static String[] decodedStrings;

    private GameSettings settings;

    private static GameSettings.Options[] enumOptions;

    private GuiScreen prevScreen;

    protected String title;

    private TooltipManager tooltipManager;

    private static int[] constants;

    private static boolean isEqual(int a, int b) { return a == b; }

    public GuiPerformanceSettingsOF(GuiScreen parentScreen, GameSettings gameSettings)
    {
        this.tooltipManager = new TooltipManager(this);
        this.prevScreen = parentScreen;
        this.settings = gameSettings;
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
     * the same position modulo the key length, starting at key index constants[1], which is 0.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        for (char c : encoded.toCharArray()) {
            result.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(result);
    }


    @Override
    protected void actionPerformed(Button guibutton)
    {
        // Clicks on disabled buttons change nothing.
        if (isNonZero(guibutton.enabled ? 1 : 0))
        {
            // Ids below 200 are option widgets; the instanceof check keeps the cast on the next
            // line from failing on a plain button.
            if (isLessThan(guibutton.componentId, constants[12]) && isNonZero(guibutton instanceof TypedWidget ? 1 : 0))
            {
                // Passes 1 as the value, then rebuilds the label from the option looked up by the
                // button's id so the text shows the new setting.
                this.settings.setOptionValue(((TypedWidget)guibutton).getKind(), constants[2]);
                guibutton.text = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(guibutton.componentId));
            }

            // Id 200 is the closing button added at the end of initGui; options are saved before
            // the parent screen is shown.
            if (isEqual(guibutton.componentId, constants[12]))
            {
                this.mc.gameSettings.saveOptions();
                this.mc.displayGuiScreen(this.prevScreen);
            }
        }
    }

    @Override
    public void initGui()
    {
        this.title = Translations.translate(decodedStrings[constants[1]]);
        // Clearing first keeps repeated calls from stacking duplicate widgets.
        this.buttonList.clear();

        for (int i = constants[1]; isLessThan(i, enumOptions.length); ++i)
        {
            GameSettings.Options option = enumOptions[i];
            // Columns alternate by i%2 with a 160-pixel step from width/2-155; for width 400 and
            // i=3, x = 200-155+160 = 205.
            int j = this.width / constants[3] - constants[8] + (i % constants[3]) * constants[9];
            // Rows advance every two options by 21 pixels; for height 300 and i=3, y = 300/6+21-12
            // = 59.
            int k = this.height / constants[7] + constants[10] * (i / constants[3]) - constants[11];

            // Options without a float value get a button labelled with their current value; float
            // options get a slider.
            if (isZero(option.getEnumFloat() ? 1 : 0))
            {
                this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), j, k, option, this.settings.getKeyBinding(option)));
            }
            else
            {
                this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), j, k, option));
            }
        }

        // Uses the same id 200 that actionPerformed checks, placed at x = width/2-100 and y =
        // height/6+179.
        this.buttonList.add(new Button(constants[12], this.width / constants[3] - constants[13], this.height / constants[7] + constants[14] + constants[15], Translations.translate(decodedStrings[constants[2]])));
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            // The key is the MD5 digest of the key text cut to its first 8 bytes, the length DES
            // needs; constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[18]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned instead of text.
            e.printStackTrace();
            return null;
        }
    }

    private static void initDecodedStrings() {
        // Slot 0 comes from DES with segments 0 and 1, slot 1 from XOR with segments 2 and 3.
        decodedStrings = new String[constants[3]];
        decodedStrings[constants[1]] = desDecrypt(stringSegments[constants[1]], stringSegments[constants[2]]);
        decodedStrings[constants[2]] = xorDecode(stringSegments[constants[3]], stringSegments[constants[4]]);
        // The segments are needed only once, so the reference is dropped after decoding.
        stringSegments = null;
    }

    private static boolean isLessThan(int a, int b) { return a < b; }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, this.title, this.width / constants[3], constants[16], constants[17]);
        // Widgets are drawn after the background and before the tooltips, so tooltips end up on
        // top.
        super.drawScreen(mouseX, mouseY, partialTicks);
        this.tooltipManager.drawTooltips(mouseX, mouseY, this.buttonList);
    }

    private static boolean isNonZero(int a) { return a != 0; }

    private static boolean isZero(int a) { return a == 0; }

    private static void initIntConstants() {
        constants = new int[19];
        constants[0] = 7;
        // Evaluates to 0: 33^44 is 13, and 5 & ~13 clears every bit of 5.
        constants[1] = 5 & ~ (33 ^ 44);
        constants[2] = 1;
        constants[3] = 1 << 1;
        constants[4] = 1 << 1 ^ 1;
        constants[5] = 1 << (1 << 1);
        constants[6] = 5;
        // Shift binds tighter than ^, so this is 4^2 = 6.
        constants[7] = 1 << (1 << 1) ^ 1 << 1;
        constants[8] = 155;
        constants[9] = 160;
        constants[10] = 21;
        constants[11] = 12;
        constants[12] = 200;
        constants[13] = 100;
        constants[14] = 168;
        constants[15] = 11;
        constants[16] = 15;
        constants[17] = 0xFFFFFF;
        constants[18] = 8;
    }

    static { initIntConstants(); }

    /**
     * Must run after the block above, because every step here indexes into constants, which would
     * otherwise still be null.
     */
    static
    {
        initStringSegments();
        initDecodedStrings();
        enumOptions = new GameSettings.Options[] {GameSettings.Options.SMOOTH_FPS, GameSettings.Options.SMOOTH_WORLD, GameSettings.Options.FAST_RENDER, GameSettings.Options.FAST_MATH, GameSettings.Options.CHUNK_UPDATES, GameSettings.Options.CHUNK_UPDATES_DYNAMIC, GameSettings.Options.LAZY_CHUNK_LOADING};
    }

    // The encoded strings are taken from this class's source file name, between the marker characters.
    private static void initStringSegments() {
        // Element 0 of a freshly created stack trace is this method, so this reads the source file
        // name recorded for this class.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        // The text starts one character after the first "ä" and ends before the last "ü"; it is
        // then split on "ö", and initDecodedStrings reads segments 0 to 3.
        int delimiterIndex = fileName.indexOf("ä") + constants[2];
        int endOfEncoded = fileName.lastIndexOf("ü");
        String betweenSeparators = fileName.substring(delimiterIndex, endOfEncoded);
        stringSegments = betweenSeparators.split("ö");
    }


}
