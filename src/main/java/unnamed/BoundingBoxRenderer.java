/*
 * Draws an entity's bounding box inside its own pushed matrix, then lets the parent renderer run;
 * it supplies no texture.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;

public class BoundingBoxRenderer extends ShadowRenderer<Entity> {
	public BoundingBoxRenderer(RenderManager3 renderManagerIn) {
		super(renderManagerIn);
	}

	@Override
	public void renderShadow(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
		GlStateManager.pushMatrix();
		// The box is shifted by the render position minus the entity's last-tick position, e.g. x
		// 10.5 with lastTickPosX 10.0 gives 0.5.
		drawBoundingBox(entity.getBoundingBox(), x - entity.lastTickPosX,
				y - entity.lastTickPosY, z - entity.lastTickPosZ);
		GlStateManager.popMatrix();
		super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
	}

	/**
	 * Returns the entity's texture.
	 */
	@Override
	protected ResourceName getEntityTexture(Entity entity) {
		return null;
	}
}
