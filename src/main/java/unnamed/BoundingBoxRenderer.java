package unnamed;

public class BoundingBoxRenderer extends ShadowRenderer<Entity2> {
	public BoundingBoxRenderer(RenderManager3 renderManagerIn) {
		super(renderManagerIn);
	}

	@Override
	public void renderEntity(Entity2 entity, double x, double y, double z, float entityYaw, float partialTicks) {
		GlState.pushMatrix();
		renderEntityShadow(entity.getBoundingBox(), x - entity.lastTickPosX,
				y - entity.lastTickPosY, z - entity.lastTickPosZ);
		GlState.popMatrix();
		super.renderEntity(entity, x, y, z, entityYaw, partialTicks);
	}

	/**
	 * Returns the entity's texture.
	 */
	@Override
	protected ResourceName getTexture(Entity2 entity) {
		return null;
	}
}
