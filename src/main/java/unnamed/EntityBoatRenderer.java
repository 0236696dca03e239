/*
 * Draws a ThrownEntity with a HeadModel2 and picks one of two textures by the entity's flag.
 * Static setup runs in a fixed order. First the integer table is built. Then string parts are cut
 * from the class's source file name. Two texture paths are decrypted from those parts, one with
 * DES and one with a repeating XOR key, and the parts array is then dropped. renderShadow draws
 * the model with interpolated yaw and pitch inside its own matrix push and pop, then passes the
 * same arguments to the superclass.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntityBoatRenderer extends ShadowRenderer<ThrownEntity>
{
    /**
     * Decoded texture paths: index 0 feeds FLAGGED_TEXTURE and index 1 feeds DEFAULT_TEXTURE.
     */
    private static String[] boaty;
    private static final ResourceName FLAGGED_TEXTURE;
    /**
     * Index table filled by initIntConstants, whose entries 0 to 4 hold 0, 1, 2, 3 and 8.
     */
    private static int[] intConstants;
    /**
     * Encoded parts taken from the file name: ciphertext and key at 0 and 1 for DES, and at 2 and
     * 3 for XOR. Set to null once decoded.
     */
    private static String[] steve;
    /** Model used to render the entity. */
    private final HeadModel2 modelBoat = new HeadModel2();

    static {
        // Must run first, because every later step indexes through intConstants.
        initIntConstants();
        initEncodedStrings();
        initStrings();
        FLAGGED_TEXTURE = new ResourceName(boaty[intConstants[0]]);
        DEFAULT_TEXTURE = new ResourceName(boaty[intConstants[1]]);
    }

    private static final ResourceName DEFAULT_TEXTURE;

    /**
     * The key is the first 8 bytes of the MD5 digest of the UTF-8 bytes of s, and the input is
     * Base64 text. Any failure prints the trace and returns null instead of throwing.
     */
    private static String decryptDes(String stringDe, final String s) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(intConstants[2], secretKeySpec);
            stringDe = new String(instance.doFinal(Base64.getDecoder().decode(stringDe.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            stringDe = null;
        }
        return stringDe;
    }

    public EntityBoatRenderer(final RenderManager3 renderManager) {
        super(renderManager);
    }

    /**
     * Base64-decodes s, then XORs each char with the key char at the same position modulo the key
     * length. With a 3-char key, char 4 uses key char 1. An empty key makes the modulo throw
     * ArithmeticException.
     */
    private static String decryptXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = intConstants[0];
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = intConstants[0];
        while (isLess(i, length)) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            ++n;
            ++i;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    @Override
    public void renderShadow(final ThrownEntity entity, final double n, final double n2, final double n3, final float n4, final float n5) {
        GlStateManager.pushMatrix();
        GlStateManager.disableCull();
        final float interpolateYaw = this.interpolateYaw(entity.prevRotationYaw, entity.rotationYaw, n5);
        // Pitch is blended linearly with no wrap-around, unlike yaw, which goes through
        // interpolateYaw.
        final float interpolate = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * n5;
        GlStateManager.translate((float)n, (float)n2, (float)n3);
        // 0.0625 is 1/16, the per-unit scale handed to the model.
        final float n6 = 0.0625f;
        GlStateManager.enableRescaleNormal();
        // Flips the X and Y axes for the model drawn below.
        GlStateManager.scale(-1.0f, -1.0f, 1.0f);
        GlStateManager.enableAlpha();
        this.shouldRenderShadow(entity);
        "".length();
        this.modelBoat.render(entity, 0.0f, 0.0f, 0.0f, interpolateYaw, interpolate, n6);
        // Pops before calling super, so the superclass draws with the transform it was given.
        GlStateManager.popMatrix();
        super.renderShadow(entity, n, n2, n3, n4, n5);
    }

    /**
     * Decodes both texture paths and then nulls steve. initEncodedStrings must have run first.
     */
    private static void initStrings() {
        (EntityBoatRenderer.boaty = new String[intConstants[2]])[intConstants[0]] = decryptDes(EntityBoatRenderer.steve[intConstants[0]], EntityBoatRenderer.steve[intConstants[1]]);
        EntityBoatRenderer.boaty[intConstants[1]] = decryptXor(EntityBoatRenderer.steve[intConstants[2]], EntityBoatRenderer.steve[intConstants[3]]);
        EntityBoatRenderer.steve = null;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Entry 0 is 2 & (2 ^ -1), which is 2 & ~2 = 0. The remaining entries are 1, 2, 3 and 1 << 3 =
     * 8.
     */
    private static void initIntConstants() {
        (intConstants = new int[5])[0] = (" ".length() << " ".length() & (" ".length() << " ".length() ^ -" ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << "   ".length();
    }

    // Brings the angle difference into [-180, 180) before interpolating.
    private float interpolateYaw(final float n, final float n2, final float n3) {
        // Example: a previous yaw of 170 and a current yaw of -170 give -340, which is raised to
        // 20. At t = 0.5 the result is 180, not 0.
        float n4 = n2 - n;
        // NaN fails both loop tests, because the comparisons return 1 and -1, so it passes through
        // unchanged.
        while (isNegative(compareFloatsAscending(n4, -180.0f))) {
            n4 += 360.0f;
            "".length();
            if ((((0x8C ^ 0x8B) << (" ".length() << " ".length()) ^ (0x1C ^ 0x13)) & ((0x5A ^ 0x7D) << " ".length() ^ (0x64 ^ 0x39) ^ -" ".length())) != 0x0) {
                return 0.0f;
            }
        }
        while (isNonNegative(compareFloatsDescending(n4, 180.0f))) {
            n4 -= 360.0f;
            "".length();
            if ("   ".length() < 0) {
                return 0.0f;
            }
        }
        return n + n3 * n4;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Returns -1, 0 or 1; NaN in either argument yields 1.
     */
    private static int compareFloatsAscending(final float n, final float n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    /**
     * NaN yields -1, so isNonNegative rejects it.
     */
    private static int compareFloatsDescending(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    // The encoded string parts are taken from this class's source file name.
    private static void initEncodedStrings() {
        // Frame 0 is this method, so this is the file name recorded for this class. It is null if
        // none is recorded, and then indexOf fails.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text after the first 'ä' up to the last 'ü' and splits it on 'ö'. initStrings
        // needs at least four parts.
        EntityBoatRenderer.steve = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    protected ResourceName getEntityTexture(final ThrownEntity entity) {
        ResourceName texture;
        // A true hasFlag selects FLAGGED_TEXTURE, otherwise DEFAULT_TEXTURE is used.
        if (isNonZero(entity.hasFlag() ? 1 : 0)) {
            texture = EntityBoatRenderer.FLAGGED_TEXTURE;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) == 0x0) {
                return null;
            }
        }
        else {
            texture = EntityBoatRenderer.DEFAULT_TEXTURE;
        }
        return texture;
    }
}
