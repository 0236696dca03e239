/*
 * Draws a projectile as one textured square turned toward the camera, using the fire charge item's
 * particle sprite, then hands off to the parent renderShadow. The square is built inside a pushed
 * matrix: move to the entity, scale evenly by the constructor's factor, rotate toward the view,
 * write four vertices, draw and pop. Because of this, none of these transforms carry into the
 * parent call.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;

public class FlatQuadRenderer extends ShadowRenderer<ProjectileEntity> {
   /**
    * Even size factor used on all three axes; at 1 the square is one unit wide.
    */
   private float scale;

   public FlatQuadRenderer(RenderManager3 renderManager, float scale) {
      super(renderManager);
      this.scale = scale;
   }

   @Override
   protected ResourceName getEntityTexture(ProjectileEntity entity) {
      return GuiTab.LOCATION_EMPTY_TEXTURE;
   }

   @Override
   public void renderShadow(ProjectileEntity entity, double x, double y, double z, float yaw, float partialTicks) {
      GlStateManager.pushMatrix();
      this.shouldRenderShadow(entity);
      GlStateManager.translate((float)x, (float)y, (float)z);
      // Rescaled normals stay on while the scale is active so the uniform scaling does not change
      // normal length; they are turned off again before the pop.
      GlStateManager.enableRescaleNormal();
      GlStateManager.scale(this.scale, this.scale, this.scale);
      ImageFrameSet sprite = Minecraft.getMinecraft().getRenderItem().getItemModelMesher().getParticleIcon(Items.fireCharge);
      Tessellator2 tessellator = Tessellator2.getInstance();
      VertexBuffer buffer = tessellator.getBuffer();
      float minU = sprite.getMinX();
      float maxU = sprite.getMaxX();
      float minV = sprite.getMinY();
      float maxV = sprite.getMaxY();
      float width = 1.0F;
      float halfWidth = 0.5F;
      float yOffset = 0.25F;
      // turn the quad to face the viewer
      GlStateManager.rotate(180.0F - this.renderManager.rotationYaw, 0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(-this.renderManager.yawOffset, 1.0F, 0.0F, 0.0F);
      buffer.beginDrawing(constants[0], RenderStates.stateGroupKappa);
      // Corners span x from -0.5 to 0.5 and y from -0.25 to 0.75; with scale 2 the square is 2
      // units wide and runs from 0.5 below to 1.5 above the entity origin. The texture's maxV is
      // on the bottom edge, so the sprite shows upright.
      buffer.putPosition(-0.5D, -0.25D, 0.0D).putXY(minU, maxV).putVector3(0.0F, 1.0F, 0.0F).nextVertex();
      buffer.putPosition(0.5D, -0.25D, 0.0D).putXY(maxU, maxV).putVector3(0.0F, 1.0F, 0.0F).nextVertex();
      buffer.putPosition(0.5D, 0.75D, 0.0D).putXY(maxU, minV).putVector3(0.0F, 1.0F, 0.0F).nextVertex();
      buffer.putPosition(-0.5D, 0.75D, 0.0D).putXY(minU, minV).putVector3(0.0F, 1.0F, 0.0F).nextVertex();
      tessellator.draw();
      GlStateManager.disableRescaleNormal();
      GlStateManager.popMatrix();
      // Runs after popMatrix, so the parent gets the caller's transform, not the scaled and
      // rotated one.
      super.renderShadow(entity, x, y, z, yaw, partialTicks);
   }
   
   private static void initConstants() {
	      // One-entry table holding the draw mode passed to beginDrawing.
	      constants = new int[1];
	      constants[0] = (0x11 ^ 0x16);
	   }
   
   static {
	      initConstants();
	   }
   
   private static int[] constants;
}
