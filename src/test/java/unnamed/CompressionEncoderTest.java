package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.zip.Inflater;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

class CompressionEncoderTest {
    @Test
    void framesAtTheThresholdAreDeflatedAndShorterOnesSentAsTheyAre() throws Exception {
        CompressionEncoder encoder = new CompressionEncoder(64);
        byte[] large = new byte[300];
        Arrays.fill(large, (byte) 7);
        byte[] small = {1, 2, 3};

        ByteBuf out = Unpooled.buffer();
        encoder.encodeFrame(null, Unpooled.wrappedBuffer(large), out);
        PacketBuffer frame = new PacketBuffer(out);
        assertEquals(300, frame.readVarInt());
        byte[] deflated = new byte[frame.readableBytes()];
        frame.readBytes(deflated);
        Inflater inflater = new Inflater();
        inflater.setInput(deflated);
        byte[] inflated = new byte[300];
        assertEquals(300, inflater.inflate(inflated));
        assertArrayEquals(large, inflated);

        ByteBuf plain = Unpooled.buffer();
        encoder.encodeFrame(null, Unpooled.wrappedBuffer(small), plain);
        PacketBuffer rawFrame = new PacketBuffer(plain);
        assertEquals(0, rawFrame.readVarInt());
        byte[] raw = new byte[rawFrame.readableBytes()];
        rawFrame.readBytes(raw);
        assertArrayEquals(small, raw);
    }
}
