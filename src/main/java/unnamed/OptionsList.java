/*
 * Builds an options screen with one slider per Category value plus a button that saves the
 * settings and returns to the parent screen. initGui places the MAIN slider full width in the top
 * row and the other options in two columns below it, then adds the done button. Each Slider writes
 * its value into the game settings, saves them while it is clicked or dragged, and redraws its
 * caption through formatValue. Both classes fill their static text tables in a static block before
 * any instance exists. The tables are built by decoding, or decrypting, segments taken from the
 * class file's source-file name.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.audio.PositionedSoundRecord;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OptionsList extends GuiScreen {
    /**
     * Layout and index constants shared by every method. The table must be filled first, because
     * the string setup and all layout maths index into it.
     */
    private static int[] ints;
    private final GuiScreen parent;
    private final GameSettings settings;
    /**
     * Starts as table entry 0 in the constructor and is replaced by a translated title each time
     * initGui runs; drawScreen centres it at the top.
     */
    protected String label;
    /**
     * Caption shown when an option's value equals zero. It is assigned in initGui before any
     * Slider is built, because the Slider constructor already calls formatValue.
     */
    private String disabledText;
    private static String[] encodedStrings;
    /**
     * Five decoded texts. Index 4 is the suffix appended after a percentage.
     */
    private static String[] strings;

    static {
        // The order is required: the other two initialisers index with ints, and initStrings
        // consumes encodedStrings and then clears it.
        OptionsList.initInts();
        OptionsList.initEncodedStrings();
        OptionsList.initStrings();
    }

    public OptionsList(GuiScreen parent, GameSettings settings) {
        this.label = strings[ints[0]];
        this.parent = parent;
        this.settings = settings;
    }

    /**
     * compareFloats returns 0 only when the value equals 0, so only an exact zero shows
     * disabledText. Any other value is scaled by 100 and truncated: 0.5 becomes "50" followed by
     * the suffix, and a negative value also gets a number.
     */
    protected String formatValue(Category option) {
        float value = this.settings.getValue(option);
        return isZero(OptionsList.compareFloats(value, 0.0f)) ? this.disabledText : String.valueOf(new StringBuilder().append((int)(value * 100.0f)).append(strings[ints[14]]));
    }

    @Override
    public void initGui() {
        this.label = Translations.translate(strings[ints[1]], new Object[ints[0]]);
        this.disabledText = Translations.translate(strings[ints[2]], new Object[ints[0]]);
        // Slots run left to right in pairs. The column is index % 2, offset 160 px from width/2 -
        // 155. The row is index >> 1, placed 24 px apart starting at height/6 - 12.
        int index = ints[0];
        // MAIN takes slot 0 and is built full width, so it fills row 0 alone.
        this.buttonList.add(new Slider(Category.MAIN.getId(), this.width / ints[2] - ints[3] + index % ints[2] * ints[4], this.height / ints[5] - ints[6] + ints[7] * (index >> ints[1]), Category.MAIN, ints[1] != 0));
        // Skipping slot 1 keeps the right half of row 0 empty, so the next option starts at row 1,
        // column 0. For example, slot 2 is at (width/2 - 155, height/6 + 12) and slot 3 is at
        // (width/2 + 5, height/6 + 12).
        index += 2;
        Category[] options = Category.values();
        int count = options.length;
        int i = ints[0];
        while (OptionsList.isLessThan(i, count)) {
            Category option = options[i];
            // MAIN was already placed, so it is skipped here; index advances only for options that
            // are actually added.
            if (OptionsList.isNotSame(option, Category.MAIN)) {
                this.buttonList.add(new Slider(option.getId(), this.width / ints[2] - ints[3] + index % ints[2] * ints[4], this.height / ints[5] - ints[6] + ints[7] * (index >> ints[1]), option, ints[0] != 0));
                ++index;
            }
            ++i;
        }
        // The done button has id 200 and sits at width/2 - 100, height/6 + 168; actionPerformed
        // matches on that id.
        this.buttonList.add(new Button(ints[8], this.width / ints[2] - ints[9], this.height / ints[5] + ints[10], Translations.translate(strings[ints[11]], new Object[ints[0]])));
    }

    @Override
    protected void actionPerformed(Button button) {
        // Clicks on a disabled button are ignored.
        if (isZero(button.enabled ? 1 : 0)) {
            return;
        }
        if (OptionsList.isEqual(button.componentId, ints[8])) {
            // Options are written to disk before switching back to the parent screen.
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(this.parent);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Drawing order matters: background first, then the title at y 15 in white, then super
        // draws the buttons on top.
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, this.label, this.width / ints[2], ints[12], ints[13]);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static void initInts() {
        OptionsList.ints = new int[19];
        OptionsList.ints[0] = 0;
        OptionsList.ints[1] = " ".length();
        OptionsList.ints[2] = " ".length() << " ".length();
        OptionsList.ints[3] = 155;
        OptionsList.ints[4] = 160;
        OptionsList.ints[5] = "   ".length() << " ".length();
        OptionsList.ints[6] = "   ".length() << (" ".length() << " ".length());
        OptionsList.ints[7] = "   ".length() << "   ".length();
        OptionsList.ints[8] = 200;
        OptionsList.ints[9] = 100;
        OptionsList.ints[10] = 168;
        OptionsList.ints[11] = 3;
        OptionsList.ints[12] = 15;
        OptionsList.ints[13] = 0xFFFFFF;
        OptionsList.ints[14] = 4;
        OptionsList.ints[15] = 5;
        OptionsList.ints[16] = 7;
        OptionsList.ints[17] = 8;
        OptionsList.ints[18] = 9;
    }

    // The encoded string table is taken from the source file name, between the marker characters.
    private static void initEncodedStrings() {
        // Stack frame 0 is this method itself, so the file name comes from this class's own
        // source-file attribute.
        String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
        // The text between the first "ä" and the last "ü" is split on "ö". Later code indexes
        // these segments as encoded text and key pairs.
        encodedStrings = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        // Slots 0 to 4 are filled from segment pairs (0,1), (2,3), (4,5), (6,7) and (8,9), so at
        // least ten segments are required. A failed decryption leaves null in its slot.
        OptionsList.strings = new String[ints[15]];
        OptionsList.strings[ints[0]] = OptionsList.decodeXor(encodedStrings[ints[0]], encodedStrings[ints[1]]);
        OptionsList.strings[ints[1]] = OptionsList.decryptDes(encodedStrings[ints[2]], encodedStrings[ints[11]]);
        OptionsList.strings[ints[2]] = OptionsList.decryptBlowfish(encodedStrings[ints[14]], encodedStrings[ints[15]]);
        OptionsList.strings[ints[11]] = OptionsList.decryptBlowfish(encodedStrings[ints[5]], encodedStrings[ints[16]]);
        OptionsList.strings[ints[14]] = OptionsList.decryptDes(encodedStrings[ints[17]], encodedStrings[ints[18]]);
        // The raw segments are dropped once decoded; nothing reads them afterwards.
        encodedStrings = null;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the UTF-8 key text. The cipher
            // mode value 2 is Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[17]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure, such as bad Base64, a bad padding or a missing algorithm, the stack
            // trace is printed and null is returned to the caller.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key, unlike the DES variant, which
            // truncates it to 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        // Base64 is decoded first, and the XOR then works on the UTF-8 characters rather than on
        // the raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = ints[0];
        while (OptionsList.isLessThan(i, length)) {
            char c = chars[i];
            // Each character is XORed with the key character at keyIndex modulo the key length, so
            // a 3-character key repeats as 0,1,2,0,1. An empty key with non-empty input throws
            // ArithmeticException on the modulo.
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            if ((" ".length() << (" ".length() << " ".length()) & ~(" ".length() << (" ".length() << " ".length()))) >= "   ".length()) return null;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }

    private static int compareFloats(float first, float second) {
        // NaN compares neither greater nor equal, so it yields -1 and is not treated as zero by
        // formatValue.
        return first > second ? " ".length() : first == second ? ints[0] : -" ".length();
    }

    /**
     * A slider for one Category. It holds its own position in sliderValue, between 0 and 1, and
     * updates both the game settings and its caption as the mouse moves it.
     */
    class Slider
    extends Button {
        public float sliderValue;
        /**
         * Set on a press inside the slider and consulted each frame by renderBackground and by
         * mouseReleased.
         */
        public boolean dragging;
        private final Category option;
        private final String prefix;
        private static int[] ints;
        private static String[] encodedStrings;
        private static String[] strings;

        public Slider(int id, int x, int y, Category option, boolean fullWidth) {
            // The width is 310 when fullWidth is set and 150 otherwise; the height is always 20.
            super(id, x, y, Slider.isNonZero(fullWidth ? 1 : 0) ? ints[0] : ints[1], ints[2], strings[ints[3]]);
            // The 1.0 start is overwritten at the end of the constructor with the stored setting.
            this.sliderValue = 1.0f;
            this.option = option;
            // The caption prefix is the translation of a fixed key prefix followed by the option's
            // name. The text is then built as prefix, separator and formatted value.
            this.prefix = Translations.translate(String.valueOf(new StringBuilder().append(strings[ints[4]]).append(option.getName())), new Object[ints[3]]);
            this.text = String.valueOf(new StringBuilder().append(this.prefix).append(strings[ints[5]]).append(OptionsList.this.formatValue(option)));
            this.sliderValue = OptionsList.this.settings.getValue(option);
        }

        @Override
        protected int getHoverState(boolean mouseOver) {
            return ints[3];
        }

        @Override
        protected void renderBackground(Minecraft minecraft, int mouseX, int mouseY) {
            if (Slider.isZero(this.visible ? 1 : 0)) {
                return;
            }
            if (Slider.isNonZero(this.dragging ? 1 : 0)) {
                // The knob is 8 px wide, so the usable track spans width - 8, offset by 4.
                // Example: x 100, width 150, mouseX 175 gives (175 - 104) / 142 = 0.5. Values off
                // the track are clamped into 0 to 1.
                this.sliderValue = (float)(mouseX - (this.x + ints[6])) / (float)(this.width - ints[7]);
                this.sliderValue = FastMath.clamp(this.sliderValue, 0.0f, 1.0f);
                // While dragging, each rendered frame stores the value and saves the options file.
                mc.gameSettings.setValue(this.option, this.sliderValue);
                mc.gameSettings.saveOptions();
                this.text = String.valueOf(new StringBuilder().append(this.prefix).append(strings[ints[8]]).append(OptionsList.this.formatValue(this.option)));
            }
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            // The knob is drawn as two 4 px halves, each 20 px high, taken from texture row 66.
            // Its left edge is x + sliderValue * (width - 8), so 0.5 on a 150 px slider gives x +
            // 71.
            this.drawTexturedModalRect(this.x + (int)(this.sliderValue * (float)(this.width - ints[7])), this.y, ints[3], ints[9], ints[6], ints[2]);
            this.drawTexturedModalRect(this.x + (int)(this.sliderValue * (float)(this.width - ints[7])) + ints[6], this.y, ints[10], ints[9], ints[6], ints[2]);
        }

        @Override
        public boolean isMouseOver(Minecraft minecraft, int mouseX, int mouseY) {
            if (Slider.isNonZero(super.isMouseOver(minecraft, mouseX, mouseY) ? 1 : 0)) {
                // A press inside the slider jumps the value to the cursor using the same formula
                // as the drag path, saves it, and starts dragging.
                this.sliderValue = (float)(mouseX - (this.x + ints[6])) / (float)(this.width - ints[7]);
                this.sliderValue = FastMath.clamp(this.sliderValue, 0.0f, 1.0f);
                mc.gameSettings.setValue(this.option, this.sliderValue);
                mc.gameSettings.saveOptions();
                this.text = String.valueOf(new StringBuilder().append(this.prefix).append(strings[ints[6]]).append(OptionsList.this.formatValue(this.option)));
                this.dragging = ints[4] != 0;
                return ints[4] != 0;
            }
            return ints[3] != 0;
        }

        @Override
        public void mouseReleased(int mouseX, int mouseY) {
            if (Slider.isNonZero(this.dragging ? 1 : 0)) {
                float volume;
                // The volume is fixed at 1.0 for MAIN and otherwise read from the stored option
                // value.
                if (Slider.isSame(this.option, Category.MAIN)) {
                    volume = 1.0f;
                } else {
                    volume = OptionsList.this.settings.getValue(this.option);
                }
                // A sound is played only when a drag ends, at pitch 1.0, from the resource named
                // by string entry 5.
                OptionsList.this.mc.getSoundHandler().play(PositionedSoundRecord.create(new ResourceName(strings[ints[11]]), 1.0f));
            }
            this.dragging = ints[3] != 0;
        }

        private static boolean isSame(Object first, Object second) {
            return first == second;
        }

        private static boolean isZero(int value) {
            return value == 0;
        }

        private static boolean isLessThan(int first, int second) {
            return first < second;
        }

        /**
         * Left empty, so pressing a slider plays no click; the only sound comes from
         * mouseReleased.
         */
        @Override
        public void playPressSound(ResourcePackManager soundManager) {
        }

        private static boolean isNonZero(int value) {
            return value != 0;
        }

        private static void initInts() {
            Slider.ints = new int[17];
            // Entries 0 to 2 are the wide width, the normal width and the height. Entry 6 (4) is
            // the half-knob width and entry 7 (8) is the full knob width, which is also the DES
            // key length.
            Slider.ints[0] = 310;
            Slider.ints[1] = 150;
            Slider.ints[2] = 20;
            Slider.ints[3] = ((0x46 ^ 0x67) << " ".length() ^ (0x4E ^ 0xB)) << (" ".length() << " ".length()) & ((0x79 ^ 0x16) + (0x13 ^ 0x14) - (0x10 ^ 0x2) + ((0x69 ^ 0x6E) << "   ".length()) ^ -" ".length());
            Slider.ints[4] = " ".length();
            Slider.ints[5] = " ".length() << " ".length();
            Slider.ints[6] = " ".length() << (" ".length() << " ".length());
            Slider.ints[7] = " ".length() << "   ".length();
            Slider.ints[8] = "   ".length();
            Slider.ints[9] = 66;
            Slider.ints[10] = (0x41 ^ 0x70) << (" ".length() << " ".length());
            Slider.ints[11] = 5;
            Slider.ints[12] = 6;
            Slider.ints[13] = 7;
            Slider.ints[14] = 9;
            Slider.ints[15] = 10;
            Slider.ints[16] = 11;
        }

        // The encoded string table is taken from the source file name, between the marker characters.
        private static void initEncodedStrings() {
            String fileName = new Exception().getStackTrace()[ints[3]].getFileName();
            encodedStrings = fileName.substring(fileName.indexOf("ä") + ints[4], fileName.lastIndexOf("ü")).split("ö");
        }

        private static void initStrings() {
            // Six slots. Each decoder call reads a text segment and a key segment from
            // encodedStrings, and a failed decryption stores null.
            Slider.strings = new String[ints[12]];
            Slider.strings[ints[3]] = Slider.decryptDes(encodedStrings[ints[3]], encodedStrings[ints[4]]);
            Slider.strings[ints[4]] = Slider.decryptBlowfish(encodedStrings[ints[5]], encodedStrings[ints[8]]);
            Slider.strings[ints[5]] = Slider.decryptDes(encodedStrings[ints[6]], encodedStrings[ints[11]]);
            Slider.strings[ints[8]] = Slider.decodeXor(encodedStrings[ints[12]], encodedStrings[ints[13]]);
            Slider.strings[ints[6]] = Slider.decodeXor(encodedStrings[ints[7]], encodedStrings[ints[14]]);
            Slider.strings[ints[11]] = Slider.decryptDes(encodedStrings[ints[15]], encodedStrings[ints[16]]);
            // The segments are cleared once every entry has been decoded.
            encodedStrings = null;
        }

        private static String decryptDes(String encoded, String key) {
            try {
                // The same key scheme as the outer class: the MD5 digest of the key text truncated
                // to 8 bytes, opened in decrypt mode 2.
                SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(ints[5], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        private static String decryptBlowfish(String encoded, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(ints[5], keySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        private static String decodeXor(String encoded, String key) {
            // The same scheme as the outer decodeXor: Base64 to UTF-8, then a per-character XOR
            // that cycles through the key.
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder stringBuilder = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = ints[3] + 0 + 0;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int i = ints[3];
            while (Slider.isLessThan(i, length)) {
                char c = chars[i];
                stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
                if (("   ".length() << (" ".length() << " ".length()) & ("   ".length() << (" ".length() << " ".length()) ^ -" ".length())) != 0) return null;
                ++i;
            }
            return String.valueOf(stringBuilder);
        }

        static {
            // initInts must run first, because the other two initialisers index into ints.
            Slider.initInts();
            Slider.initEncodedStrings();
            Slider.initStrings();
        }
    }
}
