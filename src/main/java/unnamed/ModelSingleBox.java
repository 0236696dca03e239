/*
 * Draws one 6x8x6 box that turns with the head: render first sets the box angles from headYaw and
 * headPitch, then draws the body part with its children.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class ModelSingleBox extends ModelBase {
   public ModelPart body;
   private static int[] boxConstants;

   @Override
   public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
      this.body.renderWithChildren(scale);
   }

   /**
    * Width and height replace the 64x32 set by the ModelBase constructor, which runs first; the
    * box spans x and z from -3 to 3 and y from -6 to 2.
    */
   public ModelSingleBox(int textureX, int textureY, int width, int height) {
      this.textureWidth = width;
      this.textureHeight = height;
      this.body = new ModelPart(this, textureX, textureY);
      this.body
         .addBox(-3.0F, -6.0F, -3.0F, boxConstants[2], boxConstants[3], boxConstants[2], 0.0F);
      this.body.setRotationPoint(0.0F, 0.0F, 0.0F);
   }

   /**
    * boxConstants[0] works out to 4 & ~4 = 0 and boxConstants[1] to 32, so this builds the box at
    * texture (0, 0) on a 32x32 texture.
    */
   public ModelSingleBox() {
      this(
         boxConstants[0], boxConstants[0], boxConstants[1], boxConstants[1]
      );
   }

   private static void initConstants() {
      boxConstants = new int[4];
      boxConstants[0] = 1 << (1 << 1) & ((1 << (1 << 1)) ^ -1);
      boxConstants[1] = 1 << 5;
      boxConstants[2] = 3 << 1;
      boxConstants[3] = 1 << 3;
   }

   static {
      initConstants();
   }

   @Override
   public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity) {
      super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
      // Dividing degrees by 180/π gives radians, e.g. a headYaw of 90 gives about 1.5708.
      this.body.rotateAngleY = headYaw / (180.0F / (float)Math.PI);
      this.body.rotateAngleX = headPitch / (180.0F / (float)Math.PI);
   }
}
