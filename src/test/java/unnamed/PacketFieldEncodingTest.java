package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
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
    void varIntsOfOneAndSeveralBytesAndNegativeOnesReadBack() throws Exception {
        PacketBuffer buffer = buffer();
        new IntPairPacket(300, -1).write(buffer);
        assertEquals(2 + 5, buffer.readableBytes());

        IntPairPacket read = new IntPairPacket();
        read.read(buffer);

        assertEquals(300, read.getFirst());
        assertEquals(-1, read.getSecond());
    }

    @Test
    void chatTextWithCharactersOfSeveralBytesReadsBack() throws Exception {
        String text = "\u00e9\u4e2d".repeat(50);
        PacketBuffer buffer = buffer();
        new ChatPacket(text).write(buffer);

        ChatPacket read = new ChatPacket();
        read.read(buffer);

        assertEquals(text, read.getText());
        assertFalse(buffer.isReadable());
    }

    @Test
    void byteArraysReadBackInTheirOrder() throws Exception {
        byte[] secret = {1, 2, 3};
        byte[] token = {9, 8};
        PacketBuffer wire = buffer();
        wire.writeByteArray(secret);
        wire.writeByteArray(token);
        byte[] sent = new byte[wire.readableBytes()];
        wire.getBytes(0, sent);

        KeyExchangePacket read = new KeyExchangePacket();
        read.read(wire);
        assertArrayEquals(token, read.decryptVerifyToken(null));

        PacketBuffer again = buffer();
        read.write(again);
        byte[] resent = new byte[again.readableBytes()];
        again.readBytes(resent);
        assertArrayEquals(sent, resent);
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
    void emptySlotAndMissingTagReadBackAsNone() throws Exception {
        PacketBuffer buffer = buffer();
        new SetSlotPacket2(36, null).write(buffer);
        new PacketSetSlot(7, null).write(buffer);

        SetSlotPacket2 slot = new SetSlotPacket2();
        slot.read(buffer);
        PacketSetSlot tag = new PacketSetSlot();
        tag.read(buffer);

        assertEquals(36, slot.getSlot());
        assertNull(slot.getStack());
        assertNull(tag.getItem());
        assertFalse(buffer.isReadable());
    }

    @Test
    void varIntWithoutAnEndIsRefused() {
        PacketBuffer buffer = buffer();
        buffer.writeBytes(new byte[] {(byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 1});

        assertThrows(DecoderException.class, () -> new IntPairPacket().read(buffer));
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
