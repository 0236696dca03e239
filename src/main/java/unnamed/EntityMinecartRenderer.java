/*
 * Draws an AnimationFrame with a ModelRig and an added LayerShadow, scaling it and switching
 * textures from its invulnerability timer. Static setup follows the same order as in the boat
 * renderer: the index table, then parts cut from the source file name, then one path decrypted
 * with DES and one with a repeating XOR key. getInvulTime drives two methods. onPreRender scales
 * the model below 2 while the timer is positive. getEntityTexture picks between ACTIVE_TEXTURE and
 * DEFAULT_TEXTURE.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntityMinecartRenderer extends AbstractLeashRenderer<AnimationFrame> {
    private static final ResourceName DEFAULT_TEXTURE;
    /**
     * Entries 0 to 6 hold 1, 80, 5, 2, 0, 3 and 8.
     */
    private static int[] intConstants;
    private static final ResourceName ACTIVE_TEXTURE;
    /**
     * Encoded parts: 0 and 1 feed DES, 2 and 3 feed XOR. Nulled after decoding.
     */
    private static String[] steve;
    /**
     * Index 0 becomes ACTIVE_TEXTURE and index 1 becomes DEFAULT_TEXTURE.
     */
    private static String[] boaty;

    static {
        // Runs first, since the later steps index through intConstants.
        initIntConstants();
        initEncodedStrings();
        initStrings();
        ACTIVE_TEXTURE = new ResourceName(boaty[intConstants[4]]);
        DEFAULT_TEXTURE = new ResourceName(boaty[intConstants[0]]);
    }

    public EntityMinecartRenderer(final RenderManager3 renderManager3) {
        super(renderManager3, new ModelRig(0.0f), 1.0f);
        // The layer is added once per renderer instance.
        super.addLayer(new LayerShadow(this));
    }

    @Override
    public void renderShadow(final AnimationFrame animationFrame, final double n, final double n2, final double n3, final float n4, final float n5) {
        // intConstants[0] is 1, so the flag passed is always true.
        ViewStateSaver.saveState(animationFrame, intConstants[0] != 0);
        super.renderShadow(animationFrame, n, n2, n3, n4, n5);
    }

    private static String decryptDes(String stringDe, final String s) {
        try {
            // Uses the first 8 bytes of the MD5 digest of s as the key and mode 2, which is
            // decrypt. Returns null on any exception.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[3], secretKeySpec);
            stringDe = new String(instance.doFinal(Base64.getDecoder().decode(stringDe.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            stringDe = null;
        }
        return stringDe;
    }

    @Override
    public void onPreRender(final AnimationFrame animationFrame, final float n) {
        float n2 = 2.0f;
        final int cl = animationFrame.getInvulTime();
        // Example: a timer of 220 at fraction 0 gives 2 - 1 * 0.5 = 1.5. A timer of 0 leaves the
        // scale at 2.0.
        if (isPositive(cl)) {
            n2 -= (cl - n) / 220.0f * 0.5f;
        }
        GlStateManager.scale(n2, n2, n2);
    }

    @Override
    protected ResourceName getEntityTexture(final AnimationFrame animationFrame) {
        final int cl = animationFrame.getInvulTime();
        ResourceName texture;
        // With the values 80, 5 and 2: any timer above 80 is active. At 80 or below, (cl / 5) % 2
        // == 1 shows the default, so 10 is active and 5 is default, which alternates in steps of
        // 5.
        if (isPositive(cl) && (!isLessOrEqual(cl, intConstants[1]) || !isEqual(cl / intConstants[2] % intConstants[3], intConstants[0]))) {
            texture = EntityMinecartRenderer.ACTIVE_TEXTURE;
        } else {
            texture = EntityMinecartRenderer.DEFAULT_TEXTURE;
        }
        return texture;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static void initIntConstants() {
        (intConstants = new int[7])[0] = " ".length();
        // (95 << 1) ^ 187 = 190 ^ 187 = 5, and 5 shifted left by 4 gives 80.
        intConstants[1] = ((0x55 ^ 0xA) << " ".length() ^ 137 + 62 - 79 + 67) << (" ".length() << (" ".length() << " ".length()));
        // (71 << 1) ^ 139 = 142 ^ 139 = 5.
        intConstants[2] = (0x5D ^ 0x1A) << " ".length() ^ 120 + 107 - 186 + 98;
        intConstants[3] = " ".length() << " ".length();
        // 86 & ~254 = 0.
        intConstants[4] = (0x8E ^ 0xA5) << " ".length() & ~((0xD3 ^ 0xAC) << " ".length());
        intConstants[5] = "   ".length();
        intConstants[6] = " ".length() << "   ".length();
    }

    /**
     * The key position and the char position both start at intConstants[4], which is 0, and the
     * key index wraps modulo the key length. An empty key throws ArithmeticException.
     */
    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = intConstants[4];
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = intConstants[4];
        while (isLess(i, length)) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            ++n;
            ++i;
            "".length();
            if ("   ".length() != "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // The encoded string parts are taken from this class's source file name.
    private static void initEncodedStrings() {
        // Frame 0 is this method, so this is this class's recorded source file name.
        final String fileName = new Exception().getStackTrace()[intConstants[4]].getFileName();
        // Keeps the text between the first 'ä' and the last 'ü', split on 'ö'. At least four parts
        // are needed.
        EntityMinecartRenderer.steve = fileName.substring(fileName.indexOf("\u00e4") + intConstants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Decodes both paths and then nulls steve, so it depends on initEncodedStrings having run.
     */
    private static void initStrings() {
        (EntityMinecartRenderer.boaty = new String[intConstants[3]])[intConstants[4]] = decryptDes(EntityMinecartRenderer.steve[intConstants[4]], EntityMinecartRenderer.steve[intConstants[0]]);
        EntityMinecartRenderer.boaty[intConstants[0]] = decryptXor(EntityMinecartRenderer.steve[intConstants[3]], EntityMinecartRenderer.steve[intConstants[5]]);
        EntityMinecartRenderer.steve = null;
    }
}
