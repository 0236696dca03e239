/*
 * Provides a chat input screen: it builds a text field near the bottom of the screen and routes
 * key presses to sending the line, moving through history, scrolling the chat overlay or tab
 * completion. It also passes clicks and hovers over overlay lines to the base screen's component
 * handlers. History is the chat overlay's getTooltips list, which navigateHistory walks with
 * historyIndex while draftText keeps the unsent line. Completion is split in two: cycleCompletion
 * calls sendMessage, which sends a packet and sets completionRequested, and showCompletions later
 * takes the suggestions that arrive. Every number and string the class uses comes from static
 * tables that the static initializer fills, in a fixed order, when the class loads.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class ChatScreen extends GuiScreen
{
    /**
     * Integer table filled by initConstants with 21 entries; every index read anywhere in the
     * class must stay below that size.
     */
    private static int[] constants;
    /**
     * Pieces split out of the source file name; initDecodedStrings drops this reference once it
     * has built decodedStrings.
     */
    private static String[] encodedStrings;
    /**
     * Strings built from encodedStrings at class load; an entry stays null if its decryption
     * threw.
     */
    private static String[] decodedStrings;

    protected TextField inputField;

    private static final Logger logger;
    private String initialText;
    /**
     * Suggestions for the word before the cursor; completionIndex points at the one
     * cycleCompletion will write next.
     */
    private List<String> completions;
    private int completionIndex;
    /**
     * When set, the completion key moves back to the word start and writes the next stored
     * suggestion instead of asking for new ones.
     */
    private boolean completing;
    /**
     * Checked by showCompletions before it accepts suggestions; sendMessage sets it after sending
     * its packet.
     */
    private boolean completionRequested;
    /**
     * Text the field held when navigation first left the end of history, restored when navigation
     * returns there.
     */
    private String draftText;

    /**
     * Position in the history list; equal to the list size while the field shows the user's own
     * text rather than an entry.
     */
    private int historyIndex;

    @Override
    public void updateScreen()
    {
        this.inputField.updateCursorCounter();
    }

    @Override
    public void initGui()
    {
        // The key repeat flag comes from the constant table; onGuiClosed sets it again from a
        // different entry.
        Keyboard.enableRepeatEvents(constants[2] != 0);

        // Starting at the list size means the field first shows initialText, and the first
        // backward step in navigateHistory reaches the newest entry.
        this.historyIndex = this.mc.ingameGui.getChatOverlay().getTooltips().size();

        // Position and size come from the table: a margin on the left, an offset up from the
        // bottom edge, and the width minus that margin.
        this.inputField = new TextField(constants[0], this.fontRenderer, constants[5], this.height - constants[6], this.width - constants[5], constants[6]);

        this.inputField.setMaxLength(constants[7]);
        this.inputField.setFocused(constants[2] != 0);
        this.inputField.setCanLoseFocus(constants[2] != 0);
        // Set by the constructors; the one-argument constructor replaces it with the caller's
        // text.
        this.inputField.setText(this.initialText);
        this.inputField.setEnableBackgroundDrawing(constants[0] != 0);
    }

    @Override
    public void onGuiClosed()
    {
        Keyboard.enableRepeatEvents(constants[0] != 0);
        this.mc.ingameGui.getChatOverlay().reset();
    }

    @Override
    public void handleMouseInput()
    {
        super.handleMouseInput();
        // Wheel delta of the current mouse event; zero when the event carried no scroll.
        int scroll = Mouse.getEventDWheel();

        if (isNonZero(scroll))
        {
            // Clamping to bounds from the table limits how far one wheel event can move the
            // overlay, however fast the wheel turns.
            if (isGreater(scroll, constants[2])) scroll = constants[2];
            if (isLess(scroll, constants[1])) scroll = constants[1];

            // With Shift held the clamped step is used as is; otherwise it is multiplied by
            // constants[15].
            if (isZero(isShiftDown() ? 1 : 0))
            {
                scroll = scroll * constants[15];
            }

            this.mc.ingameGui.getChatOverlay().scroll(scroll);
        }
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
        // Every key press resets this flag from the table before the key is handled.
        this.completionRequested = constants[0] != 0;

        // The completion key advances completion; any other key ends the current completion cycle.
        if (isEqual(keyCode, constants[8]))
        {
            this.cycleCompletion();
        }
        else
        {
            this.completing = constants[0] != 0;
        }

        // This key closes the screen without sending anything.
        if (isEqual(keyCode, constants[2]))
        {
            this.mc.displayGuiScreen((GuiScreen) null);
        }
        else if (isNotEqual(keyCode, constants[9]) && !isEqual(keyCode, constants[10]))
        {
            if (isEqual(keyCode, constants[11]))
            {
                this.navigateHistory(constants[1]);
            }
            else if (isEqual(keyCode, constants[12]))
            {
                this.navigateHistory(constants[2]);
            }
            else if (isEqual(keyCode, constants[13]))
            {
                // Page scroll by the visible line count adjusted by constants[2]; the next key
                // scrolls the same amount the other way.
                this.mc.ingameGui.getChatOverlay().scroll(this.mc.ingameGui.getChatOverlay().getVisibleLineCount() - constants[2]);
            }
            else if (isEqual(keyCode, constants[14]))
            {
                this.mc.ingameGui.getChatOverlay().scroll(-this.mc.ingameGui.getChatOverlay().getVisibleLineCount() + constants[2]);
            }
            else
            {
                this.inputField.textboxKeyTyped(typedChar, keyCode);
            }
        }
        else
        {
            // Trimmed text is sent only if it is not empty, and the screen closes either way.
            String s = this.inputField.getText().trim();

            if (isPositive(s.length()))
            {
                this.sendChatMessage(s);
            }

            this.mc.displayGuiScreen((GuiScreen) null);
        }
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton)
    {
        // For button 0, a click on an overlay line goes to handleComponentClick first; if it
        // handles the click, the text field never sees it.
        if (isZero(mouseButton))
        {
            Term chathudlineinfo = this.mc.ingameGui.getChatOverlay().findLineAt(Mouse.getX(), Mouse.getY());

            if (isNonZero(this.handleComponentClick(chathudlineinfo) ? 1 : 0))
            {
                return;
            }
        }

        this.inputField.mouseClicked(mouseX, mouseY, mouseButton);
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void applyText(String msg, boolean replace)
    {
        // replace true overwrites the whole field; false inserts msg at the cursor through
        // writeText.
        if (isNonZero(replace ? 1 : 0))
        {
            this.inputField.setText(msg);
        }
        else
        {
            this.inputField.writeText(msg);
        }
    }

    /**
     * Adds amount to historyIndex and clamps it between constants[0] and the list size j. With 3
     * entries, historyIndex 3 and amount -1, i becomes 2 (if the lower bound is at most 2), so the
     * field shows entry 2.
     */
    public void navigateHistory(int amount)
    {
        int i = this.historyIndex + amount;
        int j = this.mc.ingameGui.getChatOverlay().getTooltips().size();
        i = FastMath.clamp(i, constants[0], j);

        // Clamping at either end gives the same index again, so further steps past an end do
        // nothing.
        if (isEqual(i, this.historyIndex))
        {
            return;
        }

        // Reaching the end leaves history and brings back the saved draft.
        if (isEqual(i, j))
        {
            this.historyIndex = j;
            this.inputField.setText(this.draftText);
            return;
        }

        // Only the first step away from the end saves the field, so a draft is not overwritten by
        // a history entry.
        if (isEqual(this.historyIndex, j))
        {
            this.draftText = this.inputField.getText();
        }

        this.inputField.setText(this.mc.ingameGui.getChatOverlay().getTooltips().get(i));
        this.historyIndex = i;
    }

    /**
     * Text shorter than constants[2] sends nothing. Otherwise the packet carries the text before
     * the cursor and, when the crosshair is on a block, that block's position; if not, the
     * position is null.
     */
    private void sendMessage(String beforeCursor, String afterCursor)
    {
        if (isLess(beforeCursor.length(), constants[2]))
        {
            return;
        }

        IntPos3 blockpos = null;

        if (isNotNull(this.mc.objectMouseOver) && isSame(this.mc.objectMouseOver.typeOfHit, RayTraceResult.Type.BLOCK))
        {
            blockpos = this.mc.objectMouseOver.getBlockPos();
        }

        this.mc.thePlayer.packetSender.sendPacket(new DifficultyPacket(beforeCursor, blockpos));
        // Set only after sending, so showCompletions accepts suggestions only after a request.
        this.completionRequested = constants[2] != 0;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        // Strip behind the input field; Integer.MIN_VALUE as an ARGB colour is 0x80000000,
        // half-transparent black.
        drawRect(constants[3], this.height - constants[16], this.width - constants[3], this.height - constants[3], Integer.MIN_VALUE);
        this.inputField.drawTextBox();
        Term chathudlineinfo = this.mc.ingameGui.getChatOverlay().findLineAt(Mouse.getX(), Mouse.getY());

        // Hover handling runs only when the line under the mouse has hover info.
        if (isNotNull(chathudlineinfo) && isNotNull(chathudlineinfo.getInfo().getHover()))
        {
            this.handleComponentHover(chathudlineinfo, mouseX, mouseY);
        }

        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean doesPauseGame()
    {
        return constants[0] != 0;
    }

    /**
     * Keeps non-empty suggestions. If they share a prefix that differs, ignoring case, from the
     * current word, that prefix is written at the word start; otherwise cycling starts. Example:
     * word "ab" and suggestions "abc" and "abd" give the prefix "ab", which equals the word, so
     * cycling begins. The prefix is taken over the raw array, so a single empty suggestion makes
     * it empty and forces cycling.
     */
    public void showCompletions(String[] forward)
    {
        if (isNonZero(this.completionRequested ? 1 : 0))
        {
            this.completing = constants[0] != 0;
            this.completions.clear();

            for (String suggestion : forward)
            {
                if (isPositive(suggestion.length()))
                {
                    this.completions.add(suggestion);
                }
            }

            // getWordPosition from the cursor gives the start of the word being completed.
            String currentWord = this.inputField.getText().substring(this.inputField.getWordPosition(constants[1], this.inputField.getCursorPosition(), constants[0] != 0));
            String commonPrefix = StringUtils.getCommonPrefix(forward);

            if (isPositive(commonPrefix.length()) && isZero(currentWord.equalsIgnoreCase(commonPrefix) ? 1 : 0))
            {
                // The cursor moves back to the word start before the prefix is written.
                this.inputField.moveCursorBy(this.inputField.getWordPosition(constants[1], this.inputField.getCursorPosition(), constants[0] != 0) - this.inputField.getCursorPosition());
                this.inputField.writeText(commonPrefix);
            }
            else if (isPositive(this.completions.size()))
            {
                this.completing = constants[2] != 0;
                this.cycleCompletion();
            }
        }
    }

    /**
     * On the first press it requests suggestions; on later presses it steps through completions,
     * wrapping at the end. With more than constants[2] suggestions, it also shows all of them on
     * one overlay line.
     */
    public void cycleCompletion()
    {
        if (isNonZero(this.completing ? 1 : 0))
        {
            this.inputField.moveCursorBy(this.inputField.getWordPosition(constants[1], this.inputField.getCursorPosition(), constants[0] != 0) - this.inputField.getCursorPosition());

            // Past the last suggestion it wraps back to the first.
            if (isAtLeast(this.completionIndex, this.completions.size()))
            {
                this.completionIndex = constants[0];
            }
        }
        else
        {
            // First press: clear old suggestions, reset the index and request new ones for the
            // text before the cursor and the current word in lower case.
            int i = this.inputField.getWordPosition(constants[1], this.inputField.getCursorPosition(), constants[0] != 0);
            this.completions.clear();
            this.completionIndex = constants[0];
            String currentWord = this.inputField.getText().substring(i).toLowerCase();
            String textBeforeCursor = this.inputField.getText().substring(constants[0], this.inputField.getCursorPosition());
            this.sendMessage(textBeforeCursor, currentWord);

            // If sendMessage left completions empty, nothing is written here; suggestions that
            // arrive later go through showCompletions.
            if (isNonZero(this.completions.isEmpty() ? 1 : 0))
            {
                return;
            }

            this.completing = constants[2] != 0;
            this.inputField.moveCursorBy(i - this.inputField.getCursorPosition());
        }

        // The suggestions are joined with a separator taken from decodedStrings.
        if (isGreater(this.completions.size(), constants[2]))
        {
            StringBuilder stringbuilder = new StringBuilder();

            for (Iterator iterator = this.completions.iterator(); isNonZero(iterator.hasNext() ? 1 : 0);)
            {
                String completion = (String)iterator.next();

                if (isPositive(stringbuilder.length()))
                {
                    stringbuilder.append(decodedStrings[constants[5]]);
                }

                stringbuilder.append(completion);
            }

            this.mc.ingameGui.getChatOverlay().addLineAt(new EncryptedText(String.valueOf(stringbuilder)), constants[2]);
        }

        // Writes the current suggestion and moves the index on; the check above wraps it on the
        // next call.
        this.inputField.writeText(this.completions.get(this.completionIndex++));
    }

    /**
     * Comparison helpers used for the class's tests; each returns the plain Java comparison.
     */
    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    public ChatScreen()
    {
        // historyIndex starts from constants[1] until initGui sets it to the history size.
        this.draftText = decodedStrings[constants[0]];
        this.historyIndex = constants[1];
        this.completions = Lists.newArrayList();
        this.initialText = decodedStrings[constants[2]];
    }

    public ChatScreen(String defaultText)
    {
        this.draftText = decodedStrings[constants[3]];
        this.historyIndex = constants[1];
        this.completions = Lists.newArrayList();
        this.initialText = decodedStrings[constants[4]];
        // The decoded default is overwritten at once by the caller's text.
        this.initialText = defaultText;
    }

    /**
     * Order matters: both string steps read constants, and decoding needs encodedStrings filled
     * first.
     */
    static
    {
        initConstants();
        initEncodedStrings();
        initDecodedStrings();
        logger = LogManager.getLogger();
    }


    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static void initConstants() {
        // Entries 0 to 20 are computed from string lengths, shifts and XORs at class load,
        // matching the array size.
        constants = new int[21];
        constants[0] = (0x43 ^ 0x6a) << " ".length() & ~((0x9a ^ 0xb3) << " ".length());
        constants[1] = -" ".length();
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = " ".length() << (" ".length() << " ".length());
        constants[6] = "   ".length() << (" ".length() << " ".length());
        constants[7] = (0x67 ^ 0x40 ^ (0x22 ^ 0x3d) << " ".length()) << (" ".length() << " ".length());
        constants[8] = "   ".length() << (0x4f ^ 0x4a) ^ (0xdd ^ 0xb2);
        constants[9] = ((0x69 ^ 0x76) << (" ".length() << " ".length()) ^ (0xe2 ^ 0x99)) << (" ".length() << " ".length());
        constants[10] = (0x40 ^ 0x67) << (" ".length() << " ".length());
        constants[11] = (0xa5 ^ 0xc6 ^ (0x57 ^ 0x6a) << " ".length()) << "   ".length();
        constants[12] = (0x7b ^ 0x76) << (" ".length() << (" ".length() << " ".length()));
        constants[13] = ((0x59 ^ 0x7a) << (" ".length() << " ".length())) + (68 + 149 - 190 + 146) - ((1 ^ 0xe) << (" ".length() << (" ".length() << " ".length()))) + (" ".length() << (0x58 ^ 0x5f));
        constants[14] = 172 + 11 - -2 + 24;
        constants[15] = 0x4F ^ 0x48;
        constants[16] = ((0x57 ^ 0x52) << (" ".length() << (" ".length() << " ".length())) ^ (0xea ^ 0xbd)) << " ".length();
        constants[17] = "   ".length() << (0x51 ^ 0x54) ^ (0xf1 ^ 0x94);
        constants[18] = "   ".length() << " ".length();
        constants[19] = " ".length() << "   ".length();
        constants[20] = 0x30 ^ 0x39;
    }


    // The encoded string table is carried in this class's source file name.
    private static void initEncodedStrings() {
        // The stack frame chosen by constants[0] supplies a file name; the text between the first
        // "ä" and the last "ü" is split on "ö". getFileName can return null when no name is
        // recorded, which would make class loading fail here.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initDecodedStrings() {
        // Five entries are filled, each from a pair of encodedStrings entries read as data then
        // key.
        decodedStrings = new String[constants[17]];

        decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[2]]);
        decodedStrings[constants[2]] = decodeXor(encodedStrings[constants[3]], encodedStrings[constants[4]]);
        decodedStrings[constants[3]] = decryptBlowfish(encodedStrings[constants[5]], encodedStrings[constants[17]]);
        decodedStrings[constants[4]] = decryptBlowfish(encodedStrings[constants[18]], encodedStrings[constants[15]]);
        decodedStrings[constants[5]] = decryptBlowfish(encodedStrings[constants[19]], encodedStrings[constants[20]]);

        encodedStrings = null;
    }

    /**
     * The key is the MD5 digest of the UTF-8 key text, so it is 16 bytes. The data is
     * Base64-decoded and run through the default Blowfish transformation, in the mode given by
     * constants[3]. Any failure prints the stack trace and returns null.
     */
    private static String decryptBlowfish(String data, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the data to UTF-8 text, then XORs each char with the key chars in turn,
     * wrapping around, starting at key index constants[0]. Example: from index 0 with key chars k0
     * and k1, data chars c0, c1 and c2 become c0^k0, c1^k1 and c2^k0. An empty key makes the
     * modulo divide by zero.
     */
    private static String decodeXor(String data, String secretKey) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decoded = new StringBuilder();
        char[] key0 = secretKey.toCharArray();
        int keyIndex = constants[0];

        for (char c : data.toCharArray()) {
            decoded.append((char)(c ^ key0[keyIndex % key0.length]));
            ++keyIndex;
        }

        return String.valueOf(decoded);
    }
}
