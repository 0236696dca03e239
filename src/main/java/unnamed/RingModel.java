/*
 * Builds and draws a model made of one box body and eight thin upright bars placed evenly on a
 * circle of radius 5 around the vertical axis. Every size and position is read from the constants
 * table, which the static block fills before any instance is created. Each render call first
 * re-runs setRotationAngles, then draws the body and then every bar.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class RingModel extends ModelBase {

	ModelPart body;
	private static int[] constants;
	/**
	 * Sized by constants[0], which is 8. This field initializer can read the table because the
	 * static block has already run by the time any instance is built.
	 */
	ModelPart[] ringParts = new ModelPart[RingModel.constants[0]];

	@Override
	public void setRotationAngles(final float limbSwing, final float limbSwingAmount,
			final float ageInTicks, final float netHeadYaw,
			final float headPitch, final float scale, final Entity entity) {
		for (final ModelPart part : this.ringParts) {
			// Every bar gets the same X rotation, taken straight from ageInTicks with no scaling,
			// so all the bars tilt together and keep turning as the tick count grows.
			part.rotateAngleX = ageInTicks;
		}
	}

	public RingModel() {
		final int yOffset = RingModel.constants[1];
		this.body = new ModelPart(this, RingModel.constants[2],
				RingModel.constants[2]);
		this.body.addBox(-6.0F, -8.0F, -6.0F, RingModel.constants[3],
				RingModel.constants[4], RingModel.constants[3]);
		// Adds constants[5] (24) and yOffset (-16), which moves the body's pivot down by 8 from
		// where it was.
		this.body.rotationPointY += RingModel.constants[5] + yOffset;
		for (int i = RingModel.constants[2]; RingModel.isLessThan(i,
				this.ringParts.length); ++i) {
			this.ringParts[i] = new ModelPart(this, RingModel.constants[6],
					RingModel.constants[2]);
			// Splits a full turn into equal steps. With 8 bars, i = 2 gives an angle of π/2, so x
			// = cos(π/2)*5 = 0 and z = 5.
			double angle = i * Math.PI * 2.0D / this.ringParts.length;
			final float x = (float) Math.cos(angle) * 5.0F;
			final float z = (float) Math.sin(angle) * 5.0F;
			this.ringParts[i].addBox(-1.0F, 0.0F, -1.0F, RingModel.constants[7],
					RingModel.constants[8], RingModel.constants[7]);
			this.ringParts[i].rotationPointX = x;
			this.ringParts[i].rotationPointZ = z;
			// 31 + (-16) puts every bar's pivot at Y = 15.
			this.ringParts[i].rotationPointY = RingModel.constants[9] + yOffset;
			// Yaw is the negated placement angle plus π/2. For i = 2 that is -π/2 + π/2 = 0, and
			// each following bar turns a further -π/4.
			angle = i * Math.PI * -2.0D / this.ringParts.length + Math.PI / 2D;
			this.ringParts[i].rotateAngleY = (float) angle;
		}
	}

	private static boolean isLessThan(final int value, final int limit) {
		return value < limit;
	}

	@Override
	public void render(final Entity entity, final float limbSwing,
			final float limbSwingAmount, final float ageInTicks,
			final float netHeadYaw, final float headPitch, final float scale) {
		this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw,
				headPitch, scale, entity);
		this.body.renderWithChildren(scale);
		for (int i = RingModel.constants[2]; RingModel.isLessThan(i,
				this.ringParts.length); ++i) {
			this.ringParts[i].renderWithChildren(scale);
		}
	}

	private static void initConstants() {
		// Each slot is read by index in the constructor or in the field initializer, so changing a
		// value or its position changes the model's sizes and placement.
		RingModel.constants = new int[10];
		RingModel.constants[0] = 8;
		RingModel.constants[1] = -16;
		RingModel.constants[2] = 0;
		RingModel.constants[3] = 12;
		RingModel.constants[4] = 16;
		RingModel.constants[5] = 12 << 1;
		RingModel.constants[6] = 12 << 2;
		RingModel.constants[7] = 2;
		RingModel.constants[8] = 18;
		RingModel.constants[9] = 31;
	}

	static {
		RingModel.initConstants();
	}
}
