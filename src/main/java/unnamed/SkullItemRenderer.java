/*
 * Poses and lights a block's default state on a hostile mob while its flash timer is nonzero,
 * following the model's right wing and using the mob's own brightness. Matrix and rescale-normal
 * state are pushed and enabled before drawing and restored afterwards, so the layer leaves that GL
 * state as it found it.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;

public class SkullItemRenderer implements EntityRenderLayer<HostileMob3> {

    private static int[] constants;

    static {
        initConstants();
    }

    private final WaveAnimatedRenderer renderer;

    public SkullItemRenderer(WaveAnimatedRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean shouldRender() {
        // constants[1] is 0, so this layer always reports that it should not render.
        return constants[1] != 0;
    }

    @Override
    public void renderEntity(HostileMob3 entity, float traveledDistance, float movementSpeed, float partialTicks,
                           float bobbing, float headYaw, float cameraPitch, float scale) {
        if (isZero(entity.getFlashTimer())) {
            return;
        }

        ModelRenderDispatcher itemRenderer = Minecraft.getMinecraft().getBlockRendererDispatcher();

        GlStateManager.enableRescaleNormal();
        GlStateManager.pushMatrix();
        // Converts the wing angle from radians to degrees and adds 5; an angle of pi/2 gives 95
        // degrees.
        GlStateManager.rotate(5f + 180f * ((ModelBird3)renderer.getModel()).rightWing.rotateAngleX / (float) Math.PI,
                1f, 0f, 0f);
        GlStateManager.rotate(90f, 1f, 0f, 0f);
        GlStateManager.translate(-0.9375f, -0.625f, -0.9375f);
        final float scaleF = 0.5f;
        // The negative y scale flips the result vertically at half size.
        GlStateManager.scale(scaleF, -scaleF, scaleF);
        // split the packed brightness into lightmap coordinates
        int j = entity.getBrightnessForRender(partialTicks);
        // With constants[0] = 65536, a brightness of 15728880 gives k = 240 and l = 240.
        int k = j % constants[0];
        int l = j / constants[0];

        GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, k / 1f, l / 1f);
        // Resets the color to opaque white so no earlier tint carries over.
        GlStateManager.color(1f, 1f, 1f, 1f);

        renderer.bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);

        itemRenderer.updateLighting(RegistryBootstrap.registryEntry043.getDefaultState(), 1f);
        GlStateManager.popMatrix();
        GlStateManager.disableRescaleNormal();
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = 1 << 16;
        constants[1] = 0;
    }
}
