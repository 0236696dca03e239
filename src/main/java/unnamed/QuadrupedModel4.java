/*
 * Builds a sheep-style model from a head, a hat and four limbs, and animates the head from a
 * SheepEntity2. setLivingAnimations lowers the head pivot by the entity's eat progress and caches
 * its head angle in tiltAngle. setRotationAngles lets the base class pose the parts, then
 * overwrites the head's X rotation with that cached angle, so it must run after
 * setLivingAnimations for the current frame's tilt to apply.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;

public class QuadrupedModel4 extends HeadBodyBase {

	/**
	 * Head pitch from the last setLivingAnimations call; it stays 0 until the first call.
	 */
	private float tiltAngle;

	// Texture offsets and box sizes used when building the model parts
	private static int[] constantTable;

	/**
	 * Fills the shared size table: index 0 is 3<<2 = 12, 1 is 0, 2 is 3<<1 = 6, 3 is 28, 4 is 1<<3
	 * = 8, 5 is (1<<2)<<2 = 16 and 6 is 1<<2 = 4. It runs once from the static block, before any
	 * constructor reads the table.
	 */
	private static void initConstants() {
		constantTable = new int[7];
		constantTable[0] = "   ".length() << (" ".length() << " ".length());
		constantTable[" ".length()] = 0;
		constantTable["  ".length()] = "   ".length() << " ".length();
		constantTable["   ".length()] = 28;
		constantTable["    ".length()] = " ".length() << "   ".length();
		constantTable["     ".length()] = " ".length() << "  ".length() << (" ".length() << " ".length());
		constantTable["      ".length()] = " ".length() << (" ".length() << " ".length());
	}

	static {
		initConstants();
	}

	@Override
	public void setRotationAngles(final float armorTextureIndex, final float lodsFileIndex, final float f2, final float n, final float n2, final float alpha, final Entity entity) {
		super.setRotationAngles(armorTextureIndex, lodsFileIndex, f2, n, n2, alpha, entity);
		// Set after the super call so the cached tilt replaces any X rotation the base class gave
		// the head.
		head.rotateAngleX = tiltAngle;
	}

	public QuadrupedModel4() {
		super(QuadrupedModel4.constantTable[0], 0.0f);
		head = new ModelPart(this, QuadrupedModel4.constantTable[" ".length()], QuadrupedModel4.constantTable[" ".length()]);
		// A 6x6x6 box from (-3,-4,-4), textured from (0,0) and grown by 0.6 on each side.
		head.addBox(-3.0f, -4.0f, -4.0f, QuadrupedModel4.constantTable["  ".length()], QuadrupedModel4.constantTable["  ".length()], QuadrupedModel4.constantTable["  ".length()], 0.6f);
		head.setRotationPoint(0.0f, 6.0f, -8.0f);
		hat = new ModelPart(this, QuadrupedModel4.constantTable["   ".length()], QuadrupedModel4.constantTable["    ".length()]);
		// An 8x16x6 box, textured from (28,8) and inflated by 1.75.
		hat.addBox(-4.0f, -10.0f, -7.0f, QuadrupedModel4.constantTable["    ".length()], QuadrupedModel4.constantTable["     ".length()], QuadrupedModel4.constantTable["  ".length()], 1.75f);
		hat.setRotationPoint(0.0f, 5.0f, 2.0f);
		// One inflation of 0.5 shared by all four limb boxes, each 4x6x4 and textured from (0,16);
		// the arm pivots sit at z = 7 and the leg pivots at z = -5.
		final float n = 0.5f;
		leftArm = new ModelPart(this, QuadrupedModel4.constantTable[" ".length()], QuadrupedModel4.constantTable["     ".length()]);
		leftArm.addBox(-2.0f, 0.0f, -2.0f, QuadrupedModel4.constantTable["      ".length()], QuadrupedModel4.constantTable["  ".length()], QuadrupedModel4.constantTable["      ".length()], n);
		leftArm.setRotationPoint(-3.0f, 12.0f, 7.0f);
		rightArm = new ModelPart(this, QuadrupedModel4.constantTable[" ".length()], QuadrupedModel4.constantTable["     ".length()]);
		rightArm.addBox(-2.0f, 0.0f, -2.0f, QuadrupedModel4.constantTable["      ".length()], QuadrupedModel4.constantTable["  ".length()], QuadrupedModel4.constantTable["      ".length()], n);
		rightArm.setRotationPoint(3.0f, 12.0f, 7.0f);
		leftLeg = new ModelPart(this, QuadrupedModel4.constantTable[" ".length()], QuadrupedModel4.constantTable["     ".length()]);
		leftLeg.addBox(-2.0f, 0.0f, -2.0f, QuadrupedModel4.constantTable["      ".length()], QuadrupedModel4.constantTable["  ".length()], QuadrupedModel4.constantTable["      ".length()], n);
		leftLeg.setRotationPoint(-3.0f, 12.0f, -5.0f);
		rightLeg = new ModelPart(this, QuadrupedModel4.constantTable[" ".length()], QuadrupedModel4.constantTable["     ".length()]);
		rightLeg.addBox(-2.0f, 0.0f, -2.0f, QuadrupedModel4.constantTable["      ".length()], QuadrupedModel4.constantTable["  ".length()], QuadrupedModel4.constantTable["      ".length()], n);
		rightLeg.setRotationPoint(3.0f, 12.0f, -5.0f);
	}

	@Override
	public void setLivingAnimations(final EntityLivingBase entity, final float limbSwing, final float limbSwingAmount, final float n) {
		super.setLivingAnimations(entity, limbSwing, limbSwingAmount, n);
		// Eat progress 0 keeps the pivot at y = 6, 0.5 gives 10.5 and 1 gives 15. An entity that
		// is not a SheepEntity2 makes the cast throw ClassCastException.
		head.rotationPointY = 6.0f + ((SheepEntity2) entity).getEatProgress(n) * 9.0f;
		tiltAngle = ((SheepEntity2) entity).getHeadAngle(n);
	}

}
