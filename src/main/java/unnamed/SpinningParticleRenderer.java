/*
 * Draws a growing burst of translucent rays around a SerpentEntity whose age is above zero. Age
 * plus partial ticks, divided by 200, gives the progress. The ray count grows with progress, and
 * past 0.8 a fade lengthens the rays and lowers their core alpha. GL state for untextured,
 * smooth-shaded, additive drawing is set before the loop and undone after it, so the two blocks
 * must stay matched.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.util.Random;

public class SpinningParticleRenderer implements EntityRenderLayer<SerpentEntity> {
    private static int[] constants;
    static {
        initConstants();
    }
    
    private static void initConstants() {
        // The values are 7425 (GL_SMOOTH), 770 (GL_SRC_ALPHA), 1, 0, 6 (GL_TRIANGLE_FAN), 255 and
        // 7424 (GL_FLAT). For index 1, + binds before <<, so the whole sum 385 is shifted left by
        // one.
        constants = new int[7];
        constants[0] = 2671 + 4920 - 496 + 330;
        constants[1] = ((0x22 ^ 0x29) << (0x68 ^ 0x6d)) + ((0x3d ^ 0x34) << " ".length()) - -"   ".length() + ("   ".length() << (" ".length() << " ".length())) << " ".length();
        constants[2] = " ".length();
        constants[3] = " ".length() << (1 ^ 4) & ~(" ".length() << (0x7e ^ 0x7b));
        constants[4] = "   ".length() << " ".length();
        constants[5] = 47 + 48 - 13 + 113 + ((0x10 ^ 0x4b) << " ".length()) - ((0xaf ^ 0xb6) << "   ".length()) + ((0x99 ^ 0xbe) << " ".length());
        constants[6] = ((0xbb ^ 0xac) << " ".length() ^ (0 ^ 0x33)) << (" ".length() << "   ".length());
    }
    
    @Override
    public void renderEntity(SerpentEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float headYaw, float headPitch, float scale, float rotationOffset) {
        // At age 0 or below nothing is drawn and no GL state is touched.
        if (entity.age <= 0) {
            return;
        }
        
        Tessellator2 tessellator = Tessellator2.getInstance();
        VertexBuffer buffer = tessellator.getBuffer();
        
        // Reset lighting state
        LightingHelper.resetState();
        
        // Calculate animation progress
        float progress = (entity.age + partialTicks) / 200.0F;
        float fade = 0.0F;
        if (progress > 0.8F) {
            // The fade rises linearly from 0 at progress 0.8 to 1 at progress 1.0. For example,
            // progress 0.9 gives 0.5.
            fade = (progress - 0.8F) / 0.2F;
        }
        
        // A fixed seed gives the same angles and sizes every frame, so rays keep their directions
        // while only their count and length change.
        Random random = new Random(432L);
        
        // GL state changes
        GlStateManager.disableTexture2D();
        GlStateManager.shadeModel(constants[0]);
        GlStateManager.enableBlend();
        // Source alpha with a GL_ONE destination blends additively, so the zero-alpha rim vertices
        // fade into the background.
        GlStateManager.blendFunc(constants[1], constants[2]);
        GlStateManager.disableAlpha();
        GlStateManager.enableCull();
        // constants[3] is 0, so depth writes are off and overlapping translucent rays do not hide
        // each other.
        GlStateManager.depthMask(constants[3] != 0);
        GlStateManager.pushMatrix();
        GlStateManager.translate(0.0F, -1.0F, -2.0F);
        
        // The bound is 30 * (p + p*p). At progress 0.5 it is 22.5, so rays 0 to 22 are drawn.
        // Rotations are not popped per ray, so each ray's orientation builds on the previous one.
        for (int i = constants[3]; i < (progress + progress * progress) / 2.0F * 60.0F; i++) {
            // Random rotations
            GlStateManager.rotate(random.nextFloat() * 360.0F, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 0.0F, 0.0F, 1.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F, 0.0F, 1.0F, 0.0F);
            GlStateManager.rotate(random.nextFloat() * 360.0F + progress * 90.0F, 0.0F, 0.0F, 1.0F);
            
            float yOffset = random.nextFloat() * 20.0F + 5.0F + fade * 10.0F;
            float radius = random.nextFloat() * 2.0F + 1.0F + fade * 2.0F;
            
            // In mode 6 (a fan), the center vertex plus three rim points 120 degrees apart at the
            // given radius form a three-sided cone. The first rim point is repeated to close it.
            buffer.beginDrawing(constants[4], RenderStates.stateGroupZeta);
            // Only the center vertex has nonzero alpha: 255 scaled by (1 - fade). The rim vertices
            // are (255, 0, 255) with alpha 0.
            buffer.putPosition(0.0, 0.0, 0.0).putColorBytes(constants[5], constants[5], constants[5], (int) (255.0F * (1.0F - fade))).nextVertex();
            buffer.putPosition(-0.866 * radius, yOffset, -0.5F * radius).putColorBytes(constants[5], constants[3], constants[5], constants[3]).nextVertex();
            buffer.putPosition(0.866 * radius, yOffset, -0.5F * radius).putColorBytes(constants[5], constants[3], constants[5], constants[3]).nextVertex();
            buffer.putPosition(0.0, yOffset, 1.0F * radius).putColorBytes(constants[5], constants[3], constants[5], constants[3]).nextVertex();
            buffer.putPosition(-0.866 * radius, yOffset, -0.5F * radius).putColorBytes(constants[5], constants[3], constants[5], constants[3]).nextVertex();
            tessellator.draw();
        }
        
        GlStateManager.popMatrix();
        // Puts back depth writes (constants[2] is 1) and flat shading, undoing the setup made
        // before the loop.
        GlStateManager.depthMask(constants[2] != 0);
        GlStateManager.disableCull();
        GlStateManager.disableBlend();
        GlStateManager.shadeModel(constants[6]);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.enableTexture2D();
        GlStateManager.enableAlpha();
        LightingHelper.setupLighting();
    }
    
    @Override
    public boolean shouldRender() {
        // constants[3] is 0, so this reports false.
        return constants[3] != 0;
    }
}
