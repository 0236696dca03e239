/*
 * A settings screen that lays out nine game options as toggle buttons or sliders in two columns,
 * with two buttons below them. Pressing a toggle advances its option and relabels the button. The
 * lower buttons either save and return to the previous screen or save and open a yes/no dialog,
 * whose answer reaches confirmChanged and may reset all settings. The title and the labels come
 * from a static table of strings that the static block builds once, before any screen exists.
 * Every layout number and index is read from intConstants.
 */
package optifine;

import unnamed.ButtonHandler;
import unnamed.Dialog;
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

public class GuiOtherSettingsOF extends GuiScreen implements ButtonHandler {
    private GuiScreen prevScreen;
    protected String title;
    private GameSettings settings;
    private TooltipManager tooltipManager = new TooltipManager(this);
    private static GameSettings.Options[] enumOptions = new GameSettings.Options[] { GameSettings.Options.LAGOMETER,
            GameSettings.Options.PROFILER, GameSettings.Options.WEATHER,
            GameSettings.Options.TIME, GameSettings.Options.USE_FULLSCREEN,
            GameSettings.Options.FULLSCREEN_MODE, GameSettings.Options.SHOW_FPS,
            GameSettings.Options.AUTOSAVE_TICKS, GameSettings.Options.ANAGLYPH };
    private static int[] intConstants;
    private static String[] encodedParts;
    private static String[] decodedStrings;

    static {
        initIntConstants();
        loadEncodedParts();
        initDecodedStrings();
    }

    public GuiOtherSettingsOF(GuiScreen prevScreen, GameSettings settings) {
        this.prevScreen = prevScreen;
        this.settings = settings;
    }

