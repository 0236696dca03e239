package TelreDor.module.modules.render;

import java.awt.Color;

/** Colour helpers of the render modules. */
public class Esp {

    /**
     * The colour at progress along a gradient: colors[i] stands at fractions[i] (ascending), and a
     * progress between two stops mixes their colours in proportion.
     */
    public static Color blendColors(float[] fractions, Color[] colors, float progress) {
        if (progress <= fractions[0]) {
            return colors[0];
        }
        for (int i = 1; i < fractions.length; i++) {
            if (progress <= fractions[i]) {
                float part = (progress - fractions[i - 1]) / (fractions[i] - fractions[i - 1]);
                Color from = colors[i - 1];
                Color to = colors[i];
                return new Color(mix(from.getRed(), to.getRed(), part), mix(from.getGreen(), to.getGreen(), part),
                        mix(from.getBlue(), to.getBlue(), part), mix(from.getAlpha(), to.getAlpha(), part));
            }
        }
        return colors[colors.length - 1];
    }

    private static int mix(int from, int to, float part) {
        return Math.round(from + (to - from) * part);
    }
}
