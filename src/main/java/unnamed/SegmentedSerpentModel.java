/*
 * Animates twelve thin segments in three rings of four, circling a head that turns with the
 * entity's yaw and pitch. render always recomputes positions through setRotationAngles before
 * drawing, so each frame places the segments from ageInTicks alone.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class SegmentedSerpentModel extends ModelBase
{
	/**
	 * Twelve slots from constants[0]; indices 0-3, 4-7 and 8-11 form the three rings.
	 */
	private ModelPart[] segments = new ModelPart[constants[0]];
	private ModelPart head;
	// Integer values for part counts, sizes, texture offsets and loop bounds
	private static int[] constants;

	static
	{
		initConstants();
	}

	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
	{
		float angle = ageInTicks * (float) Math.PI * -0.1F;
		int i;

		// Each ring steps angle by π/2, spacing its four segments a quarter turn apart; at
		// ageInTicks 0, segment 0 sits at X 9, Z 0 and Y -2 + cos(0) = -1.
		for (i = constants[1]; isLessThan(i, constants[5]); ++i)
		{
			this.segments[i].rotationPointY = -2.0F + FastMath.cos((i * constants[3] + ageInTicks) * 0.25F);
			this.segments[i].rotationPointX = FastMath.cos(angle) * 9.0F;
			this.segments[i].rotationPointZ = FastMath.sin(angle) * 9.0F;
			angle += (float) Math.PI / 2F;
		}

		// Middle ring: radius 7, starting a π/4 offset and turning opposite to the top ring
		// (+0.03π per tick against -0.1π).
		angle = 0.7853982F + ageInTicks * (float) Math.PI * 0.03F;

		for (i = constants[5]; isLessThan(i, constants[4]); ++i)
		{
			this.segments[i].rotationPointY = 2.0F + FastMath.cos((i * constants[3] + ageInTicks) * 0.25F);
			this.segments[i].rotationPointX = FastMath.cos(angle) * 7.0F;
			this.segments[i].rotationPointZ = FastMath.sin(angle) * 7.0F;
			angle += (float) Math.PI / 2F;
		}

		// Lowest ring: radius 5 around Y 11, turning at -0.05π per tick.
		angle = 0.47123894F + ageInTicks * (float) Math.PI * -0.05F;

		for (i = constants[4]; isLessThan(i, constants[0]); ++i)
		{
			this.segments[i].rotationPointY = 11.0F + FastMath.cos((i * 1.5F + ageInTicks) * 0.5F);
			this.segments[i].rotationPointX = FastMath.cos(angle) * 5.0F;
			this.segments[i].rotationPointZ = FastMath.sin(angle) * 5.0F;
			angle += (float) Math.PI / 2F;
		}

		// Converts degrees to radians: a yaw of 90 gives π/2.
		this.head.rotateAngleY = netHeadYaw / (180F / (float) Math.PI);
		this.head.rotateAngleX = headPitch / (180F / (float) Math.PI);
	}

	private static void initConstants()
	{
		constants = new int[6];
		constants[0] = 12;
		constants[1] = 0;
		constants[2] = 16;
		constants[3] = 2;
		constants[4] = 8;
		constants[5] = 4;
	}

	public SegmentedSerpentModel()
	{
		for (int i = constants[1]; isLessThan(i, this.segments.length); ++i)
		{
			// Every segment gets a 2 by 8 by 2 box with its corner at the pivot.
			this.segments[i] = new ModelPart(this, constants[1], constants[2]);
			this.segments[i].addBox(0.0F, 0.0F, 0.0F, constants[3], constants[4], constants[3]);
		}

		this.head = new ModelPart(this, constants[1], constants[1]);
		this.head.addBox(-4.0F, -4.0F, -4.0F, constants[4], constants[4], constants[4]);
	}

	@Override
	public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		this.head.renderWithChildren(scale);

		for (int i = constants[1]; isLessThan(i, this.segments.length); ++i)
		{
			this.segments[i].renderWithChildren(scale);
		}
	}

	private static boolean isLessThan(int left, int right)
	{
		return left < right;
	}
}
