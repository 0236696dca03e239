/*
 * Draws a slime entity as a flat, camera-facing textured square whose tile is picked by its size
 * tier and whose colour pulses over time, then hands off to the superclass render. The texture
 * name comes from a Blowfish-encrypted string read from the source file name in the static
 * initializer. That initializer must run initConstants, loadEncodedParts and decodeStrings in that
 * order. The constants array supplies the grid width, tile size, brightness divisor, fixed green
 * and alpha values, and the cipher mode used throughout.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PortalRenderer extends ShadowRenderer<SlimeEntity>
{
    private static int[] constants;
    private static final ResourceName texture;
    private static String[] encodedParts;
    private static String[] strings;
    
    static {
        initConstants();
        loadEncodedParts();
        decodeStrings();
        texture = new ResourceName(PortalRenderer.strings[PortalRenderer.constants[2]]);
    }
    
    private static void initConstants() {
        // By plain arithmetic, the nine values are, in order: 4, 16, 0, 65536, 255, 7, 128, 1 and
        // 2.
        PortalRenderer.constants = new int[9];
        PortalRenderer.constants[0] = (" ".length() << "  ".length());
        PortalRenderer.constants[1] = (" ".length() << "    ".length());
        PortalRenderer.constants[2] = (" ".length() & "  ".length());
        PortalRenderer.constants[3] = (" ".length() << (" ".length() << "    ".length()));
        PortalRenderer.constants[4] = 52 + 205 - 189 + 187;
        PortalRenderer.constants[5] = (0x99 ^ 0x9E);
        PortalRenderer.constants[6] = (" ".length() << (0x99 ^ 0x9E));
        PortalRenderer.constants[7] = " ".length();
        PortalRenderer.constants[8] = "  ".length();
    }
    
    // the encoded strings are carried in the source file name
    private static void loadEncodedParts() {
        final String fileName = new Exception().getStackTrace()[PortalRenderer.constants[2]].getFileName();
        // The text between the first "ä" and the last "ü" is split on "ö" into the encrypted data
        // and the key text. If "ü" is absent, substring throws during class initialization.
        PortalRenderer.encodedParts = fileName.substring(fileName.indexOf("ä") + PortalRenderer.constants[7], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static void decodeStrings() {
        PortalRenderer.strings = new String[PortalRenderer.constants[7]];
        // The encrypted data is in part 0 and the key text in part 1. Nulling encodedParts
        // afterwards keeps only the plain texture name.
        PortalRenderer.strings[PortalRenderer.constants[2]] = decrypt(PortalRenderer.encodedParts[PortalRenderer.constants[2]], PortalRenderer.encodedParts[PortalRenderer.constants[7]]);
        PortalRenderer.encodedParts = null;
    }
    
    @Override
    public void renderShadow(final SlimeEntity entity, final double x, final double y, final double z, final float entityYaw, final float partialTicks) {
        // Everything between push and pop is undone before super.renderShadow runs, so the
        // superclass sees the caller's matrix and the original coordinates.
        GlStateManager.pushMatrix();
        GlStateManager.translate((float)x, (float)y, (float)z);
        this.shouldRenderShadow(entity);
        "".length();
        final int tier = entity.getSizeTier();
        // cell of a 4x4 grid of 16px tiles in a 64px texture
        final float minU = (tier % PortalRenderer.constants[0] * PortalRenderer.constants[1] + PortalRenderer.constants[2]) / 64.0f;
        final float maxU = (tier % PortalRenderer.constants[0] * PortalRenderer.constants[1] + PortalRenderer.constants[1]) / 64.0f;
        final float minV = (tier / PortalRenderer.constants[0] * PortalRenderer.constants[1] + PortalRenderer.constants[2]) / 64.0f;
        final float maxV = (tier / PortalRenderer.constants[0] * PortalRenderer.constants[1] + PortalRenderer.constants[1]) / 64.0f;
        final float width = 1.0f;
        final float xOffset = 0.5f;
        final float yOffset = 0.25f;
        final int brightness = entity.getBrightnessForRender(partialTicks);
        // Splits the packed brightness into its low and high 16-bit halves for the lightmap
        // coordinates. For example, 0x00F000F0 gives 240 and 240.
        final int brightnessX = brightness % PortalRenderer.constants[3];
        final int brightnessY = brightness / PortalRenderer.constants[3];
        GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, brightnessX / 1.0f, brightnessY / 1.0f);
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        final float maxColor = 255.0f;
        // The phase advances half a radian per tick, so red swings from 0 to 255 and back about
        // every 12.6 ticks.
        final float phase = (entity.ticksAlive + partialTicks) / 2.0f;
        final int red = (int)((FastMath.sin(phase + 0.0f) + 1.0f) * 0.5f * 255.0f);
        final int green = PortalRenderer.constants[4];
        // Blue follows the same wave shifted by 4.1887903 radians but scaled by 0.1, so it stays
        // between 0 and 51. Green is fixed at constants[4], 255, and alpha at constants[6], 128.
        final int blue = (int)((FastMath.sin(phase + 4.1887903f) + 1.0f) * 0.1f * 255.0f);
        // Turning by the view yaw, then tilting by the negated yawOffset, keeps the square facing
        // the camera.
        GlStateManager.rotate(180.0f - this.renderManager.rotationYaw, 0.0f, 1.0f, 0.0f);
        GlStateManager.rotate(-this.renderManager.yawOffset, 1.0f, 0.0f, 0.0f);
        final float scale = 0.3f;
        GlStateManager.scale(0.3f, 0.3f, 0.3f);
        final Tessellator2 tessellator = Tessellator2.getInstance();
        final VertexBuffer buffer = tessellator.getBuffer();
        buffer.beginDrawing(PortalRenderer.constants[5], RenderStates.stateGroupMu);
        // Vertices go bottom-left, bottom-right, top-right, top-left, and maxV is paired with the
        // bottom edge so the tile is upright. After the 0.3 scale, the square is 0.3 blocks wide,
        // centred on x, with a quarter of its height below y.
        buffer.putPosition(0.0f - xOffset, 0.0f - yOffset, 0.0).putXY(minU, maxV).putColorBytes(red, PortalRenderer.constants[4], blue, PortalRenderer.constants[6]).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        buffer.putPosition(width - xOffset, 0.0f - yOffset, 0.0).putXY(maxU, maxV).putColorBytes(red, PortalRenderer.constants[4], blue, PortalRenderer.constants[6]).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        buffer.putPosition(width - xOffset, 1.0f - yOffset, 0.0).putXY(maxU, minV).putColorBytes(red, PortalRenderer.constants[4], blue, PortalRenderer.constants[6]).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        buffer.putPosition(0.0f - xOffset, 1.0f - yOffset, 0.0).putXY(minU, minV).putColorBytes(red, PortalRenderer.constants[4], blue, PortalRenderer.constants[6]).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
        tessellator.draw();
        GlStateManager.disableBlend();
        GlStateManager.disableRescaleNormal();
        GlStateManager.popMatrix();
        super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
    }
    
    public PortalRenderer(final RenderManager3 renderManager) {
        super(renderManager);
        // Gives the small square a small, fairly dark shadow for the superclass to draw.
        this.shadowSize = 0.15f;
        this.shadowOpacity = 0.75f;
    }
    
    @Override
    protected ResourceName getEntityTexture(final SlimeEntity entity) {
        return PortalRenderer.texture;
    }
    
    // Blowfish decryption keyed with the MD5 digest of the key text
    private static String decrypt(String encoded, final String key) {
        try {
            // The MD5 digest is 16 bytes, and all of them form the Blowfish key. The same key text
            // therefore always yields the same key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[8] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(PortalRenderer.constants[8], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
