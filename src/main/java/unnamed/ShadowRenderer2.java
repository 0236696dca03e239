/*
 * Renders a living entity with a tentacle model and a 0.5 shadow size, picking one of two textures
 * by whether the entity is a child and scaling the model up before drawing. The static block fills
 * the index table, reads ciphertext pieces from the source file name, recovers one path with DES
 * and the other with Base64 then XOR, and builds both textures. Each step reads the previous
 * step's result, so the order matters.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLiving;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ShadowRenderer2 extends AbstractLeashRenderer<EntityLiving> {
    private static final ResourceName texture;
    private static final ResourceName alternateTexture;
    /**
     * Index table: its slots serve as piece indices, array size, cipher mode and key length.
     */
    private static int[] constants95;
    private static String[] fileParts;
    private static String[] strings;

    static {
        initConstants126();
        initFileParts();
        initStrings();
        texture = new ResourceName(strings[constants95[0]]);
        alternateTexture = new ResourceName(strings[constants95[1]]);
    }

    private static boolean isLessThan29(int i, int i2) {
        return i < i2;
    }

    private static void initStrings() {
        ShadowRenderer2.strings = new String[ShadowRenderer2.constants95[2]];
        // Slot 0 is decrypted with DES from pieces 0 and 1, and slot 1 with the XOR decoder from
        // pieces 2 and 3, so the file name must split into four pieces.
        ShadowRenderer2.strings[ShadowRenderer2.constants95[0]] = decrypt(ShadowRenderer2.fileParts[ShadowRenderer2.constants95[0]], ShadowRenderer2.fileParts[ShadowRenderer2.constants95[1]]);
        ShadowRenderer2.strings[ShadowRenderer2.constants95[1]] = xorDecode6(ShadowRenderer2.fileParts[ShadowRenderer2.constants95[2]], ShadowRenderer2.fileParts[ShadowRenderer2.constants95[3]]);
        ShadowRenderer2.fileParts = null;
    }

    private static String decrypt(String text, String key) {
        try {
            // The key is the MD5 digest of the UTF-8 key string, truncated to constants95[4] bytes
            // for DES.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ShadowRenderer2.constants95[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ShadowRenderer2.constants95[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode6(String text, String key) {
        // After Base64 decoding, each char is XORed with the key char at i mod key length, with i
        // counted from constants95[0]; with a 3-char key and i starting at 0, text chars 0 to 3
        // use key chars 0, 1, 2, 0. An empty key makes the modulo divide by zero.
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = ShadowRenderer2.constants95[0];
        for (char c : text.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            "".length();
            i++;
            "".length();
            if (" ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static void initConstants126() {
        ShadowRenderer2.constants95 = new int[5];
        ShadowRenderer2.constants95[0] = (0x21 ^ 0x3e ^ "   ".length() << (" ".length() << (" ".length() << " ".length()))) << " ".length() & ((141 + 67 - 201 + 182 ^ (0xe3 ^ 0xaa) << " ".length()) << " ".length() ^ -" ".length());
        ShadowRenderer2.constants95[1] = " ".length();
        ShadowRenderer2.constants95[2] = " ".length() << " ".length();
        ShadowRenderer2.constants95[3] = "   ".length();
        ShadowRenderer2.constants95[4] = " ".length() << "   ".length();
    }

    private static boolean isNonZero103(int i) {
        return i != 0;
    }

    public ShadowRenderer2(RenderManager3 renderManager) {
        super(renderManager, new TentacleModel(), 0.5f);
    }

    @Override
    protected ResourceName getEntityTexture(EntityLiving livingEntity) {
        // Child entities get the alternate texture; adults get the main one.
        if (isNonZero103(livingEntity.isChild() ? 1 : 0)) {
            return alternateTexture;
        }
        return texture;
    }

    @Override
    public void onPreRender(EntityLiving livingEntity, float f) {
        float size = 1.0f;
        // With size 1 both factors are (8 + 1) / 2 = 4.5, a uniform scale; a larger size stretches
        // the height and shrinks width and depth.
        float f3 = (8.0f + size) / 2.0f;
        float f4 = (8.0f + 1.0f / size) / 2.0f;
        GlStateManager.scale(f4, f3, f4);
        // Colour is reset to opaque white so a tint left by earlier draws does not reach this
        // model.
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
    }

    // the encrypted string table is carried in the source file name
    private static void initFileParts() {
        // Reads the file name of the stack frame at constants95[0], takes the text after the first
        // "ä" up to the last "ü", and splits it on "ö".
        String fileName = new Exception().getStackTrace()[ShadowRenderer2.constants95[0]].getFileName();
        ShadowRenderer2.fileParts = fileName.substring(fileName.indexOf("ä") + ShadowRenderer2.constants95[1], fileName.lastIndexOf("ü")).split("ö");
    }
}
