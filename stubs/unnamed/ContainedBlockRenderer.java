package unnamed;
// Stand-in for the game engine's minecart renderer (draws the cart and the block it carries; FloatingItemRenderer, the TNT cart's, extends it): holds what the project's files call; draws nothing.

public class ContainedBlockRenderer<T extends EntityMinecart> extends ShadowRenderer<T> {
    public ContainedBlockRenderer(RenderManager3 renderManager) {
        super(renderManager);
    }

    protected void renderContainedBlock(T entity, float partialTicks, IBlockState2 state) {
    }

    @Override
    protected ResourceName getEntityTexture(T entity) {
        return null;
    }
}
