/*
 * Draws a stack of translucent, tinted quads across the top of a block entity, one per loop pass,
 * each with its own texture-coordinate generation planes and a texture matrix that scrolls over
 * time and rotates per layer. The static block must run its steps in order. It first fills the
 * integer table that every other method reads, then takes encoded parts from the class's source
 * file name, then decrypts two strings with Blowfish and DES and wraps them as the two textures
 * bound during rendering. Each plane passed to GlStateManager goes through one reused per-instance
 * buffer.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VortexRenderer extends BlockEntityRenderer<TileEntityGeneric> {
	private static final ResourceName primaryTexture;
	private static final ResourceName secondaryTexture;
	/**
	 * render reseeds this with the same value at the start of each call, so every frame draws the
	 * same sequence of layer tints and the colors stay steady.
	 */
	private static final Random random = new Random(31100L);
	@Override
	public void render(TileEntityGeneric entity, double x, double y, double z, float parTicks, int disX) {
		float viewerX = (float)this.context.renderX;
		float viewerY = (float)this.context.renderY;
		float viewerZ = (float)this.context.renderZ;
		GlStateManager.disableLighting();
		random.setSeed(31100L);
		// Each layer's quad lies at this height inside the block, so both planeOffset and the four
		// vertices use y + 0.75.
		float heightOffset = 0.75F;
		int layer = intConstants[1];
		// one textured layer per iteration
		while (isLessThan(layer, intConstants[0])) {
			GlStateManager.pushMatrix();
			// Depth shrinks as layer grows, and brightness is 1/(depth+1), so a layer with depth 9
			// gets brightness 0.1.
			float depth = intConstants[0] - layer;
			float scale = 0.0625F;
			float brightness = 1.0F / (depth + 1.0F);
			// Layer zero replaces those values: a fixed depth of 65, brightness 0.1, a doubled
			// texture scale, and blending switched on with factors from the table.
			if (isZero(layer)) {
				this.bindTexture(primaryTexture);
				brightness = 0.1F;
				depth = 65.0F;
				scale = 0.125F;
				GlStateManager.enableBlend();
				GlStateManager.blendFunc(intConstants[2], intConstants[3]);
			}
			if (isAtLeast(layer, intConstants[4])) {
				this.bindTexture(secondaryTexture);
			}
			// Only this one layer switches to the second blend function and a 0.5 scale, while
			// every layer from here on keeps the secondary texture.
			if (isEqual(layer, intConstants[4])) {
				GlStateManager.enableBlend();
				GlStateManager.blendFunc(intConstants[4], intConstants[4]);
				scale = 0.5F;
			}
			float planeOffset = (float)-(y + heightOffset);
			float cameraDistance = planeOffset + (float) Camera.getCameraPos().y;
			float farDistance = planeOffset + depth + (float) Camera.getCameraPos().y;
			// layerY is 0.75 above y plus the ratio of the camera's height above the quad to that
			// height plus depth; with y=0, camera y=2.75 and depth 65, that gives 0.75 + 2/67 ≈
			// 0.78.
			float layerY = cameraDistance / farDistance;
			layerY = (float)(y + heightOffset) + layerY;
			GlStateManager.translate(viewerX, layerY, viewerZ);
			// The four generated coordinates take their planes while the layer translation is on
			// the matrix stack, and the pop afterwards restores the matrix so the translation
			// doesn't carry into drawing.
			GlStateManager.setTexGenMode(GlStateManager.TexGen.stateGroupGamma, intConstants[5]);
			GlStateManager.setTexGenMode(GlStateManager.TexGen.stateGroupDelta, intConstants[5]);
			GlStateManager.setTexGenMode(GlStateManager.TexGen.stateGroupEpsilon, intConstants[5]);
			GlStateManager.setTexGenMode(GlStateManager.TexGen.stateGroupZeta, intConstants[6]);
			GlStateManager.setTexGenPlane(GlStateManager.TexGen.stateGroupGamma, intConstants[7], this.toFloatBuffer(1.0F, 0.0F, 0.0F, 0.0F));
			GlStateManager.setTexGenPlane(GlStateManager.TexGen.stateGroupDelta, intConstants[7], this.toFloatBuffer(0.0F, 0.0F, 1.0F, 0.0F));
			GlStateManager.setTexGenPlane(GlStateManager.TexGen.stateGroupEpsilon, intConstants[7], this.toFloatBuffer(0.0F, 0.0F, 0.0F, 1.0F));
			GlStateManager.setTexGenPlane(GlStateManager.TexGen.stateGroupZeta, intConstants[8], this.toFloatBuffer(0.0F, 1.0F, 0.0F, 0.0F));
			GlStateManager.enableTexGen(GlStateManager.TexGen.stateGroupGamma);
			GlStateManager.enableTexGen(GlStateManager.TexGen.stateGroupDelta);
			GlStateManager.enableTexGen(GlStateManager.TexGen.stateGroupEpsilon);
			GlStateManager.enableTexGen(GlStateManager.TexGen.stateGroupZeta);
			GlStateManager.popMatrix();
			GlStateManager.matrixMode(intConstants[9]);
			GlStateManager.pushMatrix();
			GlStateManager.loadIdentity();
			// The scroll cycles every 700000 ms, so at 350000 ms into a cycle the texture is
			// shifted by 0.5.
			GlStateManager.translate(0.0F, (Minecraft.getSystemTime() % 700000L) / 700000.0F, 0.0F);
			GlStateManager.scale(scale, scale, scale);
			GlStateManager.translate(0.5F, 0.5F, 0.0F);
			// The angle is twice a quadratic in layer, so each layer turns by a different amount
			// and layer zero is not rotated.
			GlStateManager.rotate((layer * layer * intConstants[10] + layer * intConstants[11]) * 2.0F, 0.0F, 0.0F, 1.0F);
			GlStateManager.translate(-0.5F, -0.5F, 0.0F);
			GlStateManager.translate(-viewerX, -viewerZ, -viewerY);
			float perspectiveDistance = planeOffset + (float) Camera.getCameraPos().y;
			// Camera x and z, scaled by depth over the camera's height above the quad, shift
			// deeper layers more, which gives the parallax.
			GlStateManager.translate((float) Camera.getCameraPos().x * depth / perspectiveDistance, (float) Camera.getCameraPos().z * depth / perspectiveDistance, -viewerY);
			Tessellator2 tessellator = Tessellator2.getInstance();
			VertexBuffer vertexBuffer = tessellator.getBuffer();
			vertexBuffer.beginDrawing(intConstants[12], RenderStates.stateGroupZeta);
			// Red falls in [0.1, 0.6), green in [0.4, 0.9) and blue in [0.5, 1.0), each times
			// brightness. Three draws per pass keep the sequence aligned with the seed.
			float red = (random.nextFloat() * 0.5F + 0.1F) * brightness;
			float green = (random.nextFloat() * 0.5F + 0.4F) * brightness;
			float blue = (random.nextFloat() * 0.5F + 0.5F) * brightness;
			// Layer zero is drawn gray at its brightness of 0.1, but it still takes the three
			// random draws above.
			if (isZero(layer)) {
				red = 1.0F * brightness;
				blue = green = red;
			}
			// Four vertices cover the unit square from (x, z) to (x+1, z+1) at the fixed height.
			vertexBuffer.putPosition(x, y + heightOffset, z).putColor(red, green, blue, 1.0F).nextVertex();
			vertexBuffer.putPosition(x, y + heightOffset, z + 1.0D).putColor(red, green, blue, 1.0F).nextVertex();
			vertexBuffer.putPosition(x + 1.0D, y + heightOffset, z + 1.0D).putColor(red, green, blue, 1.0F).nextVertex();
			vertexBuffer.putPosition(x + 1.0D, y + heightOffset, z).putColor(red, green, blue, 1.0F).nextVertex();
			tessellator.draw();
			GlStateManager.popMatrix();
			// The mode goes back before the next pass, and the primary texture is rebound, so the
			// next layer starts from the primary unless it rebinds the secondary.
			GlStateManager.matrixMode(intConstants[13]);
			this.bindTexture(primaryTexture);
			++layer;
		}
		// Blending and the four generated coordinates are switched on inside the loop and are
		// turned off only once, after the last layer.
		GlStateManager.disableBlend();
		GlStateManager.disableTexGen(GlStateManager.TexGen.stateGroupGamma);
		GlStateManager.disableTexGen(GlStateManager.TexGen.stateGroupDelta);
		GlStateManager.disableTexGen(GlStateManager.TexGen.stateGroupEpsilon);
		GlStateManager.disableTexGen(GlStateManager.TexGen.stateGroupZeta);
		GlStateManager.enableLighting();
	}
	
	/**
	 * The size comes from the table, which the static block has already filled before any instance
	 * is built.
	 */
	FloatBuffer buffer = GlUtil.createFloatBuffer(intConstants[0]);
	
	/**
	 * The buffer is cleared, filled with four floats and flipped to position 0. Each call
	 * overwrites the previous contents, so the caller must use the result before the next call.
	 */
	private FloatBuffer toFloatBuffer(float gamma, float delta, float epsilon, float zeta) {
		buffer.clear();
		buffer.put(gamma).put(delta).put(epsilon).put(zeta);
		buffer.flip();
		return buffer;
	}


