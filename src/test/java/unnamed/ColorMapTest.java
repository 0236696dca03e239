package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ColorMapTest {
    @Test
    void blendColorLooksUpTheRowOfTheProductAndTheColumnOfTheFirstValue() {
        int[] map = new int[65536];
        // Row (1 - 0.5 * 0.5) * 255 = 191, column (1 - 0.5) * 255 = 127.
        map[191 * 256 + 127] = 0x336699;
        map[255 * 256 + 255] = 0x112233;
        BlendColorMap.setColorMap(map);
        assertEquals(0x336699, BlendColorMap.blendColor(0.5, 0.5));
        assertEquals(0x112233, BlendColorMap.blendColor(0.0, 0.0));
    }

    @Test
    void clampedColorMapReturnsItsFallbackPastTheEndOfATable() {
        int[] map = new int[256];
        map[0] = 0x445566;
        ClampedColorMap.setColorMap(map);
        assertEquals(0x445566, ClampedColorMap.blendColor(1.0, 1.0));
        assertEquals(-65281, ClampedColorMap.blendColor(0.0, 0.0));
    }
}
