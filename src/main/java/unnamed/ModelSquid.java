/*
 * Builds a stack of eight 8x1x8 slices plus a 4x4x4 cube and pushes the slices apart from an
 * entity's interpolated swell values. setLivingAnimations has to run before render in a frame,
 * because it sets each slice's rotationPointY, which render then uses when drawing. The
 * setRotationAngles call in render reaches only the empty base method.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;

public class ModelSquid extends ModelBase {
   ModelPart[] segments;
   ModelPart head;
   private static int[] tentacleConstants;

   @Override
   public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      // The cast throws ClassCastException for any entity that is not an InterpolatedEntity.
      // Progress moves linearly from swellAmount toward swell as partialTicks goes from 0 to 1,
      // e.g. 0.2 and 0.6 at 0.5 give 0.4.
      InterpolatedEntity interpolated = (InterpolatedEntity)entity;
      float progress = interpolated.swellAmount
         + (interpolated.swell - interpolated.swellAmount) * partialTicks;
      // A negative value is clamped to 0 so it cannot reverse the direction of the offsets below.
      if (isNegative(compareFloats(progress, 0.0F))) {
         progress = 0.0F;
      }

      // Spreads the stacked segments apart vertically by the interpolated progress
      for (int i = tentacleConstants[1]; isLessThan(i, this.segments.length); i++) {
         // tentacleConstants[9] is 4, so slice 4 stays at 0 and the offset changes by 1.7 times
         // progress per step: with progress 1, slice 0 gets -6.8 and slice 7 gets 5.1.
         this.segments[i].rotationPointY = -(tentacleConstants[9] - i) * progress * 1.7F;
      }
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   private static int compareFloats(float left, float right) {
      return left < right ? -1 : (left == right ? 0 : 1);
   }

   @Override
   public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
      this.head.renderWithChildren(scale);

      for (int i = tentacleConstants[1]; isLessThan(i, this.segments.length); i++) {
         this.segments[i].renderWithChildren(scale);
      }
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   public ModelSquid() {
      // tentacleConstants[0] is 8, so there are eight slices; slice i sits at y = 16 + i with
      // height 1, so the closed stack fills y 16 to 24.
      this.segments = new ModelPart[tentacleConstants[0]];

      for (int i = tentacleConstants[1]; isLessThan(i, this.segments.length); i++) {
         int textureX = tentacleConstants[1];
         int textureY = i;
         // Segments 2 and 3 take their texture from a different area
         if (isEqual(i, tentacleConstants[2])) {
            // These two areas are (24, 10) for slice 2 and (24, 19) for slice 3; every other slice
            // uses (0, i).
            textureX = tentacleConstants[3];
            textureY = tentacleConstants[4];
         } else if (isEqual(i, tentacleConstants[5])) {
            textureX = tentacleConstants[3];
            textureY = tentacleConstants[6];
         }

         this.segments[i] = new ModelPart(this, textureX, textureY);
         this.segments[i]
            .addBox(-4.0F, tentacleConstants[7] + i, -4.0F, tentacleConstants[0], tentacleConstants[8], tentacleConstants[0]);
      }

      // The cube takes texture origin (0, 16) and spans x and z from -2 to 2 and y from 18 to 22.
      this.head = new ModelPart(this, tentacleConstants[1], tentacleConstants[7]);
      this.head.addBox(-2.0F, 18.0F, -2.0F, tentacleConstants[9], tentacleConstants[9], tentacleConstants[9]);
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static void initConstants() {
      tentacleConstants = new int[10];
      tentacleConstants[0] = 1 << (1 << 1 | 1);
      tentacleConstants[1] = 0;
      tentacleConstants[2] = 1 << 1;
      tentacleConstants[3] = 3 << 3;
      tentacleConstants[4] = (0x6D ^ 0x68) << 1;
      tentacleConstants[5] = 3;
      tentacleConstants[6] = 0x3A ^ 0x29;
      tentacleConstants[7] = 1 << (1 << (1 << 1));
      tentacleConstants[8] = 1;
      tentacleConstants[9] = 1 << (1 << 1);
   }

   static {
      initConstants();
   }
}