private static boolean isAtLeast(int value, int limit) {
    return value >= limit;
}

/**
 * Fills all seventeen slots with values computed once. Every other method indexes into this table,
 * so it must run first.
 */
private static void initIntConstants() {
    intConstants = new int[17];
    intConstants[0] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    intConstants[1] = (0x1D ^ 0x4) & ~(0x31 ^ 0x28);
    intConstants[2] = (3 ^ 0x74) + (56 + 33 - 47 + 121) - (0x64 ^ 0x51) + ((0x15 ^ 0x32) << (" ".length() << " ".length())) << " ".length();
    intConstants[3] = 46 + 223 - -51 + 451;
    intConstants[4] = " ".length();
    intConstants[5] = (41 + 103 - 98 + 89 << (0xAB ^ 0xAE)) + (808 + 1641 - 733 + 103) - (402 + 3223 - -609 + 367) + (7082 + 5059 - 11391 + 6929);
    intConstants[6] = (0x4B ^ 0x42) << ((0xC3 ^ 0xC6) << " ".length());
    intConstants[7] = 3399 + 8565 - 10071 + 7580;
    intConstants[8] = 944 + 4047 - 4356 + 4102 << " ".length();
    intConstants[9] = 1913 + 1326 - 2825 + 1573 + (137 + 71 - 115 + 480) - (259 + 859 - 922 + 1307) + ((0x7F ^ 0x44) << (0xE ^ 0xB)) << " ".length();
    intConstants[10] = (388 + 184 - 424 + 449 << (" ".length() << " ".length())) + (96 + 152 - -21 + 30 << (" ".length() << " ".length())) - (56 + 240 - 9 + 20 << " ".length()) + (1263 + 716 - 1903 + 1275);
    intConstants[11] = 0x20 ^ 0x29;
    intConstants[12] = 0xC0 ^ 0xC7;
    intConstants[13] = ((0xB7 ^ 0xB2) << " ".length() ^ (0xDF ^ 0xC2)) << (" ".length() << "   ".length());
    intConstants[14] = " ".length() << " ".length();
    intConstants[15] = "   ".length();
    intConstants[16] = " ".length() << "   ".length();
}

