/*
 * Netty inbound stage that deciphers each incoming ByteBuf into a fresh buffer and passes that
 * buffer down the pipeline. The single CipherCodec keeps cipher state between messages, so
 * messages must be decoded in arrival order.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import javax.crypto.Cipher;

public class CipherDecoder extends MessageToMessageDecoder
{
    private final CipherCodec codec;
    
    public CipherDecoder(final Cipher cipher) {
        super();
        this.codec = new CipherCodec(cipher);
    }
    
    protected void decodeBytes(final ChannelHandlerContext ctx, final ByteBuf in, final List<Object> out) throws Exception {
        // A new buffer is added rather than the input, since MessageToMessageDecoder releases the
        // input after decode returns.
        out.add(this.codec.transform(ctx, in));
        "".length();
    }
    
    @Override
    protected void decode(final ChannelHandlerContext arg0, final Object arg1, final List arg2) throws Exception {
        // The raw supertype lets any message reach here, so a non-ByteBuf message fails this cast.
        this.decodeBytes(arg0, (ByteBuf)arg1, (List<Object>)arg2);
    }
}
