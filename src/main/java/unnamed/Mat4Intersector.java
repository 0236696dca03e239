/*
 * Tests an axis-aligned box against six planes held as rows of matrix, each row giving the
 * coefficients a, b, c and d. dotRow evaluates a*x + b*y + c*z + d for one point, and intersects
 * walks the planes in order, trying the box corners against each one. It reports false as soon as
 * a plane has every corner at or below zero, and true when no plane does. The caller must write
 * the plane rows before calling intersects.
 */
package unnamed;

public class Mat4Intersector {
    /**
     * Filled by the static initializer: 6 planes, 4 coefficients each, 16 floats for the flat
     * arrays, then 0, 1, 2 and 3 as the column indices of a, b, c and d.
     */
    private static int[] constants;
    public float[] buffer;
    /**
     * Six rows of four floats; the constructor allocates them zeroed, so planes must be written
     * before intersects gives a meaningful answer.
     */
    public float[][]matrix;
    public float[]tempA;
    public float[]tempB;
    
    public Mat4Intersector(){
        this.matrix = new float[Mat4Intersector.constants[0]][Mat4Intersector.constants[1]];
        this.buffer = new float[Mat4Intersector.constants[2]];
        this.tempA = new float[Mat4Intersector.constants[2]];
        this.tempB = new float[Mat4Intersector.constants[2]];
    }
    
    /**
     * Signed plane value, positive on the side the plane's normal points to; example: row {0, 1,
     * 0, -5} with y = 7 gives 1*7 - 5 = 2.
     */
    private double dotRow(final float[] inum, final double outnum, final double origr, final double size) {
        return inum[Mat4Intersector.constants[3]] * outnum + inum[Mat4Intersector.constants[4]] * origr + inum[Mat4Intersector.constants[5]] * size + inum[Mat4Intersector.constants[6]];
    }
    
    // the box is outside as soon as all eight of its corners lie behind one of the planes
    public boolean intersects(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Starts at constants[3], which is zero, and runs through all six rows.
        int plane = Mat4Intersector.constants[3];
        while (isLessThan(plane, Mat4Intersector.constants[0])) {
            final float[] row = this.matrix[plane];
            // The first corner with a positive value shows the box reaches the plane's front side,
            // so the remaining corners are skipped and the loop goes on to the next plane.
            if (isPositive(compareDoubles(dotRow(row, minX, minY, minZ), 0.0))) {
                "".length();
                if (-(0x82 ^ 0x87) >= 0) {
                    return ((0xa ^ 0x29) << " ".length() & ~((0x92 ^ 0xb1) << " ".length()) & 1) != 0;
                }
            }
            else if (isPositive(compareDoubles(dotRow(row, maxX, minY, minZ), 0.0))) {
                "".length();
                if (null != null) {
                    return ((0x5f ^ 0x76) & ~(0xe ^ 0x27) & 1) != 0;
                }
            }
            else if (isPositive(compareDoubles(dotRow(row, minX, maxY, minZ), 0.0))) {
                "".length();
                if (-"  ".length() > 0) {
                    return ((0xb6 ^ 0xbf) & ~(0x92 ^ 0x9b) & 1) != 0;
                }
            }
            else if (isPositive(compareDoubles(dotRow(row, maxX, maxY, minZ), 0.0))) {
                "".length();
                if (((0xf ^ 0x20) << " ".length() & ~((0x57 ^ 0x78) << " ".length())) > ((0x4a ^ 0x59) & ~(0xa ^ 0x19))) {
                    return ((0x8e ^ 0x9d) & ~(0x3d ^ 0x2e) & 1) != 0;
                }
            }
            else if (isPositive(compareDoubles(dotRow(row, minX, minY, maxZ), 0.0))) {
                "".length();
                if (" ".length() << (" ".length() << " ".length()) <= 0) {
                    return ("   ".length() << (0xad ^ 0xa8) & ~("   ".length() << (0x85 ^ 0x80)) & 1) != 0;
                }
            }
            else if (isPositive(compareDoubles(dotRow(row, maxX, minY, maxZ), 0.0))) {
                "".length();
                if (" ".length() << (" ".length() << " ".length()) <= 0) {
                    return ((0xdf ^ 0xa6 ^ (0x42 ^ 0x51) << " ".length()) & (0x7c ^ 0x4b ^ (0x7c ^ 0x71) << "   ".length() ^ -" ".length()) & 1) != 0;
                }
            }
            else if (isPositive(compareDoubles(dotRow(row, minX, maxY, maxZ), 0.0))) {
                "".length();
                if (((24 + 40 - -46 + 33 ^ (8 ^ 0x2f) << (" ".length() << " ".length())) << " ".length() & ((0 + 107 - 103 + 139 ^ (0x62 ^ 0x45) << (" ".length() << " ".length())) << " ".length() ^ -" ".length())) != 0) {
                    return (((0x99 ^ 0x92) << (" ".length() << " ".length()) ^ (0x2c ^ 0xf)) << (" ".length() << " ".length()) & (((0xa2 ^ 0x95) << " ".length() ^ (0x4b ^ 0x2a)) << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
                }
            }
            else {
                // Reached only when the seven earlier corners were not positive; if this last one
                // also isn't, the whole box lies behind this plane and the result is false, and a
                // corner exactly on the plane (value 0) counts as behind.
                if (!isPositive(compareDoubles(dotRow(row, maxX, maxY, maxZ), 0.0))) {
                    return Mat4Intersector.constants[3] != 0;
                }
                "".length();
                if (((0xb7 ^ 0x9a) << " ".length() & ~((0x2e ^ 0x3) << " ".length())) != 0x0) {
                    return ((0xe1 ^ 0xbc) & ~(0x57 ^ 0xa) & 1) != 0;
                }
            }
            // Moves to the next plane once a corner has passed this one.
            ++plane;
            "".length();
            if ((0x63 ^ 0x66) == 0x0) {
                return ((0x2c ^ 0x5) & ~(0xb4 ^ 0x9d) & 1) != 0;
            }
        }
        // Every plane had at least one corner in front, so the box is reported as intersecting.
        return Mat4Intersector.constants[4] != 0;
    }
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    /**
     * Three-way comparison returning -1, 0 or 1; a NaN on either side is neither greater nor
     * equal, giving -1, so a NaN corner counts as behind the plane.
     */
    private static int compareDoubles(final double left, final double right) {
        return (left > right) ? 1 : ((left == right) ? 0 : -1);
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }
    
    /**
     * Runs once from the static block before any instance exists, since the constructor sizes its
     * arrays from these values.
     */
    private static void initConstants() {
        (constants = new int[7])[0] = "   ".length() << " ".length();
        Mat4Intersector.constants[1] = " ".length() << (" ".length() << " ".length());
        Mat4Intersector.constants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        Mat4Intersector.constants[3] = (0xf ^ 0xa) << "   ".length() & ~((0x5d ^ 0x58) << "   ".length());
        Mat4Intersector.constants[4] = " ".length();
        Mat4Intersector.constants[5] = " ".length() << " ".length();
        Mat4Intersector.constants[6] = "   ".length();
    }
    
    static {
        initConstants();
    }
}
