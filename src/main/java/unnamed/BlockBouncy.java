/*
 * Makes a slime-material block that reverses an entity's downward velocity, passes landings to
 * Entity.fall with a zero damage multiplier, and damps horizontal motion when vertical speed is
 * small. Sneaking entities get the superclass behaviour for bouncing and landing and skip the
 * damping. The constructor reads its boolean flag from an int table filled by the static
 * initializer, so class initialization must finish before any instance is built.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class BlockBouncy extends AttachableBlock2
{
	// [0] holds 0 (false)
	private static int[] constants17;

	@Override
	public void bounceEntity(final World world, final Entity entity)
	{
		if (intToBool(entity.isSneaking() ? 1 : 0))
		{
			super.bounceEntity(world, entity);
			"".length();
			if (null != null)
			{
				return;
			}
		}
		else if (isNegative(compareDoublesA(entity.motionY, 0.0)))
		{
			entity.motionY = -entity.motionY;
		}
	}

	private static boolean intToBool(final int i)
	{
		return i != 0;
	}

	@Override
	public EnumBlockRenderType getBlockRenderLayer()
	{
		return EnumBlockRenderType.SLIME;
	}

	private static boolean isNegative(final int n)
	{
		return n < 0;
	}

	@Override
	public void onLanding(final World world, final IntPos3 pos, final Entity entity, final float fallDistance)
	{
		if (intToBool(entity.isSneaking() ? 1 : 0))
		{
			super.onLanding(world, pos, entity, fallDistance);
			"".length();
			if (" ".length() << (" ".length() << " ".length()) < " ".length() << (" ".length() << " ".length()))
			{
				return;
			}
		}
		else
		{
			// Records the fall on the entity with a damage multiplier of zero.
			entity.fall(fallDistance, 0.0f);
		}
	}

	private static int compareDoublesB(final double n, final double n2)
	{
		return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
	}

	public BlockBouncy()
	{
		super(Material.SLIME, BlockBouncy.constants17[0] != 0, Palette.COLOR_7FB238);
		this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
		"".length();
		this.slipperiness = 0.8f;
	}

	@Override
	public void onEntityCollision(final World world, final IntPos3 pos, final Entity entity)
	{
		// Damps only near-still vertical motion, and only for entities that are not sneaking.
		if (isNegative(compareDoublesB(Math.abs(entity.motionY), 0.1)) && isZero32(entity.isSneaking() ? 1 : 0))
		{
			// The factor runs from 0.4 at rest to just under 0.42 near the 0.1 limit; motionY 0.05
			// gives 0.41, cutting horizontal speed by about 59%.
			final double n = 0.4 + Math.abs(entity.motionY) * 0.2;
			entity.motionX *= n;
			entity.motionZ *= n;
		}
		super.onEntityCollision(world, pos, entity);
	}

	private static boolean isZero32(final int i)
	{
		return i == 0;
	}

	private static void initConstants16()
	{
		(BlockBouncy.constants17 = new int[1])[0] = ((0x32 ^ 0x2D) << (" ".length() << " ".length()) ^ (0x47 ^ 0x64)) & (0xC1 ^ (0xE9 ^ 0xA6) << " ".length() ^ -" ".length());
	}

	static
	{
		initConstants16();
	}

	private static int compareDoublesA(final double n, final double n2)
	{
		return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
	}
}
