/*
 * Renders a four-legged hostile creature with an overlay layer and a held-item layer, using one
 * texture resolved when the class loads. The static initializer fills the constants, reads encoded
 * text from the source file name, decodes it into strings, and builds the texture from the result.
 * Each step reads what the one before it wrote, so the order cannot change. Before each render,
 * the model's flags are set from the entity's block material and anger, and an angry entity is
 * drawn slightly displaced.
 */
package unnamed;

import net.minecraft.block.material.Material;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

public class MobRenderer2 extends AbstractLeashRenderer<HostileCreature>
{
    private FourLeggedModel model;
    private Random r = new Random();
    private static final ResourceName texture;
    private static String[] encodedParts;
    private static int[] constants;
    private static String[] strings;
    
    static {
        initConstants();
        loadEncodedParts();
        decodeStrings();
        texture = new ResourceName(MobRenderer2.strings[MobRenderer2.constants[1]]);
    }
    
    private static void decodeStrings() {
        // The array holds one decoded string. The first encoded part is the data and the second is
        // the key, and clearing encodedParts afterwards leaves only the decoded result.
        MobRenderer2.strings = new String[MobRenderer2.constants[0]];
        MobRenderer2.strings[MobRenderer2.constants[1]] = decode(MobRenderer2.encodedParts[MobRenderer2.constants[1]], MobRenderer2.encodedParts[MobRenderer2.constants[0]]);
        MobRenderer2.encodedParts = null;
    }
    
    private static void initConstants() {
        (MobRenderer2.constants = new int[2])[0] = " ".length();
        MobRenderer2.constants[1] = (-" ".length() & (((0x93 ^ 0xA4) << " ".length() ^ (0x73 ^ 0x3C)) << " ".length() & (((0xB7 ^ 0xAC) << " ".length() ^ (0xB0 ^ 0xA7)) << " ".length() ^ -" ".length())));
    }
    
    public MobRenderer2(final RenderManager3 renderManager) {
        super(renderManager, new FourLeggedModel(0.0f), 0.5f);
        // Keeps a typed handle on the model the superclass stores, so the render method can set
        // its flags each frame without casting.
        this.model = (FourLeggedModel)super.model;
        this.addLayer(new OverlayLayer(this));
        this.addLayer(new HeldItemRenderer(this));
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isDifferent(final Object first, final Object second) {
        return first != second;
    }
    
    @Override
    protected ResourceName getEntityTexture(final HostileCreature entity) {
        return MobRenderer2.texture;
    }
    
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    
    @Override
    public void renderShadow(final HostileCreature entity, double x, final double y, double z, final float entityYaw, final float partialTicks) {
        int n;
        // Compares material references with !=, so n is 1 for any block material other than
        // Material.EMPTY and 0 otherwise. Masking with 1 turns n back into the isFlying boolean.
        if (isDifferent(entity.getBlockState().getBlock().getMaterial(), Material.EMPTY)) {
            n = MobRenderer2.constants[0];
        }
        else {
            n = MobRenderer2.constants[1];
        }
        this.model.isFlying = ((n & MobRenderer2.constants[0]) != 0x0);
        this.model.isSneaking2 = entity.isAngry();
        // jitter the render position while angry
        if (isNonZero(entity.isAngry() ? 1 : 0)) {
            // Each horizontal axis moves by a Gaussian sample times 0.02, so most frames shift by
            // under 0.02 blocks. The offsets are not stored, and y is left unchanged.
            x += this.r.nextGaussian() * 0.02;
            z += this.r.nextGaussian() * 0.02;
        }
        super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
    }
    
    // XOR of the Base64-decoded text with the repeating key
    private static String decode(String encoded, final String key) {
        // The key is applied to the decoded characters rather than the raw bytes, one key char per
        // data char, wrapping back to the first key char when the key runs out.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = MobRenderer2.constants[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = MobRenderer2.constants[1];
        while (isLess(i, length)) {
            final char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ("   ".length() <= -" ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    
    // the encoded strings are carried in the source file name
    private static void loadEncodedParts() {
        // Frame index 0 is this method's own frame, so the name is that of the file this class was
        // compiled from.
        final String fileName = new Exception().getStackTrace()[MobRenderer2.constants[1]].getFileName();
        // Takes the text after the first "ä" and up to the last "ü", then splits it on "ö". If the
        // name has no "ü", lastIndexOf gives -1 and substring throws, which fails class
        // initialization.
        MobRenderer2.encodedParts = fileName.substring(fileName.indexOf("ä") + MobRenderer2.constants[0], fileName.lastIndexOf("ü")).split("ö");
    }
}
