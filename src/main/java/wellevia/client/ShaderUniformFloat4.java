/*
 * Caches the four floats last sent to a uniform and calls glUniform4fARB only when at least one
 * component differs, so repeated identical calls send nothing. The cache goes back to zeros
 * whenever the base class reports a program switch.
 */
package wellevia.client;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniformFloat4 extends ShaderUniformBase
{
    private float[] values;
    private static int[] valueIndices;

    public ShaderUniformFloat4(final String s) {
        super(s);
        // Length is 1 << (1 << 1) = 4, one slot per component.
        this.values = new float[ShaderUniformFloat4.valueIndices[0]];
    }

    @Override
    protected void onProgramChanged() {
        this.values[ShaderUniformFloat4.valueIndices[1]] = 0.0f;
        this.values[ShaderUniformFloat4.valueIndices[2]] = 0.0f;
        this.values[ShaderUniformFloat4.valueIndices[3]] = 0.0f;
        this.values[ShaderUniformFloat4.valueIndices[4]] = 0.0f;
    }

    public void setValue(final float n, final float n2, final float n3, final float n4) {
        // compareFloats gives 0 only for equal values. A NaN gives -1, so it always counts as a
        // change. Nothing is sent while the location is negative.
        if (isLocationValid2(this.getLocation()) && (!isZero(compareFloats(this.values[ShaderUniformFloat4.valueIndices[1]], n)) || !isZero(compareFloats(this.values[ShaderUniformFloat4.valueIndices[2]], n2)) || !isZero(compareFloats(this.values[ShaderUniformFloat4.valueIndices[3]], n3)) || isNonZero(compareFloats(this.values[ShaderUniformFloat4.valueIndices[4]], n4)))) {
            ARBShaderObjects.glUniform4fARB(this.getLocation(), n, n2, n3, n4);
            Shaders.checkGLError(this.getName());
            // The cache is written only after the upload, so it matches what GL was given.
            this.values[ShaderUniformFloat4.valueIndices[1]] = n;
            this.values[ShaderUniformFloat4.valueIndices[2]] = n2;
            this.values[ShaderUniformFloat4.valueIndices[3]] = n3;
            this.values[ShaderUniformFloat4.valueIndices[4]] = n4;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Example: (2.0, 1.5) gives 1, (1.5, 1.5) gives 0, (1.0, 1.5) gives -1.
     */
    private static int compareFloats(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    private static boolean isLocationValid2(final int n) {
        return n >= 0;
    }

    /**
     * Returns the cache array itself, so writes to it change what setValue compares against.
     */
    public float[] getValues() {
        return this.values;
    }

    private static void initValueIndices() {
        (ShaderUniformFloat4.valueIndices = new int[5])[0] = " ".length() << (" ".length() << " ".length());
        ShaderUniformFloat4.valueIndices[1] = (5 ^ 0x64) & ~(0x22 ^ 0x43);
        ShaderUniformFloat4.valueIndices[2] = " ".length();
        ShaderUniformFloat4.valueIndices[3] = " ".length() << " ".length();
        ShaderUniformFloat4.valueIndices[4] = "   ".length();
    }

    static {
        initValueIndices();
    }
}
