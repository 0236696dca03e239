/*
 * Describes a clickable GUI button: its position, size, label and enabled/visible flags drive
 * hit-testing, drawing and the press sound. The button draws itself from a shared texture in two
 * halves, and its state picks the texture row. The static initializer builds an integer table that
 * every method reads, then decrypts two resource names from segments of this class's own source
 * file name: one for the texture and one for the press sound. `hovered` is only refreshed inside
 * `render`, so `isHovered` reports the last frame drawn.
 */
package unnamed;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Button extends DrawHelper
{
    protected int width;
    protected int height;

    public String text;
    public int componentId;
    public boolean enabled;
    public boolean visible;
    public int x;
    public int y;
    /**
     * Set only by render from the cursor rectangle alone, ignoring enabled, unlike isMouseOver.
     */
    protected boolean hovered;
    /**
     * Shared lookup table read by every method; initConstants must fill it before any other static
     * step indexes it.
     */
    private static int[] constants;
    /**
     * Slot 0 holds the press-sound resource name and slot 1 the texture name.
     */
    private static String[] decodedStrings;
    private static String[] encodedParts;
    protected static final ResourceName texture;

    public int getWidth()
    {
        return this.width;
    }

    public boolean isHovered()
    {
        return this.hovered;
    }

    public Button(final int componentId, final int n, final int n2, final String s) {
        // Defaults the size to 200 by 20.
        this(componentId, n, n2, Button.constants[0], Button.constants[1], s);
    }

    public void setWidth(final int width)
    {
        this.width = width;
    }

    public void mouseDragged(final int n, final int n2) {
    }

    public void playPressSound(final ResourcePackManager soundHandler) {
        // Plays the sound named by decodedStrings slot 0 at pitch 1.0.
        soundHandler.play(PositionedSoundRecord.create(new ResourceName(Button.decodedStrings[Button.constants[3]]), 1.0f));
    }

    public void mouseReleased(final int n, final int n2) {
    }

    public void render(final Minecraft minecraft, final int n, final int n2) {
        int n3;
        if (!this.visible) {
            return;
        }
        final FontRenderer2 fontRenderer = minecraft.fontRenderer;
        minecraft.getTextureManager().bindTexture(Button.texture);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        if (n >= this.x && n2 >= this.y && n < this.x + this.width && n2 < this.y + this.height) {
            n3 = Button.constants[2];
            "".length();
        }
        else {
            n3 = Button.constants[3];
        }
        this.hovered = ((n3 & 1) != 0);
        // Yields 0 when disabled, 1 when idle and 2 when hovered, which picks the texture row
        // below.
        final int hoverState = this.getHoverState(this.hovered);
        GlStateManager.enableBlend();
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA; alpha is written with factors
        // ONE and ZERO.
        GlStateManager.blendFuncSeparate(Button.constants[5], Button.constants[6], Button.constants[2], Button.constants[3]);
        GlStateManager.blendFunc(Button.constants[5], Button.constants[6]);
        // Left half takes the texture's left edge; v = 46 + state*20, so an idle enabled button
        // reads row 66.
        this.drawTexturedModalRect(this.x, this.y, Button.constants[3], Button.constants[7] + hoverState * Button.constants[1], this.width / Button.constants[4], this.height);
        // Right half takes the texture's right edge: u = 200 - width/2, so a 150-wide button
        // samples from u 125 to 200, hiding the middle of the 200-wide art.
        this.drawTexturedModalRect(this.x + this.width / Button.constants[4], this.y, Button.constants[0] - this.width / Button.constants[4], Button.constants[7] + hoverState * Button.constants[1], this.width / Button.constants[4], this.height);
        this.renderBackground(minecraft, n, n2);
        // Label colour is light grey normally, darker grey when disabled and pale yellow when
        // hovered.
        int n4 = Button.constants[8];
        if (!this.enabled) {
            n4 = Button.constants[9];
            "".length();
            if (" ".length() <= 0) {
                return;
            }
        }
        else if (this.hovered) {
            n4 = Button.constants[10];
        }
        // Centres on the horizontal midpoint, and the y offset centers an 8-pixel line: (20-8)/2=6.
        this.drawCenteredString(fontRenderer, this.text, this.x + this.width / Button.constants[4], this.y + (this.height - Button.constants[11]) / Button.constants[4], n4);
    }

    protected void renderBackground(final Minecraft minecraft2, final int n, final int n2) {
    }

    /**
     * Disabled wins over hover, so a disabled hovered button still gets row 0.
     */
    protected int getHoverState(final boolean b) {
        int n = Button.constants[2];
        if (!this.enabled) {
            n = Button.constants[3];
            "".length();
        }
        else if (b) {
            n = Button.constants[4];
        }
        return n;
    }

    public boolean isMouseOver(final Minecraft minecraft, final int n, final int n2) {
        int n3;
        // Requires enabled and visible as well as the half-open bounds, so x + width itself is
        // outside.
        if (this.enabled && this.visible && n >= this.x && n2 >= this.y && n < this.x + this.width && n2 < this.y + this.height) {
            n3 = Button.constants[2];
            "".length();
        }
        else {
            n3 = Button.constants[3];
        }
        return (n3 & 1) != 0x0;
    }

    public Button(final int componentId, final int x, final int y, final int width, final int height, final String text) {
        // These defaults are immediately overwritten by the arguments below.
        this.width = Button.constants[0];
        this.height = Button.constants[1];
        this.enabled = (Button.constants[2] != 0);
        this.visible = (Button.constants[2] != 0);
        this.componentId = componentId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.text = text;
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // Blowfish takes the full 16-byte MD5 digest of the key text as its key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(Button.constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, including bad Base64 or a wrong key, is printed and yields null instead
            // of throwing.
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // Order matters: the table is needed for indexing, the parts must exist before decoding,
        // and texture reads the decoded slot 1.
        initConstants();
        loadEncodedParts();
        decodeStrings();
        texture = new ResourceName(Button.decodedStrings[Button.constants[2]]);
    }

    private static void decodeStrings() {
        (decodedStrings = new String[Button.constants[4]])[Button.constants[3]] = decryptDes(encodedParts[Button.constants[3]], encodedParts[Button.constants[2]]);
        // Parts 2 and 3 are the ciphertext and key for the Blowfish-decoded texture name.
        Button.decodedStrings[Button.constants[2]] = decryptBlowfish(encodedParts[Button.constants[4]], encodedParts[Button.constants[12]]);
        // The raw parts are dropped once both names are decoded.
        Button.encodedParts = null;
    }

    private static void initConstants() {
        constants = new int[13];
        Button.constants[0] = 200;
        Button.constants[1] = 20;
        Button.constants[2] = " ".length();
        Button.constants[3] = 0;
        Button.constants[4] = " ".length() << " ".length();
        Button.constants[5] = 770;
        Button.constants[6] = 771;
        Button.constants[7] = 46;
        Button.constants[8] = 0xE0E0E0;
        Button.constants[9] = 0xA0A0A0;
        Button.constants[10] = 0xFFFFA0;
        Button.constants[11] = " ".length() << "   ".length();
        Button.constants[12] = "   ".length();
    }

    // The encrypted string parts are carried in this class's source file name
    private static void loadEncodedParts() {
        // Frame 0 is this method itself, so the file name is this class's own.
        final String stackTraceString = new Exception().getStackTrace()[Button.constants[3]].getFileName();
        // Takes the text after the first ä up to the last ü and splits it on ö; decodeStrings
        // needs at least four parts.
        Button.encodedParts = stackTraceString.substring(stackTraceString.indexOf("ä") + Button.constants[2], stackTraceString.lastIndexOf("ü")).split("ö");
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is truncated to its first 8
            // bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), Button.constants[11]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Button.constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
