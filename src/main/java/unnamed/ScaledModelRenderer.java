/*
 * Renders an InterpolatedEntity with a ModelSquid and a 0.25 shadow. Before drawing, onPreRender
 * stretches the model. It interpolates between swellAmount and swell by delta and divides by
 * fireCharge * 0.5 + 1. Call that result s. The x and z axes are scaled by fireCharge / (s + 1)
 * and the y axis by fireCharge * (s + 1). The texture location is decoded in the static
 * initializer, with the same ordered steps and the same file-name-based XOR scheme as the other
 * renderer.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ScaledModelRenderer extends AbstractLeashRenderer<InterpolatedEntity> {
    private static final ResourceName texture;
    private static String[] encodedParts;
    private static String[] decodedNames;
    private static int[] intConstants;

    public ScaledModelRenderer(RenderManager3 renderManager) {
        super(renderManager, new ModelSquid(), 0.25F);
    }

    @Override
    protected ResourceName getEntityTexture(InterpolatedEntity entity) {
        return texture;
    }

    @Override
    public void onPreRender(InterpolatedEntity entity, float delta) {
        int alive = entity.getFireCharge();
        // For example, with fireCharge 2, swellAmount 0, swell 1 and delta 0.5, the blend is 0.5
        // and dividing by 2 gives 0.25.
        float scale = (entity.swellAmount + (entity.swell - entity.swellAmount) * delta) / ((float)alive * 0.5F + 1.0F);
        float sqrt = 1.0F / (scale + 1.0F);
        float alivef = (float)alive;
        // Continuing the example, sqrt is 1 / 1.25 = 0.8, so x and z scale by 1.6 and y by 2.5. A
        // fireCharge of 0 collapses every axis to zero.
        GlStateManager.scale(sqrt * alivef, 1.0F / sqrt * alivef, sqrt * alivef);
    }


    /**
     * Base64-decodes the input, then XORs each character with the key, cycling the key from index
     * intConstants[0].
     */
    private static String decryptString(String encryptedPackage, String key) {
        encryptedPackage = new String(Base64.getDecoder().decode(encryptedPackage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        
        StringBuilder decryptedString = new StringBuilder();
        
        char[] keyChars = key.toCharArray();
        
        int keyIndex = ScaledModelRenderer.intConstants[0];
        for (char c : encryptedPackage.toCharArray()) {
            decryptedString.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        
        return String.valueOf(decryptedString);
    }

    private static void initIntConstants() {
        ScaledModelRenderer.intConstants = new int[2];
        ScaledModelRenderer.intConstants[0] = (0xb8 ^ 0x9d ^ (0xd4 ^ 0xc5) << " ".length()) << (" ".length() << " ".length()) & (((0x57 ^ 0x50) << "   ".length() ^ (0xf8 ^ 0xc7)) << (" ".length() << " ".length()) ^ -" ".length());
        ScaledModelRenderer.intConstants[1] = " ".length();
    }

    // The encoded string and its key are taken from the source file name
    private static void splitSourceFileName() {
        // Takes the frame's file name and keeps the part between the first "ä" and the last "ü".
        // Splitting on "ö" gives the encoded text and the key. A missing marker makes substring
        // throw during class initialization.
        String className = new Exception().getStackTrace()[ScaledModelRenderer.intConstants[0]].getFileName();
        ScaledModelRenderer.encodedParts = className.substring(className.indexOf("ä") + ScaledModelRenderer.intConstants[1], className.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        ScaledModelRenderer.decodedNames = new String[ScaledModelRenderer.intConstants[1]];
        ScaledModelRenderer.decodedNames[ScaledModelRenderer.intConstants[0]] = decryptString(ScaledModelRenderer.encodedParts[ScaledModelRenderer.intConstants[0]], ScaledModelRenderer.encodedParts[ScaledModelRenderer.intConstants[1]]);
        // The encoded parts are dropped after decoding. Only decodedNames keeps the result.
        ScaledModelRenderer.encodedParts = null;
    }

    static {
        initIntConstants();
        splitSourceFileName();
        initStrings();
        texture = new ResourceName(decodedNames[intConstants[0]]);
    }
}
