/*
 * Renders a horse-like entity, scaling its model by variant and choosing its texture either from
 * five fixed paths or from a composite built from the entity's texture layers. The static block
 * fills constants98, cuts encrypted parts and keys from the source file name, and decodes the five
 * paths with DES, Blowfish or a Base64 XOR before the ResourceName fields are built. Composite
 * textures are registered with the texture manager once per texture name and kept in the static
 * textureCache shared by all instances.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VariantMobRenderer extends AbstractLeashRenderer<EntityHorse> {
    private static int[] constants98;
    private static final ResourceName defaultTexture;
    private static final ResourceName texture1;
    private static final ResourceName texture2;
    private static final ResourceName texture3;
    private static final ResourceName texture4;
    /**
     * Keyed by the entity's texture name; the shown code only adds entries, so each distinct name
     * stays cached for the life of the class.
     */
    private static final Map<String, ResourceName> textureCache = Maps.newHashMap();

    static {
        initConstants129();
        initStringParts();
        initDecodedValues();
        defaultTexture = new ResourceName(VariantMobRenderer.decodedValues[constants98[2]]);
        texture1 = new ResourceName(VariantMobRenderer.decodedValues[constants98[1]]);
        texture2 = new ResourceName(VariantMobRenderer.decodedValues[constants98[0]]);
        texture3 = new ResourceName(VariantMobRenderer.decodedValues[constants98[3]]);
        texture4 = new ResourceName(VariantMobRenderer.decodedValues[constants98[4]]);
    }

    private static String[] decodedValues;
    private static String[] decodedParts;

    public VariantMobRenderer(RenderManager3 mgr, ModelBird2 model, float shadow) {
        super(mgr, model, shadow);
    }

    @Override
    public void onPreRender(EntityHorse entityLiving, float partialTickTime) {
        float f = 1.0F;
        int i = entityLiving.getVariant();
        // Variant 1 (constants98[0]) shrinks the model to 0.87 and variant 2 (constants98[1]) to
        // 0.92; every other variant keeps 1.0.
        if (isEqual(i, constants98[0])) {
            f *= 0.87F;
            "".length();
            // never true
            if (((0xAE ^ 0xA7) << "   ".length() & ~((0xBC ^ 0xB5) << "   ".length()))
                    == " ".length() << (" ".length() << " ".length())) {
                return;
            }
        } else if (isEqual(i, constants98[1])) {
            f *= 0.92F;
        }

        // The variant scale is applied before the superclass pre-render step, so that step runs on
        // the already scaled matrix.
        GlStateManager.scale(f, f, f);
        super.onPreRender(entityLiving, partialTickTime);
    }

    @Override
    protected ResourceName getEntityTexture(EntityHorse entity) {
        // isZero98 is true when the entity does not use a layered texture, so only then is a fixed
        // texture chosen by variant; any variant outside 1 to 4, including 0 or negatives, falls
        // back to defaultTexture.
        if (isZero98(entity.usesLayeredTexture() ? 1 : 0)) {
            switch (entity.getVariant()) {
                case 1:
                    return texture1;

                case 2:
                    return texture2;

                case 3:
                    return texture3;

                case 4:
                    return texture4;

                default:
                    return defaultTexture;
            }
        } else {
            // Layered entities get a composite texture, which is null when loadTexture finds the
            // entity's texture invalid.
            return this.loadTexture(entity);
        }
    }

    // The encrypted strings and their keys are read from this class's source file name.
    private static void initStringParts() {
        String fileName = new Exception()
                .getStackTrace()[constants98[2]]
                .getFileName();
        // The part indices read later come from constants98, so a file name yielding too few
        // "ö"-separated parts makes initDecodedValues throw ArrayIndexOutOfBoundsException.
        decodedParts = fileName
                .substring(fileName.indexOf("ä") + constants98[0],
                        fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isZero98(int i) {
        return i == 0;
    }

    private static String xorDecode8(String data, String key) {
        data = new String(
                Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants98[2];
        for (char c : data.toCharArray()) {
            // Each decoded character is XORed with the key character at the running index modulo
            // the key length, so a short key repeats across the data; an empty key throws
            // ArithmeticException.
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            "".length();
            // never true
            if ((((0x21 ^ 0x16) << (" ".length() << " ".length()) ^ 74 + 8 - -65 + 10)
                    & (1 ^ 0x46 ^ "   ".length() << " ".length() ^ -" ".length())) >= " "
                            .length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isEqual(int i, int i2) {
        return i == i2;
    }

    private static void initDecodedValues() {
        // Each call below takes one data part and the following key part and writes one path; a
        // DES or Blowfish failure leaves null in that slot.
        decodedValues = new String[constants98[5]];
        decodedValues[constants98[2]] = decryptDes38(decodedParts[constants98[2]],
                decodedParts[constants98[0]]);
        decodedValues[constants98[0]] = decryptDes38(decodedParts[constants98[1]],
                decodedParts[constants98[3]]);
        decodedValues[constants98[1]] = decryptBlowfish18(decodedParts[constants98[4]],
                decodedParts[constants98[5]]);
        decodedValues[constants98[3]] = xorDecode8(decodedParts[constants98[6]],
                decodedParts[constants98[7]]);
        decodedValues[constants98[4]] = decryptBlowfish18(decodedParts[constants98[8]],
                decodedParts[constants98[9]]);
        decodedParts = null;
    }

    private static boolean isNull30(Object o) {
        return o == null;
    }

    private static String decryptDes38(String encryptedData, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("MD5");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            // constants98[8] is 1 shifted left by 3, cutting the 16-byte MD5 digest to the 8 bytes
            // a DES key needs.
            key = Arrays.copyOf(key, constants98[8]);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants98[1] is 1 shifted left by 1, which is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants98[1], secretKey);
            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfish18(String encryptedData, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("MD5");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            // Blowfish takes keys of varying length, so the full 16-byte MD5 digest is used
            // without truncation.
            SecretKeySpec secretKey = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants98[1], secretKey);
            return new String(cipher.doFinal(
                    Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As with DES, any failure is printed and reported only as a null return.
            e.printStackTrace();
        }
        return null;
    }

    private ResourceName loadTexture(EntityHorse horse) {
        String s1 = horse.getTextureName();

        // An entity whose texture is not valid gets null, and the cache is neither read nor filled
        // for it.
        if (isZero98(horse.isTextureValid() ? 1 : 0)) {
            return null;
        } else {
            ResourceName tex = textureCache.get(s1);

            // On the first request for a name, a texture is built from the entity's texture
            // layers, registered under a new ResourceName and cached; later entities with the same
            // name reuse it without rebuilding, even if their layers differ.
            if (isNull30(tex)) {
                tex = new ResourceName(s1);
                Minecraft.getMinecraft().getTextureManager().loadTexture(tex, new ImageStackTexture(horse.getTextureLayers()));
                "".length();
                textureCache.put(s1, tex);
                "".length();
            }

            return tex;
        }
    }

    /**
     * constants98[0] through [4] built from " ".length() are plain shifts and lengths: 1, 2, and
     * at [3] and [4] 3 and 4; the first two are the variant numbers onPreRender compares against.
     */
    private static void initConstants129() {
        constants98 = new int[10];
        constants98[0] = " ".length();
        constants98[1] = " ".length() << " ".length();
        constants98[2] = (0x1C ^ 0x4D) & ~(0x1D ^ 0x4C);
        constants98[3] = "   ".length();
        constants98[4] = " ".length() << (" ".length() << " ".length());
        constants98[5] = 0x99 ^ 0x9C;
        constants98[6] = "   ".length() << " ".length();
        constants98[7] = 0x53 ^ 0x4C ^ "   ".length() << "   ".length();
        constants98[8] = " ".length() << "   ".length();
        constants98[9] = 0x1F ^ 0x16;
    }
}
