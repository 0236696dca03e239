package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PackedBitReaderTest {
    @Test
    void eachByteHoldsTwoNibblesAtTheirPackedPositions() {
        byte[] data = new byte[2048];
        data[0] = 0x5A;
        data[64] = 0x03;
        data[1024] = (byte) 0xF7;
        PackedBitReader reader = new PackedBitReader(data, 7);

        assertEquals(0xA, reader.readBits(0, 0, 0));
        assertEquals(0x5, reader.readBits(0, 1, 0));
        assertEquals(0x3, reader.readBits(0, 0, 1));
        assertEquals(0x7, reader.readBits(1, 0, 0));
        // A high nibble of a negative byte still reads as 0 to 15.
        assertEquals(0xF, reader.readBits(1, 1, 0));
    }
}
