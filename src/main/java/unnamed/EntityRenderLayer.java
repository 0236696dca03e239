package unnamed;

import net.minecraft.entity.EntityLivingBase;

/**
 * One extra drawing pass applied to entities of type E.
 */
public interface EntityRenderLayer<E extends EntityLivingBase> {
   boolean shouldRender();

   void renderEntity(E entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale);
}
