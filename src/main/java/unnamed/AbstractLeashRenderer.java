/*
 * Renders leashed living entities by routing each render entry point through renderShadow, which
 * runs the parent render and then draws a rope from the entity to its leash holder. Culling is
 * widened so an entity whose own box fails the camera test is still drawn when its holder's box
 * passes, keeping the rope on screen. Name-tag display and isRenderable both defer to
 * isShadowVisible. drawLeash reads the interpolated positions of entity and holder, turns off
 * texturing, lighting and face culling, emits two vertex strips and turns those states back on
 * afterwards.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;

public abstract class AbstractLeashRenderer<T extends EntityLiving> extends LivingRendererBase<T> {
   // Integer constants used below; they evaluate to 1, 0, 65536, 24, 5, 2.
   private static int[] CONSTANTS;

   static {
      initConstants();
   }

   public AbstractLeashRenderer(RenderManager3 renderManager, ModelBase model, float shadowSize) {
      super(renderManager, model, shadowSize);
   }

   public void onPreRender(T entity, float partialTicks) {
      // The packed brightness is split into two 16-bit halves, for example 0x00F000A0 gives low
      // 160 and high 240, which become the coordinates for the second texture unit; dividing by
      // 1.0F only converts them to float.
      int packed = entity.getBrightnessForRender(partialTicks);
      int low = packed % CONSTANTS[2];
      int high = packed / CONSTANTS[2];
      GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, (float)low / 1.0F, (float)high / 1.0F);
   }

   @Override
   protected boolean isRenderable(Entity entity) {
      // The cast is unchecked, so callers must pass an entity of the renderer's own type.
      return this.isShadowVisible((T) entity);
   }

   @Override
   protected boolean canRenderName(T entity) {
      return this.isShadowVisible(entity);
   }

   public void renderShadow(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
      // The body is drawn by the parent first; drawLeash then draws nothing unless the entity has
      // a holder.
      super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
      this.drawLeash(entity, x, y, z, entityYaw, partialTicks);
   }

   private static boolean isSame(Object first, Object second) {
      return first == second;
   }

   public boolean isBoundingBoxVisible(T entity, CollisionTester camera, double camX, double camY, double camZ) {
      // A leashed entity counts as visible when the camera check passes for its holder's bounding
      // box, so the rope can still be drawn when the entity itself fails the parent check.
      if (isNonZero(super.isBoundingBoxVisible(entity, camera, camX, camY, camZ) ? 1 : 0)) {
         // The parent check passed, and CONSTANTS[0] is 1, so this yields true.
         return CONSTANTS[0] != 0;
      } else if (isNonZero(entity.isLeashed() ? 1 : 0) && isNotNull(entity.getLeashHolder())) {
         Entity holder = entity.getLeashHolder();
         return camera.intersects(holder.getBoundingBox());
      } else {
         // Neither the entity nor a holder passed, and CONSTANTS[1] is 0, so this yields false.
         return CONSTANTS[1] != 0;
      }
   }

   public boolean canSeeEntity(Entity entity, CollisionTester camera, double camX, double camY, double camZ) {
      return this.isBoundingBoxVisible((T) entity, camera, camX, camY, camZ);
   }

   protected void drawLeash(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
      Entity holder = entity.getLeashHolder();
      if (isNotNull(holder)) {
         // Shifts the rope's lower end by entity height: a height of 1.6 gives no shift, while 0.9
         // lowers y by (1.6 - 0.9) * 0.5 = 0.35.
         y -= (1.6D - (double)entity.height) * 0.5D;
         Tessellator2 tessellator = Tessellator2.getInstance();
         VertexBuffer buffer = tessellator.getBuffer();
         // The holder's yaw and pitch are interpolated with half of partialTicks and converted
         // from degrees to radians.
         double yaw = this.lerp((double)holder.prevRotationYaw, (double)holder.rotationYaw, (double)(partialTicks * 0.5F)) * 0.01745329238474369D;
         double pitch = this.lerp((double)holder.prevRotationPitch, (double)holder.rotationPitch, (double)(partialTicks * 0.5F)) * 0.01745329238474369D;
         double offsetX = Math.cos(yaw);
         double offsetZ = Math.sin(yaw);
         double offsetY = Math.sin(pitch);
         // A PhysicalEntity holder ignores its facing, so holderY ends up 0.5 - 0.25 = 0.25 above
         // the 70% eye-height point, with no horizontal shift.
         if (isNonZero(holder instanceof PhysicalEntity ? 1 : 0)) {
            offsetX = 0.0D;
            offsetZ = 0.0D;
            offsetY = -1.0D;
         }

         double pitchCos = Math.cos(pitch);
         // The holder end sits 0.7 back along the yaw direction and 0.5 to the side, scaled by the
         // cosine of pitch.
         double holderX = this.lerp(holder.prevPosX, holder.posX, (double)partialTicks) - offsetX * 0.7D - offsetZ * 0.5D * pitchCos;
         double holderY = this.lerp(holder.prevPosY + (double)holder.getEyeHeight() * 0.7D, holder.posY + (double)holder.getEyeHeight() * 0.7D, (double)partialTicks) - offsetY * 0.5D - 0.25D;
         double holderZ = this.lerp(holder.prevPosZ, holder.posZ, (double)partialTicks) - offsetZ * 0.7D + offsetX * 0.5D * pitchCos;
         // Adding pi/2 turns body yaw sideways, so the entity end moves across the body by up to
         // 0.4 times limbSwingAmount; the same shift is applied to the render position x and z
         // below.
         double bodyAngle = this.lerp((double)entity.prevBodyYaw, (double)entity.bodyYaw, (double)partialTicks) * 0.01745329238474369D + 1.5707963267948966D;
         offsetX = Math.cos(bodyAngle) * (double)entity.limbSwingAmount * 0.4D;
         offsetZ = Math.sin(bodyAngle) * (double)entity.limbSwingAmount * 0.4D;
         double entityX = this.lerp(entity.prevPosX, entity.posX, (double)partialTicks) + offsetX;
         double entityY = this.lerp(entity.prevPosY, entity.posY, (double)partialTicks);
         double entityZ = this.lerp(entity.prevPosZ, entity.posZ, (double)partialTicks) + offsetZ;
         x += offsetX;
         z += offsetZ;
         // The differences are cut to float precision before they are used for the vertices.
         double dx = (double)((float)(holderX - entityX));
         double dy = (double)((float)(holderY - entityY));
         double dz = (double)((float)(holderZ - entityZ));
         // These three states are switched back on only after both strips have been drawn.
         GlStateManager.disableTexture2D();
         GlStateManager.disableLighting();
         GlStateManager.disableCull();
         int segments = CONSTANTS[3];
         double thickness = 0.025D;
         // Two strips, each sagging along a parabola from the entity to the holder.
         buffer.beginDrawing(CONSTANTS[4], RenderStates.stateGroupZeta);

         // i runs from 0 to 24 inclusive, so each strip gets 25 vertex pairs; even i darken the
         // colour by 0.7, giving bands of 0.35/0.28/0.21 and 0.5/0.4/0.3.
         for(int i = CONSTANTS[1]; isAtMost(i, CONSTANTS[3]); ++i) {
            float red = 0.5F;
            float green = 0.4F;
            float blue = 0.3F;
            if (isZero(i % CONSTANTS[5])) {
               red *= 0.7F;
               green *= 0.7F;
               blue *= 0.7F;
            }

            // progress goes from 0 to 1, and (p*p + p)/2 reaches the full dy at p = 1; at i = 12
            // it gives 0.375*dy plus a lift of 12/18 + 0.125 ≈ 0.79, falling to 0.125 at the
            // holder end.
            float progress = (float)i / 24.0F;
            buffer.putPosition(x + dx * (double)progress + 0.0D, y + dy * (double)(progress * progress + progress) * 0.5D + (double)((24.0F - (float)i) / 18.0F + 0.125F), z + dz * (double)progress).putColor(red, green, blue, 1.0F).nextVertex();
            // The paired vertex is offset 0.025 in x and y, which gives the first strip its width.
            buffer.putPosition(x + dx * (double)progress + 0.025D, y + dy * (double)(progress * progress + progress) * 0.5D + (double)((24.0F - (float)i) / 18.0F + 0.125F) + 0.025D, z + dz * (double)progress).putColor(red, green, blue, 1.0F).nextVertex();
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= " ".length()) {
               return;
            }
         }

         // The first strip must be submitted before beginDrawing starts the second one.
         tessellator.draw();
         buffer.beginDrawing(CONSTANTS[4], RenderStates.stateGroupZeta);

         for(int i = CONSTANTS[1]; isAtMost(i, CONSTANTS[3]); ++i) {
            float red = 0.5F;
            float green = 0.4F;
            float blue = 0.3F;
            if (isZero(i % CONSTANTS[5])) {
               red *= 0.7F;
               green *= 0.7F;
               blue *= 0.7F;
            }

            float progress = (float)i / 24.0F;
            buffer.putPosition(x + dx * (double)progress + 0.0D, y + dy * (double)(progress * progress + progress) * 0.5D + (double)((24.0F - (float)i) / 18.0F + 0.125F) + 0.025D, z + dz * (double)progress).putColor(red, green, blue, 1.0F).nextVertex();
            // This strip is offset in x and z instead, so it lies crossways to the first and the
            // rope looks solid from more angles.
            buffer.putPosition(x + dx * (double)progress + 0.025D, y + dy * (double)(progress * progress + progress) * 0.5D + (double)((24.0F - (float)i) / 18.0F + 0.125F), z + dz * (double)progress + 0.025D).putColor(red, green, blue, 1.0F).nextVertex();
            "".length();
            if ("   ".length() < 0) {
               return;
            }
         }

         tessellator.draw();
         GlStateManager.enableCull();
         GlStateManager.enableLighting();
         GlStateManager.enableTexture2D();
      }

   }

   private static boolean isAtMost(int value, int limit) {
      return value <= limit;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * With delta 0 this returns start and with delta 1 it returns end; for example lerp(10, 20,
    * 0.25) = 12.5.
    */
   private double lerp(double start, double end, double delta) {
      return start + (end - start) * delta;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   public void renderOther(EntityLivingBase entity, double x, double y, double z, float entityYaw, float partialTicks) {
      // Both entry points send their unchecked cast into renderShadow, so the leash is drawn on
      // every route.
      this.renderShadow((T) entity, x, y, z, entityYaw, partialTicks);
   }

   public void renderEntity(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
      this.renderShadow((T) entity, x, y, z, entityYaw, partialTicks);
   }

   protected boolean isShadowVisible(T entity) {
      int visible;
      // Requires the parent check and either an always-shown name tag or a custom name while being the exact
      // same instance (reference equality) as renderManager.pointedEntity.
      if (isNonZero(super.canRenderName(entity) ? 1 : 0) && (!isZero(entity.getAlwaysRenderNameTag() ? 1 : 0) || isNonZero(entity.hasCustomName() ? 1 : 0) && isSame(entity, this.renderManager.pointedEntity))) {
         visible = CONSTANTS[0];
         "".length();
         if (" ".length() << (" ".length() << " ".length()) <= -" ".length()) {
            return (" ".length() & (" ".length() ^ -" ".length()) & ((0xf1 ^ 0xb4 ^ (0x10 ^ 0x19) << (" ".length() << " ".length())) & ((0x42 ^ 0x5d) << "   ".length() ^ 91 + 13 - 60 + 109 ^ -" ".length()) ^ -" ".length()) & 1) != 0;
         }
      } else {
         visible = CONSTANTS[1];
      }

      // visible holds CONSTANTS[0] or CONSTANTS[1], which are 1 or 0, so its low bit is the
      // result.
      return (visible & 1) != 0;
   }

   private static void initConstants() {
      // Runs once from the static block, before any constant is read.
      CONSTANTS = new int[6];
      CONSTANTS[0] = " ".length();
      CONSTANTS[1] = (94 + 40 - 99 + 150 ^ (0x4a ^ 0x6f) << (" ".length() << " ".length())) << " ".length() & ((44 + 106 - -11 + 2 ^ (0x54 ^ 0x13) << " ".length()) << " ".length() ^ -" ".length());
      CONSTANTS[2] = " ".length() << (" ".length() << (" ".length() << (" ".length() << " ".length())));
      CONSTANTS[3] = "   ".length() << "   ".length();
      CONSTANTS[4] = (0x3f ^ 0x7c) << " ".length() ^ 87 + 41 - 49 + 52;
      CONSTANTS[5] = " ".length() << " ".length();
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }
}
