/*
 * Builds an options screen on top of a parent screen. initGui lays out a grid of option widgets, a
 * difficulty button with an optional lock toggle, and buttons that open other settings screens.
 * actionPerformed dispatches clicks by componentId, and confirmClicked applies the answer from the
 * lock confirmation dialog. Every label, id and coordinate is read from the static tables
 * intConstants and strings. The static initializer fills these once, in a fixed order: numbers
 * first, then raw pieces taken from the source file name, then the decrypted strings. Most
 * navigation buttons save the game settings before switching screens, so edits made here persist.
 */
package unnamed;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiOptionSlider;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Options screen: difficulty selection with an optional lock toggle, plus buttons
 * that open the individual settings screens.
 */
public class PauseMenuScreen extends GuiScreen implements ButtonHandler
{
    /**
     * Initial title taken from strings[0]. This works at construction because the static
     * initializer has already filled strings. initGui later replaces it with the translation of
     * strings[1].
     */
    protected String title = PauseMenuScreen.strings[0];
    /**
     * Shared numeric table indexed everywhere. intConstants[0] evaluates to 0 (a value ANDed with
     * its own complement), [1] to 1 and [2] to 2. These three serve as false, true, array index
     * and divisor throughout the class.
     */
    private static int[] intConstants;
    /**
     * Screen shown again when the done button is pressed.
     */
    private final GuiScreen parentScreen;
    /**
     * Lock toggle beside the difficulty button. initGui assigns it only when a world exists, the
     * game is singleplayer and isInvulnerable is false, so otherwise it stays null.
     */
    private Toggle2 toggle;
    /**
     * Difficulty button, assigned by initGui only when a world is loaded. Its label is rebuilt
     * through formatText after each difficulty change.
     */
    private Button button;
    /**
     * Pieces split from the source file name by initFileStrings. initStrings consumes them in
     * pairs and then sets this field to null.
     */
    private static String[] rawStrings;
    /**
     * Option kinds that get a grid widget at the top of initGui. The static initializer fills it
     * with the single entry FOV.
     */
    private static final GameSettings.Options[] optionTypes;
    /**
     * Decrypted texts used as titles, labels, format strings and translation keys. Entries can be
     * null, because the decrypt helpers return null on failure.
     */
    private static String[] strings;
    /**
     * Settings object passed to the option widgets and to the sub-screens opened from here.
     */
    private final GameSettings options;
    
    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        // Draws the background first, then the title centred at width / 2 (intConstants[2] is 2),
        // then the buttons via super so the background does not cover them.
        this.drawDefaultBackground();
        this.drawCenteredString(this.fontRenderer, this.title, this.width / PauseMenuScreen.intConstants[2], PauseMenuScreen.intConstants[39], PauseMenuScreen.intConstants[42]);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
    
    @Override
    public void confirmClicked(final boolean visible, final int button) {
        // Called back by the Dialog opened from actionPerformed. This screen is shown again first,
        // whatever the answer.
        mc.displayGuiScreen(this);
        // Acts only when the dialog was confirmed, its id matches the toggle id intConstants[11],
        // and a world is loaded. A cancel just returns to this screen unchanged.
        if (isEqual(button, PauseMenuScreen.intConstants[11]) && isNonZero(visible ? 1 : 0) && isNotNull(mc.world)) {
            // Sets the world info flag through setSleeping(true), since intConstants[1] is 1.
            // initGui reads this flag back to decide the toggle's locked state.
            mc.world.getWorldInfo().setSleeping(PauseMenuScreen.intConstants[1] != 0);
            // Once locked, the toggle and the difficulty button are both disabled (intConstants[0]
            // is 0). This matches what initGui does for a world whose flag is already set.
            this.toggle.setLocked(PauseMenuScreen.intConstants[1] != 0);
            this.toggle.enabled = (PauseMenuScreen.intConstants[0] != 0);
            this.button.enabled = (PauseMenuScreen.intConstants[0] != 0);
        }
    }
    
    /**
     * Stores only the parent and the settings. Every widget is created later in initGui, so toggle
     * and button are null until then.
     */
    public PauseMenuScreen(final GuiScreen parentScreen, final GameSettings options) {
        this.parentScreen = parentScreen;
        this.options = options;
    }
    
