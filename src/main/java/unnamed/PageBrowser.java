/*
 * Builds a settings screen that lists usage-statistics entries, with a toggle button and a back
 * button. All displayed text comes from a static string table. A static initializer fills that
 * table by cutting segments from the class's own source-file name and decrypting them with DES,
 * Blowfish, or Base64 followed by XOR. initGui wraps a description into lines, adds both buttons,
 * and copies sorted key/value pairs from the client's snooper, and from the integrated server's
 * when present, into two parallel lists. The inner ItemGrid then draws row i from entry i of both
 * lists.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PageBrowser extends GuiScreen {

    private final GuiScreen parent;
    private ItemGrid grid;
    private String[] keys;

    private Button scrollBar;
    /**
     * Six-slot decrypted text table filled once by initStrings; slots are always reached through
     * constants, so strings[constants[7]] is slot 3.
     */
    private static String[] strings;
    /**
     * Parallel to entryValues: initGui clears both and appends to both together, so index i of one
     * list always pairs with index i of the other.
     */
    private final List<String> entryNames = Lists.newArrayList();
    /**
     * Index and size table used everywhere; constants[0] works out to 9 & ~11 = 0.
     */
    private static int[] constants;
    private String title;
    private final List<String> entryValues = Lists.newArrayList();
    private final GameSettings settings;
    /**
     * File-name segments in ciphertext/key pairs; set to null once initStrings has consumed them.
     */
    private static String[] encodedParts;

    private static void initConstants() {
        constants = new int[20];
        constants[0] = ((0x1 ^ 0x8) << (3 >> 3) & ~(0x32 ^ 0x39) << (3 >> 3));
        constants[1] = 1;
        constants[2] = 30;
        constants[3] = 2;
        constants[4] = 152;
        constants[5] = 150;
        constants[6] = 20;
        constants[7] = (0xB8 ^ 0xBB);
        constants[8] = 4;
        constants[9] = 220;
        constants[10] = 5;
        constants[11] = 8;
        constants[12] = 16777215;
        constants[13] = 22;
        constants[14] = 8421504;
        constants[15] = 6;
        constants[16] = 7;
        constants[17] = 9;
        constants[18] = 10;
        constants[19] = 11;
    }


    public PageBrowser(GuiScreen parent, GameSettings settings) {
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void initGui() {
        // Title and description come from string slots 0 and 1, each translated with an empty
        // argument array.
        title = Translations.translate(strings[constants[0]], new Object[constants[0]]);
        String s = Translations.translate(strings[constants[1]], new Object[constants[0]]);
        List<String> list = Lists.newArrayList();

        // Lines wrap at screen width minus 30, and drawScreen draws each wrapped line as its own
        // centred row.
        for (String str : fontRenderer.wrapLines(s, width - constants[2])) {
            list.add(str);
        }

        keys = list.toArray(new String[list.size()]);

        entryNames.clear();
        entryValues.clear();

        // Button id 1 is the snooper toggle, 152 left of centre at height minus 30 and sized 150
        // by 20. Button id 2 sits 2 right of centre with the same size.
        buttonList.add(scrollBar = new Button(constants[1], width / constants[3] - constants[4], height - constants[2], constants[5], constants[6], settings.getKeyBinding(GameSettings.Options.SNOOPER_ENABLED)));
        buttonList.add(new Button(constants[3], width / constants[3] + constants[3], height - constants[2], constants[5], constants[6], Translations.translate(strings[constants[3]], new Object[constants[0]])));

        // Picks the prefix for client rows (slot 3 or slot 4) and decides whether server rows are
        // appended with the slot 5 prefix.
        boolean flag = mc.getIntegratedServer() != null && mc.getIntegratedServer().getPlayerUsageSnooper() != null;

        // Copying into a TreeMap sorts rows by key. Values are trimmed to width minus 220 so they
        // fit to the right of the name column.
        for (Map.Entry<String, String> entry : new TreeMap<>(mc.getPlayerUsageSnooper().getCurrentStats()).entrySet()) {
            entryNames.add((flag ? strings[constants[7]] : strings[constants[8]]) + entry.getKey());
            entryValues.add(fontRenderer.trimStringToWidth(entry.getValue(), width - constants[9]));
        }

        if (flag) {
            for (Map.Entry<String, String> entry2 : new TreeMap<>(mc.getIntegratedServer().getPlayerUsageSnooper().getCurrentStats()).entrySet()) {
                entryNames.add(strings[constants[10]] + entry2.getKey());
                entryValues.add(fontRenderer.trimStringToWidth(entry2.getValue(), width - constants[9]));
            }
        }

        // The grid is built after the lists are filled, and its constructor reads the screen's
        // current size.
        grid = new ItemGrid();
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float delta) {
        drawDefaultBackground();
        grid.drawScreen(mouseX, mouseY, delta);
        drawCenteredString(fontRenderer, title, width / constants[3], constants[11], constants[12]);
        // Description lines start at y=22, below the title at y=8, and move down one font height
        // per line.
        int i = constants[13];

        for (String s : keys) {
            drawCenteredString(fontRenderer, s, width / constants[3], i, constants[14]);
            i += fontRenderer.fontHeight;
        }

        super.drawScreen(mouseX, mouseY, delta);
    }

    @Override
    protected void actionPerformed(Button button) {
        // Disabled buttons do nothing. Id 2 saves options and returns to the parent screen. Id 1
        // sets the snooper option with value 1 and then re-reads its label, so the button shows
        // the resulting state.
        if (!button.enabled) return;
        if (button.componentId == constants[3]) {
            settings.saveOptions();
            settings.saveOptions();
            mc.displayGuiScreen(parent);
        }
        if (button.componentId == constants[1]) {
            settings.setOptionValue(GameSettings.Options.SNOOPER_ENABLED, constants[1]);
            scrollBar.text = settings.getKeyBinding(GameSettings.Options.SNOOPER_ENABLED);
        }
    }

    @Override
    public void handleMouseInput() {
        super.handleMouseInput();
        // The grid gets the mouse input after the screen's own handling, so it can scroll.
        grid.handleMouseInput();
    }

    class ItemGrid extends ScrollList {

        private static int[] layout;

        static {
            initLayout();
        }

        public ItemGrid() {
            // The list spans y=80 to height minus 40, and each row is one pixel taller than the
            // font.
            super(PageBrowser.this.mc, PageBrowser.this.width, PageBrowser.this.height, layout[0], PageBrowser.this.height - layout[1], PageBrowser.this.fontRenderer.fontHeight + layout[2]);
        }

        private static void initLayout() {
            layout = new int[7];
            layout[0] = 80;
            layout[1] = 40;
            layout[2] = 1;
            layout[3] = 0;
            layout[4] = 10;
            layout[5] = 16777215;
            layout[6] = 230;
        }

        @Override
        protected int getScrollbarPosition() {
            // The scrollbar sits 10 pixels in from the right edge.
            return width - layout[4];
        }

        @Override
        protected boolean isSelectedItem(int index) {
            return layout[3] != 0;
        }

        @Override
        protected void renderItem(int index, int x, int y, int blockSize, int blockExact, int mouseX) {
            // The name is drawn at x=10 and the value at x=230, both on the row's y coordinate.
            PageBrowser.this.fontRenderer.drawString(PageBrowser.this.entryNames.get(index), layout[4], y, layout[5]);
            PageBrowser.this.fontRenderer.drawString(PageBrowser.this.entryValues.get(index), layout[6], y, layout[5]);
        }

        @Override
        protected void selectItem(int index, boolean flag, int x, int y) {

        }

        @Override
        protected void renderBackground() {

        }

        @Override
        protected int getItemCount() {
            return PageBrowser.this.entryNames.size();
        }
    }

    static {
        // initConstants must run first because both following steps index through constants, and
        // initStrings needs encodedParts filled by initFileNameParts.
        initConstants();
        initFileNameParts();
        initStrings();
    }

    // The encrypted strings and their keys are stored in this class's source file name.
    private static void initFileNameParts() {
        // Frame 0 of a fresh Exception is this method, so getFileName returns this class's source
        // file name. The text strictly between the first "ä" and the last "ü" is then split on
        // "ö".
        String className = new Exception().getStackTrace()[constants[0]].getFileName();
        String content = className.substring(className.indexOf("ä") + constants[1], className.lastIndexOf("ü"));
        encodedParts = content.split("ö");
    }

    private static void initStrings() {
        strings = new String[constants[15]];
        // Segment pairs map as follows: 0/1 via DES to slot 0, 2/3 via XOR to slot 1, 4/5 via DES
        // to slot 2, 6/7 via XOR to slot 3, 8/9 via Blowfish to slot 4, and 10/11 via DES to slot
        // 5.
        strings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        strings[constants[1]] = decryptXor(encodedParts[constants[3]], encodedParts[constants[7]]);
        strings[constants[3]] = decryptDes(encodedParts[constants[8]], encodedParts[constants[10]]);
        strings[constants[7]] = decryptXor(encodedParts[constants[15]], encodedParts[constants[16]]);
        strings[constants[8]] = decryptBlowfish(encodedParts[constants[11]], encodedParts[constants[17]]);
        strings[constants[10]] = decryptDes(encodedParts[constants[18]], encodedParts[constants[19]]);
        encodedParts = null;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The key is the 16-byte MD5 digest of the key's UTF-8 bytes. Mode 2 is
            // Cipher.DECRYPT_MODE, and the input is Base64-decoded first. Any failure prints the
            // stack trace and returns null, which leaves that string slot null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES needs an 8-byte key, so only the first 8 bytes of the MD5 digest are kept.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptXor(String encoded, String key) {
        // Each decoded char is XORed with the key cycled from its start; with a 3-char key, the
        // char at index 4 uses key[1].
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] charArray = key.toCharArray();
        int i = constants[0];
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ charArray[i++ % charArray.length]));
        }
        return String.valueOf(sb);
    }
}