    @Override
    public void initGui() {
        // Index 0 of the table holds the title key, and the Object array passed with it has length
        // 0, so no format arguments are given.
        title = Translations.translate(decodedStrings[intConstants[1]], new Object[intConstants[1]]);
        int i = intConstants[1];
        buttonList.clear();
        while (isLessThan(i, enumOptions.length)) {
            GameSettings.Options option = enumOptions[i];
            // Even i goes in the left column and odd i in the right. For example, with i = 3 and
            // width 400, x = 200 - 155 + 1 * 160 = 205.
            int x = width / intConstants[3] - intConstants[10] + i % intConstants[3]
                    * intConstants[11];
            // Each pair of options moves down 21 pixels. For example, with i = 3 and height 300, y
            // = 50 + 21 * 1 - 12 = 59.
            int y = height / intConstants[7] + intConstants[12] * (i / intConstants[3]) - intConstants[13];
            // Options without a float value get a button that shows their current label from
            // settings.getKeyBinding, and float options get a slider.
            if (isZero(option.getEnumFloat() ? 1 : 0)) {
                buttonList.add(
                        new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, settings.getKeyBinding(option)));
            } else {
                buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
            }
            i++;
        }
        // The button with id 210 sits at height/6 + 135, and the button with id 200 sits 44 pixels
        // lower at height/6 + 179, both 100 pixels left of centre.
        buttonList.add(new Button(intConstants[14], width / intConstants[3] - intConstants[15],
                height / intConstants[7] + intConstants[16] + intConstants[17] - intConstants[18],
                Translations.translate(decodedStrings[intConstants[2]], new Object[intConstants[1]])));
        buttonList.add(
                new Button(intConstants[19], width / intConstants[3] - intConstants[15],
                        height / intConstants[7] + intConstants[16] + intConstants[17],
                        Translations.translate(decodedStrings[intConstants[3]], new Object[intConstants[1]])));
    }

    @Override
    protected void actionPerformed(Button button) {
        if (isNonZero(button.enabled ? 1 : 0)) {
            // Only option buttons, whose ids are below 200, are stepped by 1. The label is then
            // read again, because setOptionValue changes the value that getKeyBinding shows.
            if (isLessThan(button.componentId, intConstants[19]) && isNonZero(button instanceof TypedWidget ? 1 : 0)) {
                settings.setOptionValue(((TypedWidget) button).getKind(), intConstants[2]);
                button.text = settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.componentId));
            }
            if (isEqual(button.componentId, intConstants[19])) {
                mc.gameSettings.saveOptions();
                mc.displayGuiScreen(prevScreen);
            }
            // The settings are saved before the dialog opens. The dialog carries id 9999, and its
            // answer comes back through confirmClicked.
            if (isEqual(button.componentId, intConstants[14])) {
                mc.gameSettings.saveOptions();
                Dialog yesNo = new Dialog(this,
                        Translations.translate(decodedStrings[intConstants[4]], new Object[intConstants[1]]), decodedStrings[intConstants[5]],
                        intConstants[20]);
                mc.displayGuiScreen(yesNo);
            }
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        drawDefaultBackground();
        drawCenteredString(fontRenderer, title, width / intConstants[3], intConstants[21], intConstants[22]);
        super.drawScreen(mouseX, mouseY, partialTicks);
        // Tooltips are drawn after super.drawScreen so that they appear above the buttons.
        tooltipManager.drawTooltips(mouseX, mouseY, buttonList);
    }

    @Override
    public void confirmClicked(boolean result, int id) {
        if (isNonZero(result ? 1 : 0)) {
            mc.gameSettings.resetSettings();
        }
        // This screen is shown again whatever the answer, so after a reset it is rebuilt by
        // initGui with the new values.
        mc.displayGuiScreen(this);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        for (char c : encoded.toCharArray()) {
            // The key is reused in a cycle: character n is XORed with key character n % key
            // length. An empty key makes the modulo throw an ArithmeticException.
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return result.toString();
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[3] is 2, which is the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // If any step fails, the error is printed and null is returned, so the matching
            // decodedStrings entry stays null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encoded string parts are carried in the class's source file name
    private static void loadEncodedParts() {
        // Frame 0 of a new exception's stack trace is this method, so its file name is this
        // class's source file name.
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        // The parts lie between the first "ä" and the last "ü" and are separated by "ö". If there
        // is no "ü", lastIndexOf returns -1 and substring throws, which makes class initialisation
        // fail.
        encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü"))
                .split("ö");
    }

    /**
     * Ten parts are used in pairs, with the text first and the key second. Parts 8 and 9 make
     * entry 4, because intConstants[0] is 9. The five results are used as the title, the labels of
     * buttons 210 and 200, and the two texts of the dialog.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[6]];
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedParts[intConstants[1]], encodedParts[intConstants[2]]);
        decodedStrings[intConstants[2]] = decryptBlowfish(encodedParts[intConstants[3]], encodedParts[intConstants[4]]);
        decodedStrings[intConstants[3]] = xorDecode(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
        decodedStrings[intConstants[4]] = decryptDes(encodedParts[intConstants[7]], encodedParts[intConstants[8]]);
        decodedStrings[intConstants[5]] = decryptDes(encodedParts[intConstants[9]], encodedParts[intConstants[0]]);
        encodedParts = null;
    }

    private static void initIntConstants() {
        // Entries 1 to 9 hold the small indices 0 to 8. Entry 0 holds 9. The rest are layout
        // offsets, button ids (200 and 210), the dialog id 9999 and the title colour 0xFFFFFF.
        intConstants = new int[23];
        intConstants[0] = 9;
        intConstants[1] = 0;
        intConstants[2] = 1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 155;
        intConstants[11] = 160;
        intConstants[12] = 21;
        intConstants[13] = 12;
        intConstants[14] = 210;
        intConstants[15] = 100;
        intConstants[16] = 168;
        intConstants[17] = 11;
        intConstants[18] = 44;
        intConstants[19] = 200;
        intConstants[20] = 9999;
        intConstants[21] = 15;
        intConstants[22] = 0xFFFFFF;
    }
}
