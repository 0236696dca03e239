/*
 * Sets up and tears down a fixed-function lighting state with two directional lights that mirror
 * each other. setupLighting enables both lights and color material, loads each light's direction
 * and colors through one shared scratch buffer, selects flat shading and sets a global ambient
 * level. resetState disables lighting, both lights and color material again, but leaves the light
 * parameters and shade model as they were set. setupViewTransform wraps setupLighting in a pushed,
 * rotated matrix.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;

public class LightingHelper {

    /**
     * A shared 16-float scratch buffer reused by every toFloatBuffer call, so each returned buffer
     * is valid only until the next call.
     */
    private static FloatBuffer buffer;
    private static final Vector3 primaryLightDir;
    private static final Vector3 secondaryLightDir;

    private static int[] constants;

    public static void resetState() {
        GlStateManager.disableLighting();
        // GlStateManager takes light indices 0 and 1 here, while the GL11.glLight calls below use
        // the GL_LIGHT0 and GL_LIGHT1 enums.
        GlStateManager.disableLight(constants[0]);
        GlStateManager.disableLight(constants[1]);
        GlStateManager.disableColorMaterial();
    }

    private static FloatBuffer toFloatBuffer(double r, double g, double b, double a) {
        return toFloatBuffer((float) r, (float) g, (float) b, (float) a);
    }

    public static void setupViewTransform() {
        GlStateManager.pushMatrix();
        // OpenGL transforms a light position by the modelview matrix that is current when it is
        // set, so these rotations turn the light directions -30° about Y and 165° about X. Popping
        // the matrix afterwards leaves the lights where they were placed.
        GlStateManager.rotate(-30.0f, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(165.0f, 1.0f, 0.0f, 0.0f);
        setupLighting();
        GlStateManager.popMatrix();
    }

    public static void setupLighting() {
        GlStateManager.enableLighting();
        GlStateManager.enableLight(constants[0]);
        GlStateManager.enableLight(constants[1]);
        GlStateManager.enableColorMaterial();
        GlStateManager.colorMaterial(constants[2], constants[3]);
        // A per-light diffuse of 0.6 plus the global ambient of 0.4 gives 1.0 on a face pointing
        // straight at a light, while faces turned away get only the 0.4 ambient. Per-light ambient
        // and specular are zero.
        float lightIntensity = 0.4f;
        float primaryBrightness = 0.6f;
        float secondaryBrightness = 0.0f;
        // A w of 0 makes the position a direction, so the light is directional and has no distance
        // falloff.
        GL11.glLight(constants[4], constants[5], LightingHelper.toFloatBuffer(primaryLightDir.x, primaryLightDir.y, primaryLightDir.z, 0.0));
        GL11.glLight(constants[4], constants[6], LightingHelper.toFloatBuffer(primaryBrightness, primaryBrightness, primaryBrightness, 1.0f));
        GL11.glLight(constants[4], constants[7], LightingHelper.toFloatBuffer(0.0f, 0.0f, 0.0f, 1.0f));
        GL11.glLight(constants[4], constants[8], LightingHelper.toFloatBuffer(secondaryBrightness, secondaryBrightness, secondaryBrightness, 1.0f));
        // The second light uses the first light's direction with x and z negated.
        GL11.glLight(constants[9], constants[5], LightingHelper.toFloatBuffer(secondaryLightDir.x, secondaryLightDir.y, secondaryLightDir.z, 0.0));
        GL11.glLight(constants[9], constants[6], LightingHelper.toFloatBuffer(primaryBrightness, primaryBrightness, primaryBrightness, 1.0f));
        GL11.glLight(constants[9], constants[7], LightingHelper.toFloatBuffer(0.0f, 0.0f, 0.0f, 1.0f));
        GL11.glLight(constants[9], constants[8], LightingHelper.toFloatBuffer(secondaryBrightness, secondaryBrightness, secondaryBrightness, 1.0f));
        GlStateManager.shadeModel(constants[10]);
        GL11.glLightModel(constants[11], LightingHelper.toFloatBuffer(lightIntensity, lightIntensity, lightIntensity, 1.0f));
    }

    static {
        LightingHelper.initConstants();
        buffer = GlUtil.createFloatBuffer(constants[12]);
        // Directions are normalized once here; before normalizing, (0.2, 1, -0.7) has a length of
        // about 1.24.
        primaryLightDir = new Vector3(0.20000000298023224, 1.0, -0.699999988079071).normalized();
        secondaryLightDir = new Vector3(-0.20000000298023224, 1.0, 0.699999988079071).normalized();
    }

    private static FloatBuffer toFloatBuffer(float r, float g, float b, float a) {
        // clear resets position and limit, the four puts fill positions 0–3, and flip sets the
        // limit to 4 so GL reads exactly four values.
        buffer.clear();
        buffer.put(r).put(g).put(b).put(a);
        buffer.flip();
        return buffer;
    }

    private static void initConstants() {
        constants = new int[13];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 1032;  // GL_FRONT_AND_BACK
        constants[3] = 5634;  // GL_AMBIENT_AND_DIFFUSE
        constants[4] = 16384; // GL_LIGHT0
        constants[5] = 4611;  // GL_POSITION
        constants[6] = 4609;  // GL_DIFFUSE
        constants[7] = 4608;  // GL_AMBIENT
        constants[8] = 4610;  // GL_SPECULAR
        constants[9] = 16385; // GL_LIGHT1
        constants[10] = 7424; // GL_FLAT
        constants[11] = 2899; // GL_LIGHT_MODEL_AMBIENT
        // Scratch buffer capacity in floats; each call uses only four.
        constants[12] = 16;
    }
}
