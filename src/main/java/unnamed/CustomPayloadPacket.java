/*
 * Carries a channel string plus a byte buffer as a packet body: write emits the channel and then
 * the raw bytes, and read parses them back under a size limit. The static initializer must run its
 * three steps in order. initConstants fills the int table that every later step indexes.
 * initEncodedParts pulls the encoded texts and keys out of a source file name. initMessages
 * decrypts the two error texts used by the constructor and by read.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CustomPayloadPacket implements PacketSerializer<PacketHandler> {
    /**
     * Decrypted error texts, filled once at class load: index 0 is thrown by the size-checking
     * constructor and index 1 by read.
     */
    private static String[] messages;

    private String channel;
    private PacketBuffer data;

    public CustomPayloadPacket() {
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeString(channel);
        buffer.writeBytes(data);
    }

    /**
     * Shared int table; after initConstants it holds 32767, 0, 20, 1, 2, 3 and 8, in that order.
     */
    private static int[] constants;

    public CustomPayloadPacket(String channel, PacketBuffer data) {
        this.channel = channel;
        this.data = data;

        // Throws when the writer index exceeds 32767; exactly 32767 passes because the test is
        // strictly greater.
        if (isGreaterThan(data.writerIndex(), constants[0])) {
            throw new IllegalArgumentException(messages[constants[1]]);
        }
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 30214 + 8491 - 9375 + 3437;
        // 166^143 is 41 and 7^46 is 41, so 41 & ~41 gives 0.
        constants[1] = (166 ^ 143) & ~(7 ^ 46);
        // 47<<1 is 94, 94^91 is 5, and 5<<2 gives 20, the limit passed to readString for the
        // channel.
        constants[2] = ((14 ^ 33) << 1 ^ (41 ^ 114)) << (1 << 1);
        constants[3] = 1;
        constants[4] = 1 << 1;
        constants[5] = 1 + 1 + 1;
        // Addition binds tighter than shift, so this is 1 << 3, which is 8.
        constants[6] = 1 << 1 + 1 + 1;
    }

    private static boolean isGreaterThan(int arg, int arg2) {
        return arg > arg2;
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        // The channel comes first; after it, every remaining readable byte becomes the payload, so
        // the buffer must end where this packet's body ends.
        channel = buffer.readString(constants[2]);
        final int readableBytes = buffer.readableBytes();
        // Accepts 0 to 32767 readable bytes inclusive; any other count throws the second message
        // as an IOException.
        if (isNonNegative(readableBytes) && !isGreaterThan(readableBytes, constants[0])) {
            this.data = new PacketBuffer(buffer.readBytes(readableBytes));
        } else {
            throw new IOException(messages[constants[3]]);
        }
    }

    /**
     * Segments split from the file name: 0 and 1 are the Blowfish text and key, 2 and 3 the DES
     * text and key.
     */
    private static String[] encodedParts;

    private static boolean isNonNegative(int arg) {
        return arg >= 0;
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleKickPacket(this);
    }

    private static void initMessages() {
        messages = new String[constants[4]];

        messages[constants[1]] = decryptBlowfish(encodedParts[constants[1]], encodedParts[constants[3]]);
        messages[constants[3]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[5]]);

        // Cleared after decryption, so initMessages cannot run a second time without a new
        // initEncodedParts call.
        encodedParts = null;
    }

    public PacketBuffer getData() {
        return this.data;
    }

    // The encrypted message parts and their keys sit between marker characters in the source file name.
    private static void initEncodedParts() {
        // Frame 0 is this method's own frame, so the name comes from this class's own source file.
        final String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        // Takes the text from just after the first 'ä' up to the last 'ü', then splits it on 'ö'.
        encodedParts = fileName.substring(fileName.indexOf('ä') + constants[3], fileName.lastIndexOf('ü')).split("ö");
    }

    static {
        initConstants();
        initEncodedParts();
        initMessages();
    }

    public String getChannel() {
        return channel;
    }


    private static String decryptDes(String encryptedMessage, String secretKey) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the UTF-8 key text.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secretKey.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            // On any failure the trace is printed and null is returned, so that message slot holds
            // null.
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfish(String data, String password) {
        try {
            // Blowfish takes the full 16-byte MD5 digest as its key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
