/*
 * Renders a text button as a dark filled rectangle with centred white text, narrows the rectangle
 * when an enabled button is hovered, and plays a named sound when pressed. render computes
 * hovered, passes it through getHoverState, and picks the rectangle inset from the resulting
 * state. The font name and the sound name come from the strings array. The static block fills that
 * array once by decrypting parts of the class's source file name. Background drawing, drag
 * handling and release handling are overridden to do nothing.
 */
package TelreDor.clickGui.configpanel;

import net.minecraft.client.audio.PositionedSoundRecord;
import unnamed.ResourcePackManager;
import unnamed.Button;
import unnamed.DrawHelper;
import unnamed.ResourceName;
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

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
public class CustomButton extends Button {
    private static String[] strings;
    private static String[] encodedParts;
    /**
     * Holds small ints used as indices, hover states, cipher modes, key length and colour values;
     * it must be filled before the other static steps run.
     */
    private static int[] constants;

    @Override
    protected void renderBackground(final Minecraft minecraft, final int mouseX, final int mouseY) {
    }

    @Override
    public void render(final Minecraft minecraft, final int mouseX, final int mouseY) {
        if (this.visible) {
            final TTFFontRenderer font = Client.fm.getFont(CustomButton.strings[CustomButton.constants[1]]);
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            // Bounds are half-open: the right and bottom edges, x + width and y + height, count as
            // outside, matching isMouseOver.
            this.hovered = (mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height);
            final int hoverState = this.getHoverState(this.hovered);
            // Only state 2 (enabled and hovered) narrows the rectangle by 4 on each side: with x
            // 10 and width 100 it spans 10 to 110 normally and 14 to 106 when hovered.
            int inset = CustomButton.constants[1];
            if (hoverState == CustomButton.constants[2]) {
                inset = CustomButton.constants[3];
            }
            DrawHelper.drawRect(this.x + inset, this.y, this.x + this.width - inset, this.y + this.height, Colors.getColor(Color.BLACK, CustomButton.constants[4]));
            // The centre is computed in integer arithmetic, so an odd x + x + width rounds down: x
            // 10 and width 101 give 60, not 60.5.
            font.drawString(this.text, (this.x + this.x + this.width) / CustomButton.constants[2] - font.getStringWidth(this.text) / 2.0f, (this.y + this.y + this.height) / CustomButton.constants[2] - font.getHeight(this.text) / 2.0f, Colors.getColor(Color.WHITE, CustomButton.constants[5]));
        }
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void setWidth(final int width) {
        this.width = width;
    }

    static {
        // Order matters: loadEncodedParts and decodeStrings index constants, and decodeStrings
        // reads the parts loaded just before it.
        initConstants();
        loadEncodedParts();
        decodeStrings();
    }

    @Override
    public void mouseReleased(final int mouseX, final int mouseY) {
    }

    @Override
    protected int getHoverState(final boolean mouseOver) {
        // States are 0 when disabled, 2 when enabled and under the mouse, and 1 otherwise;
        // disabled wins even if the mouse is over the button.
        int state = CustomButton.constants[0];
        if (!this.enabled) {
            state = CustomButton.constants[1];
        } else if (mouseOver) {
            state = CustomButton.constants[2];
        }
        return state;
    }

    @Override
    public void mouseDragged(final int mouseX, final int mouseY) {
    }

    @Override
    public void playPressSound(final ResourcePackManager soundHandler) {
        // Plays the sound named by strings[1], passing 1.0 as the second argument.
        soundHandler.play(PositionedSoundRecord.create(new ResourceName(CustomButton.strings[CustomButton.constants[0]]), 1.0f));
    }

    @Override
    public boolean isHovered() {
        return this.hovered;
    }

    @Override
    public boolean isMouseOver(final Minecraft minecraft, final int mouseX, final int mouseY) {
        // Unlike the hover flag set in render, this also requires the button to be enabled and
        // visible.
        return this.enabled && this.visible && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    public CustomButton(final int buttonId, final int x, final int y, final int widthIn, final int heightIn, final String buttonText) {
        super(buttonId, x, y, widthIn, heightIn, buttonText);
    }

    // The encoded strings and their keys are stored in the source file name, between 'ä' and 'ü', separated by 'ö'.
    private static void loadEncodedParts() {
        // Frame 0 is this method, so the file name is this class's own source file; the +1 then
        // starts just after the 'ä' marker.
        final String fileName = new Exception().getStackTrace()[CustomButton.constants[1]].getFileName();
        CustomButton.encodedParts = fileName.substring(fileName.indexOf("ä") + CustomButton.constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void decodeStrings() {
        CustomButton.strings = new String[CustomButton.constants[2]];
        // Four parts are used: parts 0 and 2 are ciphertexts, each decrypted with the key text in
        // the part after it, filling strings[0] for the font name and strings[1] for the press
        // sound.
        CustomButton.strings[CustomButton.constants[1]] = decryptBlowfish(CustomButton.encodedParts[CustomButton.constants[1]], CustomButton.encodedParts[CustomButton.constants[0]]);
        CustomButton.strings[CustomButton.constants[0]] = decryptDes(CustomButton.encodedParts[CustomButton.constants[2]], CustomButton.encodedParts[CustomButton.constants[6]]);
        // Clearing the parts after use leaves only the decoded strings held.
        CustomButton.encodedParts = null;
    }

    private static String decryptBlowfish(String encoded, final String key) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key, while decryptDes cuts the
            // digest to 8 bytes; mode 2 is Cipher.DECRYPT_MODE.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(CustomButton.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Failures print a trace and return null, which decodeStrings stores as the decoded
            // string.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES keys are 8 bytes, so only the first 8 of the 16 MD5 bytes are kept.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), CustomButton.constants[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(CustomButton.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        CustomButton.constants = new int[8];
        CustomButton.constants[0] = 1;
        CustomButton.constants[1] = 0;
        CustomButton.constants[2] = 2;
        CustomButton.constants[3] = 4;
        CustomButton.constants[4] = 170;
        CustomButton.constants[5] = 255;
        CustomButton.constants[6] = 3;
        CustomButton.constants[7] = 8;
    }
}
