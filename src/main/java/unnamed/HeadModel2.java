package unnamed;

import net.minecraft.entity.Entity;

public class HeadModel2 extends ModelBase
{

	/**
	 * The models of the mobs head.
	 */
	public ModelPart head;

	/**
	 * Creates a new {@link HeadModel2}.
	 */
	public HeadModel2()
	{
		// The default uses the table's texture offsets and a square texture of constants[2] by
		// constants[2].
		this(constants[0], constants[1], constants[2], constants[2]);
	}

	/**
	 * Creates a new {@link HeadModel2} with the specified texture offset and
	 * texture size.
	 * @param textureOffsetX the texture offset on the x-axis
	 * @param textureOffsetY the texture offset on the y-axis
	 * @param textureWidth the texture width
	 * @param textureHeight the texture height
	 */
	public HeadModel2(int textureOffsetX, int textureOffsetY, int textureWidth, int textureHeight)
	{
		// The texture size is set before the head part is built.
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		head = new ModelPart(this, textureOffsetX, textureOffsetY);
		head.addBox(-4.0F, -8.0F, -4.0F, constants[3], constants[3], constants[3], 0.0F);
		head.setRotationPoint(0.0F, 0.0F, 0.0F);
	}

	@Override
	public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
	{
		// The angles are applied before drawing so the head shows this frame's yaw and pitch.
		this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
		head.renderWithChildren(scale);
	}

	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity)
	{
		super.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
		// degrees to radians
		head.rotateAngleY = headYaw / 57.295776F;
		// The divisor is 180/π, so 90 degrees becomes about 1.5708 radians.
		head.rotateAngleX = headPitch / 57.295776F;
	}

	/**
	 * Filled in the static initializer, which completes before any constructor can read it.
	 */
	private static int[] constants;

	static
	{
		constants = new int[4];
		constants[0] = "   ".length() << "   ".length() & ~("   ".length() << "   ".length());
		constants[1] = (0x7a ^ 0x7f) << " ".length() ^ (0x97 ^ 0xbe);
		constants[2] = " ".length() << ("   ".length() << " ".length());
		constants[3] = " ".length() << "   ".length();
	}

}
