/*
 * Lets the user rename a saved entry identified by settingKey. The static initializer fills
 * intConstants first, then splits an encoded payload into tempStrings, then decrypts four labels
 * into decodedStrings, which initGui and drawScreen pass to Translations.translate. initGui loads
 * the entry's current display name into the text field. keyTyped keeps the confirm button enabled
 * only while the trimmed text is non-empty, and actionPerformed either renames the entry and
 * returns to parentScreen, or just returns.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.input.Keyboard;

public class TextInputScreen2 extends GuiScreen {
    private GuiScreen parentScreen;
    private TextField textField;
    private final String settingKey;
    private static int[] intConstants;
    private static String[] decodedStrings;

    private static String[] tempStrings;

    static {
        // The order matters: the later steps index intConstants, and initStringTable reads the
        // tempStrings that initSplitStrings fills.
        initIntConstants();
        initSplitStrings();
        initStringTable();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initStringTable() {
        // The table holds four entries, since intConstants[4] is 1 << 2 = 4, and index
        // intConstants[14] is 3, the last slot.
        decodedStrings = new String[intConstants[4]];
        decodedStrings[intConstants[1]] = decodeXor(tempStrings[intConstants[1]], tempStrings[intConstants[0]]);
        decodedStrings[intConstants[0]] = decryptDes(tempStrings[intConstants[2]], tempStrings[intConstants[14]]);
        decodedStrings[intConstants[2]] = decryptBlowfish(tempStrings[intConstants[4]], tempStrings[intConstants[17]]);
        decodedStrings[intConstants[14]] = decryptBlowfish(tempStrings[intConstants[18]], tempStrings[intConstants[19]]);

        tempStrings = null; // Clear the array after decoding
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);
        // Forwarding the click lets the text field take focus or move its cursor.
        textField.mouseClicked(mouseX, mouseY, mouseButton);
    }

    private static void initSplitStrings() {
        // Frame intConstants[1] is this method's own frame, so the file name is the one reported
        // for this class: that constant evaluates to 0, because both sides of its mask come to 43
        // and 43 & ~43 is 0.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        String thisFile = stackTrace[intConstants[1]].getFileName();
        // The payload is the text after the first "ä" up to the last "ü", split on "ö" into the
        // pieces that initStringTable pairs as ciphertext and key.
        int startIndex = thisFile.indexOf("ä") + intConstants[0];
        int endIndex = thisFile.lastIndexOf("ü");
        tempStrings = thisFile.substring(startIndex, endIndex).split("ö");
    }

    private static String decodeXor(String encoded, String key) {
        // The input is Base64-decoded first, then each character is XORed with the key character
        // at the same position modulo the key length, so a three-character key repeats every three
        // characters.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[1];
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(result);
    }

    @Override
    public void initGui() {
        // intConstants[0] is 1, so key repeat is switched on while the screen is open, and
        // onGuiClosed switches it off again.
        Keyboard.enableRepeatEvents(intConstants[0] != 0);
        this.buttonList.clear();
        // The confirm button has id 0 and is added first, so keyTyped and actionPerformed can
        // fetch it at list index 0, while the cancel button below has id 1.
        this.buttonList.add(new Button(intConstants[1], this.width / intConstants[2] - intConstants[3], this.height / intConstants[4] + intConstants[5] + intConstants[6], Translations.translate(decodedStrings[intConstants[1]])));
        this.buttonList.add(new Button(intConstants[0], this.width / intConstants[2] - intConstants[3], this.height / intConstants[4] + intConstants[7] + intConstants[6], Translations.translate(decodedStrings[intConstants[0]])));
        SaveRepository saveRepository = this.mc.getSaveRepository();
        PlayerData playerData = saveRepository.load(this.settingKey);
        String displayName = playerData.getDisplayName();
        // The text field gets id 2 and the same x position as the buttons, so it lines up with
        // them.
        this.textField = new TextField(intConstants[2], this.fontRenderer, this.width / intConstants[2] - intConstants[3], intConstants[8], intConstants[9], intConstants[10]);
        // The field is focused from the start so typing goes straight into it.
        this.textField.setFocused(intConstants[0] != 0);
        this.textField.setText(displayName);
    }

    private static void initIntConstants() {
        // There are twenty-one slots, and several values are built in two steps, with the second
        // step shifting the first left.
        intConstants = new int[21];
        intConstants[0] = 1;
        intConstants[1] = ((0x91 ^ 0x80) << 3 ^ 119 + 130 - 113 + 27) & (3 << (0x1e ^ 0x1b) ^ (0xe4 ^ 0xaf) ^ -1);
        intConstants[2] = 1 << 1;
        intConstants[3] = (0x65 ^ 0x7c) << (1 << 1);
        intConstants[4] = 1 << (1 << 1);
        intConstants[5] = 3 << ((0x96 ^ 0xbd) << (1 << 1) ^ 38 + 168 - 126 + 89);
        intConstants[6] = 3 << (1 << 1);
        intConstants[7] = (0x46 ^ 0x49) << 3;
        intConstants[8] = (0xe6 ^ 0xb9 ^ (0x33 ^ 0x36) << (1 << (1 << 1)));
        intConstants[8] = intConstants[8] << (1 << 1);
        intConstants[9] = ((0x21 ^ 0x34) << (1 << 1) ^ (0xdc ^ 0x91));
        intConstants[9] = intConstants[9] << 3;
        intConstants[10] = (0x7a ^ 0x7f) << (1 << 1);
        intConstants[11] = (28 + 116 - 107 + 92 ^ (0x2f ^ 0x6c) << 1);
        intConstants[11] = intConstants[11] << (1 << 1);
        intConstants[12] = (0x2c ^ 1 ^ (1 ^ 4) << 1);
        intConstants[12] = intConstants[12] << (1 << 1);
        intConstants[13] = 7224499 + 3938691 - 6803994 + 12418019;
        intConstants[14] = 3;
        intConstants[15] = 0x1f ^ 0x16 ^ (0x9f ^ 0x8c) << 1;
        intConstants[16] = (1323 + 1594 - 1837 + 1013 << (7 ^ 2)) + (172296 + 158237 - 38543 + 1513) - (108734 + 113131 - 186538 + 112128) + (74047 + 10703 - -11066 + 20125) << ((0xb2 ^ 0x83) << 1 ^ (0xde ^ 0xb9));
        intConstants[17] = 0x66 ^ 0x63;
        intConstants[18] = 3 << 1;
        intConstants[19] = (0xb8 ^ 0xa3) << (1 << 1) ^ (0xe5 ^ 0x8e);
        intConstants[20] = 1 << 3;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // The title is centred at half the screen width, with the field label drawn below it at
        // the buttons' x position.
        this.drawCenteredString(this.fontRenderer, Translations.translate(decodedStrings[intConstants[2]]), this.width / intConstants[2], intConstants[10], intConstants[13]);
        this.drawString(this.fontRenderer, Translations.translate(decodedStrings[intConstants[14]]), this.width / intConstants[2] - intConstants[3], intConstants[15], intConstants[16]);
        this.textField.drawTextBox();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void updateScreen() {
        this.textField.updateCursorCounter();
    }

    private static boolean isPositive(int num) {
        return num > 0;
    }

    private static boolean intsEqual(int i1, int i2) {
        return i1 == i2;
    }

    @Override
    protected void keyTyped(char ch, int key) {
        this.textField.textboxKeyTyped(ch, key);
        Button button = this.buttonList.get(intConstants[1]);
        int b;
        // Whitespace-only names count as empty: "  " trims to length 0, so the confirm button is
        // disabled.
        if (isPositive(textField.getText().trim().length())) {
            b = 1;
        } else {
            b = 0;
        }

        button.enabled = 1 == (b & 1);
        // Enter or numpad enter confirms with the first button
        if (intsEqual(key, intConstants[11]) || intsEqual(key, intConstants[12])) {
            // actionPerformed ignores a disabled button, so pressing the key with an empty name
            // does nothing.
            this.actionPerformed(this.buttonList.get(intConstants[1]));
        }
    }

    public TextInputScreen2(GuiScreen parentScreen, String settingKey) {
        this.parentScreen = parentScreen;
        this.settingKey = settingKey;
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            // The Blowfish key is the 16-byte MD5 digest of the key string.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the stack trace is printed and null is stored in the table in place
            // of a label.
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // DES takes an 8-byte key, so only the first intConstants[20] = 8 bytes of the 16-byte
            // MD5 digest are kept.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[20]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean intsNotEqual(int i1, int i2) {
        return i1 != i2;
    }

    @Override
    public void onGuiClosed() {
        // intConstants[1] is 0, so this switches key repeat back off when the screen closes.
        Keyboard.enableRepeatEvents(intConstants[1] != 0);
    }

    private static boolean isLessThan(int i1, int i2) {
        return i1 < i2;
    }

    @Override
    protected void actionPerformed(Button button) {
        // Disabled buttons fall into the empty branch and are ignored.
        if (isZero(button.enabled ? 1 : 0)) {
        } else {
            // Id 1 is cancel, which returns without saving.
            if (intsEqual(button.componentId, intConstants[0])) {
                this.mc.displayGuiScreen(this.parentScreen);
            } else if (isZero(button.componentId)) {
                SaveRepository saveRepository = this.mc.getSaveRepository();
                // The trimmed text is passed on, so leading and trailing spaces never reach
                // renameEntry.
                saveRepository.renameEntry(this.settingKey, this.textField.getText().trim());
                // After saving, control returns to parentScreen, the same as cancel.
                this.mc.displayGuiScreen(this.parentScreen);
            }
        }
    }
}
