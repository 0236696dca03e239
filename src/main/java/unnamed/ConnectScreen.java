/*
 * Shows a waiting screen while a background ConnectThread opens a server connection, and lets the
 * user cancel back to the parent screen. Either constructor passes a null world to the client and
 * calls connect, which logs the target and starts a ConnectThread named from a counter. That
 * thread later writes the shared connection field and reads cancelled. Each tick, updateScreen
 * flushes a live connection or calls reconnect, and drawScreen picks one of two translated status
 * lines by whether connection is set yet. The screen's text comes from a static strings table,
 * built once in the static initializer from the source file name's segments by XOR, Blowfish or
 * DES decoding.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConnectScreen extends GuiScreen {
    /**
     * Set by the cancel button and read by ConnectThread, so the worker can skip connecting and
     * skip showing error screens after the user has left.
     */
    boolean cancelled;
    static final Logger log = LogManager.getLogger();
    /**
     * Filled by initConstants and used both as array indices and as numeric arguments, so it must
     * be ready before any other static step runs.
     */
    private static int[] constants;
    private static String[] segments;
    final GuiScreen parentScreen;
    /**
     * Shared by all instances; each connect call takes the next value to give its worker thread a
     * distinct name within the process.
     */
    private static final AtomicInteger threadCounter;
    /**
     * Null until ConnectThread assigns it from its own thread; the UI methods test it for null
     * before each use.
     */
    PacketConnection connection;
    private static String[] strings;
    static {
        // The order matters: loadSegments and initStrings index constants, initStrings reads
        // segments, and the counter's starting value comes from constants.
        ConnectScreen.initConstants();
        ConnectScreen.loadSegments();
        ConnectScreen.initStrings();
        threadCounter = new AtomicInteger(constants[0]);
    }

    public ConnectScreen(GuiScreen parentScreen, Minecraft minecraft, String host, int port) {
        this.mc = minecraft;
        this.parentScreen = parentScreen;
        mc.loadWorld((World)null);
        this.connect(host, port);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    public ConnectScreen(GuiScreen parentScreen, Minecraft minecraft, ServerData item) {
        this.mc = minecraft;
        this.parentScreen = parentScreen;
        // The stored address string is split into host and port by ServiceEndpoint before the
        // world is cleared and the ServerData is handed to the client.
        ServiceEndpoint endpoint = ServiceEndpoint.parseEndpoint(item.serverIP);
        mc.loadWorld((World)null);
        mc.setServerData(item);
        this.connect(endpoint.getAsciiHost(), endpoint.getPort());
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    @Override
    protected void actionPerformed(Button button) {
        // Only the button created in initGui is handled. cancelled is set before disconnecting so
        // a worker still running sees it and stays silent.
        if (ConnectScreen.isZero(button.componentId)) {
            // constants[1] is 1, so this stores true.
            this.cancelled = ConnectScreen.constants[1] != 0;
            if (ConnectScreen.isNotNull(this.connection)) {
                this.connection.disconnect(new TextComponent2(strings[constants[4]]));
            }
            this.mc.displayGuiScreen(this.parentScreen);
        }
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key character at the
     * same position modulo the key length. With a 3-character key, positions 0, 3 and 6 all use
     * the first key character. An empty input yields an empty string; an empty key makes the
     * modulo divide by zero.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int index = constants[0];
        while (ConnectScreen.isLess(index, length)) {
            char c = cs[index];
            sb.append((char)((int)c ^ (int)keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if ("   ".length() == " ".length()) return null;
        }
        return String.valueOf(sb);
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // No connection yet means the worker is still resolving or connecting, so the first status
        // line is shown; once it is set, the second one is.
        if (ConnectScreen.isNull(this.connection)) {
            // constants[2] is 2, so the text is centred horizontally and drawn constants[9] pixels
            // above the vertical middle.
            this.drawCenteredString(this.fontRenderer, Translations.translate(strings[constants[8]], new Object[constants[0]]), this.width / constants[2], this.height / constants[2] - constants[9], constants[10]);
            "".length();
            if (-"  ".length() >= 0) return;
        } else {
            this.drawCenteredString(this.fontRenderer, Translations.translate(strings[constants[11]], new Object[constants[0]]), this.width / constants[2], this.height / constants[2] - constants[9], constants[10]);
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    private void connect(String host, int port) {
        log.info(String.valueOf(new StringBuilder().append(strings[constants[0]]).append(host).append(strings[constants[1]]).append(port)));
        // incrementAndGet hands out a distinct number on each call, even when screens are opened
        // from several threads.
        new ConnectThread(this, String.valueOf(new StringBuilder().append(strings[constants[2]]).append(threadCounter.incrementAndGet())), host, port).start();
    }

    @Override
    protected void keyTyped(char typedChar, int keyCode) {
    }

    // The encrypted string table is carried in this class's source file name.
    private static void loadSegments() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        segments = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * The key is the 16-byte MD5 digest of the key string. constants[2] is 2, the value of
     * Cipher.DECRYPT_MODE. Any failure, such as bad Base64 or a padding error, prints the trace
     * and returns null, so a strings entry can end up null.
     */
    private static String blowfishDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void initGui() {
        this.buttonList.clear();
        // One button: constants[3] is 25 << 2 = 100, so x is width / 2 - 100. constants[4] is 4
        // and constants[5] + constants[6] is 120 + 12, so y is height / 4 + 132. With a width of
        // 400, x is 100.
        this.buttonList.add(new Button(constants[0], this.width / constants[2] - constants[3], this.height / constants[4] + constants[5] + constants[6], Translations.translate(strings[constants[7]], new Object[constants[0]])));
        "".length();
    }

    @Override
    public void updateScreen() {
        // connection may be assigned by the worker thread at any moment; until then, nothing
        // happens here.
        if (ConnectScreen.isNotNull(this.connection)) {
            if (ConnectScreen.isNonZero(this.connection.isConnected() ? 1 : 0)) {
                this.connection.flush();
                "".length();
                if ("   ".length() == " ".length()) return;
            } else {
                // Called whenever a connection object exists but does not report itself connected.
                this.connection.reconnect();
            }
        }
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static void initStrings() {
        // Each filled slot pairs one encrypted segment with a key segment and picks one of the
        // three decoders.
        strings = new String[constants[12]];
        strings[constants[0]] = ConnectScreen.xorDecode(segments[constants[0]], segments[constants[1]]);
        strings[constants[1]] = ConnectScreen.blowfishDecrypt(segments[constants[2]], segments[constants[7]]);
        strings[constants[2]] = ConnectScreen.blowfishDecrypt(segments[constants[4]], segments[constants[8]]);
        strings[constants[7]] = ConnectScreen.xorDecode(segments[constants[11]], segments[constants[12]]);
        strings[constants[4]] = ConnectScreen.desDecrypt(segments[constants[13]], segments[constants[14]]);
        strings[constants[8]] = ConnectScreen.blowfishDecrypt(segments[constants[15]], segments[constants[16]]);
        strings[constants[11]] = ConnectScreen.xorDecode(segments[constants[6]], segments[constants[17]]);
        // Segments are dropped after decoding, so only the strings table stays reachable;
        // loadSegments must not be relied on again.
        segments = null;
    }

    private static void initConstants() {
        // Eighteen values are computed from constant expressions.
        constants = new int[18];
        constants[0] = (0xD ^ 0x66 ^ (0x56 ^ 0x4D) << (" ".length() << " ".length())) << (" ".length() << " ".length()) & ((0xC0 ^ 0xB7 ^ (0x9E ^ 0x99) << (" ".length() << (" ".length() << " ".length()))) << (" ".length() << " ".length()) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = (0x18 ^ 0x1) << " ".length() << " ".length();
        constants[4] = " ".length() << " ".length() << " ".length();
        constants[5] = (0x33 ^ 0x3C) << " ".length() << " ".length() << " ".length();
        constants[6] = "   ".length() << " ".length() << " ".length();
        constants[7] = "   ".length();
        constants[8] = 0xA2 ^ 0xA7;
        constants[9] = (0x87 ^ 0xA2 ^ (0x64 ^ 0x6B) << " ".length() << " ".length()) << " ".length();
        constants[10] = (21354 + 10786 - -114413 + 92190 << ("   ".length() << " ".length())) + (416865 + 281247 - 336966 + 1489793 << " ".length()) - (2602545 + 2410034 - -494312 + 1294018 << " ".length()) + (9995248 + 3227385 - 8596263 + 6771233);
        constants[11] = "   ".length() << " ".length();
        constants[12] = 0x66 ^ 0xF ^ (0x5C ^ 0x6B) << " ".length();
        constants[13] = " ".length() << "   ".length();
        constants[14] = 0xB4 ^ 0xBD;
        constants[15] = (78 + 71 - 94 + 82 ^ (0x19 ^ 0x3A) << " ".length() << " ".length()) << " ".length();
        constants[16] = 60 + 117 - 175 + 139 ^ (0xC5 ^ 0x86) << " ".length();
        constants[17] = 20 + 203 - 185 + 169 ^ (0xC7 ^ 0xA6) << " ".length();
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            // DES needs an 8-byte key, and constants[13] is 1 << 3 = 8, so the 16-byte MD5 digest
            // is cut to its first 8 bytes. The mode and failure handling match blowfishDecrypt.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
