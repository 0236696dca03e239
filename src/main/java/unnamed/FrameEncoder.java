/*
 * Writes each outbound buffer as a length prefix followed by its bytes, the mirror of the
 * three-byte limit the matching decoder reads. encode casts the message and delegates to
 * writeLengthPrefixed, which rejects bodies whose prefix would need more than three bytes. The
 * error text comes from two strings the static initializer decodes at class load: it fills
 * intConstants, reads parts from the source file name, and decodes one with a repeating-key XOR
 * and one with DES.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FrameEncoder extends MessageToByteEncoder {
   private static String[] messages;
   private static int[] intConstants;
   private static String[] encryptedParts;

    private static void initMessages() {
        // Two slots, one per decoding scheme.
        messages = new String[intConstants[3]];
        messages[intConstants[1]] = xorDecode(encryptedParts[intConstants[1]], encryptedParts[intConstants[2]]);
        messages[intConstants[2]] = decryptDes(encryptedParts[intConstants[3]], encryptedParts[intConstants[0]]);
        // Cleared after use; later code reads only messages.
        encryptedParts = null;
    }

    private static void initConstants() {
        intConstants = new int[5];
        intConstants[0] = "   ".length();
        intConstants[1] = (0xb9 ^ 0x98 ^ (0x44 ^ 0x57) << " ".length()) << "   ".length() & ((0x83 ^ 0xb4
                ^ "   ".length() << (" ".length() << (" ".length() << " ".length()))) << "   ".length() ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = " ".length() << "   ".length();
    }

    private static boolean isGreaterThan(int i, int i1) {
        return i > i1;
    }

    static {
        // initConstants must run first, since the other two steps index intConstants;
        // loadStringTable must run before initMessages consumes its parts.
        initConstants();
        loadStringTable();
        initMessages();
    }

    @Override
    protected void encode(final ChannelHandlerContext channelHandlerContext, final Object byteBuf, final ByteBuf byteBuf2) throws Exception {
        // The cast fails with ClassCastException for any message that is not a ByteBuf.
        this.writeLengthPrefixed(channelHandlerContext, (ByteBuf) byteBuf, byteBuf2);
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // MD5 gives 16 bytes, but DES takes an 8-byte key, so the digest is cut to
            // intConstants[4] = 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; errors print a trace and return null.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key) {
        // The Base64 payload is first turned back into UTF-8 text; the XOR then works on its
        // characters.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = intConstants[1];
        while (isLessThan(i, length)) {
            int c = cs[i];
            // The key repeats: with a three-character key, keyIndex 4 uses key character 4 % 3 =
            // 1.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (-" ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }

    protected void writeLengthPrefixed(final ChannelHandlerContext channelHandlerContext, final ByteBuf byteBuf, final ByteBuf byteBuf2) throws Exception {
        final int readableBytes = byteBuf.readableBytes();
        // Prefix size is computed up front so the limit check and the capacity reservation use the
        // same number.
        final int varIntSize = PacketBuffer.getVarIntSize(readableBytes);
        // Bodies whose length prefix exceeds three bytes are rejected; the message joins a decoded
        // prefix, the length, a decoded middle part and the limit 3.
        if (isGreaterThan(varIntSize, intConstants[0])) {
            throw new IllegalArgumentException(String.valueOf(new StringBuilder().append(messages[intConstants[1]]).append(readableBytes).append(messages[intConstants[2]]).append(intConstants[0])));
        }
        final PacketBuffer packetBuffer = new PacketBuffer(byteBuf2);
        // Reserves room for prefix plus body in one step before either is written.
        packetBuffer.ensureWritable(varIntSize + readableBytes);
        "".length();
        packetBuffer.writeVarInt(readableBytes);
        // Copies from the source's reader index by absolute position, so the source buffer's
        // reader index does not move.
        packetBuffer.writeBytes(byteBuf, byteBuf.readerIndex(), readableBytes);
        "".length();
    }

    // The encrypted strings and their keys are embedded in the source file name.
    private static void loadStringTable() {
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        encryptedParts = fileName.substring(
            fileName.indexOf("ä") + intConstants[2],
            fileName.lastIndexOf("ü")
        ).split("ö");
    }

    private static boolean isLessThan(int i, int n) {
        return i < n;
    }
}
