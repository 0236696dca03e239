package TelreDor.utils.render;

import java.awt.Color;

/** Colours as the ARGB ints that the drawing calls take. */
public class Colors {

    public static int getColor(int red, int green, int blue, int alpha) {
        return (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
    }

    public static int getColor(int red, int green, int blue) {
        return getColor(red, green, blue, 255);
    }

    /** The RGB colour with the alpha put in. */
    public static int getColor(int rgb, int alpha) {
        return (alpha & 255) << 24 | rgb & 0xFFFFFF;
    }

    public static int getColor(Color color, int alpha) {
        return getColor(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }
}
