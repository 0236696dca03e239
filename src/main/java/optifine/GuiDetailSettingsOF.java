/*
 * Builds an options screen with one control per entry of a fixed list of fourteen game settings,
 * arranged in a two-column grid, plus a closing button. A static initializer runs three steps in
 * order: it fills the integer table, reads encrypted text from the class's source file name, and
 * decrypts the title and button label into decryptedStrings. initGui builds the controls from
 * enumOptions. actionPerformed steps a setting's value or saves everything and returns to
 * prevScreen. drawScreen paints the title, the controls and then the tooltips.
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

public class GuiDetailSettingsOF extends GuiScreen
{
    protected String title;
    private GuiScreen prevScreen;
    private GameSettings settings;
    private static GameSettings.Options[] enumOptions;
    private TooltipManager tooltipManager = new TooltipManager(this);
    /**
     * Holds the pieces split out of the file name; decryptStrings reads them in pairs and then
     * sets this field to null.
     */
    private static String[] encryptedStrings;
    private static String[] decryptedStrings;
    /**
     * Every layout offset, loop bound and array index in the class is read from this table, so it
     * must be filled before any other static step.
     */
    private static int[] intConstants;

    static {
        // This must run first, because loadStringSource and decryptStrings both index into
        // intConstants.
        initIntConstants();
        loadStringSource();
        decryptStrings();
        enumOptions = new GameSettings.Options[] {GameSettings.Options.CLOUDS, GameSettings.Options.CLOUD_HEIGHT, GameSettings.Options.TREES, GameSettings.Options.RAIN, GameSettings.Options.SKY, GameSettings.Options.STARS, GameSettings.Options.SUN_MOON, GameSettings.Options.SHOW_CAPES, GameSettings.Options.TRANSLUCENT_BLOCKS, GameSettings.Options.HELD_ITEM_TOOLTIPS, GameSettings.Options.DROPPED_ITEMS, GameSettings.Options.ENTITY_SHADOWS, GameSettings.Options.VIGNETTE, GameSettings.Options.DYNAMIC_FOV};
    }

    private static void initIntConstants() {
        intConstants = new int[23];
        intConstants[0] = 14;
        intConstants[1] = 0;
        intConstants[2] = 1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 155;
        intConstants[16] = 160;
        intConstants[17] = 21;
        intConstants[18] = 200;
        intConstants[19] = 100;
        intConstants[20] = 168;
        intConstants[21] = 15;
        intConstants[22] = 16777215;
    }

    private static void decryptStrings() {
        // Makes two slots: slot 0 takes the DES result from pieces 0 and 1, and slot 1 takes the
        // Blowfish result from pieces 2 and 3.
        decryptedStrings = new String[intConstants[3]];
        decryptedStrings[intConstants[1]] = decryptDes(encryptedStrings[intConstants[1]], encryptedStrings[intConstants[2]]);
        decryptedStrings[intConstants[2]] = decryptBlowfish(encryptedStrings[intConstants[3]], encryptedStrings[intConstants[4]]);
        encryptedStrings = null;
    }

    private static String decryptDes(String p_decryptDes_0_, String p_decryptDes_1_) {
        try {
            // The key is the MD5 digest of the key text cut to its first 8 bytes
            // (intConstants[9]), which is the length a DES key needs.
            SecretKeySpec secretkey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(p_decryptDes_1_.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // 2 >> (2 >> 2) works out to 2 >> 0 = 2, which is Cipher.DECRYPT_MODE.
            cipher.init(2 >> (2 >> 2), secretkey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptDes_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String p_decryptBlowfish_0_, String p_decryptBlowfish_1_) {
        try {
            // The full 16-byte MD5 digest is used as the key, because Blowfish accepts keys of
            // that length.
            SecretKeySpec secretkey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(p_decryptBlowfish_1_.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(2 >> (2 >> 2), secretkey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptBlowfish_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // The encrypted strings and their keys are packed into this class's source file name
    private static void loadStringSource() {
        StackTraceElement[] traceElements = new Exception().getStackTrace();
        // Index 0 is the frame of this method itself, so getFileName gives this class's source
        // file name.
        String s = traceElements[intConstants[1]].getFileName();
        // The name must contain an 'ä' and, after it, an 'ü'. The text strictly between the first
        // 'ä' and the last 'ü' is split on 'ö'.
        String s1 = s.substring(s.indexOf('ä') + intConstants[2], s.lastIndexOf('ü'));
        encryptedStrings = s1.split("ö");
    }

    public GuiDetailSettingsOF(GuiScreen par1GuiScreen, GameSettings par2GameSettings)
    {
        prevScreen = par1GuiScreen;
        settings = par2GameSettings;
    }

    @Override
    public void initGui()
    {
        title = Translations.translate(decryptedStrings[intConstants[1]]);
        buttonList.clear();

        for (int i = intConstants[1]; i < enumOptions.length; ++i)
        {
            GameSettings.Options enumoptions = enumOptions[i];
            // x = width/2 - 155 + (i%2)*160, so even indices go in the left column and odd indices
            // in the right. For example, with width 320 and i = 3, x = 160 - 155 + 160 = 165.
            int j = width / intConstants[3] - intConstants[15] + i % intConstants[3] * intConstants[16];
            // y = height/6 + 21*(i/2) - 12, so each pair of options shares a row. For example,
            // with height 240 and i = 3, y = 40 + 21 - 12 = 49.
            int k = height / intConstants[7] + intConstants[17] * (i / intConstants[3]) - intConstants[13];

            // Float options get a slider and the others get a button labelled with the current
            // value text. In both cases the control id is the option's ordinal, which
            // actionPerformed relies on.
            if (!enumoptions.getEnumFloat())
            {
                buttonList.add(new GuiOptionButtonOF(enumoptions.returnEnumOrdinal(), j, k, enumoptions, settings.getKeyBinding(enumoptions)));
            }
            else
            {
                buttonList.add(new GuiOptionSliderOF(enumoptions.returnEnumOrdinal(), j, k, enumoptions));
            }
        }

        // Id 200 keeps this button out of the option branch in actionPerformed. With height 240 it
        // sits at y = 40 + 168 + 11 = 219.
        buttonList.add(new Button(intConstants[18], width / intConstants[3] - intConstants[19], height / intConstants[7] + intConstants[20] + intConstants[12], Translations.translate(decryptedStrings[intConstants[2]])));
    }

    @Override
    protected void actionPerformed(Button button)
    {
        if (button.enabled)
        {
            if (button.componentId < intConstants[18] && button instanceof TypedWidget)
            {
                // Passes a step of 1 to the setting, then reads the value text back so the label
                // matches the new state.
                settings.setOptionValue(((TypedWidget)button).getKind(), intConstants[2]);
                // The option is looked up again from componentId, which works because each
                // button's id was set to its option's ordinal.
                button.text = settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.componentId));
            }

            if (button.componentId == intConstants[18])
            {
                // Options are saved before leaving, so changes made on this screen persist.
                mc.gameSettings.saveOptions();
                mc.displayGuiScreen(prevScreen);
            }
        }
    }

    @Override
    public void drawScreen(int par1, int par2, float par3)
    {
        drawDefaultBackground();
        drawCenteredString(fontRenderer, title, width / intConstants[3], intConstants[21], intConstants[22]);
        super.drawScreen(par1, par2, par3);
        // Tooltips are drawn after super.drawScreen so they appear over the buttons.
        tooltipManager.drawTooltips(par1, par2, buttonList);
    }
}
