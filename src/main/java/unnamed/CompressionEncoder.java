/*
 * Compresses outbound ByteBuf frames behind a VarInt prefix that the decoder reads back. Below the
 * threshold it writes 0 followed by the raw bytes; otherwise it writes the uncompressed length
 * followed by zlib data. One Deflater and an 8192-byte scratch buffer are reused per instance, and
 * the Deflater is reset after each compressed frame.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.util.zip.Deflater;

public class CompressionEncoder extends MessageToByteEncoder
{
    private static int[] constants;

    static
    {
        initConstants();
    }

    private final Deflater deflater;
    /**
     * Relies on the static initializer having run, since constants[0] (8192) is the most
     * compressed output taken per deflate call.
     */
    private final byte[] buffer = new byte[constants[0]];

    private int threshold;

    public CompressionEncoder(final int threshold)
    {
        this.threshold = threshold;
        this.deflater = new Deflater();
    }

    public void setThreshold(final int threshold)
    {
        this.threshold = threshold;
    }

    @Override
    protected void encode(final ChannelHandlerContext ctx, final Object msg, final ByteBuf out) throws Exception
    {
        // Only ByteBuf messages work here; anything else fails the cast.
        encodeFrame(ctx, (ByteBuf) msg, out);
    }

    protected void encodeFrame(final ChannelHandlerContext ctx, final ByteBuf in, final ByteBuf out) throws Exception
    {
        final int readableBytes = in.readableBytes();
        final PacketBuffer buf = new PacketBuffer(out);

        // For example, with a threshold of 256 and 100 readable bytes, it writes 0 and then the
        // 100 bytes, which the decoder passes through unchanged.
        if (isLessThan(readableBytes, threshold))
        {
            buf.writeVarInt(constants[1]);
            buf.writeBytes(in);
        }
        else
        {
            final byte[] data = new byte[readableBytes];

            in.readBytes(data);
            buf.writeVarInt(data.length);
            deflater.setInput(data, constants[1], readableBytes);
            deflater.finish();

            // Repeats while the deflater is not finished, and each pass appends up to 8192
            // compressed bytes to out.
            while (isZero(deflater.finished() ? 1 : 0))
            {
                final int j = deflater.deflate(buffer);
                buf.writeBytes(buffer, constants[1], j);
            }

            // Lets the next frame begin a fresh zlib stream.
            deflater.reset();
        }
    }

    private static boolean isZero(final int zero) {
        return zero == 0;
    }

    private static boolean isLessThan(final int i, final int j) {
        return i < j;
    }

    private static void initConstants()
    {
        constants = new int[2];

        constants[0] = 8192;
        constants[1] = 0;
    }
}
