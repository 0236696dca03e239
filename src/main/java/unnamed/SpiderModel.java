/*
 * Builds and animates an eight-legged model with a head, a neck, a body and four legs on each
 * side, every leg a 16×2×2 box. The constructor lays the parts out from the constants table, which
 * the static block fills beforehand. Each render call recomputes every angle through
 * setRotationAngles and then draws the parts in a fixed order. Head angles follow the view yaw and
 * pitch. Leg angles start from a fixed splayed pose, then add a gait swing that grows with
 * limbSwingAmount.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class SpiderModel extends ModelBase {

	public ModelPart head;
	public ModelPart leftMidFrontLeg;
	public ModelPart rightMidFrontLeg;
	public ModelPart leftMidBackLeg;
	public ModelPart neck;
	public ModelPart body;
	public ModelPart rightBackLeg;
	public ModelPart rightFrontLeg;
	public ModelPart leftBackLeg;
	/**
	 * Filled once by initConstants in the static block; the constructor reads every size and pivot
	 * from it by index.
	 */
	private static int[] constants;
	public ModelPart leftFrontLeg;
	public ModelPart rightMidBackLeg;

	@Override
	public void render(final Entity entity, final float limbSwing,
			final float limbSwingAmount, final float ageInTicks,
			final float netHeadYaw, final float headPitch, final float scale) {
		this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw,
				headPitch, scale, entity);
		this.head.renderWithChildren(scale);
		this.neck.renderWithChildren(scale);
		this.body.renderWithChildren(scale);
		this.rightFrontLeg.renderWithChildren(scale);
		this.leftFrontLeg.renderWithChildren(scale);
		this.rightMidFrontLeg.renderWithChildren(scale);
		this.leftMidFrontLeg.renderWithChildren(scale);
		this.rightMidBackLeg.renderWithChildren(scale);
		this.leftMidBackLeg.renderWithChildren(scale);
		this.rightBackLeg.renderWithChildren(scale);
		this.leftBackLeg.renderWithChildren(scale);
	}

	@Override
	public void setRotationAngles(final float limbSwing, final float limbSwingAmount,
			final float ageInTicks, final float netHeadYaw,
			final float headPitch, final float scale, final Entity entity) {

		// degrees to radians
		this.head.rotateAngleY = netHeadYaw / 57.295776F;
		this.head.rotateAngleX = headPitch / 57.295776F;
		// The roll and yaw below are reassigned with = before the swing is added with +=. Without
		// that reset, each frame's swing would pile onto the last one.
		final float quarterPi = (float) Math.PI / 4F;
		this.rightFrontLeg.rotateAngleZ = -quarterPi;
		this.leftFrontLeg.rotateAngleZ = quarterPi;
		// The middle legs splay less than the outer ones: ±π/4·0.74, about ±0.58 rad, against ±π/4
		// for the front and back pairs.
		this.rightMidFrontLeg.rotateAngleZ = -quarterPi * 0.74F;
		this.leftMidFrontLeg.rotateAngleZ = quarterPi * 0.74F;
		this.rightMidBackLeg.rotateAngleZ = -quarterPi * 0.74F;
		this.leftMidBackLeg.rotateAngleZ = quarterPi * 0.74F;
		this.rightBackLeg.rotateAngleZ = -quarterPi;
		this.leftBackLeg.rotateAngleZ = quarterPi;
		final float offset = -0.0F;
		// Front legs yaw ±2·π/8 and middle legs ±π/8, and the back legs take the opposite signs,
		// so the legs fan forward and backward. Adding offset changes nothing because it is -0.0.
		final float step = (float) Math.PI / 8F;
		this.rightFrontLeg.rotateAngleY = step * 2.0F + offset;
		this.leftFrontLeg.rotateAngleY = -step * 2.0F - offset;
		this.rightMidFrontLeg.rotateAngleY = step * 1.0F + offset;
		this.leftMidFrontLeg.rotateAngleY = -step * 1.0F - offset;
		this.rightMidBackLeg.rotateAngleY = -step * 1.0F + offset;
		this.leftMidBackLeg.rotateAngleY = step * 1.0F - offset;
		this.rightBackLeg.rotateAngleY = -step * 2.0F + offset;
		this.leftBackLeg.rotateAngleY = step * 2.0F - offset;
		// Each yaw term is a cosine at twice the roll frequency, with phases 0, π, π/2 and 3π/2
		// for front, mid-front, mid-back and back. With limbSwing = 0 and limbSwingAmount = 1:
		// frontYaw = -cos(0)·0.4 = -0.4 and midFrontYaw = -cos(π)·0.4 = 0.4.
		float frontYaw = -(FastMath.cos(limbSwing * 0.6662F * 2.0F + 0.0F) * 0.4F)* limbSwingAmount;
		float midFrontYaw = -(FastMath.cos(limbSwing * 0.6662F * 2.0F + (float) Math.PI)* 0.4F)* limbSwingAmount;
		float midBackYaw = -(FastMath.cos(limbSwing * 0.6662F * 2.0F + (float) Math.PI / 2F)* 0.4F)* limbSwingAmount;
		float backYaw = -(FastMath.cos(limbSwing * 0.6662F * 2.0F + 3.0F * (float) Math.PI / 2F)* 0.4F)* limbSwingAmount;
		// Because of the absolute value, roll terms are never negative, so a leg only lifts away
		// from its rest splay and never dips past it. At limbSwing = 0, frontRoll = |sin 0|·0.4 =
		// 0.
		float frontRoll = Math.abs(FastMath.sin(limbSwing * 0.6662F + 0.0F) * 0.4F)* limbSwingAmount;
		float midFrontRoll = Math.abs(FastMath.sin(limbSwing * 0.6662F + (float) Math.PI)* 0.4F)* limbSwingAmount;
		float midBackRoll = Math.abs(FastMath.sin(limbSwing * 0.6662F + (float) Math.PI / 2F)* 0.4F)* limbSwingAmount;
		float backRoll = Math.abs(FastMath.sin(limbSwing * 0.6662F + 3.0F * (float) Math.PI / 2F)* 0.4F)* limbSwingAmount;
		// Each left leg gets the negated term of its right partner, so the two sides mirror each
		// other. When limbSwingAmount is 0, every added term is 0 and the legs stay in the base
		// pose.
		this.rightFrontLeg.rotateAngleY += frontYaw;
		this.leftFrontLeg.rotateAngleY += -frontYaw;
		this.rightMidFrontLeg.rotateAngleY += midFrontYaw;
		this.leftMidFrontLeg.rotateAngleY += -midFrontYaw;
		this.rightMidBackLeg.rotateAngleY += midBackYaw;
		this.leftMidBackLeg.rotateAngleY += -midBackYaw;
		this.rightBackLeg.rotateAngleY += backYaw;
		this.leftBackLeg.rotateAngleY += -backYaw;
		this.rightFrontLeg.rotateAngleZ += frontRoll;
		this.leftFrontLeg.rotateAngleZ += -frontRoll;
		this.rightMidFrontLeg.rotateAngleZ += midFrontRoll;
		this.leftMidFrontLeg.rotateAngleZ += -midFrontRoll;
		this.rightMidBackLeg.rotateAngleZ += midBackRoll;
		this.leftMidBackLeg.rotateAngleZ += -midBackRoll;
		this.rightBackLeg.rotateAngleZ += backRoll;
		this.leftBackLeg.rotateAngleZ += -backRoll;
	}

	public SpiderModel() {

		final float inflate = 0.0F;
		// constants[0] is 15, the shared pivot height for the head, neck, body and every leg.
		final int pivotY = SpiderModel.constants[0];
		this.head = new ModelPart(this, SpiderModel.constants[1],
				SpiderModel.constants[2]);
		// An 8×8×8 head starting at z = -8 reaches forward from its pivot at z = -3. It is built
		// with constants 32 and 4, where every other part uses 0 as the second value.
		this.head.addBox(-4.0F, -4.0F, -8.0F, SpiderModel.constants[3],
				SpiderModel.constants[3], SpiderModel.constants[3], inflate);
		this.head.setRotationPoint(0.0F, pivotY, -3.0F);
		this.neck = new ModelPart(this, SpiderModel.constants[4],
				SpiderModel.constants[4]);
		this.neck.addBox(-3.0F, -3.0F, -3.0F, SpiderModel.constants[5],
				SpiderModel.constants[5], SpiderModel.constants[5], inflate);
		this.neck.setRotationPoint(0.0F, pivotY, 0.0F);
		this.body = new ModelPart(this, SpiderModel.constants[4],
				SpiderModel.constants[6]);
		this.body.addBox(-5.0F, -4.0F, -6.0F, SpiderModel.constants[7],
				SpiderModel.constants[3], SpiderModel.constants[6], inflate);
		this.body.setRotationPoint(0.0F, pivotY, 9.0F);
		this.rightFrontLeg = new ModelPart(this, SpiderModel.constants[8],
				SpiderModel.constants[4]);
		// Right leg boxes run from x = -15 to x = 1, so they reach out along -X from the pivot.
		// The left legs run from x = -1 to x = 15.
		this.rightFrontLeg.addBox(-15.0F, -1.0F, -1.0F, SpiderModel.constants[9],
				SpiderModel.constants[10], SpiderModel.constants[10], inflate);
		// Leg pivots step along Z from 2 for the front pair, through 1 and 0, to -1 for the back
		// pair, all at x = ±4.
		this.rightFrontLeg.setRotationPoint(-4.0F, pivotY, 2.0F);
		this.leftFrontLeg = new ModelPart(this, SpiderModel.constants[8],
				SpiderModel.constants[4]);
		this.leftFrontLeg.addBox(-1.0F, -1.0F, -1.0F, SpiderModel.constants[9],
				SpiderModel.constants[10], SpiderModel.constants[10], inflate);
		this.leftFrontLeg.setRotationPoint(4.0F, pivotY, 2.0F);
		this.rightMidFrontLeg = new ModelPart(this, SpiderModel.constants[8],
				SpiderModel.constants[4]);
		this.rightMidFrontLeg.addBox(-15.0F, -1.0F, -1.0F,
				SpiderModel.constants[9], SpiderModel.constants[10],
				SpiderModel.constants[10], inflate);
		this.rightMidFrontLeg.setRotationPoint(-4.0F, pivotY, 1.0F);
		this.leftMidFrontLeg = new ModelPart(this, SpiderModel.constants[8],
				SpiderModel.constants[4]);
		this.leftMidFrontLeg.addBox(-1.0F, -1.0F, -1.0F,
				SpiderModel.constants[9], SpiderModel.constants[10],
				SpiderModel.constants[10], inflate);
		this.leftMidFrontLeg.setRotationPoint(4.0F, pivotY, 1.0F);
		this.rightMidBackLeg = new ModelPart(this, SpiderModel.constants[8],
				SpiderModel.constants[4]);
		this.rightMidBackLeg.addBox(-15.0F, -1.0F, -1.0F,
				SpiderModel.constants[9], SpiderModel.constants[10],
				SpiderModel.constants[10], inflate);
		this.rightMidBackLeg.setRotationPoint(-4.0F, pivotY, 0.0F);
		this.leftMidBackLeg = new ModelPart(this, SpiderModel.constants[8],
				SpiderModel.constants[4]);
		this.leftMidBackLeg.addBox(-1.0F, -1.0F, -1.0F,
				SpiderModel.constants[9], SpiderModel.constants[10],
				SpiderModel.constants[10], inflate);
		this.leftMidBackLeg.setRotationPoint(4.0F, pivotY, 0.0F);
		this.rightBackLeg = new ModelPart(this, SpiderModel.constants[8],
				SpiderModel.constants[4]);
		this.rightBackLeg.addBox(-15.0F, -1.0F, -1.0F,
				SpiderModel.constants[9], SpiderModel.constants[10],
				SpiderModel.constants[10], inflate);
		this.rightBackLeg.setRotationPoint(-4.0F, pivotY, -1.0F);
		this.leftBackLeg = new ModelPart(this, SpiderModel.constants[8],
				SpiderModel.constants[4]);
		this.leftBackLeg.addBox(-1.0F, -1.0F, -1.0F, SpiderModel.constants[9],
				SpiderModel.constants[10], SpiderModel.constants[10], inflate);
		this.leftBackLeg.setRotationPoint(4.0F, pivotY, -1.0F);
	}

	private static void initConstants() {
		// Eleven slots, read by index in the constructor. Changing a value or its position changes
		// the layout of the model.
		SpiderModel.constants = new int[11];
		SpiderModel.constants[0] = 15;
		SpiderModel.constants[1] = 32;
		SpiderModel.constants[2] = 4;
		SpiderModel.constants[3] = 8;
		SpiderModel.constants[4] = 0;
		SpiderModel.constants[5] = 6;
		SpiderModel.constants[6] = 12;
		SpiderModel.constants[7] = 10;
		SpiderModel.constants[8] = 18;
		SpiderModel.constants[9] = 16;
		SpiderModel.constants[10] = 2;
	}

	static {
		SpiderModel.initConstants();
	}
}
