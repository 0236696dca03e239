/*
 * Sends a chat message naming another player when an incoming AxisFlagsPacket's text matches
 * patterns built around the local player's name. A static initializer fills a table of integers,
 * pulls paired ciphertext and key strings out of this class's source file name, and turns each
 * pair into an entry of messages using Blowfish, DES or a Base64 XOR scheme. The constructor and
 * onEvent then read those entries by index. onEvent filters the packets, picks a name out of the
 * split text and passes it to sendL.
 */
package TelreDor.module.modules.world;

import unnamed.AxisFlagsPacket;
import unnamed.PacketSerializer;
import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPacket;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.MathUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AutoL extends Module {

    private static String[] messages;

    public AutoL() {
        // Works only because the static block has already filled messages before any instance is
        // built.
        super(messages[0], messages[1], Category.WORLD, 0);
    }

    public void sendL(String messagex){
        String message = messagex;
        if(MathUtils.randomize(1, 0) == 0) {
            message = message.substring(MathUtils.randomize(message.length(), 0)).toUpperCase();
        } else {
            message = message.substring(MathUtils.randomize(message.length(), 0)).toLowerCase();
        }

        // The chat line sent is messages[14] followed by the name exactly as passed in.
        mc.thePlayer.sendChatMessage(messages[14]+ messagex);

    }

    // The encoded strings and their keys are stored in the source file name between the markers.
    private static void loadEncodedStrings() {

        // Stack frame 0 is this method, so getFileName returns the source file name recorded for
        // this class.
        String className = new Exception().getStackTrace()[0].getFileName();
        encodedStrings = className.substring(className.indexOf("ä")+1,className.lastIndexOf("ü")).split("ö");
    }

    private static void initConstants() {

        // Each entry equals its index, so constants[2] is 2 (Cipher.DECRYPT_MODE), constants[8] is
        // 8 and constants[15] is 15.
        constants = new int[] {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
                15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29
        };
    }

    private static void initMessages() {

        // Fifteen slots, filled from fifteen consecutive (ciphertext, key) pairs, so
        // encodedStrings needs at least 30 entries.
        messages = new String[constants[15]];

        messages[0] = decryptBlowfish(encodedStrings[0], encodedStrings[1]);
        messages[1] = decryptDes(encodedStrings[2], encodedStrings[3]);
        messages[2] = decryptDes(encodedStrings[4], encodedStrings[5]);
        messages[3] = decodeXor(encodedStrings[6], encodedStrings[7]);
        messages[4] = decodeXor(encodedStrings[8], encodedStrings[9]);
        messages[5] = decryptBlowfish(encodedStrings[10], encodedStrings[11]);
        messages[6] = decryptBlowfish(encodedStrings[12], encodedStrings[13]);
        messages[7] = decryptBlowfish(encodedStrings[14], encodedStrings[15]);
        messages[8] = decryptDes(encodedStrings[16], encodedStrings[17]);
        messages[9] = decryptBlowfish(encodedStrings[18], encodedStrings[19]);
        messages[10] = decryptBlowfish(encodedStrings[20], encodedStrings[21]);
        messages[11] = decryptBlowfish(encodedStrings[22], encodedStrings[23]);
        messages[12] = decryptBlowfish(encodedStrings[24], encodedStrings[25]);
        messages[13] = decryptDes(encodedStrings[26], encodedStrings[27]);
        messages[14] = decodeXor(encodedStrings[28], encodedStrings[29]);
        // The raw pairs are dropped once decoded; only messages is kept.
        encodedStrings = null;
    }

    static {

        // Order matters: the decoders read constants, and initMessages reads encodedStrings.
        initConstants();
        loadEncodedStrings();
        initMessages();
    }

    /**
     * Declared without initializers, so the values set in the static block above are not
     * overwritten.
     */
    private static String[] encodedStrings;
    private static int[] constants;

    private static String decryptBlowfish(String str, String key) {
        try {
            // The 16-byte MD5 of the key is used as the Blowfish key; any failure prints a trace
            // and yields null.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String str, String key) {
        try {
            // DES takes only the first 8 of the 16 MD5 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(String src, String key) {
        src = new String(Base64.getDecoder().decode(src.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = constants[0];
        char[] srcArray = src.toCharArray();
        for (char c : srcArray) {
            // The key repeats cyclically: with a 3-char key, the fourth char is XORed with key[0].
            // An empty key with non-empty input throws ArithmeticException.
            stringBuilder.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Callers turn each boolean into 1 or 0 and test it here, so isNonZero(x ? 1 : 0) is just x.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;

    }

    @Override
    @RegisterEvent(events = {EventTick.class, EventPacket.class})
    public void onEvent(Event event) {
        // Does nothing while the module is disabled.
        if(isZero(isEnabled() ? 1 : 0))
            return;
        if(isNonZero(event instanceof EventPacket ? 1 : 0)) {
            EventPacket packet2 = (EventPacket)event;
            PacketSerializer packet = packet2.getPacket();

            if(isNonZero(packet2.isIncoming() ? 1 : 0) && isNonZero(packet instanceof AxisFlagsPacket ? 1 : 0)) {
                AxisFlagsPacket s02 = (AxisFlagsPacket)packet;
                String message = s02.getAxis().getName();
                // Matches if the lowercased text contains the lowercased player name framed by any
                // of five prefix and suffix pairs from messages.
                if(isNonZero(message.toLowerCase().contains(messages[2] + mc.thePlayer.getName().toLowerCase() + messages[3]) ? 1 : 0)
                        || isNonZero(message.toLowerCase().contains(messages[4] + mc.thePlayer.getName().toLowerCase() + messages[5]) ? 1 : 0)
                        || isNonZero(message.toLowerCase().contains(messages[6] + mc.thePlayer.getName().toLowerCase() + messages[7]) ? 1 : 0)
                        || isNonZero(message.toLowerCase().contains(mc.thePlayer.getName().toLowerCase() + messages[8]) ? 1 : 0)
                        || isNonZero(message.toLowerCase().contains(mc.thePlayer.getName().toLowerCase() + messages[9]) ? 1 : 0)) {
                    String name = messages[10];
                    // The branches below assume the split gives at least two pieces.
                    String[] r = message.split(messages[11]);
                    if(isNonZero(message.toLowerCase().contains(mc.thePlayer.getName().toLowerCase() + messages[12]) ? 1 : 0)) {
                        // Picks the second-to-last piece: for pieces [a, b, c], r.length - 2 = 1
                        // gives b.
                        name = r[r.length - 2];
                        sendL(name);

                    } else if(isZero(r[1].equalsIgnoreCase(mc.thePlayer.getName()) ? 1 : 0)) {
                        name = r[1];
                        sendL(name);

                    } else if(isNonZero(r[r.length - 1].equalsIgnoreCase(mc.thePlayer.getName() + messages[13]) ? 1 : 0)) {
                        // Sends the last piece only when the piece before it is not the player's
                        // name.
                        if(isZero(r[r.length - 2].equalsIgnoreCase(mc.thePlayer.getName()) ? 1 : 0)) {
                            name = r[r.length - 1];
                            sendL(name);
                        }
                    } else {
                        name = r[r.length - 1];
                        sendL(name);
                    }
                }
            }
        }
        if(isNonZero(event instanceof EventTick ? 1 : 0)) {

        }
    }
}
