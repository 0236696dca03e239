/*
 * Holds one color as four signed bytes, with value-based equality and a hash built from all four
 * channels, so instances with the same channels act as equal keys in hash-based collections.
 */
package unnamed;

public class Rgba {

    private byte green;
    private byte alpha;
    private byte blue;
    private static int[] constants;
    private byte red;

    static {
        initConstants();
    }

    public byte getAlpha() {
        return this.alpha;
    }

    /**
     * Reads the other instance's fields directly, so a null argument throws.
     */
    public Rgba(Rgba rgba) {
        this.red = rgba.red;
        this.green = rgba.green;
        this.blue = rgba.blue;
        this.alpha = rgba.alpha;
    }

    @Override
    public int hashCode() {
        // Polynomial hash with multiplier constants[2], which is 31; bytes stay signed, so a
        // channel of 200 enters as -56. Example: red 1, green 2, blue 3, alpha 4 gives 1, 33,
        // 1026, then 31810.
        int n = this.red;
        n = Rgba.constants[2] * n + this.green;
        n = Rgba.constants[2] * n + this.blue;
        n = Rgba.constants[2] * n + this.alpha;
        return n;
    }

    public Rgba(byte red, byte green, byte blue, byte alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    private static boolean isSameReference(Object o, Object o2) {
        return o == o2;
    }

    @Override
    public boolean equals(Object o) {
        // constants[0] is 1 and constants[1] is 0, so these returns mean true and false; null
        // fails the instanceof test and returns false.
        if (isSameReference(this, o)) {
            return Rgba.constants[0] != 0;
        }
        if (isZero((o instanceof Rgba) ? 1 : 0)) {
            return Rgba.constants[1] != 0;
        }
        Rgba rgba = (Rgba) o;
        if (notEquals(this.red, rgba.red)) {
            return Rgba.constants[1] != 0;
        }
        if (notEquals(this.alpha, rgba.alpha)) {
            return Rgba.constants[1] != 0;
        }
        if (notEquals(this.green, rgba.green)) {
            return Rgba.constants[1] != 0;
        }
        if (notEquals(this.blue, rgba.blue)) {
            return Rgba.constants[1] != 0;
        }
        return Rgba.constants[0] != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public byte getGreen() {
        return this.green;
    }

    public byte getBlue() {
        return this.blue;
    }

    private static boolean notEquals(int n, int n2) {
        return n != n2;
    }

    private static void initConstants() {
        Rgba.constants = new int[3];
        Rgba.constants[0] = " ".length();
        Rgba.constants[1] = ((0x37 ^ 0x52) << " ".length() ^ 74 + 5 - -34 + 34)
                & (0xd5 ^ 0xb6 ^ (0x9b ^ 0x86) << " ".length() ^ -" ".length());
        Rgba.constants[2] = (0x5e ^ 0x7d) << " ".length() ^ (0x6d ^ 0x34);
    }

    public byte getRed() {
        return this.red;
    }
}
