/*
 * Builds the screen where the player picks a streaming ingest server, listing the servers the
 * Twitch listener reports and saving the pick to the game settings at once. Before any use, the
 * class and its inner list each fill a table of integer constants, cut encoded parts out of their
 * source file name and decode them into display strings. Layout, ids, colours and string slots all
 * index into these tables, so the three static init steps must run in their fixed order. While a
 * broadcast test runs, each tick advances it and each frame shows its progress on the row being
 * probed.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import tv.twitch.broadcast.IngestServer;

public class ServerSelectScreen extends GuiScreen {
    /**
     * Screen shown again when the button with id 1 is pressed.
     */
    private final GuiScreen parentScreen;
    /**
     * Title text, translated afresh on every initGui call.
     */
    private String label;

    private ServerList serverList;

    /**
     * Only button id 1 leaves the screen; any other enabled button writes a decoded string into
     * streamPreferredServer and saves the options, so the list then marks whichever server has
     * that URL.
     */
    @Override
    protected void actionPerformed(Button button) {
        if (!button.enabled) {
            return;
        }

        if (button.componentId == 1) {
            mc.displayGuiScreen(parentScreen);
        } else {
            mc.gameSettings.streamPreferredServer = ServerSelectScreenStrings[intConstants[9]];
            mc.gameSettings.saveOptions();
        }
    }
    private static String[] fileNameParts;
    private static String ServerSelectScreenStrings[];
    private static int[] intConstants;

    static {
        // Order matters: the other two steps index by intConstants, and initStrings reads the
        // parts that initFileNameParts leaves.
        initIntConstants();
        initFileNameParts();
        initStrings();
    }
    private static void initIntConstants() {
        intConstants = new int[14];
        intConstants[0] = (0x21 ^ 0x78) & ~ (0x49 ^ 0x10);
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = 3 + 49 - -19 + 84;
        intConstants[4] = "   ".length() << "   ".length();
        intConstants[5] = "   ".length() << " ".length();
        intConstants[6] = ((0x63 ^ 0x70) << (" ".length() << " ".length()) ^ (0x70 ^ 0x77)) << " ".length();
        intConstants[7] = (0xc0 ^ 0xc5) << (" ".length() << " ".length());
        intConstants[8] = 0x7b ^ 0x50 ^ (0x70 ^ 0x67) << " ".length();
        intConstants[9] = "   ".length();
        intConstants[10] = 10778586 + 9083080 - 3372222 + 287771;
        intConstants[11] = " ".length() << (" ".length() << " ".length());
        intConstants[12] = 0x39 ^ 0x3e;
        intConstants[13] = " ".length() << "   ".length();
    }

    // The encrypted string parts are packed into the source file name
    private static void initFileNameParts() {
        // Reads the name of the file this class was built from, taken from the stack frame picked
        // by intConstants[0]; a null name or one lacking the marker characters throws here and
        // fails the class load.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text from just past the first marker to the last end marker, then splits it on
        // the separator into encoded parts.
        fileNameParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    private static void initStrings() {
        // Each call passes two consecutive parts: the encoded data, then its key.
        ServerSelectScreenStrings = new String[intConstants[11]];
        ServerSelectScreenStrings[intConstants[0]] = decryptXor(fileNameParts[intConstants[0]], fileNameParts[intConstants[1]]);
        ServerSelectScreenStrings[intConstants[1]] = decryptDes(fileNameParts[intConstants[2]], fileNameParts[intConstants[9]]);
        ServerSelectScreenStrings[intConstants[2]] = decryptXor(fileNameParts[intConstants[11]], fileNameParts[intConstants[8]]);
        ServerSelectScreenStrings[intConstants[9]] = decryptDes(fileNameParts[intConstants[5]], fileNameParts[intConstants[12]]);
        // Parts are dropped once decoded, so this method relies on running once, from the static
        // block.
        fileNameParts = null;
    }
    private static String decryptDes(String data, String key) {
        try {
            // The key is the MD5 digest of the key text, cut to the length held in
            // intConstants[13] before it is wrapped as a DES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode comes from the constant table.
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptXor(String data, String key) {
        // The payload is Base64 text that decodes to UTF-8 before the XOR.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] dataChars;
        int length = (dataChars = data.toCharArray()).length;
        for (int i = intConstants[0]; i < length; i++) {
            char c = dataChars[i];
            // The key repeats: with a two-char key, chars 0, 1 and 2 use key chars 0, 1 and 0. An
            // empty key makes the modulo throw for any non-empty data.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    @Override
    public void initGui() {
        // Title text is looked up in the translation table by a decoded key with no format
        // arguments.
        label = Translations.translate(ServerSelectScreenStrings[intConstants[0]], new Object[intConstants[0]]);

        // Built here and not in the constructor, because the list takes its size from this
        // screen's width and height.
        serverList = new ServerList(mc);

        // Starts gathering broadcast info unless a test is already running, so reopening the
        // screen mid-test keeps that test going.
        if (!mc.getTwitchListener().isStreamTesting()) {
            mc.getTwitchListener().beginBroadcastInfo();
        }

        // Both buttons share a row near the bottom, one to the left of the centre and one to the
        // right.
        buttonList.add(new Button(intConstants[1], width / intConstants[2] - intConstants[3], height - intConstants[4] - intConstants[5], intConstants[6], intConstants[7], Translations.translate(ServerSelectScreenStrings[intConstants[1]], new Object[intConstants[0]])));
        buttonList.add(new Button(intConstants[2], width / intConstants[2] + intConstants[8], height - intConstants[4] - intConstants[5], intConstants[6], intConstants[7], Translations.translate(ServerSelectScreenStrings[intConstants[2]], new Object[intConstants[0]])));
    }

    public ServerSelectScreen(GuiScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // Draw order sets layering: background, list, title, then the buttons that super draws on
        // top.
        drawDefaultBackground();
        serverList.drawScreen(mouseX, mouseY, partialTicks);
        drawCenteredString(fontRenderer, label, width / intConstants[2], intConstants[7], intConstants[10]);

        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    @Override
    public void updateScreen() {
        // Advances the running test once per tick; without a test, nothing changes.
        if (mc.getTwitchListener().isStreamTesting()) {
            mc.getTwitchListener().currentBroadcastInfo().update();
        }
    }

    @Override
    public void handleMouseInput() {
        // The screen handles its own input first; then the list gets the same event to scroll or
        // select.
        super.handleMouseInput();
        serverList.handleMouseInput();
    }

    class ServerList extends ScrollList {

        /**
         * The list fills the screen between a top and a bottom margin; rows are 3.5 font lines
         * tall, truncated, so a font height of 9 gives rows of 31.
         */
        public ServerList(Minecraft minecraft) {
            super(minecraft, ServerSelectScreen.this.width, ServerSelectScreen.this.height, listIntConstants[0], ServerSelectScreen.this.height - listIntConstants[1], (int) (minecraft.fontRenderer.fontHeight * 3.5));
            this.showSelectionBox = listIntConstants[2] != 0;
        }

        /**
         * Left empty so the list draws no backdrop of its own over the screen background.
         */
        @Override
        protected void renderBackground() {
        }

        @Override
        protected boolean isSelectedItem(int index) {
            // A row counts as selected when its URL equals the saved preferred server, so no row
            // is marked if the saved value matches none of them.
            return mc.getTwitchListener().getIngestServers()[index].serverUrl.equals(mc.gameSettings.streamPreferredServer);
        }

        @Override
        protected int getItemCount() {
            return mc.getTwitchListener().getIngestServers().length;
        }

        @Override
        protected void selectItem(int index, boolean isDoubleClick, int mouseX, int mouseY) {
            // Any click, single or double, saves the choice at once.
            mc.gameSettings.streamPreferredServer = mc.getTwitchListener().getIngestServers()[index].serverUrl;
            mc.gameSettings.saveOptions();
        }

        @Override
        protected void renderItem(int index, int x, int y, int slotWidth, int mouseX, int mouseY) {
            IngestServer server = mc.getTwitchListener().getIngestServers()[index];

            // replaceAll treats the first decoded string as a regular expression, not as plain
            // text.
            String serverUrl = server.serverUrl.replaceAll(encryptedStrings[listIntConstants[2]], encryptedStrings[listIntConstants[3]]);
            // The bitrate is cut to whole kbps before its suffix is added.
            String bitrateText = (int) server.bitrateKbps + encryptedStrings[listIntConstants[4]];
            String defaultText = null;

            BroadcastInfo broadcast = mc.getTwitchListener().currentBroadcastInfo();

            // With a test running, rows fall into three cases: the server being probed now,
            // servers already probed, and servers not yet reached.
            if (broadcast != null) {
                if (server == broadcast.getCurrentServer()) {
                    serverUrl = ChatFormatting2.GREEN + serverUrl;
                    // Shows test progress as a whole percent, so progress 0.456 shows 45.
                    bitrateText = (int) (broadcast.getProgress() * 100.0F) + encryptedStrings[listIntConstants[5]];
                } else if (index < broadcast.getCurrentIndex()) {
                    // A probed server that measured zero bitrate gets a red marker; other probed
                    // rows keep their kbps text.
                    if (server.bitrateKbps == 0.0F) {
                        bitrateText = ChatFormatting2.RED + encryptedStrings[listIntConstants[6]];
                    }
                } else {
                    // Rows not yet probed show a special formatting prefix, a string, a reset code
                    // and a suffix in place of the bitrate.
                    bitrateText = ChatFormatting2.OBFUSCATED + encryptedStrings[listIntConstants[7]] + ChatFormatting2.RESET + encryptedStrings[listIntConstants[8]];
                }
            } else if (server.bitrateKbps == 0.0F) {
                bitrateText = ChatFormatting2.RED + encryptedStrings[listIntConstants[9]];
            }

            // Moves all of the row's text 15 pixels to the left of the slot's x.
            x -= 15;

            // A saved choice outranks the default flag, so a row shows only one of the two labels.
            if (isSelectedItem(index)) {
                defaultText = ChatFormatting2.BLUE + encryptedStrings[listIntConstants[10]];
            } else if (server.defaultServer) {
                defaultText = ChatFormatting2.GREEN + encryptedStrings[listIntConstants[11]];
            }

            // Name on the first line, URL on a second line below it; the bitrate and label are
            // right-aligned to the list's right edge.
            ServerSelectScreen.this.drawString(ServerSelectScreen.this.fontRenderer, server.serverName, x + listIntConstants[4], y + listIntConstants[7], listIntConstants[12]);
            ServerSelectScreen.this.drawString(ServerSelectScreen.this.fontRenderer, serverUrl, x + listIntConstants[4], y + ServerSelectScreen.this.fontRenderer.fontHeight + listIntConstants[7] + listIntConstants[5], listIntConstants[13]);
            ServerSelectScreen.this.drawString(ServerSelectScreen.this.fontRenderer, bitrateText, getRightX() - listIntConstants[7] - ServerSelectScreen.this.fontRenderer.getStringWidth(bitrateText), y + listIntConstants[7], listIntConstants[14]);

            if (defaultText != null) {
                ServerSelectScreen.this.drawString(ServerSelectScreen.this.fontRenderer, defaultText, getRightX() - listIntConstants[7] - ServerSelectScreen.this.fontRenderer.getStringWidth(defaultText), y + listIntConstants[7] + listIntConstants[5] + ServerSelectScreen.this.fontRenderer.fontHeight, listIntConstants[14]);
            }
        }

        @Override
        protected int getScrollbarPosition() {
            // Puts the scrollbar a fixed offset from the list's right edge.
            return super.getRightX() + listIntConstants[15];
        }
        static {
            // Same order as the outer screen: constants, then parts, then strings.
            initListIntConstants();
            initListFileNameParts();
            initListStrings();
        }
        private static void initListIntConstants() {
            listIntConstants = new int[25];
            listIntConstants[0] = " ".length() << (0xb8 ^ 0xbd);
            listIntConstants[1] = 0x43 ^ 0x30 ^ (0x21 ^ 0x24) << (" ".length() << (" ".length() << " ".length()));
            listIntConstants[2] = (0x57 ^ 0x12 ^ (0xae ^ 0x85) << " ".length())
                    & (7 ^ 0xa ^ (0x43 ^ 0x4c) << " ".length() ^ -" ".length());
            listIntConstants[3] = " ".length();
            listIntConstants[4] = " ".length() << " ".length();
            listIntConstants[5] = "   ".length();
            listIntConstants[6] = " ".length() << (" ".length() << " ".length());
            listIntConstants[7] = 22 + 116 - 54 + 43 ^ (0xa8 ^ 0x95) << " ".length();
            listIntConstants[8] = "   ".length() << " ".length();
            listIntConstants[9] = (0xa5 ^ 0x88) << " ".length() ^ (0x35 ^ 0x68);
            listIntConstants[10] = " ".length() << "   ".length();
            listIntConstants[11] = (0x51 ^ 0x5a) << (" ".length() << " ".length()) ^ (0x6f ^ 0x4a);
            listIntConstants[12] = (10897 + 31156 - -52195 + 17251 << "   ".length())
                    + (3364816 + 2974381 - 5241057 + 3606749 << " ".length()) - (349284 + 2927363 - -663948 + 3335316)
                    + (2905415 + 580310 - 2862876 + 2814990 << (" ".length() << " ".length()));
            listIntConstants[13] = 116180 + 48607 - 87602 + 45208 + (46018 + 43817 - -53027 + 6819)
                    - (173112 + 63955 - 56456 + 32622) + (21140 + 38815 - 27900 + 37214 << " ".length())
                    << (" ".length() << (" ".length() << " ".length()));
            listIntConstants[14] = 1482 + 3058 - 1361 + 810 + (31307 + 26918 - 47121 + 20293 << " ".length())
                    - (23346 + 10444 - 23940 + 18525) + (14644 + 21317 - 16944 + 8368)
                    << (0xd ^ 0x5e ^ (0x26 ^ 0x33) << (" ".length() << " ".length()));
            listIntConstants[15] = (0x4d ^ 0x60) << (" ".length() << " ".length()) ^ 27 + 149 - 79 + 90;
            listIntConstants[16] = (0x25 ^ 0x20) << " ".length();
            listIntConstants[17] = 0x48 ^ 0x43;
            listIntConstants[18] = "   ".length() << (" ".length() << " ".length());
            listIntConstants[19] = (0x7f ^ 0x6c) << "   ".length() ^ 78 + 52 - 104 + 123;
            listIntConstants[20] = (0x60 ^ 0x67) << " ".length();
            listIntConstants[21] = " ".length() << (" ".length() << (" ".length() << " ".length()));
            listIntConstants[22] = 0x85 ^ 0x94;
            listIntConstants[23] = ((0x10 ^ 0x59) << " ".length() ^ 134 + 79 - 93 + 35) << " ".length();
            listIntConstants[24] = 0x93 ^ 0x80;
        }
        /**
         * Same repeating-key XOR as the outer screen's decryptXor, with its own constant table.
         */
        private static String decryptListXor(String text, String conKey) {
            text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            final StringBuilder result = new StringBuilder();
            final char[] keyChars = conKey.toCharArray();
            int keyIndex = listIntConstants[2];
            char[] array;
            int length = (array = text.toCharArray()).length;
            int i = listIntConstants[2];
            while (i < length) {
                final char c = array[i];
                result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                "".length();
                ++keyIndex;
                ++i;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) < " ".length() << (" ".length() << " ".length())) {
                    return null;
                }
            }
            return String.valueOf(result);
        }
        // The encrypted string parts are packed into the source file name
        private static void initListFileNameParts() {
            // Reads the source file name from the stack trace, as the outer class does, so both
            // classes need the same marker layout in that name.
            final String fileName = new Exception().getStackTrace()[listIntConstants[2]].getFileName();
            listFileNameParts = fileName.substring(fileName.indexOf("ä") + listIntConstants[3], fileName.lastIndexOf("ü")).split("ö");
        }
        private static String decryptListDes(String text, String ingKey) {
            try {
                // DES key: the MD5 digest of the key text, cut to the length held in
                // listIntConstants[10].
                final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(ingKey.getBytes(StandardCharsets.UTF_8)), listIntConstants[10]), "DES");
                final Cipher cipher = Cipher.getInstance("DES");
                cipher.init(listIntConstants[4], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        private static String decryptBlowfish(String text, String ingKey) {
            try {
                // Unlike the DES paths, Blowfish uses the full 16-byte MD5 digest as its key.
                final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(ingKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                final Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(listIntConstants[4], secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        private static void initListStrings() {
            // Each call reads its data part and key part by index from the table, and those
            // indexes are not always adjacent.
            ServerList.encryptedStrings = new String[listIntConstants[16]];
            ServerList.encryptedStrings[listIntConstants[2]] = decryptListDes(listFileNameParts[listIntConstants[2]], listFileNameParts[listIntConstants[3]]);
            ServerList.encryptedStrings[listIntConstants[3]] = decryptListXor(listFileNameParts[listIntConstants[4]], listFileNameParts[listIntConstants[5]]);
            ServerList.encryptedStrings[listIntConstants[4]] = decryptListDes(listFileNameParts[listIntConstants[6]], listFileNameParts[listIntConstants[7]]);
            ServerList.encryptedStrings[listIntConstants[5]] = decryptListDes(listFileNameParts[listIntConstants[8]], listFileNameParts[listIntConstants[9]]);
            ServerList.encryptedStrings[listIntConstants[6]] = decryptBlowfish(listFileNameParts[listIntConstants[10]], listFileNameParts[listIntConstants[11]]);
            ServerList.encryptedStrings[listIntConstants[7]] = decryptListXor(listFileNameParts[listIntConstants[16]], listFileNameParts[listIntConstants[17]]);
            ServerList.encryptedStrings[listIntConstants[8]] = decryptBlowfish(listFileNameParts[listIntConstants[18]], listFileNameParts[listIntConstants[19]]);
            ServerList.encryptedStrings[listIntConstants[9]] = decryptBlowfish(listFileNameParts[listIntConstants[20]], listFileNameParts[listIntConstants[15]]);
            ServerList.encryptedStrings[listIntConstants[10]] = decryptBlowfish(listFileNameParts[listIntConstants[21]], listFileNameParts[listIntConstants[22]]);
            ServerList.encryptedStrings[listIntConstants[11]] = decryptListXor(listFileNameParts[listIntConstants[23]], listFileNameParts[listIntConstants[24]]);
            // Parts are released once used; later reads would throw, so this must run once, from
            // the static block.
            listFileNameParts = null;
        }
        private static int[] listIntConstants;
        private static String[] encryptedStrings;
        private static String[] listFileNameParts;
    }
}
