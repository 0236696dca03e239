package unnamed;
// Stand-in for the game engine's renderer of the hanging item holder (RenderManager3 registers it for ThrownItemEntity; no first-commit class): draws nothing.

public class EntityItemRenderer extends ShadowRenderer<ThrownItemEntity> {
    public EntityItemRenderer(RenderManager3 renderManager, BlockModelRenderer2 itemRenderer) {
        super(renderManager);
    }

    @Override
    protected ResourceName getEntityTexture(ThrownItemEntity entity) {
        return null;
    }
}
