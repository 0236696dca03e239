package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import org.junit.jupiter.api.Test;

/** Each kind of field the packets send, written to the packet buffer and read back. */
class PacketFieldEncodingTest {
    private static PacketBuffer buffer() {
        return new PacketBuffer(Unpooled.buffer());
    }

    @Test
    void positionRotationAndGroundFlagReadBack() throws Exception {
        PacketBuffer buffer = buffer();
        new MovePlayerPacket.PlayerPositionRotationPacket(1.5, -64.25, 1e7, 90.5f, -12f, true).write(buffer);
        assertEquals(33, buffer.readableBytes());

        MovePlayerPacket read = new MovePlayerPacket.PlayerPositionRotationPacket();
        read.read(buffer);

        assertEquals(1.5, read.getX());
        assertEquals(-64.25, read.getY());
        assertEquals(1e7, read.getZ());
        assertEquals(90.5f, read.getYaw());
        assertEquals(-12f, read.getPitch());
        assertTrue(read.getOnGround());
    }

    @Test
    void chatLongerThanTheLimitIsCutWhenMadeAndRefusedWhenRead() throws Exception {
        String longText = "x".repeat(150);
        PacketBuffer buffer = buffer();
        new ChatPacket(longText).write(buffer);
        ChatPacket cut = new ChatPacket();
        cut.read(buffer);
        assertEquals(longText.substring(0, 100), cut.getText());

        PacketBuffer tooLong = buffer();
        tooLong.writeString("x".repeat(101));
        assertThrows(DecoderException.class, () -> new ChatPacket().read(tooLong));
    }
}
