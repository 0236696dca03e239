/*
 * Renders a tinted overlay on a mob that has wool. The texture resource name is fixed once in the
 * static initializer, and each renderEntity call binds it, colors it by the mob's fleece dye and
 * draws the parent renderer's model. The static initializer must run initIndices first, because
 * initParts, initDecoded and decrypt all read their positions and cipher mode from indices.
 * initParts then fills parts, initDecoded turns parts into decoded and clears parts, and texture
 * takes decoded's single entry.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ModelItemRenderer implements EntityRenderLayer<Mob2> {

    private final EntityPartRenderer renderer;

    private static final ResourceName texture;

    private static int[] indices = null;

    private static String[] parts = null;

    private static String[] decoded = null;

    static {
        initIndices();
        initParts();
        initDecoded();
        texture = new ResourceName(decoded[indices[0]]);
    }

    public ModelItemRenderer(EntityPartRenderer renderer) {
        this.renderer = renderer;
    }

    private static String decrypt(final String data, final String secret) {
        try {
            // The MD5 digest of the secret gives a 16-byte Blowfish key; any failure is printed
            // and yields null instead of throwing.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // indices[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(indices[2], key);
            return new String(cipher.doFinal(Base64
                    .getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean shouldRender() {
        // indices[1] is 1, so this layer always reports that it should render.
        return indices[1] != 0;
    }

    @Override
    public void renderEntity(Mob2 entity, float traveledDistance, float movementSpeed, float partialTicks,
                           float bobbing, float headYaw, float cameraPitch, float scale) {
        // Draws only for a mob that has wool and is not invisible.
        if (!isNonZero(entity.hasWool() ? 1 : 0) || isNonZero(entity.isInvisible() ? 1 : 0)) {
            return;
        }
        renderer.bindTexture(texture);
        DyeColor cow = DyeColor.byMetadata(entity.getFleeceColor().getMetadata());
        float[] afloat = SheepEntity2.getDyeRgb(cow);
        // Indices 0, 1 and 2 pass the three dye components in their array order.
        GlStateManager.color(afloat[indices[0]], afloat[indices[1]], afloat[indices[2]]);
        // partialTicks is not forwarded; the model receives the remaining animation values
        // unchanged.
        renderer.getModel().render(entity, traveledDistance, movementSpeed, bobbing, headYaw, cameraPitch, scale);
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static void initIndices() {
        indices = new int[3];
        indices[0] = 0;
        indices[1] = 1;
        indices[2] = 2;
    }

    // the encrypted text and its key are carried in the source file name
    private static void initParts() {
        // Stack frame 0 is this method, so this yields this class's source file name.
        String className = new Exception().getStackTrace()[indices[0]].getFileName();
        String data = className.substring(className.indexOf("\u00e4") + indices[1], className.lastIndexOf("\u00fc"));
        parts = data.split("\u00f6");
    }

    private static void initDecoded() {
        decoded = new String[indices[1]];
        decoded[indices[0]] = decrypt(parts[indices[0]], parts[indices[1]]);
        // parts is only needed once, so it is released after decoding.
        parts = null;
    }
}
