/*
 * Shows a one-line heading and a wrapped body message with a single confirm button that returns to
 * the parent screen. Its label is decrypted in a static initializer, in the same way as the detail
 * settings screen but with only one DES string. setButtonDelay can disable the button for a number
 * of ticks, and updateScreen counts those ticks down and enables it again.
 */
package optifine;

import unnamed.TypedWidget;
import unnamed.Translations;
import unnamed.Button;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiScreen;
public class GuiMessage extends GuiScreen
{
    private static String[] encryptedStrings;
    private static String[] decryptedStrings;
    private static int[] intConstants;

    private GuiScreen parentScreen;
    protected String confirmButtonText;
    private String messageLine1;
    private String messageLine2;
    private final List listLines2 = Lists.newArrayList();
    /**
     * Counts down in updateScreen. It starts at 0 unless setButtonDelay is called.
     */
    private int ticksUntilEnable;

    private static void initIntConstants() {
        intConstants = new int[11];
        intConstants[0] = 0;
        intConstants[1] = 2;
        intConstants[2] = 74;
        intConstants[3] = 6;
        intConstants[4] = 96;
        intConstants[5] = 50;
        intConstants[6] = 70;
        intConstants[7] = 16777215;
        intConstants[8] = 90;
        intConstants[9] = 1;
        intConstants[10] = 8;
    }

    static {
        initIntConstants();
        loadStringSource();
        decryptStrings();
    }

    private static void decryptStrings() {
        // There is one slot, filled by decrypting piece 0 with piece 1 as the key text.
        decryptedStrings = new String[intConstants[9]];
        decryptedStrings[intConstants[0]] = decryptDes(encryptedStrings[intConstants[0]], encryptedStrings[intConstants[9]]);
        encryptedStrings = null;
    }

    private static String decryptDes(String p_decryptDes_0_, String p_decryptDes_1_) {
        try {
            SecretKeySpec secretkey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(p_decryptDes_1_.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[1] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[1], secretkey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(p_decryptDes_0_.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // The encrypted strings and their keys are packed into this class's source file name
    private static void loadStringSource() {
        StackTraceElement[] traceElements = new Exception().getStackTrace();
        String s = traceElements[intConstants[0]].getFileName();
        String s1 = s.substring(s.indexOf('ä') + intConstants[9], s.lastIndexOf('ü'));
        encryptedStrings = s1.split("ö");
    }

    public GuiMessage(GuiScreen father, String line1, String line2)
    {
        this.parentScreen = father;
        this.messageLine1 = line1;
        this.messageLine2 = line2;
        this.confirmButtonText = Translations.translate(decryptedStrings[intConstants[0]]);
    }

    @Override
    public void initGui()
    {
        // The button has id 0 and is placed at x = width/2 - 74, y = height/6 + 96.
        this.buttonList.add(new TypedWidget(intConstants[0], this.width / intConstants[1] - intConstants[2], this.height / intConstants[3] + intConstants[4], this.confirmButtonText));
        // Clearing first keeps the body lines from being duplicated each time initGui runs again,
        // for example after a resize.
        this.listLines2.clear();
        // The body is wrapped to the screen width minus 50 pixels.
        this.listLines2.addAll(this.fontRenderer.wrapLines(this.messageLine2, this.width - intConstants[5]));
    }

    @Override
    protected void actionPerformed(Button button) {
        // Any button press returns to the parent, whatever the button's id.
        Config.getMinecraft().displayGuiScreen(this.parentScreen);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, this.messageLine1, this.width / intConstants[1], intConstants[6], intConstants[7]);
        // Body lines start at y = 90, below the heading at y = 70, and each line moves down by one
        // font height.
        int i = intConstants[8];

        for (Object s : this.listLines2)
        {
            this.drawCenteredString(this.fontRenderer, (String) s, this.width / intConstants[1], i, intConstants[7]);
            i += this.fontRenderer.fontHeight;
        }

        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void updateScreen()
    {
        super.updateScreen();

        // The value is decremented before the test, so after setButtonDelay(20) the buttons are
        // enabled on the 20th update. With no delay set, the value goes from 0 to -1 and this
        // branch is not taken.
        if (0 == --this.ticksUntilEnable)
        {
            for (Object o : this.buttonList)
            {
                Button guibutton = (Button)o;
                guibutton.enabled = intConstants[9] != 0;
            }
        }
    }

    /**
     * Disables only the buttons already in buttonList, so it has an effect only when called after
     * initGui.
     */
    public void setButtonDelay(int ticks) {
        this.ticksUntilEnable = ticks;

        for (Object guibutton1 : this.buttonList)
        {
            Button guibutton = (Button)guibutton1;
            guibutton.enabled = intConstants[0] != 0;
        }
    }
}
