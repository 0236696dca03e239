/*
 * Runs a javax.crypto Cipher over Netty ByteBufs one chunk at a time. readInput drains all
 * readable bytes into a reusable input array. transformInto then ciphers them into a reusable
 * output array and copies them into the caller's buffer, while transform ciphers them straight
 * into a new heap buffer. Only Cipher.update is called, so cipher state carries across calls and
 * chunks must arrive in stream order.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public class CipherCodec
{
    private final Cipher cipher;
    /**
     * Holds one entry, 0, which is the start offset for every array copy; the static block fills
     * it before any constructor reads it.
     */
    private static int[] constants;
    private byte[] inputBuffer;
    private byte[] outputBuffer;
    
    static {
        initConstants();
    }
    
    protected CipherCodec(final Cipher cipher) {
        super();
        // Both arrays start empty, so the first call always grows them; they grow to the largest
        // chunk seen and never shrink.
        this.inputBuffer = new byte[CipherCodec.constants[0]];
        this.outputBuffer = new byte[CipherCodec.constants[0]];
        this.cipher = cipher;
    }
    
    protected void transformInto(final ByteBuf in, final ByteBuf out) throws ShortBufferException {
        // The count is taken before readInput because reading consumes the bytes and readableBytes
        // then drops to 0; the returned array may also be longer than this count.
        final int myInt = in.readableBytes();
        final byte[] arrayOfBytes = this.readInput(in);
        // getOutputSize bounds what update may write, so sizing the array to it keeps update from
        // throwing ShortBufferException.
        final int k = this.cipher.getOutputSize(myInt);
        if (isLess(this.outputBuffer.length, k)) {
            this.outputBuffer = new byte[k];
        }
        // Only the byte count that update returns is copied out, so stale bytes left from an
        // earlier, larger chunk are never written.
        out.writeBytes(this.outputBuffer, CipherCodec.constants[0], this.cipher.update(arrayOfBytes, CipherCodec.constants[0], myInt, this.outputBuffer));
        "".length();
    }
    
    private static boolean isLess(final int intA, final int intB) {
        return intA < intB;
    }
    
    protected ByteBuf transform(final ChannelHandlerContext ctx, final ByteBuf in) throws ShortBufferException {
        final int i = in.readableBytes();
        final byte[] arrayOfBytes = this.readInput(in);
        // A heap buffer is used because its backing array is written at arrayOffset directly; the
        // caller owns the returned buffer.
        final ByteBuf myInt = ctx.alloc().heapBuffer(this.cipher.getOutputSize(i));
        myInt.writerIndex(this.cipher.update(arrayOfBytes, CipherCodec.constants[0], i, myInt.array(), myInt.arrayOffset()));
        "".length();
        return myInt;
    }
    
    private static void initConstants() {
        (constants = new int[1])[0] = 0;
    }
    
    private byte[] readInput(final ByteBuf buf) {
        final int i = buf.readableBytes();
        if (isLess(this.inputBuffer.length, i)) {
            this.inputBuffer = new byte[i];
        }
        // Consumes every readable byte, moving the reader index up to the writer index.
        buf.readBytes(this.inputBuffer, CipherCodec.constants[0], i);
        "".length();
        return this.inputBuffer;
    }
}
