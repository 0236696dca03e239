/*
 * Builds a chain of box segments laid end to end along the z-axis, plus extra parts pinned to
 * chosen segments, and animates them as a travelling sideways wave. The constructor sizes and
 * textures each segment from the static tables, then records each segment's z pivot so the extra
 * parts can share it. setRotationAngles drives every segment from ageInTicks and copies the values
 * of the chosen segments onto their extra parts. render recomputes the angles, then draws all
 * segments and then all extras.
 */
package unnamed;

import net.minecraft.entity.Entity;

public class SegmentedTailModel extends ModelBase
{

	/**
	 * Shared lookup table filled at the top of the static block; both static tables and every
	 * constructor index into it, so it must be filled before either.
	 */
	private static int[] constants;

	/**
	 * Array containing the model's segments.
	 */
	private ModelPart[] segments;
	/**
	 * Array containing the model's extra parts.
	 */
	private ModelPart[] extraParts;
	/**
	 * The box sizes of the segments.
	 */
	private final static int[][] segmentSizes;
	/**
	 * The texture offsets of the segments.
	 */
	private final static int[][] segmentOffsets;
	/**
	 * The z-coordinates of the segments' rotation points.
	 */
	private float[] segmentAngles = new float[constants[0]];

	/**
	 * Creates a new {@link SegmentedTailModel}.
	 */
	public SegmentedTailModel()
	{
		// segments, segmentAngles, segmentSizes and segmentOffsets all have length constants[0],
		// so index i is valid in every one of them.
		segments = new ModelPart[constants[0]];
		// Running z of each segment's pivot. Each step adds half the current depth plus half the
		// next, so neighbouring boxes touch: depths 2 then 4 move it from -3.5 to -0.5.
		float angle = -3.5F;
		for(int i = constants[1]; i < segments.length; i++)
		{
			segments[i] = new ModelPart(this, segmentOffsets[i][constants[1]], segmentOffsets[i][constants[2]]);
			// Size rows are {width, height, depth}; the box is centred on x and z and hangs down
			// from the pivot by its height.
			segments[i].addBox(segmentSizes[i][constants[1]] * -0.5F, 0F, segmentSizes[i][constants[3]] * -0.5F, segmentSizes[i][constants[1]], segmentSizes[i][constants[2]], segmentSizes[i][constants[3]]);
			// Pivot y is constants[4] minus the height, so every segment's bottom face sits at the
			// same level whatever its height.
			segments[i].setRotationPoint(0F, constants[4] - segmentSizes[i][constants[2]], angle);
			// Despite the field name, this stores the segment's z pivot, which the extra parts
			// below reuse.
			segmentAngles[i] = angle;
			// The last segment has no next one; without this guard i + 1 would run past the
			// tables.
			if(i < segments.length - constants[2])angle += (segmentSizes[i][constants[3]] + segmentSizes[i + constants[2]][constants[3]]) * 0.5F;
		}
		// Each extra part takes its depth and z pivot from one segment so it lines up with it;
		// setRotationAngles later copies that same segment's motion.
		extraParts = new ModelPart[constants[5]];
		extraParts[constants[1]] = new ModelPart(this, constants[6], constants[1]);
		extraParts[constants[1]].addBox(-5F, 0F, segmentSizes[constants[3]][constants[3]] * -0.5F, constants[7], constants[8], segmentSizes[constants[3]][constants[3]]);
		extraParts[constants[1]].setRotationPoint(0F, 16F, segmentAngles[constants[3]]);
		extraParts[constants[2]] = new ModelPart(this, constants[6], constants[9]);
		extraParts[constants[2]].addBox(-3F, 0F, segmentSizes[constants[10]][constants[3]] * -0.5F, constants[11], constants[10], segmentSizes[constants[10]][constants[3]]);
		extraParts[constants[2]].setRotationPoint(0F, 20F, segmentAngles[constants[10]]);
		extraParts[constants[3]] = new ModelPart(this, constants[6], constants[12]);
		extraParts[constants[3]].addBox(-3F, 0F, segmentSizes[constants[10]][constants[3]] * -0.5F, constants[11], constants[13], segmentSizes[constants[2]][constants[3]]);
		extraParts[constants[3]].setRotationPoint(0F, 19F, segmentAngles[constants[2]]);
	}

