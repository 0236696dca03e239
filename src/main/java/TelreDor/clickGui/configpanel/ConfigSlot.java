/*
 * Draws one clickable row in the config panel that shows a config name inside an outlined box, and
 * loads that config on a left click. The position and size fields define both the drawn box and
 * the hit area, so drawScreen, isHover and onClick stay in step only if those fields are changed
 * together. The static block fills the strings array before any instance exists. The fontRenderer
 * field initializer then reads its first entry each time a slot is built.
 */
package TelreDor.clickGui.configpanel;

import unnamed.DrawHelper;
import TelreDor.Client;
import TelreDor.utils.render.Colors;
import TelreDor.utils.render.TTFFontRenderer;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ConfigSlot extends Slot {
    private static String[] strings;
    public double h;
    /**
     * Holds small ints used as indices, the cipher mode, the outline width and a colour value;
     * initConstants must fill it before anything else reads it.
     */
    private static int[] constants;
    private static String[] encodedParts;
    public double w;
    public double posY;
    public TTFFontRenderer fontRenderer = Client.fm.getFont(strings[constants[0]]);
    public String configname;
    public double posX;

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        double textX = this.posX;
        // Hovering shifts only the text 10 units right, while the box stays put: with posX 100 and
        // w 80 the label centres at 140 normally and at 150 when hovered.
        if (this.isHover(mouseX, mouseY)) {
            textX += 10.0;
        }
        DrawHelper.drawOutlineRGB((float)this.posX, (float)this.posY, (float)this.posX + (float)this.w, (float)this.posY + (float)this.h, constants[1], Colors.getColor(Color.BLACK, constants[2]));
        this.fontRenderer.drawString(this.configname, (float)((textX + textX + this.w) / 2.0) - this.fontRenderer.getStringWidth(this.configname) / 2.0f, (float)((this.posY + this.posY + this.h) / 2.0) - this.fontRenderer.getHeight(this.configname) / 2.0f, Color.WHITE.getRGB());
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // onClick runs before the superclass handler, so the config is loaded before the parent
        // class sees the click.
        this.onClick(mouseX, mouseY, mouseButton);
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    /**
     * Edges count as inside, so a point exactly at posX + w or posY + h still hovers.
     */
    public boolean isHover(double mouseX, double mouseY) {
        return mouseX >= this.posX && mouseX <= this.posX + this.w && mouseY >= this.posY && mouseY <= this.posY + this.h;
    }

    public void onClick(double mouseX, double mouseY, int mouseButton) {
        // Only button 0 inside the box loads the config whose name is stored in configname.
        if (mouseButton == 0 && this.isHover(mouseX, mouseY) == true) {
            Client.instance.fileManager.loadConfig(this.configname);
        }
    }

    public ConfigSlot(String configname, double posX, double posY, double w, double h) {
        this.configname = configname;
        this.posX = posX;
        this.posY = posY;
        this.w = w;
        this.h = h;
    }

    static {
        // initConstants must run first because the other two steps index into constants.
        ConfigSlot.initConstants();
        ConfigSlot.loadEncodedParts();
        ConfigSlot.decodeStrings();
    }

    private static void decodeStrings() {
        ConfigSlot.strings = new String[constants[3]];
        ConfigSlot.strings[constants[0]] = ConfigSlot.decryptDes(ConfigSlot.encodedParts[constants[0]], ConfigSlot.encodedParts[constants[3]]);
        // Dropping the parts after use leaves only the decoded string held.
        ConfigSlot.encodedParts = null;
    }

    // The encoded strings and their keys are stored in the source file name, between 'ä' and 'ü', separated by 'ö'.
    private static void loadEncodedParts() {
        // Frame 0 of a stack trace made here is this method itself, so its file name is this
        // class's own source file; the +1 below skips the 'ä' marker.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        ConfigSlot.encodedParts = fileName.substring(fileName.indexOf("ä") + constants[3], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initConstants() {
        ConfigSlot.constants = new int[5];
        ConfigSlot.constants[0] = 0;
        ConfigSlot.constants[1] = 2;
        ConfigSlot.constants[2] = 210;
        ConfigSlot.constants[3] = 1;
        ConfigSlot.constants[4] = 8;
    }

    private static String decryptDes(String encoded, final String key) {
        try {
            // The key is the first 8 bytes of the MD5 digest of the key text, the length a DES key
            // takes; mode 2 passed to init is Cipher.DECRYPT_MODE.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ConfigSlot.constants[4]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ConfigSlot.constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
