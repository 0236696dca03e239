/*
 * Builds a head, a hat, a body and four legs, then poses and draws them for an entity each frame.
 * render calls setRotationAngles first, so every part it draws has this frame's angles.
 * setRotationAngles turns the head by the given yaw and pitch and swings the legs in diagonal
 * pairs. All integer sizes and offsets come from the constants table, which the static initializer
 * fills before either constructor can run.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class QuadrupedModel2 extends ModelBase {

   /** The body model of the mob. */
   public ModelPart body;
   public ModelPart head;
   public ModelPart rightFrontLeg;
   /**
    * Seven entries, indices 0 through 6. They are filled by the static initializer and read only
    * in the constructor.
    */
   private static int[] constants;
   public ModelPart rightHindLeg;
   public ModelPart hat;
   public ModelPart leftHindLeg;
   public ModelPart leftFrontLeg;

   /**
    * Sets the rotation angles, then renders the model's parts.
    */
   @Override
   public void render(Entity entity, float x, float y, float z, float headYaw, float headPitch, float scale) {
      this.setRotationAngles(x, y, z, headYaw, headPitch, scale, entity);
      this.head.renderWithChildren(scale);
      this.body.renderWithChildren(scale);
      this.rightHindLeg.renderWithChildren(scale);
      this.leftHindLeg.renderWithChildren(scale);
      this.rightFrontLeg.renderWithChildren(scale);
      this.leftFrontLeg.renderWithChildren(scale);
   }

   public QuadrupedModel2(float size) {
      // Shared vertical offset for the head, hat and body pivots; leg pivots sit constants[5]
      // below it.
      int yOffset = constants[0];
      this.head = new ModelPart(this, constants[1], constants[1]);
      this.head.addBox(-4.0F, -8.0F, -4.0F, constants[2], constants[2], constants[2], size);
      this.head.setRotationPoint(0.0F, yOffset, 0.0F);
      this.hat = new ModelPart(this, constants[3], constants[1]);
      // Same box as the head but inflated by a further 0.5, on the same pivot, so it encloses the
      // head.
      this.hat.addBox(-4.0F, -8.0F, -4.0F, constants[2], constants[2], constants[2], size + 0.5F);
      this.hat.setRotationPoint(0.0F, yOffset, 0.0F);
      this.body = new ModelPart(this, constants[4], constants[4]);
      this.body.addBox(-4.0F, 0.0F, -2.0F, constants[2], constants[5], constants[6], size);
      this.body.setRotationPoint(0.0F, yOffset, 0.0F);
      this.rightHindLeg = new ModelPart(this, constants[1], constants[4]);
      this.rightHindLeg.addBox(-2.0F, 0.0F, -2.0F, constants[6], constants[0], constants[6], size);
      // The legs sit at x -2 for right and 2 for left, and at z 4 for hind and -4 for front.
      this.rightHindLeg.setRotationPoint(-2.0F, constants[5] + yOffset, 4.0F);
      this.leftHindLeg = new ModelPart(this, constants[1], constants[4]);
      this.leftHindLeg.addBox(-2.0F, 0.0F, -2.0F, constants[6], constants[0], constants[6], size);
      this.leftHindLeg.setRotationPoint(2.0F, constants[5] + yOffset, 4.0F);
      this.rightFrontLeg = new ModelPart(this, constants[1], constants[4]);
      this.rightFrontLeg.addBox(-2.0F, 0.0F, -2.0F, constants[6], constants[0], constants[6], size);
      this.rightFrontLeg.setRotationPoint(-2.0F, constants[5] + yOffset, -4.0F);
      this.leftFrontLeg = new ModelPart(this, constants[1], constants[4]);
      this.leftFrontLeg.addBox(-2.0F, 0.0F, -2.0F, constants[6], constants[0], constants[6], size);
      this.leftFrontLeg.setRotationPoint(2.0F, constants[5] + yOffset, -4.0F);
   }
   
   static {
	   initPossiblePotions();
   }

   /**
    * Default size 0 gives uninflated boxes, with the hat inflated by 0.5.
    */
   public QuadrupedModel2() {
      this(0.0F);
   }
   
   // Builds the table of integer constants used by the constructor.
   private static void initPossiblePotions() {
		constants = new int[7];
		constants[0] = "   ".length() << " ".length();
		constants[1] = (0x2E ^ 5) & ~(0x31 ^ 0x1A);
		constants[2] = " ".length() << "   ".length();
		constants[3] = " ".length() << (0x39 ^ 0x3C);
		constants[4] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[5] = "   ".length() << (" ".length() << " ".length());
		constants[6] = " ".length() << (" ".length() << " ".length());
	}

   /**
    * Sets the model's rotation angles.
    */
   @Override
   public void setRotationAngles(float limbSwing, float limbSwingAmount, float ticks, float headYaw, float headPitch, float scale, Entity entity) {
      // Converts degrees to radians by dividing by 180/π. For example, a yaw of 90 gives about
      // 1.5708.
      this.head.rotateAngleY = headYaw / 57.295776F;
      this.head.rotateAngleX = headPitch / 57.295776F;
      // The right hind and left front legs share one argument, while the other two are shifted by
      // π, so diagonal legs swing together. Each result is scaled by 1.4 × limbSwingAmount, so
      // with limbSwingAmount 0 every leg angle is 0 whatever limbSwing is.
      this.rightHindLeg.rotateAngleX = FastMath.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
      this.leftHindLeg.rotateAngleX = FastMath.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
      this.rightFrontLeg.rotateAngleX = FastMath.cos(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
      this.leftFrontLeg.rotateAngleX = FastMath.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
   }

}