	/**
	 * @see
	 * unnamed.ModelBase#render(float, float, float,
	 * float, float, float,
	 * unnamed.Entity2)
	 */
	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale, Entity entity)
	{
		for(int i = constants[1]; i < segments.length; i++)
		{
			// The phase advances 0.15π per segment, so each segment lags its neighbour. The yaw
			// amplitude grows with the distance from segment constants[3].
			segments[i].rotateAngleY = FastMath.cos(ageInTicks * 0.9F + i * 0.15F * (float)Math.PI) * (float)Math.PI * 0.05F * (constants[2] + Math.abs(i - constants[3]));
			// The sideways sway uses the sine of the same phase and is scaled by |i -
			// constants[3]|. That segment therefore never leaves x = 0.
			segments[i].rotationPointX = FastMath.sin(ageInTicks * 0.9F + i * 0.15F * (float)Math.PI) * (float)Math.PI * 0.2F * Math.abs(i - constants[3]);
		}
		// This part follows segment constants[3], whose x offset is always 0, so only its yaw
		// needs copying.
		extraParts[constants[1]].rotateAngleY = segments[constants[3]].rotateAngleY;
		extraParts[constants[2]].rotateAngleY = segments[constants[10]].rotateAngleY;
		extraParts[constants[2]].rotationPointX = segments[constants[10]].rotationPointX;
		extraParts[constants[3]].rotateAngleY = segments[constants[2]].rotateAngleY;
		extraParts[constants[3]].rotationPointX = segments[constants[2]].rotationPointX;
	}

	/**
	 * @see
	 * unnamed.ModelBase#render(unnamed.Entity2,
	 * float, float, float, float,
	 * float, float)
	 */
	@Override
	public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale)
	{
		// The angles are refreshed first so each frame is drawn at the current ageInTicks.
		this.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch, scale, entity);
		for(int i = constants[1]; i < segments.length; i++)
			segments[i].renderWithChildren(scale);
		for(int i = constants[1]; i < extraParts.length; i++)
			extraParts[i].renderWithChildren(scale);
	}

	/**
	 * Runs once, before any instance exists, so the constructor always sees the filled tables.
	 */
	static
	{
		constants = new int[18];
		constants[0] = (0x13 ^ 0) << " ".length() ^ (0x79 ^ 0x58);
		constants[1] = (0xe ^ 3) & ~(0x69 ^ 0x64);
		constants[2] = " ".length();
		constants[3] = " ".length() << " ".length();
		constants[4] = "   ".length() << "   ".length();
		constants[5] = "   ".length();
		constants[6] = (0x53 ^ 0x56) << (" ".length() << " ".length());
		constants[7] = ((0xf1 ^ 0xa0) << " ".length() ^ 18 + 154 - 108 + 103) << " ".length();
		constants[8] = " ".length() << "   ".length();
		constants[9] = 0x9d ^ 0x8c ^ (0x5f ^ 0x52) << " ".length();
		constants[10] = " ".length() << (" ".length() << " ".length());
		constants[11] = "   ".length() << " ".length();
		constants[12] = (100 + 48 - 15 + 20 ^ (0x7d ^ 0x74) << (" ".length() << (" ".length() << " ".length()))) << " ".length();
		constants[13] = (0xd ^ 0x1a) << "   ".length() ^ 128 + 123 - 120 + 58;
		constants[14] = 76 + 43 - -36 + 52 ^ (0xa5 ^ 0xc6) << " ".length();
		constants[15] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[16] = ("   ".length() << "   ".length() ^ (0x51 ^ 0x42)) << " ".length();
		constants[17] = 0x38 ^ 0x35;
		// The constructor reads every row up to constants[0]; a row left unset here would throw a
		// NullPointerException there.
		int[][] sets = new int[constants[0]][];
		sets[constants[1]] = new int[] { constants[5], constants[3], constants[3] };
		sets[constants[2]] = new int[] { constants[10], constants[5], constants[3] };
		sets[constants[3]] = new int[] { constants[11], constants[10], constants[5] };
		sets[constants[5]] = new int[] { constants[5], constants[5], constants[5] };
		sets[constants[10]] = new int[] { constants[3], constants[3], constants[5] };
		sets[constants[13]] = new int[] { constants[3], constants[2], constants[3] };
		sets[constants[11]] = new int[] { constants[2], constants[2], constants[3] };
		segmentSizes = sets;
		// Each pair holds the texture u and v offsets that the constructor passes to ModelPart.
		int[][] pairs = new int[constants[0]][];
		pairs[constants[1]] = new int[] { constants[1], constants[1] };
		pairs[constants[2]] = new int[] { constants[1], constants[10] };
		pairs[constants[3]] = new int[] { constants[1], constants[14] };
		pairs[constants[5]] = new int[] { constants[1], constants[15] };
		pairs[constants[10]] = new int[] { constants[1], constants[16] };
		pairs[constants[13]] = new int[] { constants[9], constants[1] };
		pairs[constants[11]] = new int[] { constants[17], constants[10]};
		segmentOffsets = pairs;
	}

}
