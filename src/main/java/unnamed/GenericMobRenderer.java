/*
 * Renders a living entity with a quadruped model, gives every entity one fixed texture, and
 * offsets the model along Y after drawing it. The static block must run in this order: constants99
 * is filled, then the encoded texture path and its key are cut from the class's source file name,
 * then they are decoded into decodedValues, and only then is texture built. Both constructors end
 * in the four-argument one, which stores the model and scale and adds the skull layer.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLiving;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class GenericMobRenderer<T extends EntityLiving> extends AbstractLeashRenderer<T> {

    private static final ResourceName texture;
    protected float scale;
    protected ModelQuadruped model;

    static {
        initConstants130();
        initDecodedParts();
        initDecodedValues();
        texture = new ResourceName(GenericMobRenderer.decodedValues[GenericMobRenderer.constants99[0]]);
    }

    private static String[] decodedParts;

    public GenericMobRenderer(RenderManager3 renderManagerIn,
            ModelQuadruped modelBaseIn, float shadowSizeIn) {
        // Delegating with scale 1.0F means the skull layer is added before the held-item layer
        // below, so a renderer built this way has both layers in that order.
        this(renderManagerIn, modelBaseIn, shadowSizeIn, 1.0F);
        this.addLayer(new HeldItemRenderer2(this));
        "".length();
    }

    public GenericMobRenderer(RenderManager3 renderManagerIn,
            ModelQuadruped modelBaseIn, float shadowSizeIn, float scaleIn) {
        super(renderManagerIn, modelBaseIn, shadowSizeIn);
        this.model = modelBaseIn;
        this.scale = scaleIn;
        this.addLayer(new SkullTileRenderer(modelBaseIn.head));
        "".length();
    }

    // The encrypted string and its key are read from this class's source file name.
    private static void initDecodedParts() {
        String fileName = new Exception()
                .getStackTrace()[constants99[0]]
                .getFileName();
        // The text between the first "ä" (the offset skips the marker itself) and the last "ü" is
        // split on "ö"; with no "ü" present, lastIndexOf gives -1 and substring throws, failing
        // class initialization.
        decodedParts = fileName
                .substring(fileName.indexOf("ä") + constants99[1],
                        fileName.lastIndexOf("ü")).split("ö");
    }

    private static String decodeXor4(String data, String key) {
        data = new String(
                Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants99[0];
        for (char c : data.toCharArray()) {
            // The key repeats by taking its index modulo the key length, so with a three-character
            // key the fourth data character reuses the key character of the first; an empty key
            // makes the modulo throw ArithmeticException.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            "".length();
            // never true
            if (" ".length() << (" ".length() << " ".length()) <= " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static void initDecodedValues() {
        decodedValues = new String[constants99[1]];
        decodedValues[constants99[0]] = decodeXor4(decodedParts[constants99[0]],
                decodedParts[constants99[1]]);
        // Releasing the raw parts means this must run once, after initDecodedParts; a second call
        // would dereference null.
        decodedParts = null;
    }

    @Override
    public void onPostRender() {
        // 0.1875 is 3/16 of a unit, applied to the Y axis after the model is drawn.
        GlStateManager.translate(0.0F, 0.1875F, 0.0F);
    }

    @Override
    protected ResourceName getEntityTexture(T entity) {
        return texture;
    }

    private static int[] constants99;

    private static void initConstants130() {
        constants99 = new int[2];
        constants99[0] = (0xC2 ^ 0xA1) & ~(0xFF ^ 0x9C);
        constants99[1] = " ".length();
    }

    private static String[] decodedValues;
}
