/*
 * Builds a head with two extra side boxes and a two-box hat on top of HeadBodyBase. It then
 * adjusts the limb pivots and the yOffset that the base already set up. The constants table is
 * filled by the static initializer before the constructor reads its integer arguments.
 */
package unnamed;

public class HeadBodyModel extends HeadBodyBase {

   /**
    * Filled when the class loads; the constructor, including its super call, depends on it being
    * non-null.
    */
   private static int[] constants;


	public HeadBodyModel() {
		super(constants[0], 0.0F);
		this.head = new ModelPart(this, constants[1], constants[1]);
		this.head.addBox(-4.0F, -4.0F, -6.0F, constants[2], constants[2], constants[3],
				0.0F);
		this.head.setRotationPoint(0.0F, 4.0F, -8.0F);
		// Both side boxes share one texture offset and have the same dimensions, sitting at x -5
		// and x 4, one on each side of the head's main box.
		this.head.setTextureOffset(constants[4], constants[1]).addBox(-5.0F, -5.0F, -4.0F, constants[5], constants[6], constants[5],
				0.0F);
		this.head.setTextureOffset(constants[4], constants[1]).addBox(4.0F, -5.0F, -4.0F, constants[5], constants[6], constants[5],
				0.0F);
		this.hat = new ModelPart(this, constants[7], constants[8]);
		this.hat.addBox(-6.0F, -10.0F, -7.0F, constants[0], constants[7], constants[9], 0.0F);
		this.hat.setRotationPoint(0.0F, 5.0F, 2.0F);
		this.hat.setTextureOffset(constants[10], constants[1]).addBox(-2.0F, 2.0F, -8.0F,
				constants[8], constants[3], constants[5]);
		"".length();
		// These edits change limb parts inherited from HeadBodyBase, so they must come after
		// super(...) has created them. Arms and legs each end 2 units further apart on X, and the
		// legs move 1 unit to -Z.
		this.leftArm.rotationPointX -= 1.0F;
		this.rightArm.rotationPointX += 1.0F;
		this.leftArm.rotationPointZ += 0.0F;
		this.rightArm.rotationPointZ += 0.0F;
		this.leftLeg.rotationPointX -= 1.0F;
		this.rightLeg.rotationPointX += 1.0F;
		this.leftLeg.rotationPointZ -= 1.0F;
		this.rightLeg.rotationPointZ -= 1.0F;
		// Adds 2 to the base's yOffset field on top of whatever value the superclass set.
		this.yOffset += 2.0F;
	}
	
	static {
		initDefaultEntityAttributes();
	}
	
	// Builds the table of integer constants used by the constructor.
	private static void initDefaultEntityAttributes() {
		constants = new int[11];
		constants[0] = "   ".length() << (" ".length() << " ".length());
		constants[1] = (0xBB ^ 0xA0) << " ".length() & ~((0x6E ^ 0x75) << " ".length());
		constants[2] = " ".length() << "   ".length();
		constants[3] = "   ".length() << " ".length();
		constants[4] = (0x20 ^ 0x77 ^ (0xB7 ^ 0xA0) << (" ".length() << " ".length())) << " ".length();
		constants[5] = " ".length();
		constants[6] = "   ".length();
		constants[7] = (0x5D ^ 0x48 ^ (0x75 ^ 0x72) << (" ".length() << " ".length())) << " ".length();
		constants[8] = " ".length() << (" ".length() << " ".length());
		constants[9] = (0x29 ^ 0x2C) << " ".length();
		constants[10] = (0x44 ^ 0x49) << (" ".length() << " ".length());
	}

}
