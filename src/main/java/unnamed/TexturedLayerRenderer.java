package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Pig overlay layer, drawn only for a saddled pig with a box model built with 0.5F.
 */
public class TexturedLayerRenderer implements EntityRenderLayer<Pig> {
    private final SimpleBoxModel overlayRenderer;
    private final FarmMobRenderer renderContext;
    private static final ResourceName TEXTURE;

    private static int[] intConstants;
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    static
    {
        initIntConstants();
        initStringTable();
        initDecodedStrings();
        // Assigned last because it needs the decoded path; a failed decode passes null here.
        TEXTURE = new ResourceName(decodedStrings[intConstants[0]]);
    }

    public TexturedLayerRenderer(FarmMobRenderer renderer)
    {
        this.overlayRenderer = new SimpleBoxModel( 0.5F);
        this.renderContext = renderer;
    }

    private static void initDecodedStrings()
    {
        // One decoded entry; the table must hold at least the text and its key.
        decodedStrings = new String[intConstants[1]];
        decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
        encodedStrings = null;
    }

    @Override
    public void renderEntity(final Pig entity, final float limbSwing, final float limbSwingAmount, final float partialTicks, final float ageInTicks, final float headYaw, final float headPitch, final float scale) {
        // Returns early unless the pig is saddled.
        if (isZero(entity.isSaddled() ? 1 : 0)) {
            return;
        }
        this.renderContext.bindTexture(TEXTURE);
        // Attributes come from the parent renderer's current model on every call, before drawing.
        overlayRenderer.copyFrom(this.renderContext.getModel());
        // partialTicks is not passed on.
        this.overlayRenderer.render(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale);
    }

    // the encoded strings and their keys are carried in the source file name
    private static void initStringTable() {
        Exception temp = new Exception();
        String fileName = temp.getStackTrace()[intConstants[0]].getFileName();

        encodedStrings = fileName.substring(fileName.indexOf("\u00E4") + intConstants[1], fileName.lastIndexOf("\u00FC")).split("\u00F6");
    }

    @Override
    public boolean shouldRender() {
        // Always false, since intConstants[0] is 0.
        return intConstants[0] != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static String decryptDes(String encryptedString, String key)
    {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] tempKey = messageDigest.digest(key.getBytes(StandardCharsets.UTF_8));
            // 8 of the 16 MD5 bytes, the DES key length; mode 2 is Cipher.DECRYPT_MODE.
            byte[] actualKey = Arrays.copyOf(tempKey, intConstants[2]);
            SecretKeySpec secretKey = new SecretKeySpec(actualKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initIntConstants()
    {
        intConstants = new int[4];
        // Left side is 41 and right side is 165 ^ 140 ^ -1 = ~41, so the result is 41 & ~41 = 0.
        intConstants[0] = ((0x29 ^ 0x3A) << " ".length() ^ (0x8B ^ 0x84)) & ((83 + 4 - -74 + 4) ^ (0xBA ^ 0x99) << (" ".length() << " ".length()) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << "   ".length();
        intConstants[3] = " ".length() << " ".length();
    }
}
