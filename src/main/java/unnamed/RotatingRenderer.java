/*
 * Renders a spider-model mob with a banner layer, a full-size shadow and an override that returns
 * 180 from getMaxDistance. The texture is built once in the static initialiser from parts carried
 * in the reported source file name. The int table must be filled before the file name is read. The
 * XOR step then builds the path and nulls the parts array, so it can run only once.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class RotatingRenderer<T extends HostileMob5> extends AbstractLeashRenderer<T> {
    private static final ResourceName texture;
    private static String[] decodedStrings;
    private static int[] intConstants;
    private static String[] encodedParts;

    public RotatingRenderer(RenderManager3 renderManager) {
        super(renderManager, new SpiderModel(), 1.0F);
        addLayer(new BannerLayerRenderer(this));
    }

    private static boolean isBelow(int value, int limit) {
        // Used only as the loop test in decryptXor.
        return value < limit;
    }

    @Override
    protected float getMaxDistance(T entity) {
        return 180.0F;
    }

    @Override
    protected ResourceName getEntityTexture(T creature) {
        return texture;
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = (150 ^ 139) << " ".length() & ~((39 ^ 58) << " ".length());
        intConstants[1] = " ".length();
    }

    private static String decryptXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(
                encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] charArray;
        int charArrayLength = (charArray = encrypted.toCharArray()).length;
        // Stops at the decoded length. The key index advances separately and wraps with the modulo
        // below, so a key shorter than the text repeats.
        for (int i = intConstants[0]; isBelow(i, charArrayLength); i++) {
            char c = charArray[i];
            decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decrypted);
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[1]];
        // Reads both parts before clearing them, so any later call would fail on the nulled array.
        decodedStrings[intConstants[0]] = decryptXor(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        encodedParts = null;
    }

    private static void loadStringParts() {
        // The encoded string parts are carried in the source file name.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // The name must contain "ä" before "ü". The text between them must split on "ö" into at
        // least two parts, or the initialiser throws.
        encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    static {
        initIntConstants();
        loadStringParts();
        initDecodedStrings();
        texture = new ResourceName(decodedStrings[intConstants[0]]);
    }
}
