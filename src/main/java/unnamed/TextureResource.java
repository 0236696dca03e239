/*
 * Draws a fading nine-slot bar near the bottom of the screen, with a centred text line above it,
 * while a ProgressTracker exists. onProgress and updateTracker open or refresh the tracker,
 * advanceTracker moves its selection, and renderLabel and renderOverlay draw each frame. Each of
 * these stamps or reads lastUpdate, and the age of that timestamp sets the opacity. When the fade
 * reaches zero, renderLabel closes the tracker and onTrackerReset clears it. The two texture names
 * come from strings decrypted once in the static initializer.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TextureResource extends DrawHelper implements Renderable2
{

    private final Minecraft client;
    /**
     * Null whenever nothing is shown; isActive reports exactly this, and onTrackerReset sets it
     * back to null.
     */
    private ProgressTracker tracker;
    private static final ResourceName iconTexture;
    /**
     * Table of small ints used in place of literals; initConstants must fill it before any other
     * static step, since every later step indexes it.
     */
    private static int[] constants;
    public static final ResourceName barTexture;
    private static String[] strings;
    /**
     * System time in ms of the last open, refresh or move; currentFade measures the opacity from
     * its age.
     */
    private long lastUpdate;
    /**
     * Four pieces taken from the source file name, forming two ciphertext and key pairs; set to
     * null once initStrings16 has used them.
     */
    private static String[] encodedStrings;

    static {
        // Order matters: the constants come first because both later steps index them, and the
        // pieces must exist before they are decrypted.
        TextureResource.initConstants();
        TextureResource.initSourceStrings();
        TextureResource.initStrings16();
        iconTexture = new ResourceName(strings[constants[4]]);
        barTexture = new ResourceName(strings[constants[3]]);
    }

    /**
     * Hashes the key with MD5, uses the full 16-byte digest as the Blowfish key, Base64-decodes
     * the ciphertext and decrypts it (mode constants[0] is 2, Cipher.DECRYPT_MODE), then reads the
     * bytes as UTF-8. Any failure prints the stack trace and returns null.
     */
    private static String decryptBlowfish(String ciphertext, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest
                    .getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(TextureResource.constants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Three-way comparison returning -1, 0 or 1 from the constants table; a NaN argument falls
     * through to 1.
     */
    private static int compareFloats(float firstFloat, float secondFloat) {
        return (firstFloat < secondFloat) ? -TextureResource.constants[3] : ((firstFloat == secondFloat) ? TextureResource.constants[4] : TextureResource.constants[3]);
    }

    /**
     * Moves the selection in steps of n, passing slots the loop rejects. Example: slot 2 is
     * selected and n is 1; slot 3 is EMPTY_ENTRY and slot 4 reports isEmpty() true, so slot 4 is
     * selected and the fade restarts.
     */
    public void advanceTracker(final int n) {
        int n2 = this.tracker.getSelectedSlot() + n;
        // skip empty and disabled slots in the given direction
        while (isNonNegative(n2) && isAtMost(n2, constants[16]) && (!notSame(this.tracker.getEntry(n2), ProgressTracker.EMPTY_ENTRY) || isZero(this.tracker.getEntry(n2).isEmpty() ? constants[3] : constants[4]))) {
            n2 += n;
            "".length();
            if (-(0x8D ^ 0x89) >= 0) {
                return;
            }
        }
        // Only a slot still inside 0..8 is selected; a walk off either end leaves the selection
        // and the timer unchanged.
        if (isNonNegative(n2) && isAtMost(n2, constants[16])) {
            this.tracker.selectSlot(n2);
            // Restarting the timer makes the bar fully opaque again for the next three seconds.
            this.lastUpdate = Minecraft.getSystemTime();
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean notSame(Object a, Object b) {
        return a != b;
    }

    /**
     * Opacity is (lastUpdate - now + 5000) / 2000, clamped to 0..1. At age 0 the raw value is 2.5,
     * clamped to 1; it stays 1 until 3000 ms, is 0.5 at 4000 ms and reaches 0 at 5000 ms.
     */
    private float currentFade() {
        final long n = this.lastUpdate - Minecraft.getSystemTime() + 5000L;
        return FastMath.clamp(n / 2000.0f, 0.0f, 1.0f);
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Draws one slot: n is the index whose hotbar key label is shown, n2 and n3 give the position,
     * and n4 is the alpha. An EMPTY_ENTRY slot draws nothing. Any other slot is tinted at full
     * brightness when isEmpty() returns true and at 0.25 otherwise.
     */
    private void renderEntry(final int n, final int n2, final float n3, final float n4, final EntryContainer entryContainer) {
        this.client.getTextureManager().bindTexture(barTexture);
        if (notSame(entryContainer, ProgressTracker.EMPTY_ENTRY)) {
            // Alpha scaled to 0..255 for the text colour; for example, n4 = 0.5 gives 127.
            final int n5 = (int)(n4 * 255.0f);
            GlStateManager.pushMatrix();
            GlStateManager.translate(n2, n3, 0.0f);
            final float n6 = entryContainer.isEmpty() ? 1.0f : 0.25f;
            GlStateManager.color(n6, n6, n6, n4);
            entryContainer.drawBackground(n6, n5);
            GlStateManager.popMatrix();
            final String c = String.valueOf(GameSettings.getKeyDisplayString(this.client.gameSettings.hotbarKeys[n].getMetadata()));
            // The key label is drawn only when the alpha byte exceeds 3 and isEmpty() is true. Its
            // colour is white with the alpha in the top byte, so 127 gives 0x7FFFFFFF. Its right
            // edge sits at n2 + 17, and it is drawn 9 pixels below n3.
            if (isGreater(n5, constants[12]) && isNonZero(entryContainer.isEmpty() ? constants[3] : constants[4])) {
                this.client.fontRenderer.drawString(c, n2 + constants[13] - constants[0] - this.client.fontRenderer.getStringWidth(c), n3 + 6.0f + 3.0f, constants[14] + (n5 << constants[9]));
            }
        }
    }

    /**
     * 1 and 0 serve as signs and flags. 8 is both the highest slot index and the DES key length, 9
     * the slot count, and 2 both the halving divisor and the cipher mode. The rest are pixel
     * sizes, offsets and colours used by the drawing code.
     */
    private static void initConstants() {
        (TextureResource.constants = new int[18])[0] = 2;
        TextureResource.constants[1] = 770;
        TextureResource.constants[2] = 771;
        TextureResource.constants[3] = 1;
        TextureResource.constants[4] = 0;
        TextureResource.constants[5] = 91;
        TextureResource.constants[6] = 182;
        TextureResource.constants[7] = 22;
        TextureResource.constants[8] = 20;
        TextureResource.constants[9] = 24;
        TextureResource.constants[10] = 9;
        TextureResource.constants[11] = 90;
        TextureResource.constants[12] = 3;
        TextureResource.constants[13] = 19;
        TextureResource.constants[14] = 0xFFFFFF;
        TextureResource.constants[15] = 35;
        TextureResource.constants[16] = 8;
        TextureResource.constants[17] = -1;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    /**
     * Decrypts the first pair with Blowfish into strings[0] and the second pair with DES into
     * strings[1], then drops the pieces. A failed decryption leaves null in its slot.
     */
    private static void initStrings16() {
        (TextureResource.strings = new String[TextureResource.constants[0]])[TextureResource.constants[4]] = decryptBlowfish(TextureResource.encodedStrings[TextureResource.constants[4]], TextureResource.encodedStrings[TextureResource.constants[3]]);
        TextureResource.strings[TextureResource.constants[3]] = decryptDes24(TextureResource.encodedStrings[TextureResource.constants[0]], TextureResource.encodedStrings[TextureResource.constants[12]]);
        TextureResource.encodedStrings = null;
    }

    public TextureResource(final Minecraft client) {
        this.client = client;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    /**
     * True exactly when a tracker exists.
     */
    public boolean isActive() {
        int n;
        if (isNotNull(this.tracker)) {
            n = constants[3];
            "".length();
            if ("   ".length() != "   ".length()) {
                return "   ".length()<= 0;
            }
        } else {
            n = constants[4];
        }
        return (n & " ".length()) != 0x0;
    }

    /**
     * Restarts the fade and selects slot b on an existing tracker; with no tracker it only creates
     * one, and b is not applied.
     */
    public void onProgress(final int b) {
        this.lastUpdate = Minecraft.getSystemTime();
        if (isNotNull(this.tracker)) {
            this.tracker.selectSlot(b);
            "".length();
            if ((75 + 80 - 82 + 147 & 46 + 29 + 24 + 66 ^ "  ".length() << "  ".length() << "  ".length() ^ -" ".length()) != 0x0) {
                return;
            }
        }
        else {
            this.tracker = new ProgressTracker(this);
        }
    }

    /**
     * Restarts the fade. With no tracker it creates one; otherwise it reselects the current slot
     * unless that slot is -1.
     */
    public void updateTracker() {
        this.lastUpdate = Minecraft.getSystemTime();
        if (isNonZero((this.isActive() ? 1 : 0) == 0 ? 1 : 0)) {
            this.tracker = new ProgressTracker(this);
            return;
        }
        final int e = this.tracker.getSelectedSlot();
        if (notEqual(e, constants[17])) {
            this.tracker.selectSlot(e);
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Same scheme as decryptBlowfish, but the MD5 digest is cut to its first 8 bytes, the key size
     * DES takes.
     */
    private static String decryptDes24(String ciphertext, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
                    .getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), TextureResource.constants[16]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(TextureResource.constants[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean notEqual(int a, int b) {
        return a != b;
    }

    private static boolean isNonPositive(int n) {
        return n <= 0;
    }

    @Override
    public void onTrackerReset(final ProgressTracker tracker) {
        // Zeroing lastUpdate makes the computed age span the whole system time, so currentFade
        // would return 0.
        this.tracker = null;
        this.lastUpdate = 0L;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Draws nothing without a tracker, and closes the tracker instead of drawing once the fade is
     * 0. The bar centres on half the scaled width with its top at height - 22 * fade, so it slides
     * down as it fades; fade 0.5 puts it 11 pixels lower.
     */
    public void renderLabel(final ScaleCalculator scaleCalculator, final float n) {
        if (isNull(this.tracker)) {
            return;
        }
        final float fade = this.currentFade();
        if (isNonPositive(compareFloats(fade, 0.0f))) {
            this.tracker.close();
            return;
        }
        final int n2 = scaleCalculator.getScaledWidth() / constants[0];
        final float zLevel = this.zLevel;
        // Draws at depth -90, then restores the previous zLevel so later drawing is unaffected.
        this.zLevel = -90.0f;
        this.renderEntries(scaleCalculator, fade, n2, scaleCalculator.getScaledHeight() - 22.0f * fade, this.tracker.getCurrentPage());
        this.zLevel = zLevel;
    }

    private static boolean isAtMost(int n, int n2) {
        return n <= n2;
    }

    /**
     * Draws the 182x22 strip with its left edge 91 pixels left of n2, then a 24x22 highlight over
     * the selected index in 20-pixel steps, one pixel up and left. Each of the 9 slots follows at
     * width/2 - 90 + 20*i + 2, 3 pixels lower; slot 0 sits 88 pixels left of centre.
     */
    protected void renderEntries(final ScaleCalculator scaleCalculator, final float n, final int n2, final float n3, final EffectList list) {
        GlStateManager.enableRescaleNormal();
        GlStateManager.enableBlend();
        GlStateManager.blendFuncSeparate(constants[1], constants[2], constants[3], constants[4]);
        GlStateManager.color(1.0f, 1.0f, 1.0f, n);
        this.client.getTextureManager().bindTexture(TextureResource.iconTexture);
        this.drawTexturedRegion(n2 - constants[5], n3, constants[4], constants[4], constants[6], constants[7]);
        if (isNonNegative(list.getSelectedIndex())) {
            this.drawTexturedRegion(n2 - constants[5] - constants[3] + list.getSelectedIndex() * constants[8], n3 - 1.0f, constants[4], constants[7], constants[9], constants[7]);
        }
        // Lighting is set up once before the nine renderEntry calls and reset after them.
        LightingHelper.setupViewTransform();
        int i = constants[4];
        while (isLess(i, constants[10])) {
            this.renderEntry(i, scaleCalculator.getScaledWidth() / constants[0] - constants[11] + i * constants[8] + constants[0], n3 + 3.0f, n, list.getEntry(i));
            ++i;
            "".length();
            if (-"  ".length() > 0) {
                return;
            }
        }
        LightingHelper.resetState();
        GlStateManager.disableRescaleNormal();
        GlStateManager.disableBlend();
    }

    // the encoded strings and their keys are carried in the source file name
    private static void initSourceStrings() {
        // Frame 0 of a new exception is this method, so this reads the source file name recorded
        // for the class. The text between the first ä and the last ü is split on ö, so the name
        // must hold both markers in that order.
        final String fileName = new Exception().getStackTrace()[TextureResource.constants[4]].getFileName();
        TextureResource.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + TextureResource.constants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    public void renderOverlay(final ScaleCalculator scaleCalculator) {
        final int n = (int)(this.currentFade() * 255.0f);
        if (isGreater(n, constants[12]) && isNotNull(this.tracker)) {
            final EntryContainer b = this.tracker.getSelectedEntry();
            String d;
            if (notSame(b, ProgressTracker.EMPTY_ENTRY)) {
                d = b.getDisplayName().getValue();
                "".length();
                if (" ".length() < " ".length()) {
                    return;
                }
            }
            else {
                d = this.tracker.getCategory().getSubtitle().getValue();
            }
            final String s = d;
            if (isNotNull(s)) {
                // Half the leftover width centres the text; for example, width 320 and a text
                // width of 100 give x = 110.
                final int n2 = (scaleCalculator.getScaledWidth() - this.client.fontRenderer.getStringWidth(s)) / constants[0];
                final int n3 = scaleCalculator.getScaledHeight() - constants[15];
                GlStateManager.pushMatrix();
                GlStateManager.enableBlend();
                GlStateManager.blendFuncSeparate(constants[1], constants[2], constants[3], constants[4]);
                this.client.fontRenderer.drawString(s, (float)n2, (float)n3, constants[14] + (n << constants[9]));
                "".length();
                GlStateManager.disableBlend();
                GlStateManager.popMatrix();
            }
        }
    }

}
