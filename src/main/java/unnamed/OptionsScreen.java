/*
 * Lets the player pick a game mode and an on/off option, then opens the integrated server to LAN
 * with those choices. A static initializer runs three steps in order. It fills an int table,
 * splits text taken from the current stack frame's file name into encoded pieces, and decodes
 * those pieces into a string table using three helpers: XOR over Base64, a digest-keyed block
 * cipher, and DES. Instances read both tables for button ids, layout offsets and label keys.
 * initGui creates the buttons and refreshLabels rewrites their text. actionPerformed goes back,
 * cycles the mode, flips the option, or starts hosting and posts a chat line.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OptionsScreen extends GuiScreen {
    /**
     * Screen shown again when the back button is pressed.
     */
    private final GuiScreen parentScreen;

    /**
     * Kept as fields so refreshLabels can rewrite their text after each click; they are set only
     * in initGui, so refreshLabels must not run before it.
     */
    private Button leftButton;
    private Button rightButton;

    /**
     * Field initializers run after the static block, so strings is already filled here;
     * constants[0] is 0 (6 & ~6), so the mode starts as the first decoded string.
     */
    private String mode = strings[constants[0]];
    private boolean enabled;

    /**
     * Decoded text, shared by every instance and indexed through constants.
     */
    private static String[] strings;
    private static int[] constants;
    /**
     * Holds the encoded pieces only while the static block runs; initStringTable sets it back to
     * null.
     */
    private static String[] encodedStrings;

    static {
        // Order matters: the next two steps both index constants, and initStringTable consumes the
        // pieces that initEncodedStrings produces.
        initConstants();
        initEncodedStrings();
        initStringTable();
    }

    private static void initStringTable() {
        // Each slot pairs two pieces, the first as data and the second as key. The helper used is
        // fixed per slot, so a piece must be decoded by the same scheme that encoded it.
        strings = new String[constants[34]];
        strings[constants[0]] = decodeXor(encodedStrings[constants[0]], encodedStrings[constants[7]]);
        strings[constants[7]] = decryptBlockCipher(
                encodedStrings[constants[2]], encodedStrings[constants[12]]
        );
        strings[constants[2]] = decryptBlockCipher(
                encodedStrings[constants[14]], encodedStrings[constants[9]]
        );
        strings[constants[12]] = decryptBlockCipher(
                encodedStrings[constants[15]], encodedStrings[constants[16]]
        );
        strings[constants[14]] = decodeXor(
                encodedStrings[constants[17]], encodedStrings[constants[18]]
        );
        strings[constants[9]] = decodeXor(
                encodedStrings[constants[19]], encodedStrings[constants[20]]
        );
        strings[constants[15]] = decryptDes(
                encodedStrings[constants[21]], encodedStrings[constants[22]]
        );
        strings[constants[16]] = decryptDes(
                encodedStrings[constants[23]], encodedStrings[constants[24]]
        );
        strings[constants[17]] = decryptBlockCipher(
                encodedStrings[constants[25]], encodedStrings[constants[26]]
        );
        strings[constants[18]] = decryptBlockCipher(
                encodedStrings[constants[27]], encodedStrings[constants[28]]
        );
        strings[constants[19]] = decryptBlockCipher(
                encodedStrings[constants[6]], encodedStrings[constants[29]]
        );
        strings[constants[20]] = decryptDes(
                encodedStrings[constants[32]], encodedStrings[constants[34]]
        );
        strings[constants[21]] = decryptBlockCipher(
                encodedStrings[constants[35]], encodedStrings[constants[36]]
        );
        strings[constants[22]] = decryptDes(
                encodedStrings[constants[37]], encodedStrings[constants[38]]
        );
        strings[constants[23]] = decryptDes(
                encodedStrings[constants[4]], encodedStrings[constants[39]]
        );
        strings[constants[24]] = decryptBlockCipher("", "");
        strings[constants[25]] = decodeXor("", "");
        strings[constants[26]] = decodeXor("", "");
        strings[constants[27]] = decryptBlockCipher("", "");
        strings[constants[28]] = decodeXor("", "");
        strings[constants[6]] = decodeXor("", "");
        strings[constants[29]] = decryptDes("", "");
        strings[constants[32]] = decodeXor("", "");
        // Every later read goes to strings, so the pieces are dropped once the table is built.
        encodedStrings = null;
    }

    private static void initEncodedStrings() {
        // A fresh exception's stack trace starts with the current method. Element constants[0]
        // (index 0) is therefore this frame, and its file name supplies the text that is cut and
        // split.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        StackTraceElement stackTraceElement = stackTrace[constants[0]];
        String fileName = stackTraceElement.getFileName();
        String derivationString = fileName.substring(fileName.indexOf("") + constants[7], fileName.lastIndexOf(""));
        encodedStrings = derivationString.split("");
    }

    private static void initConstants() {
        // Each of the forty entries is computed at run time from string lengths, shifts, XORs and
        // sums. For example, constants[7] = 1, constants[2] = 1 << 1 = 2 and constants[12] = 3.
        constants = new int[40];
        constants[0] = "   ".length() << " ".length() & ("   ".length() << " ".length() ^ -" ".length());
        constants[1] = 0x7a ^ 0x1f;
        constants[2] = " ".length() << " ".length();
        constants[3] = (0x50 ^ 0x11) + ((0x38 ^ 0x33) << (" ".length() << " ".length()))
                - ((0xb4 ^ 0x9d) << " ".length()) + (" ".length() << (0xc0 ^ 0xc7));
        constants[4] = (0x36 ^ 0x31) << (" ".length() << " ".length());
        constants[5] = (0x2e ^ 0x65 ^ (0xe4 ^ 0xc1) & ~(0x8b ^ 0xae)) << " ".length();
        constants[6] = (0x7b ^ 0x7e) << (" ".length() << " ".length());
        constants[7] = " ".length();
        constants[8] = (203 + 157 - 141 + 26 ^ (0xfc ^ 0x9f) << " ".length()) << " ".length();
        constants[9] = 0xc ^ 9;
        constants[10] = (0x34 ^ 0x39) << "   ".length();
        constants[11] = (0xa1 ^ 0xb8) << (" ".length() << " ".length());
        constants[12] = "   ".length();
        constants[13] = 0xa7 ^ 0xc0;
        constants[14] = " ".length() << (" ".length() << " ".length());
        constants[15] = "   ".length() << " ".length();
        constants[16] = 0x97 ^ 0x90;
        constants[17] = " ".length() << "   ".length();
        constants[18] = 0x83 ^ 0x8a;
        constants[19] = (0x65 ^ 0x60) << " ".length();
        constants[20] = (0x8c ^ 0xaf) << (" ".length() << " ".length()) ^ 103 + 93 - 176 + 115;
        constants[21] = "   ".length() << (" ".length() << " ".length());
        constants[22] = 0xcd ^ 0xc0;
        constants[23] = ((0x53 ^ 6) << " ".length() ^ 161 + 121 - 240 + 131) << " ".length();
        constants[24] = 0x8d ^ 0x82;
        constants[25] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[26] = 0x23 ^ 0x32;
        constants[27] = (0x28 ^ 0x21) << " ".length();
        constants[28] = 0x5c ^ 0x4f;
        constants[29] = " ".length() << ("   ".length() << " ".length()) ^ (0xd4 ^ 0x81);
        constants[30] = (0x29 ^ 0x30) << " ".length();
        constants[31] = (1618473 + 1840591 - 3387118 + 1845163 << " ".length())
                + (362354 + 1067031 - -95283 + 438231 << (" ".length() << " ".length()))
                - (5610195 + 7901315 - 12365329 + 7198080) + (3968553 + 1333631 - 4291874 + 5707521 << " ".length());
        constants[32] = ((0x7a ^ 0x7f) << (" ".length() << (" ".length() << " ".length())) ^ (0x41 ^ 0x1a))
                << " ".length();
        constants[33] = (0x33 ^ 0x1a) << " ".length();
        constants[34] = 0x44 ^ 0x53;
        constants[35] = "   ".length() << "   ".length();
        constants[36] = 0x21 ^ 0x38;
        constants[37] = (0xb3 ^ 0xbe) << " ".length();
        constants[38] = (0x8b ^ 0x94) << (" ".length() << " ".length()) ^ (0x4f ^ 0x28);
        constants[39] = 67 + 205 - 147 + 98 ^ (0xff ^ 0x9e) << " ".length();
    }

    /**
     * These small predicates wrap plain comparisons; callers convert booleans to 1 or 0 before
     * testing them.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isEqual(int i1, int i2) {
        return i1 == i2;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNonNull(Object value) {
        return value != null;
    }

    public OptionsScreen(GuiScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    public void initGui() {
        // Clearing first stops buttons from piling up when initGui runs again, for example after a
        // resize.
        this.buttonList.clear();
        // Hosting button, placed left of centre by constants[3] and above the bottom edge by
        // constants[4]; actionPerformed matches its id, constants[1], to start the LAN server.
        this.buttonList.add(
                new Button(
                        constants[1],
                        this.width / constants[2] - constants[3],
                        this.height - constants[4],
                        constants[5],
                        constants[6],
                        Translations.translate(strings[constants[7]])
                )
        );

        // Back button, mirrored right of centre by constants[9]; all four buttons share width
        // constants[5] and height constants[6].
        this.buttonList.add(new Button(
                constants[8],
                this.width / constants[2] + constants[9],
                this.height - constants[4],
                constants[5],
                constants[6],
                Translations.translate(strings[constants[2]])
        ));

        // Mode button on row constants[11]; its starting label is replaced at once by
        // refreshLabels.
        leftButton = new Button(
                constants[10],
                this.width / constants[2] - constants[3],
                constants[11],
                constants[5],
                constants[6],
                Translations.translate(strings[constants[12]])
        );

        this.buttonList.add(leftButton);

        rightButton = new Button(
                constants[13],
                this.width / constants[2] + constants[9],
                constants[11],
                constants[5],
                constants[6],
                Translations.translate(strings[constants[14]])
        );

        this.buttonList.add(rightButton);
        // The final text depends on mode and enabled, not only on translation keys, so it is
        // rebuilt here and after every change.
        this.refreshLabels();
    }

    private void refreshLabels() {
        // The label is a translated prefix, a separator, and the translation of a key formed by
        // appending the current mode to a fixed stem, so each mode looks up its own entry.
        leftButton.text = String.valueOf(
                new StringBuilder()
                        .append(Translations.translate(strings[constants[9]]))
                        .append(strings[constants[15]])
                        .append(Translations.translate(String.valueOf(new StringBuilder().append(strings[constants[16]]).append(this.mode))))
        );

        // Starts from a prefix and separator; the branch below appends one of two translated
        // suffixes depending on enabled.
        rightButton.text = String.valueOf(
                new StringBuilder()
                        .append(Translations.translate(strings[constants[17]]))
                        .append(strings[constants[18]])
        );

        if (isNonZero(this.enabled ? 1 : 0)) {
            StringBuilder builder = new StringBuilder();
            // This local shadows the field but refers to the same button object.
            Button rightButton = this.rightButton;
            rightButton.text = String.valueOf(builder.append(rightButton.text).append(Translations.translate(strings[constants[19]])));
        } else {
            StringBuilder builder = new StringBuilder();
            Button rightButton = this.rightButton;
            rightButton.text = String.valueOf(builder.append(rightButton.text).append(Translations.translate(strings[constants[20]])));
        }
    }

    @Override
    protected void actionPerformed(Button button) {
        // Dispatches on componentId, comparing against the ids given to the buttons in initGui.
        if (isEqual(button.componentId, constants[8])) {
            this.mc.displayGuiScreen(this.parentScreen);
        } else if (isEqual(button.componentId, constants[10])) {
            // Cycles through the mode strings. Any value not matched falls to the last branch,
            // which sets strings[constants[27]], so an unexpected mode still moves to a known one.
            if (isNonZero(this.mode.equals(strings[constants[21]]) ? 1 : 0)) {
                this.mode = strings[constants[22]];
            } else if (isNonZero(this.mode.equals(strings[constants[23]]) ? 1 : 0)) {
                this.mode = strings[constants[24]];
            } else if (isNonZero(this.mode.equals(strings[constants[25]]) ? 1 : 0)) {
                this.mode = strings[constants[26]];
            } else {
                this.mode = strings[constants[27]];
            }

            this.refreshLabels();
        } else if (isEqual(button.componentId, constants[13])) {
            // Flips enabled: when it is false this picks constants[7] (1), when true constants[0]
            // (0), and the low bit of that becomes the new value.
            this.enabled = ((isZero(this.enabled ? 1 : 0) ? constants[7] : constants[0]) & 1) != 0;
            this.refreshLabels();
        } else if (isEqual(button.componentId, constants[1])) {
            // Closes this screen before hosting, so the chat line added below is shown over the
            // game.
            this.mc.displayGuiScreen((GuiScreen) null);

            // The mode text goes through GameType.byName. The call returns a string that is
            // non-null when there is an error message to report.
            String error = this.mc.getIntegratedServer().openToLan(GameType.byName(this.mode), this.enabled);
            // A non-null error is wrapped in a template with that message; otherwise a fixed text
            // is used.
            BaseNode alert = isNonNull(error)
                    ? new MessageTemplate(strings[constants[28]], error)
                    : new EncryptedText(strings[constants[6]]);

            this.mc.ingameGui.getChatOverlay().addLine(alert);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float delta) {
        // Draws the background first, then two centred lines at half width on rows constants[30]
        // and constants[33] in colour constants[31]; super then draws the buttons on top.
        this.drawDefaultBackground();
        this.drawCenteredString(
                this.fontRenderer,
                Translations.translate(strings[constants[29]]),
                this.width / constants[2],
                constants[30],
                constants[31]
        );

        this.drawCenteredString(
                this.fontRenderer,
                Translations.translate(strings[constants[32]]),
                this.width / constants[2],
                constants[33],
                constants[31]
        );

        super.drawScreen(mouseX, mouseY, delta);
    }

    /**
     * Base64-decodes the data to UTF-8 text, then XORs each char with the key char at keyIndex
     * modulo the key length. With a three-char key, the fourth data char reuses key char 0.
     */
    private static String decodeXor(String data, String key) {
        StringBuilder decrypted = new StringBuilder();
        int keyIndex = constants[0];

        data = new String(
                Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8
        );
        for (char encryptedChar : data.toCharArray()) {
            decrypted.append((char)(encryptedChar ^ key.toCharArray()[keyIndex % key.toCharArray().length]));
            ++keyIndex;
        }

        return String.valueOf(decrypted);
    }

    /**
     * Hashes the key with a digest, uses the digest bytes as the secret key, and decrypts the
     * Base64-decoded data. constants[2] is 2, the value of Cipher.DECRYPT_MODE. Any failure prints
     * the trace and returns null, so a table slot can end up null.
     */
    private static String decryptBlockCipher(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    ""
            );

            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKey);

            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptBlockCipher but truncates the digest to constants[17] = 1 << 3 = 8 bytes,
     * the length of a DES key.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[17]
                    ),
                    "DES"
            );

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);

            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
