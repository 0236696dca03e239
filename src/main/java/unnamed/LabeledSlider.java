/*
 * A horizontal slider on Button that maps a 0-to-1 position onto minValue to maxValue and reports
 * each change to a WidgetRegistry.SliderListener with its component id. A press inside the button
 * sets the position from the mouse and starts dragging, each background render while dragging
 * moves it again, and release stops it. Every change rebuilds the label: either the translated
 * name, a decrypted separator and the value, or whatever the optional LabelFormatter returns. The
 * static block fills the integer table, reads encrypted pieces from the file name and decrypts two
 * strings, in that order.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;

public class LabeledSlider extends Button {
    private String translationKey;

    /**
     * Supplies a custom label from the component id, translated name and current value; when no
     * formatter is set, the default name, separator, value form is used.
     */
    public interface LabelFormatter {
        String format(int id, String name, float currentValue);
    }

    /**
     * Linear map of the position; min 0, max 10 and position 0.25 give 2.5. Positions outside 0 to
     * 1, which setValue and setSliderPosition can store, extrapolate beyond the range.
     */
    public float getValue() {
        return minValue + (maxValue - minValue) * sliderPosition;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }
    /**
     * With NaN on either side this returns 1 and compareFloatReverse returns -1, so neither clamp
     * changes a NaN position.
     */
    private static int compareFloat(float a, float b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
    private static boolean isNull(Object object) {
        return object == null;
    }
    private static int compareFloatReverse(float a, float b) {
        return a > b ? 1 : (a == b ? 0 : -1);
    }

    static {
        initializeConstants();
        initializeEncryptedStrings();
        initializeDecryptedStrings();
    }

    private static String[] encryptedStrings;
    private static int[] intCache;
    private static String[] strCache;

    private static boolean isPositive(int value) {
        return value > 0;
    }
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initializeConstants() {
        // Resulting values: 150 and 20 for the slider size, 0 and 1 as false, true and first
        // indexes, 4 and 8 for the knob half-width and track inset, 66 and 196 as texture
        // coordinates, 2 and 3 as indexes, with 2 also the cipher mode.
        intCache = new int[10];
        intCache[0] = (0xfe ^ 0xb5) << " ".length();
        intCache[1] = (3 ^ 6) << (" ".length() << " ".length());
        intCache[2] = ((0x91 ^ 0xa0) << (" ".length() << " ".length()) ^ 33 + 2 - -45 + 85)
                & ((0x80 ^ 0x9d) << (" ".length() << " ".length()) ^ (0x6c ^ 0x79) ^ -" ".length());
        intCache[3] = " ".length();
        intCache[4] = " ".length() << (" ".length() << " ".length());
        intCache[5] = " ".length() << "   ".length();
        intCache[6] = (0xe0 ^ 0xc1) << " ".length();
        intCache[7] = (0xa9 ^ 0x98) << (" ".length() << " ".length());
        intCache[8] = " ".length() << " ".length();
        intCache[9] = "   ".length();
    }

    // The encrypted strings and their keys are stored in this class's source file name
    private static String[] decryptStrings() {
        // Index 0 picks this method's own frame, whose file name is this class's source file
        // attribute.
        String className = new Exception().getStackTrace()[intCache[2]].getFileName();
        // If the name has no ü, lastIndexOf gives -1 and substring throws, failing class
        // initialisation.
        String data = className.substring(className.indexOf("ä") + intCache[3], className.lastIndexOf("ü"));
        return data.split("ö");
    }

    private static void initializeDecryptedStrings() {
        // Index 0 is the initial label passed to super, index 1 the separator in the default
        // label; pieces 0 and 1, then 2 and 3, are each a ciphertext and key pair.
        strCache = new String[intCache[8]];
        strCache[intCache[2]] = decryptValue(encryptedStrings[intCache[2]], encryptedStrings[intCache[3]]);
        strCache[intCache[3]] = decryptValue(encryptedStrings[intCache[8]], encryptedStrings[intCache[9]]);
        encryptedStrings = null;
    }

    private static String decryptValue(String encrypted, String key) {
        try {
            // The DES key is the first 8 bytes of the MD5 of the key string; mode 2 is
            // Cipher.DECRYPT_MODE, applied to the Base64-decoded text.
            javax.crypto.spec.SecretKeySpec key2 = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), intCache[5]), "DES");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
            cipher.init(intCache[8], key2);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A null separator would be appended by StringBuilder as the text "null".
            return null;
        }
    }

    private static void initializeEncryptedStrings() {
        encryptedStrings = decryptStrings();
    }

    @Override
    protected int getHoverState(boolean hovering) {
        // Always 0, so the slider uses the same texture row whether hovered or not.
        return intCache[2];
    }

    @Override
    protected void renderBackground(Minecraft mc, int mouseX, int mouseY) {
        if (isZero(visible ? 1 : 0)) {
            return;
        }

        // isMouseOver sets dragging on a press and mouseReleased clears it, so the position is
        // recomputed on every frame while the button is held.
        if (isNonZero(dragging ? 1 : 0)) {
            // The track starts 4 pixels in and spans width minus 8; with x 0 and width 150, mouseX
            // 4 gives 0, 75 gives 0.5 and 146 gives 1.
            sliderPosition = (float) (mouseX - (x + intCache[4])) / (width - intCache[5]);

            if (isNegative(compareFloat(sliderPosition, 0.0F))) {
                sliderPosition = 0.0F;
            }

            if (isPositive(compareFloatReverse(sliderPosition, 1.0F))) {
                sliderPosition = 1.0F;
            }

            text = getDisplayString();

            listener.onValueChanged(componentId, getValue());
        }

        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);

        // The knob is two halves, each 4 wide and 20 high, taken from texture columns 0 and 196 at
        // row 66 and placed at x plus position times (width - 8), so at position 1 its 8 pixels
        // end exactly at x + width.
        drawTexturedModalRect(x + (int)(sliderPosition * (width - intCache[5])), y, intCache[2], intCache[6], intCache[4], intCache[1]);
        drawTexturedModalRect(x + (int)(sliderPosition * (width - intCache[5])) + intCache[4], y, intCache[7], intCache[6], intCache[4], intCache[1]);
    }

    private final WidgetRegistry.SliderListener listener;
    public boolean dragging;
    private float sliderPosition;
    private final float minValue;
    private final float maxValue;
    private LabelFormatter formatter;

    /**
     * minValue and maxValue must differ, since equal bounds make the float division yield NaN or
     * infinity; currentValue is not clamped.
     */
    public LabeledSlider(WidgetRegistry.SliderListener wl, int id, int x, int y, String label, float minValue, float maxValue, float currentValue, LabelFormatter lf) {
        super(id, x, y, intCache[0], intCache[1], strCache[intCache[2]]);

        sliderPosition = intCache[3];
        translationKey = label;
        this.minValue = minValue;
        this.maxValue = maxValue;
        sliderPosition = (currentValue - minValue) / (maxValue - minValue);
        formatter = lf;
        listener = wl;
        // Runs after formatter and translationKey are assigned, because getDisplayString reads
        // both.
        text = getDisplayString();
    }

    @Override
    public boolean isMouseOver(Minecraft mc, int mouseX, int mouseY) {
        // A press inside the bounds acts as a drag step: set, clamp, relabel and notify, then
        // start dragging and report a hit; outside, it reports no hit and leaves dragging
        // unchanged.
        if (isNonZero(super.isMouseOver(mc, mouseX, mouseY) ? 1 : 0)) {
            sliderPosition = (float) (mouseX - (x + intCache[4])) / (width - intCache[5]);

            if (isNegative(compareFloat(sliderPosition, 0.0f))) {
                sliderPosition = 0.0f;
            }

            if (isPositive(compareFloatReverse(sliderPosition, 1.0f))) {
                sliderPosition = 1.0f;
            }

            text = getDisplayString();

            listener.onValueChanged(componentId, getValue());
            dragging = intCache[3] != 0;
            return intCache[3] != 0;
        } else {
            return intCache[2] != 0;
        }
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY) {
        // Ends dragging wherever the mouse is released.
        dragging = intCache[2] != 0;
    }

    public void setValue(float value, boolean notify) {
        // Not clamped, unlike mouse input; notify false updates the slider and label without
        // calling the listener.
        sliderPosition = (value - minValue) / (maxValue - minValue);
        text = getDisplayString();

        if (isNonZero(notify ? 1 : 0)) {
            listener.onValueChanged(componentId, getValue());
        }
    }

    public float getSliderPosition() {
        return sliderPosition;
    }

    public void setSliderPosition(float sliderPositionIn) {
        // Stores the raw position without clamping and always notifies the listener.
        sliderPosition = sliderPositionIn;
        text = getDisplayString();
        listener.onValueChanged(componentId, getValue());
    }

    private String getDisplayString() {
        if (isNull(formatter)) {
            // Translated key with an empty argument array, then the separator, then the float
            // value as StringBuilder renders it, e.g. 2.5.
            return String.valueOf((new StringBuilder()).append(Translations.translate(translationKey, new Object[intCache[2]])).append(strCache[intCache[3]]).append(getValue()));
        } else {
            String name = Translations.translate(translationKey, new Object[intCache[2]]);
            return formatter.format(componentId, name, getValue());
        }
    }
}
