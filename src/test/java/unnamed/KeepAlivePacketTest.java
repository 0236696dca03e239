package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

class KeepAlivePacketTest {
    @Test
    void writtenPacketReadsBackWithTheSameId() throws Exception {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        new KeepAlivePacket(0x1234_5678_9ABCL).write(buffer);

        KeepAlivePacket read = new KeepAlivePacket();
        read.read(buffer);

        assertEquals(0x1234_5678_9ABCL, read.getId());
        assertFalse(buffer.isReadable());
    }
}
