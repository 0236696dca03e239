/*
 * A settings screen that lists three game options as sliders or toggle buttons, shows a scrollable
 * control list, and rebinds a selected entry to the next key or mouse button. While grabbed holds
 * an entry, key presses and mouse releases are consumed as the new binding, after which the
 * registry is rebuilt. Otherwise clicks go first to the control list and then to the base screen.
 * The four display strings are built once, when the class loads, by decrypting segments of the
 * class's recorded source file name.
 */
package unnamed;

import net.minecraft.client.gui.GuiOptionSlider;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.lwjgl.input.Keyboard;

public class MenuScreen2 extends GuiScreen {

    /**
     * Screen shown again when the button with id 200 is pressed.
     */
    private GuiScreen parentScreen;
    protected String title = decodedStrings[0];

    private ControlList inputHandler;
    /**
     * Entry waiting for a new binding; public, so the control list can set it, and while non-null
     * the next key or mouse release is bound to it.
     */
    public RegistryEntry grabbed = null;

    private Button toggleButton;

    private static final GameSettings.Options[] tabTypes = new GameSettings.Options[]{
            GameSettings.Options.FIRST, GameSettings.Options.SECOND, GameSettings.Options.THIRD
    };

    private GameSettings container;

    public long lastClickTime;

    public MenuScreen2(GuiScreen o, GameSettings s) {
        this.parentScreen = o;
        this.container = s;
    }

    @Override
    protected void mouseReleased(int mouseX, int mouseY, int state) {
        if (grabbed != null) {
            // Mouse buttons are stored as negative codes offset by 100, so the left button (0)
            // becomes -100 and the right button (1) becomes -99.
            container.setBinding(grabbed, -100 + state);
            grabbed = null;
            RegistryEntry.rebuildRegistry();
        } else if (state != 0 || !inputHandler.mouseReleased(mouseX, mouseY, state)) {
            super.mouseReleased(mouseX, mouseY, state);
        }
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int clickedMouseButton) {
        // Only left clicks reach the control list, and the base screen handles them only if the
        // list returns false.
        if (clickedMouseButton != 0 || !inputHandler.mouseClicked(mouseX, mouseY, clickedMouseButton)) {
            super.mouseClicked(mouseX, mouseY, clickedMouseButton);
        }
    }

