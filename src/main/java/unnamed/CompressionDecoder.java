/*
 * Decodes inbound Netty frames that start with a VarInt length: zero means the rest of the frame
 * is passed on unchanged, and a nonzero length is the uncompressed size of a zlib body that is
 * inflated into a new buffer. The static initializer builds four exception message fragments
 * before any instance exists. It fills the constants first, then splits the source file name into
 * encoded parts, then decodes pairs of parts with DES, Blowfish or a repeating XOR key. Each
 * instance owns one Inflater, which it resets after every inflated packet.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.DecoderException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CompressionDecoder extends ByteToMessageDecoder
{
    /**
     * Four fragments, used in pairs around the numbers in the two size-check exceptions thrown by
     * decode.
     */
    private final static String[] messages;
    private static String[] encodedParts;

    private static int[] constants;

    static
    {
        // Must run first, because loadEncodedParts and every index below read the constants array.
        initConstants();
        loadEncodedParts();

        // constants[5] is 4, giving one slot per fragment, and encoded parts 0 to 7 are consumed
        // as pairs of text and key.
        messages = new String[constants[5]];

        messages[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        messages[constants[1]] = decryptBlowfish(encodedParts[constants[3]], encodedParts[constants[4]]);
        messages[constants[3]] = xorDecode(encodedParts[constants[5]], encodedParts[constants[6]]);
        messages[constants[4]] = xorDecode(encodedParts[constants[7]], encodedParts[constants[8]]);

        // The parts are only needed during class initialization, so they are dropped once decoded.
        encodedParts = null;
    }

    /**
     * Hashes the key with MD5 and keeps the first 8 of its 16 bytes as the DES key, then
     * Base64-decodes and decrypts the text (constants[3] is 2, Cipher.DECRYPT_MODE). On any
     * failure it prints the stack trace and returns null, which string concatenation later renders
     * as "null".
     */
    private static String decryptDes(final String encrypted, final String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), DES_KEY_LENGTH), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Works like decryptDes, except that the whole 16-byte MD5 digest becomes the Blowfish key.
     */
    private static String decryptBlowfish(final String encrypted, final String key)
    {
        try
        {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Base64-decodes to a UTF-8 string, then XORs each char with the key char at the same position
     * modulo the key length, so with a 3-char key the fourth char reuses key[0]. An empty key
     * makes the modulo throw ArithmeticException.
     */
    private static String xorDecode(String encoded, final String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        final StringBuilder builder = new StringBuilder();
        final char[] chars = key.toCharArray();
        int index = constants[0];

        for (final char stringChar : encoded.toCharArray())
        {
            builder.append((char) (stringChar ^ chars[index++ % chars.length]));
        }

        return builder.toString();
    }

    // The encoded parts are taken from the source file name, between 'ä' and 'ü', separated by 'ö'
    private static void loadEncodedParts()
    {
        // Stack element 0 is the frame of this method, so the name is the source file of this
        // class.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Adding constants[1] (1) skips the opening marker itself.
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private final Inflater inflater;

    /**
     * Can be changed through setThreshold, and is read on every decode call.
     */
    private int threshold;

    public CompressionDecoder(final int threshold)
    {
        this.threshold = threshold;
        this.inflater = new Inflater();
    }

    public void setThreshold(final int threshold)
    {
        this.threshold = threshold;
    }

    @Override
    protected void decode(final ChannelHandlerContext ctx, final ByteBuf in, final List<Object> out) throws Exception
    {
        // An empty buffer yields no output.
        if (isZero(in.readableBytes()))
            return;

        final PacketBuffer buf = new PacketBuffer(in);
        final int packetLength = buf.readVarInt();

        // Zero marks an uncompressed packet.
        if (isZero(packetLength))
        {
            out.add(buf.readBytes(buf.readableBytes()));
            return;
        }
        else
        {
            // A nonzero length below threshold, or above 2097152 (2 MiB), is rejected. For
            // example, with a threshold of 256, a declared length of 100 throws with fragments 0
            // and 1 around 100 and 256. The encoder only sends nonzero lengths at or above its own
            // threshold, so both thresholds must match.
            if (isLessThan(packetLength, threshold))
                throw new DecoderException(messages[constants[0]] + packetLength + messages[constants[1]] + threshold);
            else if (isGreaterThan(packetLength, constants[2]))
                throw new DecoderException(messages[constants[3]] + packetLength + messages[constants[4]] + constants[2]);
            else
            {
                final byte[] data = new byte[buf.readableBytes()];
                buf.readBytes(data);

                inflater.setInput(data);
                // Sized by the declared length. If the stream inflates to fewer bytes, the tail of
                // the array stays zero.
                byte[] inflated = new byte[packetLength];
                inflater.inflate(inflated);

                out.add(Unpooled.wrappedBuffer(inflated));
                // Clears the finished stream so the next packet starts a new zlib stream.
                inflater.reset();
            }
        }
    }

    private static boolean isZero(final int zero) {
        return zero == 0;
    }

    private static boolean isLessThan(final int i, final int j) {
        return i < j;
    }

    private static boolean isGreaterThan(final int i, final int j) {
        return i > j;
    }

    private static final int DES_KEY_LENGTH = 8;

    private static void initConstants()
    {
        constants = new int[10];

        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2097152;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
    }
}