/**
 * The key is the MD5 digest of the password's UTF-8 bytes, and the input is Base64 text. Any
 * exception prints its stack trace and returns null.
 */
private static String decryptBlowfish(String encoded, String password) {
    try {
        SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
        Cipher cipher = Cipher.getInstance("Blowfish");
        cipher.init(intConstants[14], key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception exception) {
        exception.printStackTrace();
        return null;
    }
}

private static boolean isZero(int value) {
    return value == 0;
}

/**
 * Each result takes one encoded part as ciphertext and another as the password. encodedParts is
 * set to null afterwards, so this can run only once, after loadEncodedParts.
 */
private static void initDecryptedStrings() {
    decryptedStrings = new String[intConstants[14]];
    decryptedStrings[intConstants[1]] = decryptBlowfish(encodedParts[intConstants[1]], encodedParts[intConstants[4]]);
    decryptedStrings[intConstants[4]] = decryptDes(encodedParts[intConstants[14]], encodedParts[intConstants[15]]);
    encodedParts = null;
}

private static boolean isLessThan(int value, int limit) {
    return value < limit;
}

// The encoded parts are stored in the source file name between the marker characters.
private static void loadEncodedParts() {
    StackTraceElement[] stackTrace = new Exception().getStackTrace();
    // The file name must contain both marker characters, because the substring between them is
    // split on a third marker.
    String fileName = stackTrace[intConstants[1]].getFileName();
    int start = fileName.indexOf("\u00e4");
    int end = fileName.lastIndexOf("\u00fc");
    encodedParts = fileName.substring(start + intConstants[4], end).split("\u00f6");
}

private static String decryptDes(String encoded, String password) {
    try {
        // The MD5 digest is cut down to the table's key length before use as a DES key.
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[16]), "DES");
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(intConstants[14], key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception exception) {
        exception.printStackTrace();
        return null;
    }
}

private static boolean isEqual(int value, int other) {
    return value == other;
}

static {
    // The order matters: the table comes first, and the parts must be loaded before decryption
    // nulls them.
    VortexRenderer.initIntConstants();
    VortexRenderer.loadEncodedParts();
    VortexRenderer.initDecryptedStrings();
    primaryTexture = new ResourceName(VortexRenderer.decryptedStrings[VortexRenderer.intConstants[1]]);
    secondaryTexture = new ResourceName(VortexRenderer.decryptedStrings[VortexRenderer.intConstants[4]]);
}

private static String[] decryptedStrings;
private static String[] encodedParts;
private static int[] intConstants;
}
