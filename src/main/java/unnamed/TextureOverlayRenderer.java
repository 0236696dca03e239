/*
 * Redraws a SerpentEntity's model with a second texture, blended additively and tested with
 * GL_EQUAL depth, so it only lands on pixels whose depth already matches. The texture name is
 * built once during static setup. Numbers are computed first, then pieces are cut from the
 * source-file name and decoded, so the three init calls must keep their order. renderEntity binds
 * the texture, sets GL state, draws the model, and then restores blending, alpha and the depth
 * test.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class TextureOverlayRenderer implements EntityRenderLayer<SerpentEntity> {
    private static final ResourceName texture;
    private static int[] intConstants;
    private static String[] stringParts;
    private static String[] strings;
    static {
        initIntConstants();
        loadStringParts();
        decodeStrings();
        // intConstants[5] is 0, so the only decoded string becomes the texture name.
        texture = new ResourceName(strings[intConstants[5]]);
    }
    
    private final SerpentRenderer dispatcher;
    
    public TextureOverlayRenderer(SerpentRenderer dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override
    public boolean shouldRender() {
        // intConstants[5] is 0, so this reports false.
        return intConstants[5] != 0;
    }
    
    @Override
    public void renderEntity(SerpentEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float headYaw, float headPitch, float scale, float rotationOffset) {
        dispatcher.bindTexture(texture);
        
        GlStateManager.enableBlend();
        GlStateManager.disableAlpha();
        // Both factors are 1 (GL_ONE), so the source and destination colors are summed.
        GlStateManager.blendFunc(intConstants[0], intConstants[0]);
        GlStateManager.disableLighting();
        // 514 is GL_EQUAL. The later call with 515 restores GL_LEQUAL.
        GlStateManager.depthFunc(intConstants[1]);
        
        // The index is 61680 and the divisor is 65536, so column is 61680 and row is 0. Dividing
        // by 1 passes both unchanged to the second texture unit.
        int index = intConstants[2];
        int column = index % intConstants[3];
        int row = index / intConstants[3];
        GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, column / 1.0F, row / 1.0F);
        
        GlStateManager.enableLighting();
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        
        dispatcher.getModel().render(entity, limbSwing, limbSwingAmount, headYaw, headPitch, scale, rotationOffset);
        dispatcher.onPreRender(entity, partialTicks);
        
        GlStateManager.disableBlend();
        GlStateManager.enableAlpha();
        GlStateManager.depthFunc(intConstants[4]);
    }
    
    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = " ".length();
        intConstants[1] = 159 + 149 - 260 + 209 << " ".length();
        // Every + binds before <<, so 1144 + 740 + 1748 + 223 = 3855 is shifted left by 4, giving
        // 61680.
        intConstants[2] = (115 + 3 - 103 + 128 << "   ".length()) + (117 + 66 - 51 + 53 << (" ".length() << " ".length())) - -(1589 + 700 - 588 + 47) + (96 + 143 - 227 + 211) << (" ".length() << (" ".length() << " ".length()));
        // This nests to 1 << 16, which is 65536.
        intConstants[3] = " ".length() << (" ".length() << (" ".length() << (" ".length() << " ".length())));
        intConstants[4] = ((0x97 ^ 0x92) << " ".length()) + (4 ^ 0x71) - (0x22 ^ 0x71) + (296 + 11 - 271 + 435);
        // Both sides are 42, so 42 & ~42 is 0.
        intConstants[5] = (0x10 ^ 0x5) << " ".length() & ~((0x3f ^ 0x2a) << " ".length());
    }
    
    private static void loadStringParts() {
        // Frame 0 of a stack trace made here is this method, so this reads the file name recorded
        // for the class. The text after the first ä and before the last ü is split on ö. With no
        // ü, lastIndexOf gives -1 and substring throws, which fails class initialization.
        String fileName = new java.lang.Exception().getStackTrace()[intConstants[5]].getFileName();
        stringParts = fileName.substring(fileName.indexOf("ä") + intConstants[0], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static void decodeStrings() {
        strings = new String[intConstants[0]];
        // Part 0 is the encoded text and part 1 is the key. The parts array is dropped afterwards.
        strings[intConstants[5]] = decodeXor(stringParts[intConstants[5]], stringParts[intConstants[0]]);
        stringParts = null;
    }
    
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The text is first Base64-decoded into UTF-8. Each char is then XORed with the key char
        // at the same position modulo the key length, so the key repeats.
        for (int i = 0, keyIndex = intConstants[5]; i < encoded.toCharArray().length; i++, keyIndex++) {
            char c = encoded.toCharArray()[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(builder);
    }
}
