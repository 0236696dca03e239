/*
 * Renders a hostile mob with an armed body model, a shield layer and a single texture built once
 * when the class loads. The static initialiser must keep its order. The int table comes first
 * because every later step indexes it. The file-name parts come next, then the XOR step turns them
 * into the texture path and clears the parts array.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ModelLivingRenderer extends AbstractLeashRenderer<HostileMob2> {
    private static final ResourceName texture;
    private static String[] decodedStrings;
    private static String[] encodedParts;
    private static int[] intConstants;

    public ModelLivingRenderer(RenderManager3 renderManager) {
        super(renderManager, new ArmedBodyModel(), 0.5F);
        this.addLayer(new ShieldLayerRenderer(this));
    }

    /**
     * The cast holds only while the model passed to the parent constructor stays an
     * ArmedBodyModel.
     */
    public ArmedBodyModel getSpecificModel() {
        return (ArmedBodyModel) super.getModel();
    }

    @Override
    protected ResourceName getEntityTexture(HostileMob2 hostileMob2) {
        return texture;
    }

    private static void initDecodedStrings() {
        // The slot written below must lie within this length, or the static initialiser throws and
        // the class fails to load.
        decodedStrings = new String[intConstants[1]];
        decodedStrings[intConstants[0]] = decryptXor(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        encodedParts = null;
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = ~(116 ^ 77) & (21 ^ 44);
        intConstants[1] = " ".length();
    }

    private static void loadStringParts() {
        // The encoded string parts are carried in the source file name.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first "ä" and before the last "ü", then splits it on "ö". The
        // first part is the payload and the second is the key. If either marker is missing, or the
        // name is null, this throws during class loading.
        encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String decryptXor(String encrypted, String key) {
        // The Base64 bytes are read back as UTF-8 before the XOR. Each character is XORed with a
        // key character chosen by keyIndex modulo the key length, so the key repeats. An empty key
        // gives a division by zero.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] charArray;
        int charArrayLength = (charArray = encrypted.toCharArray()).length;
        for (int i = intConstants[0]; i < charArrayLength; i++) {
            char c = charArray[i];
            decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decrypted);
    }

    @Override
    public ModelBase getModel() {
        return this.getSpecificModel();
    }

    static {
        initIntConstants();
        loadStringParts();
        initDecodedStrings();
        texture = new ResourceName(decodedStrings[intConstants[0]]);
    }
}
