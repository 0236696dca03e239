/*
 * Builds a model from hat, body, two arm and two leg parts on top of ModelQuadruped, with every
 * rotation point shifted by a shared yOffset of -14, and re-poses those parts each frame. The
 * static initializer fills the constants table when the class loads, before any constructor can
 * read the integer arguments it passes to ModelPart and addBox. setRotationAngles first lets the
 * superclass pose the parts. It then halves each limb's swing and clamps it to ±0.4, applies a
 * fixed arm pose while isFlying is set, and resets the pivots. Last, it copies the head's pivot
 * and angles onto the hat. The public flags isFlying and isSneaking2 are read only in
 * setRotationAngles.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class FourLeggedModel extends ModelQuadruped {

   public boolean isFlying;
   public boolean isSneaking2;
   /**
    * Filled once by initPossibleEffects, which runs from the static initializer; the constructor
    * and setRotationAngles index it and would fail if it were still null.
    */
   private static int[] constants;

   public FourLeggedModel(float size) {
      // The hat's box is inflated by size - 0.5, while the body and limbs use size unchanged.
      super(0.0F, -14.0F, constants[0], constants[1]);
      float yOffset = -14.0F;
      this.hat = new ModelPart(this, constants[2] , constants[3] );
      this.hat.addBox(-4.0F, -8.0F, -4.0F, constants[4], constants[4], constants[4], size - 0.5F);
      this.hat.setRotationPoint(0.0F, 0.0F + yOffset, 0.0F);
      this.body = new ModelPart(this, constants[1] , constants[3] );
      this.body.addBox(-4.0F, 0.0F, -2.0F, constants[4] , constants[5] , constants[6] , size);
      this.body.setRotationPoint(0.0F, 0.0F + yOffset, 0.0F);
      this.leftArm = new ModelPart(this, constants[7] , constants[2] );
      this.leftArm.addBox(-1.0F, -2.0F, -1.0F, constants[8] , constants[9] , constants[8] , size);
      this.leftArm.setRotationPoint(-3.0F, 2.0F + yOffset, 0.0F);
      this.rightArm = new ModelPart(this, constants[7] , constants[2] );
      // The right arm and right leg, and the head in setRotationAngles, take their visibility from
      // constants[10], so changing that entry shows or hides all three together.
      this.rightArm.showModel = constants[10] != 0;
      this.rightArm.addBox(-1.0F, -2.0F, -1.0F, constants[8] , constants[9] , constants[8] , size);
      this.rightArm.setRotationPoint(5.0F, 2.0F + yOffset, 0.0F);
      this.leftLeg = new ModelPart(this, constants[7] , constants[2] );
      this.leftLeg.addBox(-1.0F, 0.0F, -1.0F, constants[8] , constants[9] , constants[8] , size);
      this.leftLeg.setRotationPoint(-2.0F, 12.0F + yOffset, 0.0F);
      this.rightLeg = new ModelPart(this, constants[7] , constants[2] );
      this.rightLeg.showModel = constants[10] != 0;
      this.rightLeg.addBox(-1.0F, 0.0F, -1.0F, constants[8] , constants[9] , constants[8] , size);
      this.rightLeg.setRotationPoint(2.0F, 12.0F + yOffset, 0.0F);
   }
   
   static {
	   // Runs before any instance exists, so the constructor's constants[...] reads always find a
	   // filled table.
	   initPossibleEffects();
   }
   
   private static boolean isPositive23(int value) {
		return value > 0;
	}
   
   /**
    * Returns 1 when first > second, 0 when they are equal, and -1 otherwise; it is -1 for NaN as
    * well, because both comparisons are false.
    */
   private static int compareFloatsDescending(float first, float second) {
		return first > second?"   ".length() - "  ".length():(first == second?" ".length() - " ".length():" ".length() - "  ".length());
	}
   
   /**
    * Returns -1 when first < second, 0 when they are equal, and 1 otherwise.
    */
   private static int compareFloatsAscending(float first, float second) {
		return first < second?" ".length() - "  ".length():(first == second?" ".length() - " ".length():"   ".length() - "  ".length());
	}

	private static boolean isNonZero91(int value) {
		return value != 0;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

   /**
    * Sets the model's rotation angles, limiting the limb swing and posing the arms and head.
    */
   @Override
   public void setRotationAngles(float limbSwing, float limbSwingAmount, float ticks, float headYaw, float headPitch, float scale, Entity entity) {
      super.setRotationAngles(limbSwing, limbSwingAmount, ticks, headYaw, headPitch, scale, entity);
      this.head.visible = constants[10] != 0;
      float yOffset = -14.0F;
      this.body.rotateAngleX = 0.0F;
      this.body.rotationPointY = yOffset;
      this.body.rotationPointZ = -0.0F;
      this.leftLeg.rotateAngleX -= 0.0F;
      this.rightLeg.rotateAngleX -= 0.0F;
      // Swings are halved before clamping. For example, a left arm angle of 1.0 from the
      // superclass becomes 0.5. compareFloatsDescending(0.5, 0.4) then returns 1, which is
      // positive, so the angle is set to 0.4.
      this.leftArm.rotateAngleX = (float)((double)this.leftArm.rotateAngleX * 0.5D);
      this.rightArm.rotateAngleX = (float)((double)this.rightArm.rotateAngleX * 0.5D);
      this.leftLeg.rotateAngleX = (float)((double)this.leftLeg.rotateAngleX * 0.5D);
      this.rightLeg.rotateAngleX = (float)((double)this.rightLeg.rotateAngleX * 0.5D);
      float maxAngle = 0.4F;
      if(isPositive23(compareFloatsDescending(this.leftArm.rotateAngleX, maxAngle))) {
         this.leftArm.rotateAngleX = maxAngle;
      }

      if(isPositive23(compareFloatsDescending(this.rightArm.rotateAngleX, maxAngle))) {
         this.rightArm.rotateAngleX = maxAngle;
      }

      // The lower bound is -0.4. An angle of -0.9 halves to -0.45, compareFloatsAscending returns
      // -1, and the angle becomes -0.4.
      if(isNegative(compareFloatsAscending(this.leftArm.rotateAngleX, -maxAngle))) {
         this.leftArm.rotateAngleX = -maxAngle;
      }

      if(isNegative(compareFloatsAscending(this.rightArm.rotateAngleX, -maxAngle))) {
         this.rightArm.rotateAngleX = -maxAngle;
      }

      if(isPositive23(compareFloatsDescending(this.leftLeg.rotateAngleX, maxAngle))) {
         this.leftLeg.rotateAngleX = maxAngle;
      }

      if(isPositive23(compareFloatsDescending(this.rightLeg.rotateAngleX, maxAngle))) {
         this.rightLeg.rotateAngleX = maxAngle;
      }

      if(isNegative(compareFloatsAscending(this.leftLeg.rotateAngleX, -maxAngle))) {
         this.leftLeg.rotateAngleX = -maxAngle;
      }

      if(isNegative(compareFloatsAscending(this.rightLeg.rotateAngleX, -maxAngle))) {
         this.rightLeg.rotateAngleX = -maxAngle;
      }

      // The ternary gives -1 when isFlying is true and 0 when it is false, so the block runs only
      // while flying. It comes after clamping, so the fixed -0.5 arm pitch overrides the ±0.4
      // limit.
      if(isNonZero91(this.isFlying?" ".length() - "  ".length():" ".length() - " ".length())) {
         this.leftArm.rotateAngleX = -0.5F;
         this.rightArm.rotateAngleX = -0.5F;
         this.leftArm.rotateAngleZ = 0.05F;
         this.rightArm.rotateAngleZ = -0.05F;
      }

      this.leftArm.rotationPointZ = 0.0F;
      this.rightArm.rotationPointZ = 0.0F;
      this.leftLeg.rotationPointZ = 0.0F;
      this.rightLeg.rotationPointZ = 0.0F;
      // The legs are pivoted at 9 + yOffset = -5, which differs from the 12 + yOffset = -2 set in
      // the constructor.
      this.leftLeg.rotationPointY = 9.0F + yOffset;
      this.rightLeg.rotationPointY = 9.0F + yOffset;
      this.head.rotationPointZ = -0.0F;
      this.head.rotationPointY = yOffset + 1.0F;
      // The hat is matched to the head here, after the head's pivot has been reset, so it takes
      // the reset position.
      this.hat.rotationPointX = this.head.rotationPointX;
      this.hat.rotationPointY = this.head.rotationPointY;
      this.hat.rotationPointZ = this.head.rotationPointZ;
      this.hat.rotateAngleX = this.head.rotateAngleX;
      this.hat.rotateAngleY = this.head.rotateAngleY;
      this.hat.rotateAngleZ = this.head.rotateAngleZ;
      // Same -1/0 encoding as isFlying. While sneaking, the head pivot moves from -13 to -18.
      if(isNonZero91(this.isSneaking2?" ".length() - "  ".length():" ".length() - " ".length())) {
         float factor = 1.0F;
         this.head.rotationPointY -= factor * 5.0F;
      }

   }

   // Builds the table of integer constants used by the constructor.
   private static void initPossibleEffects() {
		// Eleven entries, indices 0 through 10, all read by the constructor or setRotationAngles.
		constants = new int[11];
		constants[0] = " ".length() << ("   ".length() << " ".length());
		constants[1] = " ".length() << (0x4A ^ 0x4F);
		constants[2] = (0x34 ^ 0x33 ^ (0xD1 ^ 0xC2) << " ".length()) << " ".length() & ((" ".length() << (0xA4 ^ 0xA1) ^ " ".length()) << " ".length() ^ -" ".length());
		constants[3] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[4] = " ".length() << "   ".length();
		constants[5] = "   ".length() << (" ".length() << " ".length());
		constants[6] = " ".length() << (" ".length() << " ".length());
		constants[7] = (0x8F ^ 0x96 ^ (0x96 ^ 0x99) << " ".length()) << "   ".length();
		constants[8] = " ".length() << " ".length();
		constants[9] = (0x8E ^ 0x81) << " ".length();
		constants[10] = " ".length();
	}
}
