/*
 * Does the network side of a connect attempt off the UI thread. It resolves the host, opens a
 * connection through PacketConnection.connectRemote, stores it on the owning ConnectScreen and
 * installs a LoginHandler. It then sends a handshake followed by a login-start packet. The
 * screen's cancelled flag is checked before connecting and before any error is shown. An unknown
 * host gets its own GuiDisconnected message with a fixed argument. Any other exception shows its
 * own text, with the resolved address and port replaced. Strings come from a table decoded in the
 * static initializer, in the same way as in ConnectScreen.
 */
package unnamed;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.Minecraft;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class ConnectThread extends Thread {
    /**
     * Holds the file-name pieces only during static initialisation; initStrings clears it.
     */
    private static String[] segments;
    final String host;
    private static int[] constants;
    /**
     * Shared with the UI thread: this thread writes screen.connection and reads screen.cancelled.
     */
    final ConnectScreen screen;
    private static String[] strings;
    final int port;

    static {
        // initConstants must run first, because the other two steps index constants.
        ConnectThread.initConstants();
        ConnectThread.loadSegments();
        ConnectThread.initStrings();
    }

    private static void initConstants() {
        // Nineteen values are computed from constant expressions and used as indices, sizes,
        // cipher modes and the handshake number.
        constants = new int[19];
        constants[0] = 0x38 ^ 0x17;
        constants[1] = ((3 ^ 4) << " ".length() ^ (0x17 ^ 0x34)) << " ".length() & (((0x5D ^ 0x6C) << " ".length() ^ (0xC7 ^ 0x88)) << " ".length() ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = " ".length() << " ".length() << " ".length();
        constants[6] = 0x53 ^ 0x56;
        constants[7] = "   ".length() << " ".length();
        constants[8] = 0x60 ^ 0x67;
        constants[9] = " ".length() << "   ".length();
        constants[10] = 0x83 ^ 0x8A;
        constants[11] = (47 + 48 - 36 + 106 ^ (0x13 ^ 0x16) << (0x89 ^ 0x8C)) << " ".length();
        constants[12] = (0x9C ^ 0x93) << " ".length() ^ (0x1E ^ 0xB);
        constants[13] = "   ".length() << " ".length() << " ".length();
        constants[14] = (0x66 ^ 0x69) << " ".length() << " ".length() ^ (6 ^ 0x37);
        constants[15] = ((0xA5 ^ 0xB6) << " ".length() ^ (0xE2 ^ 0xC3)) << " ".length();
        constants[16] = 0x79 ^ 0x76;
        constants[17] = " ".length() << (" ".length() << " ".length() << " ".length());
        constants[18] = 177 + 20 - 71 + 61 ^ (0xF ^ 0x5A) << " ".length();
    }

    ConnectThread(ConnectScreen screen, String name, String host, int port) {
        super(name);
        this.screen = screen;
        this.host = host;
        this.port = port;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    @Override
    public void run() {
        InetAddress address = null;
        try {
            // A cancel pressed before the thread started stops it before any DNS lookup or socket
            // is opened.
            if (ConnectThread.isNonZero(this.screen.cancelled ? 1 : 0)) {
                return;
            }
            address = InetAddress.getByName(this.host);
            // The connection is published to the screen before its listener is set, so the
            // screen's updateScreen can start flushing or reconnecting it right away.
            this.screen.connection = PacketConnection.connectRemote(address, this.port, this.screen.mc.gameSettings.isNativeTransportEnabled());
            "".length();
            // The listener is installed before any packet is sent so replies to the handshake are
            // handled.
            this.screen.connection.setPacketListener(new LoginHandler(this.screen.connection, this.screen.mc, this.screen.parentScreen));
            // The handshake comes first and names LOGIN as the next state; the login-start packet
            // with the session profile can only follow it.
            this.screen.connection.sendPacket(new HandshakePacket(constants[0], this.host, this.port, PacketType.LOGIN));
            this.screen.connection.sendPacket(new LoginStartPacket(this.screen.mc.getSession().getProfile()));
        }
        catch (UnknownHostException e) {
            // The cancelled check is repeated in each handler so that an attempt the user
            // abandoned does not open an error screen over whatever screen is current.
            if (ConnectThread.isNonZero(this.screen.cancelled ? 1 : 0)) {
                return;
            }
            ConnectScreen.log.error(strings[constants[1]], e);
            Minecraft minecraft = this.screen.mc;
            GuiScreen parent = this.screen.parentScreen;
            String titleKey = strings[constants[2]];
            String messageKey = strings[constants[3]];
            // constants[2] is 1, so the message template gets a single argument, taken from the
            // decoded table.
            Object[] args = new Object[constants[2]];
            args[constants[1]] = strings[constants[4]];
            minecraft.displayGuiScreen(new GuiDisconnected(parent, titleKey, new MessageTemplate(messageKey, args)));
            "".length();
            if (((0x67 ^ 0 ^ (0x51 ^ 0x56) << "   ".length()) & (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x67 ^ 0x28) ^ -" ".length())) >= -" ".length()) return;
        }
        catch (Exception e) {
            if (ConnectThread.isNonZero(this.screen.cancelled ? 1 : 0)) {
                return;
            }
            ConnectScreen.log.error(strings[constants[5]], e);
            // Starts from the exception's own text; address is still null if the failure came
            // before resolution finished.
            String message = e.toString();
            if (ConnectThread.isNotNull(address)) {
                // Builds the text address.toString() plus a separator plus the port, and
                // replaceAll then treats it as a regular expression, so dots in the address match
                // any character.
                String addressText = String.valueOf(new StringBuilder().append(address.toString()).append(strings[constants[6]]).append(this.port));
                message = message.replaceAll(addressText, strings[constants[7]]);
            }
            Minecraft minecraft = this.screen.mc;
            GuiScreen parent = this.screen.parentScreen;
            String titleKey = strings[constants[8]];
            String messageKey = strings[constants[9]];
            Object[] args = new Object[constants[2]];
            args[constants[1]] = message;
            minecraft.displayGuiScreen(new GuiDisconnected(parent, titleKey, new MessageTemplate(messageKey, args)));
            return;
        }
        "".length();
        if (" ".length() << " ".length() == (((0xAF ^ 0xBA) << " ".length() ^ (0x7D ^ 0x1C)) & ((0x48 ^ 0x77) << " ".length() << " ".length() ^ 101 + 88 - 139 + 133 ^ -" ".length()))) return;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    // The encrypted string table is carried in this class's source file name.
    private static void loadSegments() {
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        segments = fileName.substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        // Each filled slot pairs one encrypted segment with a key segment and chooses XOR,
        // Blowfish or DES; a failed decrypt leaves null in that slot.
        strings = new String[constants[10]];
        strings[constants[1]] = ConnectThread.xorDecode(segments[constants[1]], segments[constants[2]]);
        strings[constants[2]] = ConnectThread.blowfishDecrypt(segments[constants[3]], segments[constants[4]]);
        strings[constants[3]] = ConnectThread.desDecrypt(segments[constants[5]], segments[constants[6]]);
        strings[constants[4]] = ConnectThread.desDecrypt(segments[constants[7]], segments[constants[8]]);
        strings[constants[5]] = ConnectThread.xorDecode(segments[constants[9]], segments[constants[10]]);
        strings[constants[6]] = ConnectThread.blowfishDecrypt(segments[constants[11]], segments[constants[12]]);
        strings[constants[7]] = ConnectThread.blowfishDecrypt(segments[constants[13]], segments[constants[14]]);
        strings[constants[8]] = ConnectThread.desDecrypt(segments[constants[15]], segments[constants[16]]);
        strings[constants[9]] = ConnectThread.desDecrypt(segments[constants[17]], segments[constants[18]]);
        // Segments are released once decoded; only the strings table is used afterwards.
        segments = null;
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            // constants[9] is 1 << 3 = 8, so the MD5 digest is cut to the 8 bytes DES needs.
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE. Failures print a trace and
            // return null.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position modulo the key length. A key of length 4 reuses its first character at positions 0,
     * 4 and 8. An empty key makes the modulo divide by zero.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int index = constants[1];
        while (ConnectThread.isLess(index, length)) {
            int c = cs[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if ("   ".length() > 0) continue;
            return null;
        }
        return String.valueOf(sb);
    }

    private static String blowfishDecrypt(String encoded, String key) {
        try {
            // The Blowfish key is the full 16-byte MD5 of the key string. It is decrypted with the
            // provider's default transformation for "Blowfish".
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
