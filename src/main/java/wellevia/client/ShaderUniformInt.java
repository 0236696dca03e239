/*
 * Wraps an int uniform and sends glUniform1iARB only when the value differs from the one last sent
 * for the current program. The cache starts at -1 and returns to -1 on each program switch.
 */
package wellevia.client;

import org.lwjgl.opengl.ARBShaderObjects;

public class ShaderUniformInt extends ShaderUniformBase
{
    private int value;
    private static int[] initialValues;

    public ShaderUniformInt(final String s) {
        super(s);
        this.value = ShaderUniformInt.initialValues[0];
    }

    @Override
    protected void onProgramChanged() {
        this.value = ShaderUniformInt.initialValues[0];
    }

    public void setValue(final int value) {
        // Both checks must pass. For example, setValue(3) called twice uploads once, and nothing
        // is sent while the location is negative.
        if (isLocationValid3(this.getLocation()) && differs2(this.value, value)) {
            ARBShaderObjects.glUniform1iARB(this.getLocation(), value);
            Shaders.checkGLError(this.getName());
            this.value = value;
        }
    }

    public int getValue() {
        return this.value;
    }

    private static void initInitialValues() {
        (ShaderUniformInt.initialValues = new int[1])[0] = -" ".length();
    }

    static {
        initInitialValues();
    }

    private static boolean differs2(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isLocationValid3(final int n) {
        return n >= 0;
    }
}
