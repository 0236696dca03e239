/*
 * Sets the OpenGL color and draws a filled, alpha-blended rectangle. Colors are packed ints, split
 * with the shifts and byte mask in a constants table built at class load. setColor(int) and toRGBA
 * put red in the low byte, while drawRect reads red from bits 16 to 23 and blue from the low byte.
 */
package TelreDor.utils;

import unnamed.VertexBuffer;
import unnamed.RenderStates;
import unnamed.Tessellator2;
import java.awt.Color;

import net.minecraft.client.renderer.GlStateManager;
import org.lwjgl.opengl.GL11;

public class GLUtil {
    /**
     * Set by initRenderConstants. Entry 0 is the byte mask 255, entries 1 to 3 are the shifts 8,
     * 16 and 24, and entries 4 to 7 are blend factors.
     */
    private static int[] constants;

    public static void setColor(int color) {
        // Red is the low byte. For example, 0x80FF0000 gives red 0, green 0, blue 255 and alpha
        // 128, since the sign-extended shift is masked back to 0x80.
        int red = color & GLUtil.constants[0];
        int green = color >> GLUtil.constants[1] & GLUtil.constants[0];
        int blue = color >> GLUtil.constants[2] & GLUtil.constants[0];
        int alpha = color >> GLUtil.constants[3] & GLUtil.constants[0];
        GL11.glColor4ub((byte) red, (byte) green, (byte) blue, (byte) alpha);
    }

    public static int toRGBA(Color color) {
        // Reverses setColor(int) and puts alpha in the top byte, so any alpha of 128 or more gives
        // a negative int.
        return color.getRed() | color.getGreen() << GLUtil.constants[1] | color.getBlue() << GLUtil.constants[2] | color.getAlpha() << GLUtil.constants[3];
    }

    static {
        initRenderConstants();
    }

    private static void initRenderConstants() {
        GLUtil.constants = new int[8];
        // Works out to 208 + 147 - 196 + 96 = 255.
        GLUtil.constants[0] = ((0 ^ 0xd) << (" ".length() << (" ".length() << " ".length()))) + (15 + 133 - 104 + 103) - ((0x4d ^ 0x7c) << (" ".length() << " ".length())) + ("   ".length() << (0x23 ^ 0x26));
        GLUtil.constants[1] = " ".length() << "   ".length();
        GLUtil.constants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        GLUtil.constants[3] = "   ".length() << "   ".length();
        // Addition binds tighter than the shift, so this is (241 + 57 - 224 + 311) << 1 = 770,
        // GL_SRC_ALPHA. The following lines give 771 (GL_ONE_MINUS_SRC_ALPHA), 1 (GL_ONE) and 9 &
        // ~9 = 0 (GL_ZERO).
        GLUtil.constants[4] = 108 + 167 - 83 + 49 + (0x2b ^ 0x12) - ((0xf ^ 8) << (0x81 ^ 0x84)) + (76 + 45 - 60 + 250) << " ".length();
        GLUtil.constants[5] = 273 + 275 - 405 + 628;
        GLUtil.constants[6] = " ".length();
        GLUtil.constants[7] = (0x36 ^ 0x3F) & ~(0x4F ^ 0x46);
    }

    /**
     * Sorts the corners so that x1 <= x2 and y1 <= y2, then emits four vertices in the given
     * primitive mode. Afterwards it enables texturing and disables blending, whatever their state
     * was before the call.
     */
    public static void drawRect(int mode, double x1, double y1, double x2, double y2, int color) {
        if (isNegative(GLUtil.compareDoubles(x1, x2))) {
            double temp = x1;
            x1 = x2;
            x2 = temp;
        }
        if (isNegative(GLUtil.compareDoubles(y1, y2))) {
            double temp = y1;
            y1 = y2;
            y2 = temp;
        }
        // This layout puts alpha in the top byte and red in bits 16 to 23, so 0x80FF0000 is red at
        // half opacity.
        float alpha = (float) (color >> GLUtil.constants[3] & GLUtil.constants[0]) / 255.0f;
        float red = (float) (color >> GLUtil.constants[2] & GLUtil.constants[0]) / 255.0f;
        float green = (float) (color >> GLUtil.constants[1] & GLUtil.constants[0]) / 255.0f;
        float blue = (float) (color & GLUtil.constants[0]) / 255.0f;
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer renderer = tessellator.getBuffer();
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        // Color is mixed by source alpha, while the ONE/ZERO pair writes the source alpha alone
        // into the destination.
        GlStateManager.blendFuncSeparate(GLUtil.constants[4], GLUtil.constants[5], GLUtil.constants[6], GLUtil.constants[7]);
        GlStateManager.color(red, green, blue, alpha);
        renderer.beginDrawing(mode, RenderStates.stateGroupEpsilon);
        renderer.putPosition(x1, y2, 0.0).nextVertex();
        renderer.putPosition(x2, y2, 0.0).nextVertex();
        renderer.putPosition(x2, y1, 0.0).nextVertex();
        renderer.putPosition(x1, y1, 0.0).nextVertex();
        tessellator.draw();
        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
    }

    public static void setColor(Color color) {
        GL11.glColor4f((float) color.getRed() / 255.0f, (float) color.getGreen() / 255.0f, (float) color.getBlue() / 255.0f, (float) color.getAlpha() / 255.0f);
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static int compareDoubles(double first, double second) {
        // A NaN in either argument returns 1, so drawRect does not swap that pair.
        return first < second ? -1 : first == second ? 0 : 1;
    }
}
