/*
 * Computes a GUI scale factor and the scaled screen size from the display size, the user's GUI
 * scale setting and unicode font mode. The constructor does all the work once, and the getters
 * only return its results. The chosen scale is the largest one up to the setting that keeps the
 * scaled screen at least 320 by 240. The width and height are then given both as exact fractions
 * and rounded up to whole pixels.
 */
package unnamed;

import net.minecraft.client.Minecraft;

public class ScaleCalculator
{
    private int scale;
    private int scaledWidth;
    private int scaledHeight;
    private final double exactWidth;
    private final double exactHeight;
    private static int[] constants;



    public int getScale()
    {
        return this.scale;
    }

    static {
        initConstants();
    }

    public int getScaledWidth()
    {
        return this.scaledWidth;
    }

    public double getExactWidth()
    {
        return this.exactWidth;
    }

    public double getExactHeight()
    {
        return this.exactHeight;
    }

    public int getScaledHeight()
    {
        return this.scaledHeight;
    }

    public ScaleCalculator(final Minecraft minecraft) {
        // Starts at 1, so the scale is never below 1 even on tiny displays.
        this.scale = ScaleCalculator.constants[0];
        this.scaledWidth = minecraft.displayWidth;
        this.scaledHeight = minecraft.displayHeight;
        final int unicode = minecraft.isUnicode() ? 1 : 0;
        int n = minecraft.gameSettings.guiScale;
        if (n == 0) {
            // Setting 0 means automatic; 1000 acts as no cap, leaving screen size as the only
            // limit.
            n = ScaleCalculator.constants[1];
        }
        // Grow the scale while the scaled screen stays at least 320x240
        while (this.scale < n && this.scaledWidth / (this.scale + ScaleCalculator.constants[0]) >= ScaleCalculator.constants[2] && this.scaledHeight / (this.scale + ScaleCalculator.constants[0]) >= ScaleCalculator.constants[3]) {
            "   ".length();
            "   ".length();
            // At 1366x768, scale 3 is accepted (455x256), but 4 gives a height of 192 and stops.
            ++this.scale;
        }
        // In unicode mode an odd scale above 1 is lowered by one
        if (unicode != 0 && this.scale % ScaleCalculator.constants[4] != 0 && this.scale != ScaleCalculator.constants[0]) {
            // For example, 3 becomes 2, while 1 is left alone.
            --this.scale;
        }
        // Keeps the fractional size: 1366/3 = 455.33.
        this.exactWidth = this.scaledWidth / (double)this.scale;
        this.exactHeight = this.scaledHeight / (double)this.scale;
        // Rounds up, so 455.33 becomes 456 and the scaled screen always covers the whole display.
        this.scaledWidth = FastMath.ceil(this.exactWidth);
        this.scaledHeight = FastMath.ceil(this.exactHeight);
    }

    private static void initConstants() {
        (constants = new int[5])[0] = " ".length();
        ScaleCalculator.constants[1] = 1000;
        ScaleCalculator.constants[2] = 320;
        ScaleCalculator.constants[3] = 240;
        ScaleCalculator.constants[4] = " ".length() << " ".length();
    }
}
