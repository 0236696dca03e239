package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.DisplayMode;

class DisplayModeComparatorTest {
    @Test
    void ordersModesByWidthThenHeight() {
        DisplayMode wide = new DisplayMode(1920, 1080);
        DisplayMode tall = new DisplayMode(1280, 1024);
        DisplayMode small = new DisplayMode(1280, 720);
        List<DisplayMode> modes = Arrays.asList(wide, tall, small);
        modes.sort(new DisplayModeComparator());
        assertEquals(Arrays.asList(small, tall, wide), modes);
        assertEquals(0, new DisplayModeComparator().compare(new DisplayMode(800, 600), new DisplayMode(800, 600)));
    }
}
