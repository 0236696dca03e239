/*
 * A configuration-list slot that draws a labelled outlined box with a lazily created text field,
 * and saves a configuration through the client's file manager from the typed text. Drawing creates
 * the field when it is missing. A left click inside the box shows and focuses the field. A click
 * outside saves any existing config whose name matches the text and drops the field. One key code
 * saves the text directly. The static initializer must run first: it fills the integer pool, the
 * encoded parts and then the decoded string table that the font and the labels read.
 */
package TelreDor.clickGui.configpanel;

import unnamed.TextField;
import unnamed.DrawHelper;
import TelreDor.Client;
import TelreDor.utils.render.Colors;
import TelreDor.utils.render.TTFFontRenderer;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AddOrSave extends Slot {
    /**
     * Null until the first drawScreen. A click outside the box sets it back to null, so the next
     * frame builds a fresh, empty field.
     */
    public TextField recivetextgui = null;
    public int posX;
    public int posY;
    public int w;
    public int h;
    /**
     * An instance initializer, so it runs after the static block has filled strings.
     */
    public TTFFontRenderer fontRenderer = Client.fm.getFont(strings[0]);
    private static int[] intPool;
    private static String[] strings;
    private static String[] encodedParts;
    static {
        // Order matters: both later steps index intPool, and initStrings consumes encodedParts.
        initIntPool();
        initEncodedParts();
        initStrings();
    }

    public AddOrSave(int x, int y, int w, int h) {
        this.posX = x;
        this.posY = y;
        this.w = w;
        this.h = h;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {

        if (isNull(this.recivetextgui)){
            // The field sits below the box, offset by intPool[2], and is created with the
            // visibility flag taken from intPool[0].
            this.recivetextgui = new TextField(intPool[1], this.mc.fontRenderer ,this.posX ,this.posY + intPool[2], this.w, this.h);
            this.recivetextgui.setVisible(intPool[0] != 0);
        }

        double textposx = this.posX;
        if (isHover(mouseX, mouseY)) {
            // Hovering shifts the label 10 pixels right. With posX 100 and w 80, the centre moves
            // from 140 to 150.
            textposx += 10;
        }
        DrawHelper.drawOutlineRGB(this.posX, this.posY, (float) this.posX + this.w, (float) this.posY + this.h, intPool[3], Colors.getColor(Color.BLACK,intPool[4]));
        // The y centre uses integer division by 2: with posY 20 and h 15, (20+20+15)/2 gives 27.
        this.fontRenderer.drawString(strings[intPool[5]], (float) ((textposx + textposx + this.w) / 2.0) - this.fontRenderer.getStringWidth(strings[intPool[3]]) / 2.0F, (this.posY + this.posY + this.h) / intPool[3] - this.fontRenderer.getHeight(strings[intPool[6]]) / 2.0F, Color.WHITE.getRGB());

        if (isNotNull(this.recivetextgui)) {
            this.recivetextgui.drawTextBox();
        }

        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {

        if (isNotNull(this.recivetextgui)) {
            this.recivetextgui.mouseClicked(mouseX, mouseY, mouseButton);
        }
        // This branch runs when the pointer is outside the box. Only names already in the config
        // list are saved, compared ignoring case, so typing a new name here saves nothing.
        if (isZero(isHover(mouseX, mouseY) ? 1 : 0)) {
            if (isNotNull(this.recivetextgui)) {
                if (isZero(this.recivetextgui.getText().isEmpty() ? 1 : 0)) {
                    ArrayList<String> configlist = Client.instance.fileManager.getConfigList();
                    for (String config : configlist) {
                        if (isNonZero(config.equalsIgnoreCase(this.recivetextgui.getText()) ? 1 : 0)) {
                            Client.instance.fileManager.SaveConfig(config);
                        }
                    }
                }
                this.recivetextgui.setFocused(intPool[0] != 0);
                this.recivetextgui.setVisible(intPool[0] != 0);
            }
            // Dropped after every outside click, whether the field was empty or not.
            this.recivetextgui = null;
        } else if (isZero(mouseButton) && isNotNull(this.recivetextgui)) {
            this.recivetextgui.setFocused(intPool[5] != 0);
            this.recivetextgui.setVisible(intPool[5] != 0);
        }

        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public void keyTyped(char typedChar, int keyCode) {

        if (isNotNull(this.recivetextgui)) {
            // On this key the field saves whatever non-empty text it holds, without checking the
            // config list. Every other key is passed on to the field.
            if (intEquals(keyCode, intPool[7])) {
                if (isZero(this.recivetextgui.getText().isEmpty() ? 1 : 0)) {
                    Client.instance.fileManager.SaveConfig(this.recivetextgui.getText());
                }
                this.recivetextgui.setFocused(intPool[0] != 0);
                this.recivetextgui.setVisible(intPool[0] != 0);
            } else {
                this.recivetextgui.textboxKeyTyped(typedChar, keyCode);
            }
        }

        super.keyTyped(typedChar, keyCode);
    }

    public boolean isHover(double mouseX, double mouseY) {
        // Both edges are inclusive. A NaN coordinate is never inside, because the comparison
        // helpers return -1 and 1 for it, which fail the sign checks.
        boolean bl = isNonNegative(compareDoublesReversed(mouseX, this.posX)) && isNonPositive(compareDoubles(mouseX, this.posX + this.w)) && isNonNegative(compareDoublesReversed(mouseY, this.posY)) &&
                isNonPositive(compareDoubles(mouseY, this.posY + this.h));
        return bl;
    }
    // the encoded string table is carried in the source file name
    private static void initEncodedParts() {
        // The stack frame chosen by intPool[0] supplies the file name that the string table is cut
        // from.
        String clsName = new Exception().getStackTrace()[intPool[0]].getFileName();
        // The text runs from just after the first "ä" (+1) up to the last "ü". It is then split on
        // "ö" into cipher-text and key pairs.
        String keyIndexer = clsName.substring(clsName.indexOf("ä") + intPool[5], clsName.lastIndexOf("ü"));
        encodedParts = keyIndexer.split("ö");
    }
    private static void initStrings() {
        // The table holds four entries (intPool[8] is 1 << 2), filled at indices 0 from
        // intPool[0], and 1, 2 and 3.
        strings = new String[intPool[8]];
        strings[intPool[0]] = decryptDes(encodedParts[intPool[0]], encodedParts[intPool[5]]);
        strings[intPool[5]] = decryptBlowfish(encodedParts[intPool[3]], encodedParts[intPool[6]]);
        strings[intPool[3]] = decryptXor(encodedParts[intPool[8]], encodedParts[intPool[2]]);
        strings[intPool[6]] = decryptXor(encodedParts[intPool[9]], encodedParts[intPool[10]]);
        // Clears the parts once they are decoded. Running this again would fail on the null array.
        encodedParts = null;
    }
    // NaN compares as less
    private static int compareDoublesReversed(double d, double d2) {
        return d > d2 ? 1 : d == d2 ? 0 : -1;
    }
    // NaN compares as greater
    private static int compareDoubles(double d, double d2) {
        return d < d2 ? -1 : d == d2 ? 0 : 1;
    }
    private static boolean isNonNegative(int n) {
        return n >= 0;
    }
    /**
     * The MD5 digest of the key gives a 16-byte Blowfish key. Mode 2 is Cipher.DECRYPT_MODE. Any
     * failure is printed and yields null.
     */
    private static String decryptBlowfish(String encodedEncryptedData, String stringKey) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md5.digest(stringKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(digestOfPassword, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intPool[3], key);
            byte[] encryptedData = encodedEncryptedData.getBytes(StandardCharsets.UTF_8);
            byte[] plainTextPassword = cipher.doFinal(Base64.getDecoder().decode(encryptedData));
            return new String(plainTextPassword, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private static boolean isNotNull(Object object) {
        return object != null;
    }
    private static boolean isZero(int n) {
        return n == 0;
    }
    private static boolean isNonPositive(int n) {
        return n <= 0;
    }
    private static String decryptDes(String encodedEncryptedData, String stringKey) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md5.digest(stringKey.getBytes(StandardCharsets.UTF_8));
            // DES needs an 8-byte key, so the digest is cut to intPool[11], which is 1 << 3.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, intPool[11]);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intPool[3], key);
            byte[] encryptedData = encodedEncryptedData.getBytes(StandardCharsets.UTF_8);
            byte[] plainTextPassword = cipher.doFinal(Base64.getDecoder().decode(encryptedData));
            return new String(plainTextPassword, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    /**
     * The key characters cycle modulo the key length: with a 3-char key, the fourth character
     * reuses the key index three places back. Unlike the cipher helpers, this one catches nothing,
     * so bad Base64 or an empty key (modulo zero) throws.
     */
    private static String decryptXor(String encodedEncryptedData, String stringKey) {
        String base64Decoded = new String(Base64.getDecoder().decode(encodedEncryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = stringKey.toCharArray();
        int keyIndex = intPool[0];
        for (char c : base64Decoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(result);
    }
    private static boolean isNonZero(int n) {
        return n != 0;
    }
    private static boolean intEquals(int n, int n2) {
        return n == n2;
    }
    private static boolean isNull(Object object) {
        return object == null;
    }
    private static void initIntPool() {
        intPool = new int[12];
        intPool[0] = (0x94 ^ 0xa9) & ~(0x5e ^ 0x63);
        intPool[1] = -(0x70 ^ 0x13);
        intPool[2] = 0x40 ^ 0x6f ^ (0xa5 ^ 0xb0) << " ".length();
        // The entries built from string lengths are simple: " " counts 1 and "   " counts 3. So
        // index 3 is 1 << 1 = 2, index 9 is 3 << 1 = 6, and index 8 is 1 << 2 = 4.
        intPool[3] = " ".length() << " ".length();
        intPool[4] = (0x3f ^ 0x56) << " ".length();
        intPool[5] = " ".length();
        intPool[6] = "   ".length();
        intPool[7] = (0x57 ^ 0x50) << (" ".length() << " ".length());
        intPool[8] = " ".length() << (" ".length() << " ".length());
        intPool[9] = "   ".length() << " ".length();
        intPool[10] = 0x74 ^ 0x73;
        intPool[11] = " ".length() << "   ".length();
    }
}
