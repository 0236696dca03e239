package unnamed;

/**
 * One extra drawing pass applied to entities of type E.
 */
public interface EntityRenderLayer<E extends Entity3> {
   boolean shouldRender();

   void renderEntity(E entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale);
}
