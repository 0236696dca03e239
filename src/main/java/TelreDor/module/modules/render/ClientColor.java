/*
 * Defines a render module that exposes red, green, blue and rainbow settings and turns them into
 * packed colours for other code through getColor and rainbow. The static block must run its steps
 * in order: initIntConstants fills the number table, Load reads the encoded text table from the
 * class's source file name, and initStrings decrypts the display names. Only then are the settings
 * built, since both they and the constructor index into strings. Decryption failures come back as
 * null names rather than exceptions.
 */
package TelreDor.module.modules.render;

import TelreDor.event.Event;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.valuesystem.BooleanValue;
import TelreDor.valuesystem.NumberValue;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ClientColor extends Module
{
    /**
     * Computed table of small integers used as indexes, shift amounts, cipher modes and setting
     * bounds; for example, entry 0 is 0, entry 6 is 255 and entry 2 is 0xFF000000.
     */
    private static int[] intConstants;
    /**
     * Holds the split file-name segments only until initStrings consumes them, after which it is
     * set to null.
     */
    private static String[] encodedStrings;
    public static BooleanValue rainbow;
    public static NumberValue<Integer> green;
    /**
     * Six decrypted texts, used as the module's two constructor strings and the four setting
     * names.
     */
    private static String[] strings;
    public static NumberValue<Integer> red;
    public static NumberValue<Integer> blue;

    static
    {
        initIntConstants();
        Load();
        initStrings();
        // Red, green and blue are built from 0, 0, 255; 170, 0, 255; and 255, 0, 255 respectively.
        ClientColor.red = new NumberValue<Integer>(ClientColor.strings[ClientColor.intConstants[5]], Integer.valueOf(ClientColor.intConstants[0]), Integer.valueOf(ClientColor.intConstants[0]), Integer.valueOf(ClientColor.intConstants[6]));
        ClientColor.green = new NumberValue<Integer>(ClientColor.strings[ClientColor.intConstants[7]], Integer.valueOf(ClientColor.intConstants[8]), Integer.valueOf(ClientColor.intConstants[0]), Integer.valueOf(ClientColor.intConstants[6]));
        ClientColor.blue = new NumberValue<Integer>(ClientColor.strings[ClientColor.intConstants[9]], Integer.valueOf(ClientColor.intConstants[6]), Integer.valueOf(ClientColor.intConstants[0]), Integer.valueOf(ClientColor.intConstants[6]));
        // Entry 1 is 1, so this passes true.
        ClientColor.rainbow = new BooleanValue(ClientColor.strings[ClientColor.intConstants[10]], ClientColor.intConstants[1] != 0);
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest of the key text is cut to its
            // first 8 bytes.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), ClientColor.intConstants[4]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Entry 5 is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(ClientColor.intConstants[5], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public ClientColor() {
        super(ClientColor.strings[ClientColor.intConstants[0]], ClientColor.strings[ClientColor.intConstants[1]], Category.RENDER, ClientColor.intConstants[0]);
    }

    public static int getColor() {
        int n = ClientColor.intConstants[0];
        // Entry 2 is 0xFF000000, which sets a fully opaque alpha byte.
        n |= ClientColor.intConstants[2];
        // Entry 3 is 16 and entry 4 is 8, so each channel gets its own byte only while it stays
        // within 0 to 255; with red 0, green 170 and blue 255 the result is 0xFF00AAFF.
        n |= ClientColor.red.getObject() << ClientColor.intConstants[3];
        n |= ClientColor.green.getObject() << ClientColor.intConstants[4];
        n |= ClientColor.blue.getObject();
        return n;
    }

    @Override
    protected void onEnable() {
        super.onEnable();
        // Calls toggle straight after the base enable runs.
        this.toggle();
    }

    private static String decryptXor(String encoded, final String s) {
        // The input is Base64-decoded before the XOR pass, so the key is applied to the decoded
        // characters.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int n = ClientColor.intConstants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = ClientColor.intConstants[0];
        while (lessThan(i, length)) {
            final char c = chars[i];
            // The key repeats: with a 3-character key, character 4 is XORed with key character 1.
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if ("   ".length() != "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean lessThan(int n, final int n2) {
        return n < n2;
    }

    private static void initStrings() {
        // Entry 11 is 6; the encoded entries are read in pairs of ciphertext and key, 0 and 1
        // through 10 and 11.
        ClientColor.strings = new String[ClientColor.intConstants[11]];
        ClientColor.strings[ClientColor.intConstants[0]] = decryptXor(ClientColor.encodedStrings[ClientColor.intConstants[0]], ClientColor.encodedStrings[ClientColor.intConstants[1]]);
        ClientColor.strings[ClientColor.intConstants[1]] = decryptBlowfish(ClientColor.encodedStrings[ClientColor.intConstants[5]], ClientColor.encodedStrings[ClientColor.intConstants[7]]);
        ClientColor.strings[ClientColor.intConstants[5]] = decryptDes(ClientColor.encodedStrings[ClientColor.intConstants[9]], ClientColor.encodedStrings[ClientColor.intConstants[10]]);
        ClientColor.strings[ClientColor.intConstants[7]] = decryptDes(ClientColor.encodedStrings[ClientColor.intConstants[11]], ClientColor.encodedStrings[ClientColor.intConstants[12]]);
        ClientColor.strings[ClientColor.intConstants[9]] = decryptXor(ClientColor.encodedStrings[ClientColor.intConstants[4]], ClientColor.encodedStrings[ClientColor.intConstants[13]]);
        ClientColor.strings[ClientColor.intConstants[10]] = decryptDes(ClientColor.encodedStrings[ClientColor.intConstants[14]], ClientColor.encodedStrings[ClientColor.intConstants[15]]);
        // Clearing the table means a second call would fail on a null array, so this runs only
        // once per class load.
        ClientColor.encodedStrings = null;
    }

    public static int rainbow(final int n) {
        // The hue advances one degree every 20 ms and completes a full cycle every 7200 ms; for
        // example, 7210 ms gives ceil(360.5) = 361, then 361 mod 360 = 1, a hue of 1/360. An
        // offset n of 200 shifts the hue by 10 degrees.
        double n2 = Math.ceil((System.currentTimeMillis() + n) / 20.0);
        n2 %= 360.0;
        return Color.getHSBColor((float)(n2 / 360.0), 0.8f, 0.7f).getRGB();
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key, so no truncation is needed.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(ClientColor.intConstants[5], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        ClientColor.intConstants = new int[16];
        ClientColor.intConstants[0] = "   ".length() & ~"   ".length();
        ClientColor.intConstants[1] = " ".length();
        ClientColor.intConstants[2] = -((310930 + 101448 - -160848 + 243767 << " ".length()) + (552437 + 325400 - 244010 + 415196) - (1337392 + 1317520 - 1315758 + 263637) + (7433144 + 5005909 - 9857698 + 5267144 << " ".length()));
        ClientColor.intConstants[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ClientColor.intConstants[4] = " ".length() << "   ".length();
        ClientColor.intConstants[5] = " ".length() << " ".length();
        ClientColor.intConstants[6] = 139 + 171 - 66 + 11;
        ClientColor.intConstants[7] = "   ".length();
        ClientColor.intConstants[8] = (0xf9 ^ 0xac) << " ".length();
        ClientColor.intConstants[9] = " ".length() << (" ".length() << " ".length());
        ClientColor.intConstants[10] = (0x9c ^ 0xb7) << (" ".length() << " ".length()) ^ 138 + 88 - 69 + 12;
        ClientColor.intConstants[11] = "   ".length() << " ".length();
        ClientColor.intConstants[12] = 0xb5 ^ 0xb2;
        ClientColor.intConstants[13] = 0x4a ^ 0x37 ^ (0xd ^ 0x10) << (" ".length() << " ".length());
        ClientColor.intConstants[14] = (8 ^ 0xd) << " ".length();
        ClientColor.intConstants[15] = " ".length() << " ".length() ^ (0x36 ^ 0x3f);
    }

    // The encoded string table is embedded in this class's source file name.
    private static void Load() {
        // Stack element 0 is this method's own frame, so this reads the file name recorded for
        // this class.
        final String fileName = new Exception().getStackTrace()[ClientColor.intConstants[0]].getFileName();
        // Takes the text after the first ä and before the last ü, then splits it on ö.
        ClientColor.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + ClientColor.intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public void onEvent(final Event event) {
    }
}
