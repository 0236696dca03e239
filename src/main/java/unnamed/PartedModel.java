/*
 * Builds a fixed five-piece model: a slab turned flat and four wall panels placed around it on the
 * X and Z sides. The constructor sizes and places each piece once from the constants table, and
 * render only draws them in index order, so nothing moves between frames.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class PartedModel extends ModelBase
{
	/**
	 * Five slots, taken from constants[0]; render draws all five, so the constructor must fill
	 * each one.
	 */
	public ModelPart[] parts = new ModelPart[constants[0]];
	// Integer values for part counts, sizes and texture offsets
	private static int[] constants;

	private static boolean isLessThan(int left, int right)
	{
		return left < right;
	}

	static
	{
		initConstants();
	}

	private static void initConstants()
	{
		constants = new int[10];
		constants[0] = 5;
		constants[1] = 0;
		constants[2] = 8;
		constants[3] = 1;
		constants[4] = 2;
		constants[5] = 3;
		constants[6] = 4;
		constants[7] = 24;
		constants[8] = 6;
		constants[9] = 20;
	}

	@Override
	public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		for (int i = constants[1]; isLessThan(i, constants[0]); ++i)
		{
			this.parts[i].renderWithChildren(scale);
		}
	}

	public PartedModel()
	{
		this.parts[constants[1]] = new ModelPart(this, constants[1], constants[2]);
		this.parts[constants[3]] = new ModelPart(this, constants[1], constants[1]);
		this.parts[constants[4]] = new ModelPart(this, constants[1], constants[1]);
		this.parts[constants[5]] = new ModelPart(this, constants[1], constants[1]);
		this.parts[constants[6]] = new ModelPart(this, constants[1], constants[1]);
		// With the table these are x = 24, y = 6, z = 20 and textureOffset = 4; halvings such as
		// -x / 2 use integer division but come out exact here (-12, -10).
		int x = constants[7];
		int y = constants[8];
		int z = constants[9];
		int textureOffset = constants[6];
		// Slot 0 gets a box with its corner at (-12, -8, -3) and size 24 by 16 by 4.
		this.parts[constants[1]].addBox(-x / constants[4], -z / constants[4] + constants[4], -3.0F, x, z - constants[6], constants[6], 0.0F);
		this.parts[constants[1]].setRotationPoint(0.0F, textureOffset, 0.0F);
		// Slots 1 to 4 share one 20 by 6 by 2 box at (-10, -7, -1); only their pivots differ:
		// (-11, 4, 0), (11, 4, 0), (0, 4, -9) and (0, 4, 9).
		this.parts[constants[3]].addBox(-x / constants[4] + constants[4], -y - constants[3], -1.0F, x - constants[6], y, constants[4], 0.0F);
		this.parts[constants[3]].setRotationPoint(-x / constants[4] + constants[3], textureOffset, 0.0F);
		this.parts[constants[4]].addBox(-x / constants[4] + constants[4], -y - constants[3], -1.0F, x - constants[6], y, constants[4], 0.0F);
		this.parts[constants[4]].setRotationPoint(x / constants[4] - constants[3], textureOffset, 0.0F);
		this.parts[constants[5]].addBox(-x / constants[4] + constants[4], -y - constants[3], -1.0F, x - constants[6], y, constants[4], 0.0F);
		this.parts[constants[5]].setRotationPoint(0.0F, textureOffset, -z / constants[4] + constants[3]);
		this.parts[constants[6]].addBox(-x / constants[4] + constants[4], -y - constants[3], -1.0F, x - constants[6], y, constants[4], 0.0F);
		this.parts[constants[6]].setRotationPoint(0.0F, textureOffset, z / constants[4] - constants[3]);
		// A quarter turn about X lays slot 0 flat; Y turns of 3π/2, π/2 and π turn slots 1 to 3
		// toward their sides, while slot 4 keeps angle 0.
		this.parts[constants[1]].rotateAngleX = (float) Math.PI / constants[4];
		this.parts[constants[3]].rotateAngleY = 3.0F * (float) Math.PI / constants[4];
		this.parts[constants[4]].rotateAngleY = (float) Math.PI / constants[4];
		this.parts[constants[5]].rotateAngleY = (float) Math.PI;
	}
}
