/*
 * Renders a fire-shooting mob with a glow layer. Its shadow and body scale follow the mob's fire
 * charge, and its body also pulses with the swell values. The texture path is built once at class
 * load. The int table comes first, then the file-name parts, then a DES step keyed from an MD5
 * digest.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShadowRenderer4 extends AbstractLeashRenderer<FireShooterMob> {
    private static final ResourceName texture;
    private static String[] decodedStrings;
    private static int[] intConstants;
    private static String[] encodedParts;

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[1]];
        decodedStrings[intConstants[0]] = decryptDes(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        encodedParts = null;
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // The MD5 digest is cut to its first intConstants[2] bytes, and 1 shifted by 3 gives
            // 8, the key length DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[2]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[3] is 1 shifted by 1, which is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as a bad key, padding or Base64, is printed and null is returned,
            // so the texture is then built from null.
            e.printStackTrace();
        }
        return null;
    }

    public ShadowRenderer4(RenderManager3 renderManager, ModelBase modelBase, float shadowSize) {
        super(renderManager, modelBase, shadowSize);
        addLayer(new GlowLayerRenderer(this));
    }

    @Override
    public void renderShadow(FireShooterMob creature, double x, double y, double z,
                       float entityYaw, float partialTicks) {
        // Writes the inherited shadowSize before the parent call reads it. A charge of 2 gives
        // 0.5, and a charge of 0 gives no shadow.
        shadowSize = 0.25F * creature.getFireCharge();
        super.renderShadow(creature, x, y, z, entityYaw, partialTicks);
    }

    private static void loadStringParts() {
        // The encoded string parts are carried in the source file name.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = (241 ^ 160 ^ (20 ^ 57) << " ".length()) << (" ".length() << " ".length()) & ((118 + 73 - 90 + 50 ^ (46 ^ 9) << (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << "   ".length();
        intConstants[3] = " ".length() << " ".length();
    }

    @Override
    public void onPreRender(FireShooterMob creature, float partialTicks) {
        float scale = creature.getFireCharge();
        // Blends swellAmount toward swell by partialTicks, damped by the charge. For example, with
        // amount 0, swell 1, partialTicks 0.5 and charge 1, the pulse is 0.5 / 1.5 = 0.333.
        float pulseScale = (creature.swellAmount + (creature.swell - creature.swellAmount) * partialTicks) / (scale * 0.5F + 1.0F);
        float invPulseScale = 1.0F / (pulseScale + 1.0F);
        // Continuing the example, inv = 1 / 1.333 = 0.75. So X and Z scale by 0.75 and Y by 1.333,
        // squashing the body sideways while stretching it up.
        GlStateManager.scale(invPulseScale * scale, 1.0F / invPulseScale * scale, invPulseScale * scale);
    }

    @Override
    protected ResourceName getEntityTexture(FireShooterMob creature) {
        return texture;
    }

    static {
        initIntConstants();
        loadStringParts();
        initDecodedStrings();
        texture = new ResourceName(decodedStrings[intConstants[0]]);
    }
}
