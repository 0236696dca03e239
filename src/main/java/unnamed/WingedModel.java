/*
 * Builds seven flat or thin pieces (two wings, a tail, two folds and two tips) and swings them
 * about Y each frame from one angle derived from netHeadYaw. The wings and tail are created by
 * field initializers and the folds and tips in the constructor. render runs setRotationAngles and
 * then draws each piece separately.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class WingedModel extends ModelBase
{

	/**
	 * A depth of 0 makes each wing a 6 by 10 plane; the tail below is a 2 by 10 plane.
	 */
	public ModelPart leftWing = new ModelPart(this).setTextureOffset(constants[0], constants[0]).addBox(-6.0F, -5.0F, 0.0F, constants[1], constants[2], constants[0]);
	public ModelPart rightWing = new ModelPart(this).setTextureOffset(constants[3], constants[0]).addBox(0.0F, -5.0F, 0.0F, constants[1], constants[2], constants[0]);
	public ModelPart tail = new ModelPart(this).setTextureOffset(constants[4], constants[0]).addBox(-1.0F, -5.0F, 0.0F, constants[5], constants[2], constants[0]);
	public ModelPart leftWingFold;
	public ModelPart rightWingFold;

	// Integer values for part sizes and texture offsets
	private static int[] constants;

	static
	{
		initConstants();
	}

	public WingedModel()
	{
		// The folds are 5 by 8 by 1 boxes at z -0.99 and -0.01; the tips are 5 by 8 planes that
		// share the offset (24, 10).
		this.leftWingFold = new ModelPart(this).setTextureOffset(constants[0], constants[2]).addBox(0.0F, -4.0F, -0.99F, constants[6], constants[7], constants[8]);
		this.rightWingFold = new ModelPart(this).setTextureOffset(constants[4], constants[2]).addBox(0.0F, -4.0F, -0.01F, constants[6], constants[7], constants[8]);
		this.leftWingTip = new ModelPart(this).setTextureOffset(constants[9], constants[2]).addBox(0.0F, -4.0F, 0.0F, constants[6], constants[7], constants[0]);
		this.rightWingTip = new ModelPart(this).setTextureOffset(constants[9], constants[2]).addBox(0.0F, -4.0F, 0.0F, constants[6], constants[7], constants[0]);
		this.leftWing.setRotationPoint(0.0F, 0.0F, -1.0F);
		this.rightWing.setRotationPoint(0.0F, 0.0F, 1.0F);
		// The tail is given a quarter turn about Y.
		this.tail.rotateAngleY = 1.5707964F;
	}

	@Override
	public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		this.leftWing.renderWithChildren(scale);
		this.rightWing.renderWithChildren(scale);
		this.tail.renderWithChildren(scale);
		this.leftWingFold.renderWithChildren(scale);
		this.rightWingFold.renderWithChildren(scale);
		this.leftWingTip.renderWithChildren(scale);
		this.rightWingTip.renderWithChildren(scale);
	}

	public ModelPart leftWingTip;
	public ModelPart rightWingTip;

	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
	{

		// The factor stays between 1.15 and 1.35; with limbSwing 0 and netHeadYaw 0.4 the angle is
		// 0.5, so the left wing sits at π + 0.5 and the right at -0.5.
		float angle = (FastMath.sin(limbSwing * 0.02F) * 0.1F + 1.25F) * netHeadYaw;
		this.leftWing.rotateAngleY = (float) Math.PI + angle;
		this.rightWing.rotateAngleY = -angle;
		this.leftWingFold.rotateAngleY = angle;
		this.rightWingFold.rotateAngleY = -angle;
		// The left tip scales angle by 1 - 2 * limbSwingAmount, giving 0 at 0.5 and -angle at 1;
		// the right tip does the same with ageInTicks, so its angle keeps growing as ticks pass.
		this.leftWingTip.rotateAngleY = angle - angle * 2.0F * limbSwingAmount;
		this.rightWingTip.rotateAngleY = angle - angle * 2.0F * ageInTicks;
		// All four hinge pieces share the X offset sin(angle), about 0.479 for angle 0.5.
		this.leftWingFold.rotationPointX = FastMath.sin(angle);
		this.rightWingFold.rotationPointX = FastMath.sin(angle);
		this.leftWingTip.rotationPointX = FastMath.sin(angle);
		this.rightWingTip.rotationPointX = FastMath.sin(angle);
	}

	private static void initConstants()
	{
		constants = new int[10];
		constants[0] = 0;
		constants[1] = 6;
		constants[2] = 10;
		constants[3] = 16;
		constants[4] = 12;
		constants[5] = 2;
		constants[6] = 5;
		constants[7] = 8;
		constants[8] = 1;
		constants[9] = 24;
	}
}
