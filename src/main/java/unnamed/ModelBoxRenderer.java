/*
 * Draws a LeashKnot entity as a single-box model at its position and then calls the base class to
 * draw its shadow. The model is flipped on x and y, with culling off and lighting on. Its texture
 * location is built once in the static initializer. initIntConstants fills the index constants,
 * then splitSourceFileName reads the encoded text and key, then initStrings decodes them. Each
 * step reads arrays filled by the step before it, so the order matters.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ModelBoxRenderer extends ShadowRenderer<LeashKnot> {
    private ModelSingleBox model;
    private static final ResourceName texture;
    private static String[] encodedParts;
    private static String[] decodedStrings;
    private static int[] intConstants;

    public ModelBoxRenderer(RenderManager3 renderManager) {
        super(renderManager);
        this.model = new ModelSingleBox();
    }

    @Override
    protected ResourceName getEntityTexture(LeashKnot entity) {
        return texture;
    }

    @Override
    public void renderShadow(LeashKnot entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GlStateManager.pushMatrix();
        GlStateManager.disableCull();


        GlStateManager.translate((float)x, (float)y, (float)z);
        float scale = 0.0625F;
        GlStateManager.enableRescaleNormal();


        // Negating x and y flips the model. Culling was disabled above, so faces are drawn
        // whatever their winding.
        GlStateManager.scale(-1.0F, -1.0F, 1.0F);
        GlStateManager.enableLighting();
        this.shouldRenderShadow(entity);

        // Only the unit scale of 1/16 is passed. Every other model argument is 0.
        this.model.render(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, scale);
        GlStateManager.popMatrix();
        super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key's characters. The
     * key cycles from index intConstants[0] and wraps with the modulo.
     */
    private static String decryptString(String encryptedPackage, String key) {
        encryptedPackage = new String(Base64.getDecoder().decode(encryptedPackage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        
        StringBuilder decryptedString = new StringBuilder();
        
        char[] keyChars = key.toCharArray();
        
        int keyIndex = ModelBoxRenderer.intConstants[0];
        for (char c : encryptedPackage.toCharArray()) {
            decryptedString.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        
        return String.valueOf(decryptedString);
    }

    private static void initIntConstants() {
        ModelBoxRenderer.intConstants = new int[2];
        ModelBoxRenderer.intConstants[0] = ((0x2D ^ 0x22) << " ".length() ^ (0x25 ^ 0xE) << " ".length()) & (((0x37 ^ 0x25) << " ".length() ^ (0x86 ^ 0xB8) << " ".length()) ^ -" ".length());
        // Set to 1. It is used as the array length and as the index of the key.
        ModelBoxRenderer.intConstants[1] = " ".length();
    }

    // The encoded string and its key are taken from the source file name
    private static void splitSourceFileName() {
        // Reads the source file name of the stack frame at index intConstants[0]. The text after
        // the first "ä" and before the last "ü" is split on "ö". If either marker is absent,
        // substring throws, and class initialization fails.
        String className = new Exception().getStackTrace()[ModelBoxRenderer.intConstants[0]].getFileName();
        ModelBoxRenderer.encodedParts = className.substring(className.indexOf("ä") + ModelBoxRenderer.intConstants[1], className.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        // A one-element array, because intConstants[1] is 1.
        ModelBoxRenderer.decodedStrings = new String[ModelBoxRenderer.intConstants[1]];
        ModelBoxRenderer.decodedStrings[ModelBoxRenderer.intConstants[0]] = decryptString(ModelBoxRenderer.encodedParts[ModelBoxRenderer.intConstants[0]], ModelBoxRenderer.encodedParts[ModelBoxRenderer.intConstants[1]]);
        // The encoded parts are cleared once the decoded string has been stored.
        ModelBoxRenderer.encodedParts = null;
    }

    static {
        initIntConstants();
        splitSourceFileName();
        initStrings();
        texture = new ResourceName(decodedStrings[intConstants[0]]);
    }
}
