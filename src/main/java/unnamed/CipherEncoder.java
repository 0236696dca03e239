/*
 * Netty outbound stage that enciphers each ByteBuf into the output buffer that
 * MessageToByteEncoder allocates. Its one CipherCodec carries cipher state from each message to
 * the next.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import javax.crypto.Cipher;

public class CipherEncoder extends MessageToByteEncoder
{
    private final CipherCodec codec;
    
    public CipherEncoder(final Cipher cipher) {
        super();
        this.codec = new CipherCodec(cipher);
    }
    
    protected void encodeBytes(final ChannelHandlerContext ctx, final ByteBuf in, final ByteBuf out) throws Exception {
        this.codec.transformInto(in, out);
    }
    
    @Override
    protected void encode(final ChannelHandlerContext arg0, final Object arg1, final ByteBuf arg2) throws Exception {
        // The raw supertype passes any message, so a non-ByteBuf message fails this cast.
        this.encodeBytes(arg0, (ByteBuf)arg1, arg2);
    }
}
