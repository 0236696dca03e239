package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

// ImageFilter turns a player skin into the 64x64 layout: an old 64x32 skin gets its lower half
// (left leg and arm) copied, mirrored, from the right leg and arm.
class ImageFilterTest {
    private static BufferedImage skin(int height, int fill) {
        BufferedImage image = new BufferedImage(64, height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < height; y++)
                image.setRGB(x, y, fill);
        return image;
    }

    @Test
    void legacySkinGetsItsLegCopiedMirroredIntoTheLowerHalf() {
        BufferedImage old = skin(32, 0x80000000);
        old.setRGB(4, 16, 0xFF112233);
        old.setRGB(5, 16, 0xFF445566);

        BufferedImage result = new ImageFilter().filterImage(old);

        assertEquals(64, result.getWidth());
        assertEquals(64, result.getHeight());
        assertEquals(0xFF112233, result.getRGB(23, 48));
        assertEquals(0xFF445566, result.getRGB(22, 48));
        assertNull(new ImageFilter().filterImage(null));
    }

    @Test
    void bodyIsMadeOpaqueAndAnOverlayWithNoTransparentPixelIsCleared() {
        BufferedImage wholly = new ImageFilter().filterImage(skin(64, 0x80123456));
        assertEquals(0xFF123456, wholly.getRGB(20, 20));
        assertEquals(0x00123456, wholly.getRGB(40, 8));

        BufferedImage holed = skin(64, 0x80123456);
        holed.setRGB(63, 31, 0x00000000);
        assertEquals(0x80123456, new ImageFilter().filterImage(holed).getRGB(40, 8));
    }
}