    @Override
    protected void keyTyped(char c, int keyCode) {
        if (grabbed != null) {
            // Escape clears the binding instead of binding that key.
            if (keyCode == Keyboard.KEY_ESCAPE) {
                container.setBinding(grabbed, Keyboard.KEY_NONE);
            } else if (keyCode != Keyboard.KEY_NONE) {
                container.setBinding(grabbed, keyCode);
            } else if (c > 0) {
                // A character with no key code is stored above the 0–255 key range, so 'a' (97)
                // becomes 353.
                container.setBinding(grabbed, c + 256);
            }

            grabbed = null;
            // Recorded only on this keyboard path, not when a mouse release finishes the binding.
            lastClickTime = Minecraft.getSystemTime();
            RegistryEntry.rebuildRegistry();
        } else {
            super.keyTyped(c, keyCode);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        this.inputHandler.drawScreen(mouseX, mouseY, partialTicks);
        this.drawCenteredString(this.fontRenderer, this.title, this.width / 2, 8, 16777215);
        int flag = 1;

        for (RegistryEntry k : container.bindings) {
            // The loop stops at the first entry whose metadata differs from its id, which then
            // counts as a changed binding.
            if (k.getMetadata() != k.getId()) {
                flag = 0;
                break;
            }
        }

        // enabled only while some setting differs from its default
        this.toggleButton.enabled = flag == 0;
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void actionPerformed(Button button) {
        if (button.componentId == 200) {
            this.mc.displayGuiScreen(parentScreen);
        } else if (button.componentId == 201) {
            // Resets every binding in the client's own settings by copying each id back into its
            // metadata.
            for (RegistryEntry k : mc.gameSettings.bindings) {
                k.setMetadata(k.getId());
            }

            RegistryEntry.rebuildRegistry();
        } else if (button.componentId < 100 && button instanceof TypedWidget) {
            // Widget ids are the option ordinals set in initGui, so getEnumOptions maps the id
            // back to the option whose label needs refreshing.
            container.setOptionValue(((TypedWidget) button).getKind(), 1);
            button.text = container.getKeyBinding(GameSettings.Options.getEnumOptions(button.componentId));
        }
    }

    @Override
    public void initGui() {
        // Rebuilt on each init, so the list is recreated whenever the screen is resized or
        // reopened.
        this.inputHandler = new ControlList(this, this.mc);
        this.buttonList.add(new Button(200, this.width / 2 - 155, this.height - 29, 150, 20, Translations.translate(decodedStrings[1], new Object[0])));
        this.buttonList.add(this.toggleButton = new Button(201, this.width / 2 - 155 + 160, this.height - 29, 150, 20, Translations.translate(decodedStrings[2], new Object[0])));
        this.title = Translations.translate(decodedStrings[3], new Object[0]);
        int c = 0;

        for (GameSettings.Options j : tabTypes) {
            if (j.getEnumFloat()) {
                // Options lay out in two columns 160 apart and rows 24 apart: c=0 sits at
                // x=width/2-155, y=18; c=1 at x=width/2+5, y=18; c=2 at x=width/2-155, y=42.
                this.buttonList.add(new GuiOptionSlider(j.returnEnumOrdinal(), this.width / 2 - 155 + c % 2 * 160, 18 + 24 * (c >> 1), j));
            } else {
                this.buttonList.add(new TypedWidget(j.returnEnumOrdinal(), this.width / 2 - 155 + c % 2 * 160, 18 + 24 * (c >> 1), j, container.getKeyBinding(j)));
            }

            ++c;
        }
    }

    @Override
    public void onGuiClosed() {
        super.onGuiClosed();
        // Lets the control list release its own state once the base screen has closed.
        this.inputHandler.onGuiClosed();
    }

    // The class's strings are decoded at load time from segments of this class's source file name.

    private static String[] decodedStrings;
    private static String[] encodedStrings;

    // Base64-decodes the data, then XORs it with the key characters.
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();
        char[] chars = key.toCharArray();
        int keyPos = 0;
        for (char c : data.toCharArray()) {
            // The key repeats through keyPos modulo its length, and an empty key with non-empty
            // data throws ArithmeticException.
            builder.append((char) (c ^ chars[keyPos % chars.length]));
            keyPos++;
        }

        return String.valueOf(builder);
    }

    // Key is the first 8 bytes of the MD5 of the given key string.
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // Any failure, such as bad Base64 or padding, is printed and makes the method return
            // null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    // Key is the MD5 of the given key string.
    private static String decryptBlowfish(String data, String key) {
        try {
            // The full 16-byte MD5 digest becomes the Blowfish key, and the default mode and
            // padding are those of the installed provider.
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, spec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private static void loadEncodedStrings() {
        StackTraceElement[] stack = new Exception().getStackTrace();
        // Frame 0 is this method, so its file name is the source file name recorded for this
        // class.
        String result = stack[0].getFileName();
        // Keeps the text between the first "ä" and the last "ü", and substring throws if "ü" is
        // absent, which makes class loading fail.
        result = result.substring(result.indexOf("ä") + 1, result.lastIndexOf("ü"));

        encodedStrings = result.split("ö");
    }

    private static void decodeStrings() {
        decodedStrings = new String[4];

        // Segments pair as data then key, so at least eight segments must be present.
        decodedStrings[0] = decryptBlowfish(encodedStrings[0], encodedStrings[1]);
        decodedStrings[1] = xorDecode(encodedStrings[2], encodedStrings[3]);
        decodedStrings[2] = decryptDes(encodedStrings[4], encodedStrings[5]);
        decodedStrings[3] = decryptDes(encodedStrings[6], encodedStrings[7]);

        // Dropped once all four strings are built, since nothing reads the segments again.
        encodedStrings = null;
    }

    static {
        // The segments must be loaded before they are decoded, and this runs before any instance
        // sets its title field.
        loadEncodedStrings();
        decodeStrings();
    }

}
