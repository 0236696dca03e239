/*
 * Splits an inbound byte stream into frames, each led by a length prefix of at most three bytes,
 * and passes each frame body on as its own buffer. The static initializer fills intConstants,
 * reads cipher text and key out of the source file name, then decrypts the one error message used
 * when a prefix runs too long. decode rewinds to its mark whenever a frame is incomplete, so the
 * bytes are tried again on a later call.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FrameDecoder extends ByteToMessageDecoder {
   private static int[] intConstants;
   private static String[] messages;
   private static String[] encryptedParts;

    /**
     * Hashes the key with MD5 into a 16-byte Blowfish key, Base64-decodes the input and decrypts
     * it as UTF-8 text; any failure prints the trace and yields null.
     */
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish"
            );
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // Order matters: both later steps index intConstants, and initStrings reads what
        // loadStringTable stored.
        initConstants();
        loadStringTable();
        initStrings();
    }

    private static void initStrings() {
        messages = new String[intConstants[2]];
        messages[intConstants[1]] = decryptBlowfish(encryptedParts[intConstants[1]], encryptedParts[intConstants[2]]);
        // Dropped once the message is decrypted, so the parts are used only during class setup.
        encryptedParts = null;
    }

    // The encrypted strings and their key are embedded in the source file name.
    private static void loadStringTable() {
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        // Keeps the text after the first "ä" marker and before the last "ü", then splits it into
        // cipher text and key at each "ö".
        encryptedParts = fileName.substring(
            fileName.indexOf("ä") + intConstants[2],
            fileName.lastIndexOf("ü")
        ).split("ö");
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initConstants() {
        intConstants = new int[4];
        intConstants[0] = "   ".length();
        intConstants[1] = ((0x8d ^ 0x90) << " ".length() ^ (0x78 ^ 3)) & (0x32 ^ 0x55 ^ (0x58 ^ 0x4b) << " ".length() ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
    }

    @Override
    protected void decode(final ChannelHandlerContext ctx, final ByteBuf in, final List<Object> out) throws Exception {
        // Marked so an incomplete prefix or body can be rewound without consuming input.
        in.markReaderIndex();
        "".length();
        // Three slots cap the prefix length; unused slots stay zero.
        final byte[] array = new byte[intConstants[0]];
        int n = intConstants[1];
        while (isLessThan(n, array.length)) {
            if (isZero(in.isReadable() ? 1 : 0)) {
                in.resetReaderIndex();
                "".length();
                return;
            }
            array[n] = in.readByte();
            // A byte with its high bit clear (non-negative as a signed byte) ends the prefix, so
            // the bytes gathered so far are parsed as the length.
            if (isNonNegative(array[n])) {
                final PacketBuffer packetBuffer = new PacketBuffer(Unpooled.wrappedBuffer(array));
                try {
                    final int varIntFromBuffer = packetBuffer.readVarInt();
                    // Body not fully arrived yet: rewind and wait for more input.
                    if (isLessThan(in.readableBytes(), varIntFromBuffer)) {
                        in.resetReaderIndex();
                        "".length();
                        return;
                    }
                    // readBytes copies the body into a new buffer and moves past it, so the next
                    // call starts at the following frame.
                    out.add(in.readBytes(varIntFromBuffer));
                    "".length();
                    return;
                } finally {
                    // The temporary wrapper over the prefix array is released whether parsing
                    // succeeds or throws.
                    packetBuffer.release();
                    "".length();
                }
            }
            ++n;
            "".length();
            if (" ".length() << " ".length() <= 0) {
                return;
            }
            continue;
        }
        // Reached only after three prefix bytes all have the high bit set.
        throw new CorruptedFrameException(messages[intConstants[1]]);
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isLessThan(int i, int n) {
        return i < n;
    }
}
