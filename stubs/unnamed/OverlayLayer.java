package unnamed;
// Stand-in for the game engine's extra entity render layer that the project's mob renderers add (an overlay drawn over the model): draws nothing.

import net.minecraft.entity.EntityLivingBase;

public class OverlayLayer implements EntityRenderLayer<EntityLivingBase> {
    private final LivingRendererBase<?> renderer;

    public OverlayLayer(LivingRendererBase<?> renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean shouldRender() {
        return false;
    }

    @Override
    public void renderEntity(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale) {
    }
}
