/*
 * Draws a rail-riding entity. Its interpolated position is snapped onto the rail and turned to
 * follow the rail's direction, then tilted by a wobble driven by damage. An optional display block
 * and then the body model are drawn before the parent renderer runs. The texture name comes from a
 * string decrypted once in the static initializer. That initializer must run initIntConstants,
 * then initStringsFromFileName, then initStrings, because each later step indexes into arrays the
 * earlier ones fill.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LivingEntityRenderer<T extends EntityMinecart> extends ShadowRenderer<T> {
    private static final ResourceName shadowTexture;
    private static String[] decodedStrings;
    private static String[] stringParts;
    /**
     * Index and shift values filled by initIntConstants; every other static step reads them, so
     * that method must run first.
     */
    private static int[] intConstants;

    @Override
    protected ResourceName getEntityTexture(T entity) {
        return shadowTexture;
    }

    /**
     * MD5-hashes the key text and keeps the first intConstants[4] digest bytes as a DES key. It
     * then Base64-decodes the input and runs it through the cipher in mode intConstants[7]. Any
     * failure, such as bad Base64, bad padding or a wrong key, prints the trace and returns null
     * instead of throwing.
     */
    private static String decryptString(String base64, String md5Key) {
        try {
            MessageDigest md = MessageDigest.getInstance(
                    "MD5"
            );
            byte[] digest = md.digest(
                    md5Key.getBytes(StandardCharsets.UTF_8)
            );
            byte[] keyBytes = Arrays.copyOf(digest, intConstants[4]);
            SecretKeySpec keySpec = new SecretKeySpec(
                    keyBytes,
                    "DES"
            );
            Cipher cipher = Cipher.getInstance(
                    "DES"
            );
            cipher.init(intConstants[7], keySpec);
            return new String(
                    cipher.doFinal(
                            Base64.getDecoder().decode(
                                    base64.getBytes(StandardCharsets.UTF_8)
                            )
                    ),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void renderShadow(T entity, double x, double y, double z, float rotationYaw, float partialTicks) {
        // Paired with the GlStateManager.F just before the super call, so every path must reach both.
        GlStateManager.pushMatrix();
        shouldRenderShadow(entity);

        // Small per-entity offset derived from the entity id to avoid z-fighting between overlapping entities
        long j = (long) entity.getEntityId() * 493286711L;
        j = j * j * 4392167121L + j * 98761L;
        float f = (((float) (j >> intConstants[0] & 7L) + 0.5F) / 8.0F - 0.5F) * 0.004F;
        float f1 = (((float) (j >> intConstants[1] & 7L) + 0.5F) / 8.0F - 0.5F) * 0.004F;
        float f2 = (((float) (j >> intConstants[2] & 7L) + 0.5F) / 8.0F - 0.5F) * 0.004F;
        GlStateManager.translate(f, f1, f2);
        // Interpolates by partialTicks: lastTickPosX 10, posX 11 and partialTicks 0.25 give 10.25.
        double d3 = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * (double) partialTicks;
        double d4 = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
        double d5 = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * (double) partialTicks;
        double d6 = 0.30000001192092896D;
        // A null rail point skips all snapping, leaving x, y, z, yaw and pitch as computed.
        Vector3 optional = entity.getRailPosition(d3, d4, d5);
        float f3 = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
        if (isNotNull(optional)) {
            // Samples 0.3 ahead and behind along the rail; either may be null, for example at a
            // track end, so each falls back to the centre point.
            Vector3 optional1 = entity.getRailPositionOffset(d3, d4, d5, d6);
            Vector3 optional2 = entity.getRailPositionOffset(d3, d4, d5, -d6);
            if (isNull(optional1)) {
                optional1 = optional;
            }

            if (isNull(optional2)) {
                optional2 = optional;
            }

            // Moves the draw position by the rail point's offset from the entity; the height is
            // the average of the two samples.
            x += optional.x - d3;
            y += (optional1.y + optional2.y) / 2.0D - d4;
            z += optional.z - d5;
            Vector3 vec3d = optional2.plus(-optional1.x, -optional1.y, -optional1.z);
            // Only a nonzero squared length is normalised, so a zero vector never reaches
            // normalized(). Yaw is atan2 in degrees, for example (x=1, z=0) gives 0, and pitch is
            // atan(slope)*73.
            if (isNonZero(compareDoubles(vec3d.length2(), 0.0D))) {
                vec3d = vec3d.normalized();
                rotationYaw = (float) (Math.atan2(vec3d.z, vec3d.x) * 180.0D / Math.PI);
                f3 = (float) (Math.atan(vec3d.y) * 73.0D);
            }
        }

        // Lifts by 0.375, turns 180 minus yaw about Y, then pitches by -f3 about Z.
        GlStateManager.translate((float) x, (float) y + 0.375F, (float) z);
        GlStateManager.rotate(180.0F - rotationYaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.rotate(-f3, 0.0F, 0.0F, 1.0F);
        float f4 = (float) entity.getRollingAmplitude() - partialTicks;
        float f5 = entity.getDamage() - partialTicks;
        // Negative damage is clamped to zero, so the swing can only grow with damage. The swing is
        // FastMath.sin(f4)*f4*f5/10, signed by the rolling direction, and is applied only while f4
        // stays above zero.
        if (isNegative(compareFloats(f5, 0.0F))) {
            f5 = 0.0F;
        }

        if (isPositive(compareFloatsReversed(f4, 0.0F))) {
            float f6 = FastMath.sin(f4) * f4 * f5 / 10.0F * (float) entity.getRollingDirection();
            GlStateManager.rotate(f6, 1.0F, 0.0F, 0.0F);
        }

        int i = entity.getDisplayTileOffset();
        IBlockState2 iblockstate = entity.getDisplayBlockState();
        // The block is drawn only when iblockstate.getBlock().getRenderType() differs from intConstants[3].
        if (intNotEquals(iblockstate.getBlock().getRenderType(), intConstants[3])) {
            GlStateManager.pushMatrix();
            bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
            GlStateManager.scale(0.75F, 0.75F, 0.75F);
            // Scales the block to 0.75 and shifts it by (offset - intConstants[4]) sixteenths; the
            // inner push/pop keeps this away from the body model.
            GlStateManager.translate(-0.5F, (float) (i - intConstants[4]) / 16.0F, 0.5F);
            renderHeldItem(entity, partialTicks, iblockstate);
            GlStateManager.popMatrix();
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            shouldRenderShadow(entity);
        }

        // Flips X and Y, draws the model at 0.0625 scale and pops the outer matrix. The parent
        // then receives the rail-adjusted x, y, z and yaw.
        GlStateManager.scale(-1.0F, -1.0F, 1.0F);
        this.shadowLayer.render(entity, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F, 0.0625F);
        GlStateManager.popMatrix();
        super.renderShadow(entity, x, y, z, rotationYaw, partialTicks);
    }

    static {
        initIntConstants();
        initStringsFromFileName();
        initStrings();
        // If decryption returned null, the ResourceName is built from null.
        shadowTexture = new ResourceName(decodedStrings[intConstants[5]]);
    }

    /**
     * Returns -1, 0 or 1; NaN gives 1, so a NaN damage is not clamped.
     */
    private static int compareFloats(float left, float right) {
        return left < right ? -1 : (left == right ? 0 : 1);
    }

    /**
     * Body model drawn last in renderShadow; each renderer instance holds its own.
     */
    protected ModelBase shadowLayer = new ModelTable();

    /**
     * Base display-block hook that updates block lighting from the entity's brightness inside its
     * own push/pop; subclasses call super and add draws.
     */
    protected void renderHeldItem(T entitylivingbaseIn, float partialTicks, IBlockState2 blockToRender) {
        GlStateManager.pushMatrix();
        Minecraft.getMinecraft().getBlockRendererDispatcher().updateLighting(blockToRender, entitylivingbaseIn.getBrightness(partialTicks));
        GlStateManager.popMatrix();
    }

    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = 1 << (1 << (1 << 1));
        intConstants[1] = ((0x6f ^ 0x68) << (1 << (1 << 1)) ^ (0x77 ^ 2)) << (1 << 1);
        intConstants[2] = 3 << 3;
        intConstants[3] = -1;
        intConstants[4] = 1 << 3;
        intConstants[5] = (((107 ^ 0 ^ 35) << 1) & ~(50 + 7 - 8 + 69 ^ 110 + 41 - 116 + 99));
        intConstants[6] = 1;
        intConstants[7] = 1 << 1;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean intNotEquals(int left, int right) {
        return left != right;
    }

    // The encrypted string and its key are taken from this class's source file name
    private static void initStringsFromFileName() {
        // Keeps the text between the first 'ä' and the last 'ü' and splits it at 'ö'. If either
        // marker is missing, substring can throw and class initialisation fails.
        String cls = new Exception().getStackTrace()[intConstants[5]].getFileName();
        int offset = (cls.indexOf("ä") + intConstants[6]);
        int length = (cls.lastIndexOf("ü"));
        stringParts = cls.substring(offset, length).split("ö");
    }

    private static void initStrings() {
        decodedStrings = new String[intConstants[6]];
        // Part intConstants[5] is the Base64 text and part intConstants[6] is its key; stringParts
        // is cleared afterwards because nothing else reads it.
        decodedStrings[intConstants[5]] = decryptString(stringParts[intConstants[5]], stringParts[intConstants[6]]);
        stringParts = null;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    /**
     * NaN gives -1, so in the rail branch a NaN squared length still counts as nonzero.
     */
    private static int compareDoubles(double left, double right) {
        return left > right ? 1 : (left == right ? 0 : -1);
    }

    /**
     * NaN gives -1, so a NaN amplitude skips the wobble.
     */
    private static int compareFloatsReversed(float left, float right) {
        return left > right ? 1 : (left == right ? 0 : -1);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    public LivingEntityRenderer(RenderManager3 renderManager) {
        super(renderManager);
        this.shadowSize = 0.5F;
    }
}
