/*
 * Tracks where one named uniform lives in the ARB shader program it was last given. setProgram
 * looks the location up again only when the program id changes, then calls the subclass hook so it
 * can drop values cached for the old program.
 */
package wellevia.client;

import org.lwjgl.opengl.ARBShaderObjects;

public abstract class ShaderUniformBase
{
    private String name;
    /**
     * Starts at -1. The static block fills intConstants before any instance exists, so a first
     * setProgram with any other id triggers a lookup.
     */
    private int program = intConstants[0];
    private int location;
    private static int[] intConstants;

    static {
        initConstants();
    }

    private static void initConstants() {
        ShaderUniformBase.intConstants = new int[3];
        ShaderUniformBase.intConstants[0] = -" ".length();
        ShaderUniformBase.intConstants[1] = " ".length();
        ShaderUniformBase.intConstants[2] = (0x36 ^ 0x27 ^ (0x71 ^ 0x60) << " ".length()) & (0x12 ^ 0x31 ^ " ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
    }

    public ShaderUniformBase(final String name) {
        this.location = ShaderUniformBase.intConstants[0];
        this.name = name;
    }

    public void setProgram(final int n) {
        if (differs(this.program, n)) {
            this.program = n;
            this.location = ARBShaderObjects.glGetUniformLocationARB(n, this.name);
            // Runs after location is updated, so subclasses reset against the new program.
            this.onProgramChanged();
        }
    }

    protected abstract void onProgramChanged();

    public boolean isDefined() {
        // A non-negative location means the lookup found the uniform.
        if (isLocationValid(this.location)) {
            return ShaderUniformBase.intConstants[1] != 0;
        }
        return ShaderUniformBase.intConstants[2] != 0;
    }

    private static boolean differs(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isLocationValid(final int n) {
        return n >= 0;
    }

    public int getLocation() {
        return this.location;
    }

    public int getProgram() {
        return this.program;
    }

    public String getName() {
        return this.name;
    }
}