    /**
     * Fills intConstants with 55 values, and must run before every other initializer because all
     * of them index this array. Slots 0, 1 and 2 come out as 0, 1 and 2. The remaining slots serve
     * as layout sizes, button ids, the title colour and indices into strings and rawStrings, as
     * their uses show.
     */
    private static void initIntConstants() {
        (PauseMenuScreen.intConstants = new int[55])[0] = (" ".length() << (" ".length() << (" ".length() << " ".length())) & ~(" ".length() << (" ".length() << (" ".length() << " ".length()))));
        PauseMenuScreen.intConstants[1] = " ".length();
        PauseMenuScreen.intConstants[2] = (" ".length() << " ".length());
        PauseMenuScreen.intConstants[3] = 105 + 146 - 101 + 5;
        PauseMenuScreen.intConstants[4] = (115 + 108 - 195 + 133 ^ (0x91 ^ 0xb8) << (" ".length() << " ".length())) << ((0x4d ^ 0x50) << (" ".length() << " ".length()) ^ (0x76 ^ 7));
        PauseMenuScreen.intConstants[5] = ("   ".length() << " ".length());
        PauseMenuScreen.intConstants[6] = ("   ".length() << (" ".length() << " ".length()));
        PauseMenuScreen.intConstants[7] = ("   ".length() << "   ".length());
        PauseMenuScreen.intConstants[8] = (0x94 ^ 0x8f) << (" ".length() << " ".length());
        PauseMenuScreen.intConstants[9] = (0xf0 ^ 0xbb) << " ".length();
        PauseMenuScreen.intConstants[10] = (122 + 148 - 244 + 151 ^ (0x1c ^ 0x31) << (" ".length() << " ".length())) << (" ".length() << " ".length());
        PauseMenuScreen.intConstants[11] = 0x7a ^ 0x17;
        PauseMenuScreen.intConstants[12] = (147 + 21 - 45 + 30 ^ (0x75 ^ 0x22) << " ".length()) << " ".length();
        PauseMenuScreen.intConstants[13] = ("   ".length() << (" ".length() << (" ".length() << " ".length())));
        PauseMenuScreen.intConstants[14] = 352190 + 7007482 - -882377 + 433260;
        PauseMenuScreen.intConstants[15] = 0x49 ^ 0x4c;
        PauseMenuScreen.intConstants[16] = "   ".length();
        PauseMenuScreen.intConstants[17] = (0xa5 ^ 0x90) << " ".length();
        PauseMenuScreen.intConstants[18] = (0x54 ^ 0x5d) << "   ".length();
        PauseMenuScreen.intConstants[19] = (" ".length() << (" ".length() << " ".length()));
        PauseMenuScreen.intConstants[20] = 0xf1 ^ 0x9a;
        PauseMenuScreen.intConstants[21] = 0x20 ^ 0x45;
        PauseMenuScreen.intConstants[22] = "   ".length() << (0x5d ^ 0x70 ^ (6 ^ 3) << "   ".length());
        PauseMenuScreen.intConstants[23] = (0x32 ^ 0x2b) << (" ".length() << " ".length());
        PauseMenuScreen.intConstants[24] = 0x18 ^ 0x1f;
        PauseMenuScreen.intConstants[25] = (0x76 ^ 0x45) << " ".length();
        PauseMenuScreen.intConstants[26] = (0x42 ^ 0x4d) << "   ".length();
        PauseMenuScreen.intConstants[27] = (" ".length() << "   ".length());
        PauseMenuScreen.intConstants[28] = 0x2a ^ 0x4d;
        PauseMenuScreen.intConstants[29] = 0x1a ^ 0x13;
        PauseMenuScreen.intConstants[30] = 0xf1 ^ 0x98;
        PauseMenuScreen.intConstants[31] = (0x7a ^ 0x73) << (" ".length() << (" ".length() << " ".length()));
        PauseMenuScreen.intConstants[32] = ((0xa7 ^ 0x9c) << " ".length() ^ (0x38 ^ 0x4b)) << " ".length();
        PauseMenuScreen.intConstants[33] = (0x9d ^ 0x90) << "   ".length();
        PauseMenuScreen.intConstants[34] = (0x4e ^ 0x29) << " ".length() ^ 17 + 93 - 103 + 190;
        PauseMenuScreen.intConstants[35] = (121 + 84 - 32 + 44 ^ "   ".length() << ("   ".length() << " ".length())) << "   ".length();
        PauseMenuScreen.intConstants[36] = (0x9e ^ 0x8b) << "   ".length();
        PauseMenuScreen.intConstants[37] = 0x71 ^ 0x7c;
        PauseMenuScreen.intConstants[38] = (0xb5 ^ 0xb2) << " ".length();
        PauseMenuScreen.intConstants[39] = 0x8c ^ 0x83;
        PauseMenuScreen.intConstants[40] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        PauseMenuScreen.intConstants[41] = 0x25 ^ 0x34;
        PauseMenuScreen.intConstants[42] = (740946 + 125619 - 633662 + 853468 << " ".length()) + (87146 + 64459 - 42197 + 34977 << (" ".length() << (" ".length() << " ".length()))) - -(2792132 + 2602986 - 4133913 + 4724842) + (964740 + 1510807 - 454932 + 1133518 << " ".length());
        PauseMenuScreen.intConstants[43] = (0x23 ^ 0x2a) << " ".length();
        PauseMenuScreen.intConstants[44] = 0x90 ^ 0x83;
        PauseMenuScreen.intConstants[45] = 0x47 ^ 0x52;
        PauseMenuScreen.intConstants[46] = (52 + 140 - 102 + 85 ^ (0x7e ^ 0x57) << (" ".length() << " ".length())) << " ".length();
        PauseMenuScreen.intConstants[47] = 0x1a ^ 0xd;
        PauseMenuScreen.intConstants[48] = 0x24 ^ 0x1f ^ (0x48 ^ 0x59) << " ".length();
        PauseMenuScreen.intConstants[49] = (0x60 ^ 0x6d) << " ".length();
        PauseMenuScreen.intConstants[50] = 0x59 ^ 0x42;
        PauseMenuScreen.intConstants[51] = (0xc2 ^ 0xc5) << (" ".length() << " ".length());
        PauseMenuScreen.intConstants[52] = "   ".length() << "   ".length() ^ (0xae ^ 0xab);
        PauseMenuScreen.intConstants[53] = (0x8d ^ 0xb8 ^ (0x5b ^ 0x46) << " ".length()) << " ".length();
        PauseMenuScreen.intConstants[54] = 0x55 ^ 0x5a ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
    }
    
