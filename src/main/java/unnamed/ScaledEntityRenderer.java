/*
 * Renders a GiantMob at a fixed scale factor with one fixed texture, a held-item layer and an
 * armor layer. The static block fills constants96, cuts the encrypted texture path and its
 * password out of the class's source file name, decrypts it with DES, and then builds texture.
 * Each of these steps reads what the previous one wrote, so their order cannot change. At render
 * time onPreRender scales the GL matrix uniformly by the constructor's scale, and onPostRender
 * offsets it by 0.1875 along Y.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScaledEntityRenderer extends AbstractLeashRenderer<GiantMob> {

    private static final ResourceName texture;
    private float scale;

    static {
        initConstants127();
        initStringTable();
        initResources();
        texture = new ResourceName(ScaledEntityRenderer.decodedValues[ScaledEntityRenderer.constants96[0]]);
    }

    /**
     * These have no initializers, so the values written by the static block above are kept; giving
     * either an initializer here would reset it after the block ran.
     */
    private static String[] decodedValues;
    private static String[] decodedParts;

    public ScaledEntityRenderer(RenderManager3 renderManagerIn, ModelBase modelBaseIn, float shadowSizeIn, float scale) {
        // The shadow grows with the model: a shadow size of 0.5 at scale 6 gives 3.0.
        super(renderManagerIn, modelBaseIn, shadowSizeIn * scale);
        this.scale = scale;
        this.addLayer(new HeldItemRenderer2(this));
        "".length();
        this.addLayer(new ArmorLayerRenderer(this) {

            private static int[] flags;

            static {
                initFlags();
            }

            private static void initFlags() {
                flags = new int[1];
                flags[0] = " ".length();
            }

            @Override
            protected void initModels() {
                // flags[0] is 1, so both armor models receive true; the primary model is built
                // with 0.5F and the fallback with 1.0F.
                primaryModel = new ModelArms(0.5F, flags[0] != 0);
                fallbackModel = new ModelArms(1.0F, flags[0] != 0);
            }
        });
        "".length();
    }

    @Override
    protected ResourceName getEntityTexture(GiantMob entity) {
        return texture;
    }

    @Override
    public void onPreRender(GiantMob livingBase, float partialTickTime) {
        GlStateManager.scale(this.scale, this.scale, this.scale);
    }

    @Override
    public void onPostRender() {
        GlStateManager.translate(0.0F, 0.1875F, 0.0F);
    }

    // The encrypted strings and their keys are read from this class's source file name.
    private static void initStringTable() {
        String fileName = new Exception()
                .getStackTrace()[constants96[0]]
                .getFileName();
        // Same layout as the other renderers: text between the first "ä" and last "ü", split on
        // "ö", with data at one index and the password at the next.
        decodedParts = fileName
                .substring(fileName.indexOf("ä") + constants96[1],
                        fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initResources() {
        decodedValues = new String[constants96[1]];
        decodedValues[constants96[0]] = decryptDes36(decodedParts[constants96[0]],
                decodedParts[constants96[1]]);
        decodedParts = null;
    }

    private static String decryptDes36(String encryptedData, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("MD5");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            // MD5 yields 16 bytes but a DES key takes 8, so the digest is cut to its first 8
            // (constants96[2] is 1 shifted left by 3).
            key = Arrays.copyOf(key, constants96[2]);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants96[3] is 1 shifted left by 1, which is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants96[3], secretKey);
            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong password or bad padding, is printed and
            // turned into a null result instead of propagating.
            e.printStackTrace();
        }
        return null;
    }

    private static int[] constants96;

    private static void initConstants127() {
        constants96 = new int[4];
        constants96[0] = (0x78 ^ 0x6F) << " ".length() & ~((0x2C ^ 0x3B) << " ".length());
        constants96[1] = " ".length();
        constants96[2] = " ".length() << "   ".length();
        constants96[3] = " ".length() << " ".length();
    }
}
