/*
 * Builds an LWJGL Matrix4f either with all sixteen entries zero or filled from a float array. The
 * array constructor reads each field through indexMap, a 16-entry table of source positions built
 * once when the class loads. The table's contents alone decide which array element lands in which
 * field.
 */
package unnamed;

import org.lwjgl.util.vector.Matrix4f;

/**
 * Matrix4f that starts zeroed, or copies 16 floats from an array in m00..m33 order.
 */
public class FloatMatrix4f extends Matrix4f {
    private static int[] indexMap;

    static {
        initIndexMap();
    }

    /**
     * The implicit super() call runs first, so these stores overwrite whatever it set, the
     * diagonal included.
     */
    public FloatMatrix4f() {
        m33 = 0.0f;
        m32 = 0.0f;
        m31 = 0.0f;
        m30 = 0.0f;
        m23 = 0.0f;
        m22 = 0.0f;
        m21 = 0.0f;
        m20 = 0.0f;
        m13 = 0.0f;
        m12 = 0.0f;
        m11 = 0.0f;
        m10 = 0.0f;
        m03 = 0.0f;
        m02 = 0.0f;
        m01 = 0.0f;
        m00 = 0.0f;
    }

    /**
     * input needs more elements than the largest index in indexMap, or an
     * ArrayIndexOutOfBoundsException is thrown. A null input throws NullPointerException at the
     * first read.
     */
    public FloatMatrix4f(float[] input) {
        m00 = input[indexMap[0]];
        m01 = input[indexMap[1]];
        m02 = input[indexMap[2]];
        m03 = input[indexMap[3]];
        m10 = input[indexMap[4]];
        m11 = input[indexMap[5]];
        m12 = input[indexMap[6]];
        m13 = input[indexMap[7]];
        m20 = input[indexMap[8]];
        m21 = input[indexMap[9]];
        m22 = input[indexMap[10]];
        m23 = input[indexMap[11]];
        m30 = input[indexMap[12]];
        m31 = input[indexMap[13]];
        m32 = input[indexMap[14]];
        m33 = input[indexMap[15]];
    }

    private static void initIndexMap() {
        indexMap = new int[16];
        indexMap[0] = (0x43 ^ 0x30 ^ (0x64 ^ 0x6d) << 3) & (
                (0x22 ^ 0x29) << (1 << (1 << 1)) ^ 136 + 51 - 58 + 10 ^ -1);
        indexMap[1] = 1;
        indexMap[2] = 1 << 1;
        indexMap[3] = 3;
        indexMap[4] = 1 << (1 << 1);
        indexMap[5] = 0x21 ^ 0x24;
        indexMap[6] = 3 << 1;
        indexMap[7] = 0x3f ^ 0x38;
        indexMap[8] = 1 << 3;
        indexMap[9] = 0x65 ^ 0x6c;
        indexMap[10] = (0xb9 ^ 0xbc) << 1;
        indexMap[11] = 0x61 ^ 0x6a;
        indexMap[12] = 3 << (1 << 1);
        indexMap[13] = (0x42 ^ 0x11) << 1 ^ 87 + 123 - 182 + 143;
        indexMap[14] = ((0x95 ^ 0xb2) << (1 << 1) ^ 115 + 78 - 66 + 28) << 1;
        indexMap[15] = 0x13 ^ 0x1c;
    }
}