    /**
     * Base64-decodes the input and decrypts it with a key made from the full MessageDigest hash of
     * the UTF-8 key. The cipher is initialised in mode intConstants[2], which is 2,
     * Cipher.DECRYPT_MODE, and the plaintext is decoded as UTF-8. Any failure, such as malformed
     * Base64 or bad padding, prints the stack trace and returns null instead of throwing.
     */
    private static String decryptDefault(final String input, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PauseMenuScreen.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Dispatches a click by componentId. The checks are separate ifs rather than an else chain, so
     * each one is tested in turn after the enabled check.
     */
    @Override
    protected void actionPerformed(final Button button) {
        // A disabled widget ignores clicks. This is what makes a locked difficulty button and
        // toggle inert.
        if (isZero(button.enabled ? 1 : 0)) {
            return;
        }
        // Option widgets from the top grid are handled here only when they are TypedWidget
        // instances and their id is below intConstants[23].
        if (isLessThan(button.componentId, PauseMenuScreen.intConstants[23]) && isNonZero(button instanceof TypedWidget ? 1 : 0)) {
            final GameSettings.Options kind = ((TypedWidget)button).getKind();
            // Advances the option by one step, then rereads its label. The enum is looked up from
            // componentId, which works because initGui gives each widget returnEnumOrdinal as its
            // id.
            this.options.setOptionValue(kind, PauseMenuScreen.intConstants[1]);
            button.text = this.options.getKeyBinding(GameSettings.Options.getEnumOptions(button.componentId));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[8])) {
            // Switches to the difficulty whose id is one above the current one; what happens past
            // the last id depends on Difficulty.byId. The label is then rebuilt via formatText so
            // it shows the new value.
            this.mc.world.getWorldInfo().setGameType(Difficulty.byId(this.mc.world.getDifficulty().getId() + PauseMenuScreen.intConstants[1]));
            this.button.text = this.formatText(this.mc.world.getDifficulty());
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[11])) {
            // The toggle does not lock directly. It opens a Dialog with id intConstants[11], and
            // the confirmation comes back through confirmClicked with that same id. The message
            // fills strings[41] with the current game type's translation key as its single
            // argument.
            final String question = new MessageTemplate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[40]], new Object[PauseMenuScreen.intConstants[0]]).getValue();
            final String format = PauseMenuScreen.strings[PauseMenuScreen.intConstants[41]];
            final Object[] array = new Object[PauseMenuScreen.intConstants[1]];
            array[PauseMenuScreen.intConstants[0]] = new MessageTemplate(this.mc.world.getWorldInfo().getGameType().getTranslationKey(), new Object[PauseMenuScreen.intConstants[0]]);
            this.mc.displayGuiScreen(new Dialog(this, question, new MessageTemplate(format, array).getValue(), PauseMenuScreen.intConstants[11]));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[12])) {
            // Saving before switching screens writes pending option changes. The same save
            // precedes each sub-screen opened below.
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(new SubScreen(this));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[14])) {
            // Cycles the renderer's effect. It stays on this screen and does not save settings.
            this.mc.entityRenderer.nextEffect();
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[21])) {
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(new MainMenuScreen3(this, this.options));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[23])) {
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(new MenuScreen2(this, this.options));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[25])) {
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(new SoundScreen(this, this.options, this.mc.getLanguageManager()));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[28])) {
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(new SettingsScreen(this, this.options));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[33])) {
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(new PageBrowser(this, this.options));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[35])) {
            this.mc.gameSettings.saveOptions();
            // Done button: saves the settings and shows the parent screen again.
            this.mc.displayGuiScreen(this.parentScreen);
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[30])) {
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(new ResourcePackScreen(this));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[17])) {
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(new OptionsList(this, this.options));
        }
        if (isEqual(button.componentId, PauseMenuScreen.intConstants[20])) {
            this.mc.gameSettings.saveOptions();
            // The slot panel opens only when the listener is both available and stream-ready.
            // Otherwise control passes to ScreenOpener.open with this screen.
            final TwitchListener listener = this.mc.getTwitchListener();
            if (isNonZero(listener.isAvailable() ? 1 : 0) && isNonZero(listener.isStreamReady() ? 1 : 0)) {
                this.mc.displayGuiScreen(new SlotPanel(this, this.options));
                "".length();
                if (" ".length() - ("".length() & (105 + 143 - 16 + 44 ^ 89 + 95 - 1 + 98)) < 0) {
                    return;
                }
            }
            else {
                ScreenOpener.open(this);
            }
        }
    }
    
    /**
     * Reads the source file name from frame 0 of a fresh exception's stack trace, which is this
     * method's own frame. It then cuts a substring from that name and splits it into rawStrings,
     * which initStrings requires to run afterwards.
     */
    private static void initFileStrings() {
        final String fileName = new Exception().getStackTrace()[PauseMenuScreen.intConstants[0]].getFileName();
        PauseMenuScreen.rawStrings = fileName.substring(fileName.indexOf("") + PauseMenuScreen.intConstants[1], fileName.lastIndexOf("")).split("");
    }
    
    /**
     * Base64-decodes the input as UTF-8, then XORs each char with the key, cycling through the key
     * by keyIndex % key length. For example, with a 3-char key the fourth input char (i = 3) uses
     * key char 0 again. An empty key with non-empty input throws ArithmeticException from the
     * modulo, and this helper does not catch it, unlike the cipher helpers.
     */
    private static String decryptXor(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int keyIndex = PauseMenuScreen.intConstants[0];
        final char[] charArray2 = input.toCharArray();
        final int length = charArray2.length;
        int i = PauseMenuScreen.intConstants[0];
        while (isLessThan(i, length)) {
            final int ch = charArray2[i];
            sb.append((char)(ch ^ charArray[keyIndex % charArray.length]));
            "".length();
            // keyIndex and i start at 0 and advance together, so keyIndex always equals i here.
            ++keyIndex;
            ++i;
            "".length();
            if ((0x3e ^ 0x3b) == 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * Rebuilds every widget. The nth grid cell is at x = width / 2 - intConstants[3] + (n % 2) *
     * intConstants[4] and y = height / intConstants[5] - intConstants[6] + intConstants[7] * (n >>
     * 1). So n = 0 lands left in row 0, n = 1 right in row 0, and n = 2 left in row 1.
     */
    @Override
    public void initGui() {
        // n counts the cells already used. It keeps its value after the loop so the difficulty
        // button takes the next free cell.
        int n = PauseMenuScreen.intConstants[0];
        this.title = Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[1]], new Object[PauseMenuScreen.intConstants[0]]);
        final GameSettings.Options[] optionTypes = PauseMenuScreen.optionTypes;
        final int length = optionTypes.length;
        int i = PauseMenuScreen.intConstants[0];
        while (isLessThan(i, length)) {
            final GameSettings.Options key2 = optionTypes[i];
            // Float-valued options become sliders; the rest get a TypedWidget labelled with the
            // option's current text from getKeyBinding. Both use returnEnumOrdinal as their id,
            // which actionPerformed relies on to look the option up again.
            if (isNonZero(key2.getEnumFloat() ? 1 : 0)) {
                this.buttonList.add(new GuiOptionSlider(key2.returnEnumOrdinal(), this.width / PauseMenuScreen.intConstants[2] - PauseMenuScreen.intConstants[3] + n % PauseMenuScreen.intConstants[2] * PauseMenuScreen.intConstants[4], this.height / PauseMenuScreen.intConstants[5] - PauseMenuScreen.intConstants[6] + PauseMenuScreen.intConstants[7] * (n >> PauseMenuScreen.intConstants[1]), key2));
                "".length();
                "".length();
                if ("   ".length() == 0) {
                    return;
                }
            }
            else {
                final TypedWidget widget = new TypedWidget(key2.returnEnumOrdinal(), this.width / PauseMenuScreen.intConstants[2] - PauseMenuScreen.intConstants[3] + n % PauseMenuScreen.intConstants[2] * PauseMenuScreen.intConstants[4], this.height / PauseMenuScreen.intConstants[5] - PauseMenuScreen.intConstants[6] + PauseMenuScreen.intConstants[7] * (n >> PauseMenuScreen.intConstants[1]), key2, this.options.getKeyBinding(key2));
                this.buttonList.add(widget);
                "".length();
            }
            ++n;
            ++i;
            "".length();
            if (" ".length() << " ".length() < 0) {
                return;
            }
        }
        // The difficulty controls exist only with a loaded world. Since optionTypes holds one
        // entry, n is 1 here, so the difficulty button takes the right cell of the first row.
        if (isNotNull(this.mc.world)) {
            final Difficulty gameMode = this.mc.world.getDifficulty();
            this.buttonList.add(this.button = new Button(PauseMenuScreen.intConstants[8], this.width / PauseMenuScreen.intConstants[2] - PauseMenuScreen.intConstants[3] + n % PauseMenuScreen.intConstants[2] * PauseMenuScreen.intConstants[4], this.height / PauseMenuScreen.intConstants[5] - PauseMenuScreen.intConstants[6] + PauseMenuScreen.intConstants[7] * (n >> PauseMenuScreen.intConstants[1]), PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], this.formatText(gameMode)));
            "".length();
            // The lock toggle appears only in singleplayer when isInvulnerable is false. Otherwise
            // the difficulty button is shown but disabled.
            if (isNonZero(this.mc.isSingleplayer() ? 1 : 0) && isZero(this.mc.world.getWorldInfo().isInvulnerable() ? 1 : 0)) {
                // Narrows the button by intConstants[10], the same value used as its height. The
                // toggle goes into the freed space at button.x plus the new width, on the same y.
                this.button.setWidth(this.button.getWidth() - PauseMenuScreen.intConstants[10]);
                this.toggle = new Toggle2(PauseMenuScreen.intConstants[11], this.button.x + this.button.getWidth(), this.button.y);
                this.buttonList.add(this.toggle);
                "".length();
                // The toggle's state mirrors the world flag that confirmClicked sets.
                this.toggle.setLocked(this.mc.world.getWorldInfo().isSleeping());
                int toggleFlag;
                // An unlocked world gives flag 1 and keeps the toggle enabled; a locked world
                // gives 0 and disables it. Because disabled widgets ignore clicks, a locked
                // difficulty cannot be unlocked from this screen.
                if (isZero(this.toggle.isLocked() ? 1 : 0)) {
                    toggleFlag = PauseMenuScreen.intConstants[1];
                    "".length();
                    if (" ".length() >= "   ".length()) {
                        return;
                    }
                }
                else {
                    toggleFlag = PauseMenuScreen.intConstants[0];
                }
                this.toggle.enabled = ((toggleFlag & PauseMenuScreen.intConstants[1]) != PauseMenuScreen.intConstants[0]);
                int buttonFlag;
                // The same rule applies to the difficulty button: it can be changed only while the
                // world is unlocked.
                if (isZero(this.toggle.isLocked() ? 1 : 0)) {
                    buttonFlag = PauseMenuScreen.intConstants[1];
                    "".length();
                    if (-(0x96 ^ 0x9B) >= 0) {
                        return;
                    }
                }
                else {
                    buttonFlag = PauseMenuScreen.intConstants[0];
                }
                this.button.enabled = ((buttonFlag & PauseMenuScreen.intConstants[1]) != PauseMenuScreen.intConstants[0]);
                "".length();
                if (-"   ".length() >= 0) {
                    return;
                }
            }
            else {
                this.button.enabled = (PauseMenuScreen.intConstants[0] != 0);
            }
        }
        // Fixed two-column rows follow. The left column is at width / 2 - intConstants[3] and the
        // right at width / 2 + intConstants[15]. Each row's y is height / intConstants[5] plus a
        // row offset minus intConstants[5]. Each id here must match a branch in actionPerformed.
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[12], this.width / PauseMenuScreen.intConstants[2] - PauseMenuScreen.intConstants[3], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[13] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[2]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
        // Anonymous button with the untranslated label strings[16]. Its click runs nextEffect
        // through actionPerformed, and it overrides the press sound.
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[14], this.width / PauseMenuScreen.intConstants[2] + PauseMenuScreen.intConstants[15], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[13] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], PauseMenuScreen.strings[PauseMenuScreen.intConstants[16]]) {
            // Slot table for the sound category array: indices[0] is the array length, and
            // indices[1] through [5] are the slots.
            private static int[] indices;
            
            @Override
            public void playPressSound(final ResourcePackManager resourcePackManager) {
                // Plays a random entry from the five listed categories, with 0.5f as the create
                // argument, in place of the default press sound. Nothing plays when pickRandom
                // returns null.
                final Category[] array = new Category[indices[0]];
                array[indices[1]] = Category.ANIMALS;
                array[indices[2]] = Category.BLOCKS;
                array[indices[3]] = Category.MOBS;
                array[indices[4]] = Category.PLAYERS;
                array[indices[5]] = Category.WEATHER;
                final CompositeEntry pickRandom = resourcePackManager.pickRandom(array);
                if (isNotNull(pickRandom)) {
                    resourcePackManager.play(PositionedSoundRecord.create(pickRandom.getLocation(), 0.5f));
                }
            }
            
            private static boolean isNotNull(final Object o) {
                return o != null;
            }
            
            // indices[1] is a value ANDed with its own complement, so 0, and [2] to [5] are 1, 2,
            // 3 and 4. indices[0] must exceed 4, or the writes in playPressSound go out of bounds.
            private static void initIndices() {
                (indices = new int[6])[0] = 0x21 ^ 0x7c ^ (0x60 ^ 0x6b) << "   ".length();
                indices[1] = " ".length() << ("   ".length() << " ".length()) & (" ".length() << ("   ".length() << " ".length()) ^ -" ".length());
                indices[2] = " ".length();
                indices[3] = (" ".length() << " ".length());
                indices[4] = "   ".length();
                indices[5] = (" ".length() << (" ".length() << " ".length()));
            }
            
            static {
                // Runs once when the anonymous class loads, before any press can read indices.
                initIndices();
            }
        });
        "".length();
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[17], this.width / PauseMenuScreen.intConstants[2] - PauseMenuScreen.intConstants[3], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[18] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[19]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[20], this.width / PauseMenuScreen.intConstants[2] + PauseMenuScreen.intConstants[15], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[18] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[15]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[21], this.width / PauseMenuScreen.intConstants[2] - PauseMenuScreen.intConstants[3], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[22] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[5]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[23], this.width / PauseMenuScreen.intConstants[2] + PauseMenuScreen.intConstants[15], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[22] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[24]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[25], this.width / PauseMenuScreen.intConstants[2] - PauseMenuScreen.intConstants[3], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[26] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[27]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[28], this.width / PauseMenuScreen.intConstants[2] + PauseMenuScreen.intConstants[15], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[26] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[29]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[30], this.width / PauseMenuScreen.intConstants[2] - PauseMenuScreen.intConstants[3], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[31] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[32]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[33], this.width / PauseMenuScreen.intConstants[2] + PauseMenuScreen.intConstants[15], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[31] - PauseMenuScreen.intConstants[5], PauseMenuScreen.intConstants[9], PauseMenuScreen.intConstants[10], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[34]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
        // Done button built with the constructor that takes no width or height. It sits at width /
        // 2 minus intConstants[23], below the grid at height / intConstants[5] + intConstants[36].
        this.buttonList.add(new Button(PauseMenuScreen.intConstants[35], this.width / PauseMenuScreen.intConstants[2] - PauseMenuScreen.intConstants[23], this.height / PauseMenuScreen.intConstants[5] + PauseMenuScreen.intConstants[36], Translations.translate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[6]], new Object[PauseMenuScreen.intConstants[0]])));
        "".length();
    }
    
    /**
     * Small comparison helpers used across this class. Boolean conditions are passed to them as 1
     * or 0.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    /**
     * Decodes each needed string from a pair of rawStrings entries (ciphertext, then key) using
     * one of the three decrypt helpers. Each result is stored at the index that the screen later
     * reads, in an array with intConstants[43] slots. rawStrings is then set to null, so this must
     * run after initFileStrings, and a second call would fail on the null array.
     */
    private static void initStrings() {
        (PauseMenuScreen.strings = new String[PauseMenuScreen.intConstants[43]])[PauseMenuScreen.intConstants[0]] = decryptDes(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[0]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[1]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[1]] = decryptDes(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[2]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[16]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[2]] = decryptDes(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[19]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[15]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[16]] = decryptXor(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[5]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[24]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[19]] = decryptDes(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[27]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[29]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[15]] = decryptDefault(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[32]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[34]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[5]] = decryptDefault(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[6]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[37]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[24]] = decryptDefault(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[38]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[39]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[27]] = decryptXor(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[40]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[41]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[29]] = decryptDes(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[43]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[44]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[32]] = decryptXor(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[10]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[45]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[34]] = decryptDes(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[46]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[47]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[6]] = decryptXor(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[7]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[48]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[37]] = decryptXor(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[49]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[50]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[38]] = decryptDefault(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[51]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[52]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[39]] = decryptXor(PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[53]], PauseMenuScreen.rawStrings[PauseMenuScreen.intConstants[54]]);
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[40]] = decryptDefault("", "");
        PauseMenuScreen.strings[PauseMenuScreen.intConstants[41]] = decryptXor("", "");
        PauseMenuScreen.rawStrings = null;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    /**
     * Works like decryptDefault, but keeps only the first intConstants[27] bytes of the digest
     * (via Arrays.copyOf) as a DES key. It uses the DES cipher in mode 2, Cipher.DECRYPT_MODE.
     * Failures print the stack trace and return null.
     */
    private static String decryptDes(final String input, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PauseMenuScreen.intConstants[27]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PauseMenuScreen.intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Builds the difficulty button label as a tree. A Term from strings[37] gets a template child
     * from strings[38], is named strings[39], and then gets the difficulty's translation key as a
     * second child. getValue renders the whole tree. initGui and the difficulty branch of
     * actionPerformed both use this label.
     */
    public String formatText(final Difficulty gameMode) {
        final Term term = new EncryptedText(PauseMenuScreen.strings[PauseMenuScreen.intConstants[37]]);
        term.addChild(new MessageTemplate(PauseMenuScreen.strings[PauseMenuScreen.intConstants[38]], new Object[PauseMenuScreen.intConstants[0]]));
        "".length();
        term.withName(PauseMenuScreen.strings[PauseMenuScreen.intConstants[39]]);
        "".length();
        term.addChild(new MessageTemplate(gameMode.getTranslationKey(), new Object[PauseMenuScreen.intConstants[0]]));
        "".length();
        return term.getValue();
    }
    
    static {
        // Order matters here. The number table comes first because everything indexes it, then the
        // file-name pieces, then the strings built from them. optionTypes comes last, as a
        // one-slot array (size intConstants[1] = 1) holding FOV.
        initIntConstants();
        initFileStrings();
        initStrings();
        final GameSettings.Options[] types = new GameSettings.Options[PauseMenuScreen.intConstants[1]];
        types[PauseMenuScreen.intConstants[0]] = GameSettings.Options.FOV;
        optionTypes = types;
    }
}
