/*
 * Static helpers for 2D drawing on the Minecraft client: turning the raw mouse position into
 * scaled GUI coordinates, filling a rectangle with a packed colour, and setting the current GL
 * colour. Every method reads the shared constantTable, so the static initializer must fill it
 * before any call. The two drawRect overloads share the same steps: order the corners, unpack an
 * ARGB int, set blend state and emit four vertices. toRGBA and setColor(int) use a different
 * layout, with red in the low byte, so they pair with each other rather than with drawRect.
 */
package TelreDor.utils;

import unnamed.VertexBuffer;
import unnamed.RenderStates;
import unnamed.Tessellator2;
import java.awt.Color;
import java.awt.Point;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class RenderUtil {
	/**
	 * Assigned once in the static initializer; calculateMouseLocation fetches the client instance
	 * itself instead of reading this field.
	 */
	public static Minecraft mc;

	public static Point calculateMouseLocation() {
		Minecraft minecraft = Minecraft.getMinecraft();
		int scale_factor = 0;
		// A GUI scale setting of 0 means automatic and is replaced by 1000, so the loop below is
		// then bounded only by the display size.
		int k = minecraft.gameSettings.guiScale;
		if (isZero(k)) {
			k = constantTable[9];
		}

		// The search starts from scale 1.
		int i = constantTable[6];
		"".length();
		if (" ".length() << (" ".length() << " ".length()) < "   ".length()) {
			return null;
		}

		// Grow the scale factor while the scaled display still fits the minimum GUI size
		while (isLessThan(i, k) && isGreaterOrEqual(minecraft.displayWidth / (i + constantTable[6]), constantTable[10])
				&& !isLessThan(minecraft.displayHeight / (i + constantTable[6]), constantTable[11])) {
			i++;
		}

		// Example: a 1920x1080 display on automatic scale reaches 4, since 1920/4=480 and
		// 1080/4=270 pass, but stops there because 1080/5=216 is under 240.
		scale_factor = i;
		// LWJGL's mouse origin is bottom-left, so Y is flipped against the scaled height and
		// shifted by one: with scale 4, a pointer at Y 1079 maps to 270 - 269 - 1 = 0.
		return new Point(Mouse.getX() / scale_factor,
				minecraft.displayHeight / scale_factor - Mouse.getY() / scale_factor - constantTable[6]);
	}

	/**
	 * Fills the rectangle as a quad (mode 7, GL_QUADS) with alpha blending, and accepts the
	 * corners in either order.
	 */
	public static void drawRect(double left, double top, double right, double bottom, int color) {
		double temp = 0;
		// After both swaps, left >= right and top >= bottom; a NaN coordinate makes the comparison
		// return 1, so it is never swapped.
		if (isNegative(compareDoublesSigned(left, right))) {
			temp = left;
			left = right;
			right = temp;
		}

		if (isNegative(compareDoublesSigned(top, bottom))) {
			temp = top;
			top = bottom;
			bottom = temp;
		}

		// The colour is read as ARGB: for 0x80FF0000, alpha is 128/255 (about 0.5), red is 1.0,
		// and green and blue are 0.
		float f = (color >> constantTable[0] & constantTable[1]) / 255.0F;
		float f1 = (color >> constantTable[2] & constantTable[1]) / 255.0F;
		float f2 = (color >> constantTable[3] & constantTable[1]) / 255.0F;
		float f3 = (color & constantTable[1]) / 255.0F;
		Tessellator2 tessellator = Tessellator2.getInstance();
		VertexBuffer worldrenderer = tessellator.getBuffer();
		GlStateManager.enableBlend();
		GlStateManager.disableTexture2D();
		// 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA for colour, and 1 and 0 (GL_ONE,
		// GL_ZERO) for the alpha channel, so the source alpha replaces the framebuffer alpha.
		GlStateManager.blendFuncSeparate(constantTable[4], constantTable[5], constantTable[6], constantTable[7]);
		GlStateManager.color(f1, f2, f3, f);
		worldrenderer.beginDrawing(constantTable[8], RenderStates.stateGroupEpsilon);
		worldrenderer.putPosition(left, bottom, 0.0D).nextVertex();
		worldrenderer.putPosition(right, bottom, 0.0D).nextVertex();
		worldrenderer.putPosition(right, top, 0.0D).nextVertex();
		worldrenderer.putPosition(left, top, 0.0D).nextVertex();
		tessellator.draw();
		// Texturing is re-enabled and blending turned off afterwards, whatever their state was
		// before the call.
		GlStateManager.enableTexture2D();
		GlStateManager.disableBlend();
	}

	private static boolean isGreaterOrEqual(int value, int bound) {
		return value >= bound;
	}

	private static boolean isLessThan(int value, int bound) {
		return value < bound;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	/**
	 * Filled by initConstants with the shifts 24, 16 and 8, the byte mask 255, the GL blend
	 * factors, quad mode 7, and the 1000, 320 and 240 scale limits.
	 */
	private static int[] constantTable;

	private static void initConstants() {
		constantTable = new int[12];
		constantTable[0] = "   ".length() << "   ".length();
		constantTable[1] = 255;
		constantTable[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constantTable[3] = " ".length() << "   ".length();
		constantTable[4] = 770;
		constantTable[5] = 771;
		constantTable[6] = " ".length();
		constantTable[7] = 0;
		constantTable[8] = 7;
		constantTable[9] = 1000;
		constantTable[10] = 320;
		constantTable[11] = 240;
	}

	/**
	 * Returns -1, 0 or 1; unlike Double.compare, it treats NaN as greater in either argument
	 * position and treats 0.0 and -0.0 as equal.
	 */
	private static int compareDoubles(double first, double second) {
		return first < second ? -1 : first == second ? 0 : 1;
	}

	static {
		initConstants();
		mc = Minecraft.getMinecraft();
	}

	/**
	 * Expects red in the low byte and alpha in the top byte, the layout toRGBA produces. Casting
	 * each 0-255 value to byte keeps its bits, which glColor4ub reads as unsigned.
	 */
	public static void setColor(int color) {
		int b0 = color & constantTable[1];
		int b1 = color >> constantTable[3] & constantTable[1];
		int b2 = color >> constantTable[2] & constantTable[1];
		int b3 = color >> constantTable[0] & constantTable[1];

		GL11.glColor4ub((byte) b0, (byte) b1, (byte) b2, (byte) b3);
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	public static void setColor(Color color) {
		GL11.glColor4f(color.getRed() / 255.0F, color.getGreen() / 255.0F, color.getBlue() / 255.0F,
				color.getAlpha() / 255.0F);
	}

	/**
	 * Same as the other drawRect, except the caller chooses the mode passed to beginDrawing in
	 * place of the fixed 7.
	 */
	public static void drawRect(int mode, double left, double top, double right,
			double bottom, int color) {
		double d1 = 0.0D;
		if (isNegative(compareDoubles(left, right))) {
			d1 = left;
			left = right;
			right = d1;
		}
		if (isNegative(compareDoubles(top, bottom))) {
			d1 = top;
			top = bottom;
			bottom = d1;
		}
		float f4 = (color >> constantTable[0] & constantTable[1]) / 255.0F;
		float f1 = (color >> constantTable[2] & constantTable[1]) / 255.0F;
		float f2 = (color >> constantTable[3] & constantTable[1]) / 255.0F;
		float f3 = (color & constantTable[1]) / 255.0F;
		Tessellator2 tessellator = Tessellator2.getInstance();
		VertexBuffer worldrenderer = tessellator.getBuffer();
		GlStateManager.enableBlend();
		GlStateManager.disableTexture2D();
		GlStateManager.blendFuncSeparate(constantTable[4], constantTable[5], constantTable[6], constantTable[7]);
		GlStateManager.color(f1, f2, f3, f4);
		worldrenderer.beginDrawing(mode, RenderStates.stateGroupEpsilon);
		worldrenderer.putPosition(left, bottom, 0.0D).nextVertex();
		worldrenderer.putPosition(right, bottom, 0.0D).nextVertex();
		worldrenderer.putPosition(right, top, 0.0D).nextVertex();
		worldrenderer.putPosition(left, top, 0.0D).nextVertex();
		tessellator.draw();
		GlStateManager.enableTexture2D();
		GlStateManager.disableBlend();
	}

	private static int compareDoublesSigned(double first, double second) {
		return first < second ? -1 : first == second ? 0 : 1;
	}

	/**
	 * Packs red into bits 0-7, green into 8-15, blue into 16-23 and alpha into 24-31, so opaque
	 * pure red gives 0xFF0000FF.
	 */
	public static int toRGBA(Color color) {
		return color.getRed() | color.getGreen() << constantTable[3] | color.getBlue() << constantTable[2]
				| color.getAlpha() << constantTable[0];
	}
}
