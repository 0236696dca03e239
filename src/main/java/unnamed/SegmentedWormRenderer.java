/*
 * Renders a segmented worm model for passive mobs with one fixed texture. The texture name is
 * decoded at class load by XOR over Base64 text read from the source file name. The static
 * initializer must call initConstants, loadEncodedParts and decodeStrings in that order, since
 * each reads what the one before it wrote. Texture and distance queries both go through
 * PassiveMob-typed helpers, so every entity passed in must be a PassiveMob.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SegmentedWormRenderer extends AbstractLeashRenderer
{
    private static final ResourceName texture;
    private static String[] encodedParts;
    private static String[] strings;
    private static int[] constants;
    
    static {
        initConstants();
        loadEncodedParts();
        decodeStrings();
        texture = new ResourceName(SegmentedWormRenderer.strings[SegmentedWormRenderer.constants[0]]);
    }
    
    @Override
    protected ResourceName getEntityTexture(final Entity entity) {
        // The superclass is used raw and passes any Entity, so the cast throws ClassCastException
        // for an entity that is not a PassiveMob.
        return this.getTexture((PassiveMob)entity);
    }
    
    private static void initConstants() {
        (constants = new int[2])[0] = (" ".length() & (((115 + 64 + 96 + 3 ^ 13 + 136 - 59 + 74) << " ".length() ^ (0xE1 ^ 0xAE)) << " ".length() & (((0xC6 ^ 0xB1) << "   ".length() ^ (0x2D ^ 0x26)) << "   ".length() ^ -" ".length())));
        SegmentedWormRenderer.constants[1] = " ".length();
    }
    
    // XOR of the Base64-decoded text with the repeating key
    private static String decode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = SegmentedWormRenderer.constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = SegmentedWormRenderer.constants[0];
        while (isLess(i, length)) {
            final char c = chars[i];
            // The key index wraps by modulo, so a three-char key is reused at positions 0, 3, 6
            // and so on. An empty key with non-empty data makes the modulo throw
            // ArithmeticException.
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (3 << 1 << 1 << 1 == " ".length() << 1 << 1) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    
    // the encoded strings are carried in the source file name
    private static void loadEncodedParts() {
        final String fileName = new Exception().getStackTrace()[SegmentedWormRenderer.constants[0]].getFileName();
        // Splits the text between the first "ä" and the last "ü" on "ö". Part 0 is the data and
        // part 1 the key, and a name without "ü" makes substring throw during class load.
        SegmentedWormRenderer.encodedParts = fileName.substring(fileName.indexOf("ä") + SegmentedWormRenderer.constants[1], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    
    protected ResourceName getTexture(final PassiveMob entity) {
        return SegmentedWormRenderer.texture;
    }
    
    private static void decodeStrings() {
        SegmentedWormRenderer.strings = new String[SegmentedWormRenderer.constants[1]];
        SegmentedWormRenderer.strings[SegmentedWormRenderer.constants[0]] = decode(SegmentedWormRenderer.encodedParts[SegmentedWormRenderer.constants[0]], SegmentedWormRenderer.encodedParts[SegmentedWormRenderer.constants[1]]);
        SegmentedWormRenderer.encodedParts = null;
    }
    
    public SegmentedWormRenderer(final RenderManager3 renderManager) {
        // Passes 0.3 as the shadow size, with no layers added.
        super(renderManager, new SegmentedWormModel(), 0.3f);
    }
    
    protected float getYOffset(final PassiveMob entity) {
        return 180.0f;
    }
    
    @Override
    protected float getMaxDistance(final EntityLivingBase entity) {
        // Returns the constant 180 from getYOffset for every entity, so overriding getYOffset in a
        // subclass changes this limit as well.
        return this.getYOffset((PassiveMob)entity);
    }
}
