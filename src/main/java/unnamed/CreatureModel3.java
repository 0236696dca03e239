/*
 * Builds and draws a stacked-cube creature model on Minecraft's GlStateManager matrix stack. When
 * the class loads, the static block fills an integer table, cuts encrypted name strings and their
 * keys out of the class's source file name, and DES-decrypts them into part names. The constructor
 * makes two equal cubes and, when asked, a wider base slab. render draws the base and then three
 * cubes, each smaller and turned further than the last, inside one push/pop pair.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CreatureModel3 extends ModelBase
{
    private ModelPart body;
    private ModelPart head;
    /**
     * Stays null unless the constructor got hasBase true, and render checks it before drawing.
     */
    private ModelPart extraPart;
    private static String[] encodedStrings;
    private static int[] intConstants;
    /**
     * Part names handed to the ModelPart constructors; an entry is null if its decryption threw.
     */
    private static String[] decodedStrings;
    
    static {
        // Order matters: the other two initializers index intConstants, and initDecodedStrings
        // reads the array that initEncodedStrings builds.
        initIntConstants();
        initEncodedStrings();
        initDecodedStrings();
    }
    
    private static boolean isNotNull(final Object object) {
        return object != null;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    @Override
    public void render(final Entity entity, final float age, final float rotation, final float bob, final float yaw, final float pitch, final float scale) {
        GlStateManager.pushMatrix();
        GlStateManager.scale(2.0f, 2.0f, 2.0f);
        GlStateManager.translate(0.0f, -0.5f, 0.0f);
        // The base is drawn before the spin, tilt and bob offset, so it is only doubled and
        // lowered, never turned by rotation or moved by bob.
        if (isNotNull(this.extraPart)) {
            this.extraPart.renderWithChildren(scale);
        }
        GlStateManager.rotate(rotation, 0.0f, 1.0f, 0.0f);
        GlStateManager.translate(0.0f, 0.8f + bob, 0.0f);
        GlStateManager.rotate(60.0f, 0.7071f, 0.0f, 0.7071f);
        this.body.renderWithChildren(scale);
        // Scales build on each other: the first body cube draws at 2.0, the second at 2.0 × 0.875
        // = 1.75, and the head at 1.75 × 0.875 = 1.53125.
        final float shrink = 0.875f;
        GlStateManager.scale(shrink, shrink, shrink);
        GlStateManager.rotate(60.0f, 0.7071f, 0.0f, 0.7071f);
        GlStateManager.rotate(rotation, 0.0f, 1.0f, 0.0f);
        this.body.renderWithChildren(scale);
        GlStateManager.scale(shrink, shrink, shrink);
        GlStateManager.rotate(60.0f, 0.7071f, 0.0f, 0.7071f);
        GlStateManager.rotate(rotation, 0.0f, 1.0f, 0.0f);
        this.head.renderWithChildren(scale);
        GlStateManager.popMatrix();
    }
    
    // Decodes a Base64 DES ciphertext, keyed by the first 8 bytes of the key's MD5 digest.
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), CreatureModel3.intConstants[1]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CreatureModel3.intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure, such as a bad key or ciphertext, prints the trace and yields null,
            // which then becomes a null part name.
            exception.printStackTrace();
            return null;
        }
    }
    
    // The encrypted strings and their keys are packed into the source file name.
    private static void initEncodedStrings() {
        // Reads the source file name recorded in a stack frame of this initializer; if that name
        // is unavailable, getFileName returns null and class loading fails.
        final String fileName = new Exception().getStackTrace()[CreatureModel3.intConstants[0]].getFileName();
        // Takes the text after the first ä and before the last ü and splits it on ö; if ü is
        // missing, lastIndexOf gives -1, substring throws and the class cannot initialise.
        CreatureModel3.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + CreatureModel3.intConstants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }
    
    public CreatureModel3(final float modelSize, final boolean hasBase) {
        // Body and head share one cube shape, with each side intConstants[1], which is 1 << 3 = 8,
        // so the -4 offsets centre it on the part origin; only the texture offsets differ.
        this.body = new ModelPart(this, CreatureModel3.decodedStrings[CreatureModel3.intConstants[0]]);
        this.body.setTextureOffset(CreatureModel3.intConstants[0], CreatureModel3.intConstants[0]).addBox(-4.0f, -4.0f, -4.0f, CreatureModel3.intConstants[1], CreatureModel3.intConstants[1], CreatureModel3.intConstants[1]);
        "".length();
        this.head = new ModelPart(this, CreatureModel3.decodedStrings[CreatureModel3.intConstants[2]]);
        this.head.setTextureOffset(CreatureModel3.intConstants[3], CreatureModel3.intConstants[0]).addBox(-4.0f, -4.0f, -4.0f, CreatureModel3.intConstants[1], CreatureModel3.intConstants[1], CreatureModel3.intConstants[1]);
        "".length();
        if (isNonZero(hasBase ? 1 : 0)) {
            this.extraPart = new ModelPart(this, CreatureModel3.decodedStrings[CreatureModel3.intConstants[4]]);
            this.extraPart.setTextureOffset(CreatureModel3.intConstants[0], CreatureModel3.intConstants[5]).addBox(-6.0f, 0.0f, -6.0f, CreatureModel3.intConstants[6], CreatureModel3.intConstants[7], CreatureModel3.intConstants[6]);
            "".length();
        }
    }
    
    private static void initDecodedStrings() {
        (CreatureModel3.decodedStrings = new String[CreatureModel3.intConstants[8]])[CreatureModel3.intConstants[0]] = decryptDes(CreatureModel3.encodedStrings[CreatureModel3.intConstants[0]], CreatureModel3.encodedStrings[CreatureModel3.intConstants[2]]);
        CreatureModel3.decodedStrings[CreatureModel3.intConstants[2]] = decryptDes(CreatureModel3.encodedStrings[CreatureModel3.intConstants[4]], CreatureModel3.encodedStrings[CreatureModel3.intConstants[8]]);
        CreatureModel3.decodedStrings[CreatureModel3.intConstants[4]] = decryptDes(CreatureModel3.encodedStrings[CreatureModel3.intConstants[7]], CreatureModel3.encodedStrings[CreatureModel3.intConstants[9]]);
        // Drops the ciphertext array once the three names are decoded; only decodedStrings is read
        // after this.
        CreatureModel3.encodedStrings = null;
    }
    
    private static void initIntConstants() {
        (CreatureModel3.intConstants = new int[10])[0] = (93 + 21 - 89 + 108 ^ (0x3c ^ 0x7d) << " ".length()) << (" ".length() << " ".length()) & ((" ".length() << (0x29 ^ 0x2e) ^ 85 + 16 - 47 + 81) << (" ".length() << " ".length()) ^ -" ".length());
        CreatureModel3.intConstants[1] = " ".length() << "   ".length();
        CreatureModel3.intConstants[2] = " ".length();
        CreatureModel3.intConstants[3] = " ".length() << ((0x2e ^ 0x31) << (" ".length() << " ".length()) ^ (0x6f ^ 0x16));
        CreatureModel3.intConstants[4] = " ".length() << " ".length();
        CreatureModel3.intConstants[5] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        CreatureModel3.intConstants[6] = "   ".length() << (" ".length() << " ".length());
        CreatureModel3.intConstants[7] = " ".length() << (" ".length() << " ".length());
        CreatureModel3.intConstants[8] = "   ".length();
        CreatureModel3.intConstants[9] = 0xa ^ 0xf;
    }
}
