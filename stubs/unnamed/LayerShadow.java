package unnamed;
// Stand-in for the game engine's aura layer of the three-headed boss (EntityMinecartRenderer adds it): holds what the project's files call; draws nothing.

public class LayerShadow implements EntityRenderLayer<AnimationFrame> {
    public LayerShadow(EntityMinecartRenderer renderer) {
    }

    @Override
    public boolean shouldRender() {
        return false;
    }

    @Override
    public void renderEntity(AnimationFrame entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale) {
    }
}
